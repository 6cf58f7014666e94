/*
 * Lists the cmd strings sent to the channel's product interface, and getName returns each one's
 * wire text.
 */
package com.calvatro.odts.third.beele.enums;

/**
 * 饿百商品接口 cmd
 */
public enum BeeleInterfaceCmdEnum {

    SKU_LIST("sku.list");

    private final String name;

    BeeleInterfaceCmdEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
