// Stand-in for the maker's data layer (com.calvatro.db.mybatis): UPDATE of an entity's fields, with conditions.
package com.calvatro.db.mybatis;

import java.util.Arrays;
import java.util.List;

/**
 * Writes the fields of an entity to the rows that match. Without {@link #withUpdateFields} every
 * field but the id is written; with skipNull the null ones are left out.
 */
public class UpdateParam<E> extends AbstractFilterParam<UpdateParam<E>> {

    private final Class<?> entityClass;
    private final Object entity;
    private final boolean skipNull;
    private List<String> updateFields;

    public UpdateParam(Object entity) {
        this(entity, false);
    }

    public UpdateParam(Object entity, boolean skipNull) {
        this.entityClass = null;
        this.entity = entity;
        this.skipNull = skipNull;
    }

    public UpdateParam(Class<E> entityClass, E entity, boolean skipNull) {
        this.entityClass = entityClass;
        this.entity = entity;
        this.skipNull = skipNull;
    }

    public UpdateParam<E> withUpdateFields(String... fields) {
        this.updateFields = Arrays.asList(fields);
        return this;
    }

    // Declared again so that chains on a raw UpdateParam keep this type.
    @Override
    public UpdateParam<E> eq(String field, Object value) {
        return super.eq(field, value);
    }

    /** The class that names the table, or null for the mapper's own entity. */
    public Class<?> getEntityClass() {
        return entityClass;
    }

    public Object getEntity() {
        return entity;
    }

    public boolean isSkipNull() {
        return skipNull;
    }

    /** The fields to write, or null for every field. */
    public List<String> getUpdateFields() {
        return updateFields;
    }
}
