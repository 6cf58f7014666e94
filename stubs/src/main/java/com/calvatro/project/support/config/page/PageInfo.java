// Stand-in for the maker's config centre page value (com.calvatro.project.support.config.page): a text value.
package com.calvatro.project.support.config.page;

import java.io.Serializable;

public class PageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String value;

    public PageInfo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
