// Stand-in for the maker's short query name (com.calvatro.project.support.base.db): a QueryParam.
package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.QueryParam;

public class Q extends QueryParam {

    public Q() {
    }

    public Q(String... selectFields) {
        super(selectFields);
    }
}
