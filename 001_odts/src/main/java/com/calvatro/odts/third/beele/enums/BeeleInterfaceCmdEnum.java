package com.calvatro.odts.third.beele.enums;

/**
 * 饿百商品接口 cmd
 */
public enum BeeleInterfaceCmdEnum {

    SKU_LIST("sku.list", "商品列表");

    private final String name;
    private final String desc;

    BeeleInterfaceCmdEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
