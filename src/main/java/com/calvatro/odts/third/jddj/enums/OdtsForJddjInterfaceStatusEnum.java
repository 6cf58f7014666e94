/*
 * Maps the statusId codes of JDDJ product messages to constants.
 */
package com.calvatro.odts.third.jddj.enums;

/**
 * 京东到家商品消息的 statusId
 */
public enum OdtsForJddjInterfaceStatusEnum {

    /**
     * 新增商品
     */
    ADD("1"),
    /**
     * 修改商品
     */
    UPDATE("2");

    private final String name;

    OdtsForJddjInterfaceStatusEnum(String name) {
        this.name = name;
    }

    /**
     * 消息中的 statusId
     */
    public String getName() {
        return name;
    }
}
