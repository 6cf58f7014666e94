// Stand-in for the maker's service layer (com.calvatro.project.base): how IBaseService.batchUpdateWithTx writes each entity.
package com.calvatro.project.base;

/**
 * The fields to write (none: all) and the fields whose values pick each entity's row.
 */
public class BatchUpdateParamBuilder {

    private String[] updateFields;
    private String[] eqFields;

    public BatchUpdateParamBuilder updateFields(String... fields) {
        this.updateFields = fields;
        return this;
    }

    public BatchUpdateParamBuilder eqFields(String... fields) {
        this.eqFields = fields;
        return this;
    }

    public String[] getUpdateFields() {
        return updateFields;
    }

    public String[] getEqFields() {
        return eqFields;
    }
}
