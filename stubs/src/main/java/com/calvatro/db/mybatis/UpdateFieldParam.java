// Stand-in for the maker's data layer (com.calvatro.db.mybatis): UPDATE of listed fields to given values, with conditions.
package com.calvatro.db.mybatis;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code SET field = value, ...} on the rows that match; a null value writes NULL.
 */
public class UpdateFieldParam extends AbstractFilterParam<UpdateFieldParam> {

    private final List<Filter> updates = new ArrayList<>();

    public UpdateFieldParam() {
    }

    public UpdateFieldParam(String field, Object value) {
        update(field, value);
    }

    public UpdateFieldParam update(String field, Object value) {
        updates.add(new Filter(field, "=", value));
        return this;
    }

    public List<Filter> getUpdates() {
        return updates;
    }
}
