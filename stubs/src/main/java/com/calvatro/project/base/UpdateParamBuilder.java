// Stand-in for the maker's service layer (com.calvatro.project.base): how IBaseService.updateWithTx writes an entity.
package com.calvatro.project.base;

/**
 * The fields to write (none: all), the fields whose values pick the rows (none: no condition) and
 * whether null fields are left out.
 */
public class UpdateParamBuilder {

    private String[] updateFields;
    private String[] eqFields;
    private boolean skipNullFields;

    public UpdateParamBuilder updateFields(String... fields) {
        this.updateFields = fields;
        return this;
    }

    public UpdateParamBuilder eqFields(String... fields) {
        this.eqFields = fields;
        return this;
    }

    public UpdateParamBuilder skipNullFields(boolean skipNullFields) {
        this.skipNullFields = skipNullFields;
        return this;
    }

    public String[] getUpdateFields() {
        return updateFields;
    }

    public String[] getEqFields() {
        return eqFields;
    }

    public boolean isSkipNullFields() {
        return skipNullFields;
    }
}
