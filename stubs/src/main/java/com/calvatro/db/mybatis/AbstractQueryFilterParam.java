// Stand-in for the maker's data layer (com.calvatro.db.mybatis): a generated SELECT (columns, WHERE, ORDER BY).
package com.calvatro.db.mybatis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the selected fields (none selected means every column) and the ordering to the conditions.
 */
public abstract class AbstractQueryFilterParam<T extends AbstractQueryFilterParam<T>> extends AbstractFilterParam<T> {

    private final List<String> selects = new ArrayList<>();
    private final Map<String, String> orders = new LinkedHashMap<>();

    public T selectAll() {
        selects.clear();
        return self();
    }

    public T select(String field) {
        selects.add(field);
        return self();
    }

    public T selects(String... fields) {
        selects.addAll(Arrays.asList(fields));
        return self();
    }

    public T asc(String field) {
        orders.put(field, "ASC");
        return self();
    }

    public T desc(String field) {
        orders.put(field, "DESC");
        return self();
    }

    public List<String> getSelects() {
        return selects;
    }

    /** Field to ASC or DESC, in the order given. */
    public Map<String, String> getOrders() {
        return orders;
    }
}
