// Stand-in for the maker's data layer (com.calvatro.db.mybatis): the WHERE part of a generated statement.
package com.calvatro.db.mybatis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Conditions joined by AND. A field is named in camelCase or snake_case; the value is always
 * bound as a statement parameter. Every method returns this object, typed as the subclass.
 */
public abstract class AbstractFilterParam<T extends AbstractFilterParam<T>> {

    private final List<Filter> filters = new ArrayList<>();

    /** field = value; a null value means IS NULL. */
    public T eq(String field, Object value) {
        return add(value == null ? Filter.nvl(field) : new Filter(field, "=", value));
    }

    public T neq(String field, Object value) {
        return add(Filter.neq(field, value));
    }

    public T gt(String field, Object value) {
        return add(new Filter(field, ">", value));
    }

    public T lt(String field, Object value) {
        return add(new Filter(field, "<", value));
    }

    /** field IN (values); an empty collection matches no row. */
    public T in(String field, Collection<?> values) {
        return add(new Filter(field, "IN", new ArrayList<Object>(values)));
    }

    /** field IS NOT NULL. */
    public T notNvl(String field) {
        return add(new Filter(field, "IS NOT NULL", null));
    }

    /** field LIKE %value%. */
    public T like(String field, Object value) {
        return add(new Filter(field, "LIKE", "%" + value + "%"));
    }

    /** ( f1 OR f2 ... ) */
    public T orBracket(Filter... filters) {
        return add(new Filter(null, "OR", Arrays.asList(filters)));
    }

    /** Takes over the conditions of another parameter. */
    public T fromFilterParam(AbstractFilterParam<?> param) {
        filters.addAll(param.filters);
        return self();
    }

    public List<Filter> getFilters() {
        return filters;
    }

    private T add(Filter filter) {
        filters.add(filter);
        return self();
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }
}
