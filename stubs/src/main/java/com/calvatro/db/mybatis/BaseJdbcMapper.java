// Stand-in for the maker's generic mapper (com.calvatro.db.mybatis): statements built at run time from names, run by MyBatis.
package com.calvatro.db.mybatis;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;
import org.springframework.beans.PropertyAccessorFactory;

import stubs.MapperSql;

import java.util.List;

/**
 * The generic statements of a mapper whose rows are of type T, keyed by ID. The table is the one of
 * T (or of the entity class a parameter names); see {@link MapperSql} for how names become SQL.
 * A mapper interface that extends this one may add its own statements in XML.
 */
public interface BaseJdbcMapper<T, ID> {

    @SelectProvider(type = MapperSql.class, method = "select")
    List<T> list(AbstractQueryFilterParam<?> param);

    /** The first matching row, or null. */
    @SelectProvider(type = MapperSql.class, method = "selectFirst")
    T get(AbstractQueryFilterParam<?> param);

    @SelectProvider(type = MapperSql.class, method = "count")
    Integer count(AbstractQueryFilterParam<?> param);

    /** The single selected field of each row. */
    @SelectProvider(type = MapperSql.class, method = "select")
    List<Long> listForLong(AbstractQueryFilterParam<?> param);

    /** Rows as objects of the query's entity class. */
    @SelectProvider(type = MapperSql.class, method = "select")
    <E> List<E> listForEntity(EntityQueryParam<E> param);

    @SelectProvider(type = MapperSql.class, method = "selectFirst")
    <E> E getForEntity(EntityQueryParam<E> param);

    @InsertProvider(type = MapperSql.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "generatedId")
    int add(InsertParam<?> param);

    default int batchAdd(BatchInsertParam param) {
        int rows = 0;
        for (Object entity : param.getEntities()) {
            rows += add(new InsertParam<>(entity));
        }
        return rows;
    }

    @UpdateProvider(type = MapperSql.class, method = "update")
    int update(UpdateParam<?> param);

    @UpdateProvider(type = MapperSql.class, method = "updateField")
    int updateField(UpdateFieldParam param);

    default int batchUpdate(BatchUpdateParam param) {
        int rows = 0;
        for (Object entity : param.getEntities()) {
            UpdateParam<Object> update = new UpdateParam<>(entity);
            if (param.getUpdateFields() != null) {
                update.withUpdateFields(param.getUpdateFields());
            }
            Object key = PropertyAccessorFactory.forBeanPropertyAccess(entity).getPropertyValue(MapperSql.property(param.getEqField()));
            rows += update(update.eq(param.getEqField(), key));
        }
        return rows;
    }

    @DeleteProvider(type = MapperSql.class, method = "delete")
    int delete(WhereParam param);
}
