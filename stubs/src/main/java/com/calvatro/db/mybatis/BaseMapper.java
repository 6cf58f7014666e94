// Stand-in for the maker's generic mapper (com.calvatro.db.mybatis): the same statements as BaseJdbcMapper.
package com.calvatro.db.mybatis;

public interface BaseMapper<T, ID> extends BaseJdbcMapper<T, ID> {
}
