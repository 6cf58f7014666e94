// Stand-in for the maker's short query name (com.calvatro.project.support.base.db): an EntityQueryParam under an alias.
package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.EntityQueryParam;

public class EQ<E> extends EntityQueryParam<E> {

    public EQ(Class<E> entityClass, String alias) {
        super(entityClass, alias);
    }
}
