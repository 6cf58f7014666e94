// Stand-in for the maker's data layer (com.calvatro.db.mybatis): UPDATE of several entities, each matched on one of its fields.
package com.calvatro.db.mybatis;

import java.util.List;

public class BatchUpdateParam {

    private final List<?> entities;
    private String[] updateFields;
    private String eqField;

    public BatchUpdateParam(List<?> entities) {
        this.entities = entities;
    }

    public BatchUpdateParam withUpdateFields(String... fields) {
        this.updateFields = fields;
        return this;
    }

    /** The field whose value in each entity picks the row of that entity. */
    public BatchUpdateParam eqField(String field) {
        this.eqField = field;
        return this;
    }

    public List<?> getEntities() {
        return entities;
    }

    public String[] getUpdateFields() {
        return updateFields;
    }

    public String getEqField() {
        return eqField;
    }
}
