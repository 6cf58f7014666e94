/*
 * Lists two Meituan retail calls, each holding the path fragment that getName returns for building
 * the call's address.
 */
package com.calvatro.odts.third.meituan.enums;

/**
 * 美团开放平台接口：名称为接口路径（用于 URLFactory 生成地址）
 */
public enum MeituanInterfaceCmdEnum {

    RETAIL_GET("retail/get"),
    RETAIL_LIST("retail/list");

    private final String name;

    MeituanInterfaceCmdEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
