package com.calvatro.odts.third.beele.model;

import java.util.List;

/**
 * One entry of an item's sku_property list: the property name and its values. Field names match
 * the snake_case keys of the item JSON.
 */
public class BeeleItemPropertyVo {
    private String name;
    private List<BeeleItemPropertyDetailVo> details;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BeeleItemPropertyDetailVo> getDetails() {
        return details;
    }

    public void setDetails(List<BeeleItemPropertyDetailVo> details) {
        this.details = details;
    }
}
