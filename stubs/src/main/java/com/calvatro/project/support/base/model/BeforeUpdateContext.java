// Stand-in for the maker's entity hook argument (com.calvatro.project.support.base.model): fields an update of the whole entity leaves alone.
package com.calvatro.project.support.base.model;

public class BeforeUpdateContext {

    private String[] extraExcludeFieldsOnUpdate;

    public String[] getExtraExcludeFieldsOnUpdate() {
        return extraExcludeFieldsOnUpdate;
    }

    public void setExtraExcludeFieldsOnUpdate(String[] extraExcludeFieldsOnUpdate) {
        this.extraExcludeFieldsOnUpdate = extraExcludeFieldsOnUpdate;
    }
}
