/*
 * Gives each item log kind a fixed string code, "1", "2" or "3", which getType returns for storing
 * with the log.
 */
package com.calvatro.odts.third.meituan.enums;

/**
 * 美团商品日志类型：增量新增、增量更新、全量同步
 */
public enum MeituanItemLogTypeEnum {

    INCREMENT_ADD_SYNC("1"),
    INCREMENT_UPDATE_SYNC("2"),
    FULL_SYNC("3");

    private final String type;

    MeituanItemLogTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
