// Stand-in for the maker's config centre page value (com.calvatro.project.support.config.page): a named text value.
package com.calvatro.project.support.config.page;

import java.io.Serializable;

public class PageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private String value;

    public PageInfo() {
    }

    public PageInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
