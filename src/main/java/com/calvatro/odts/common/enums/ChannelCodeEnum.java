/*
 * Associates each sales or delivery channel with a six-digit channel code string, read through
 * getChannelCode. No lookup from a code back to its constant is defined here.
 */
package com.calvatro.odts.common.enums;

/**
 * 渠道编码
 */
public enum ChannelCodeEnum {
    TIAN_MAO("210001", "聚石塔"),
    ELE("210002", "饿了么"),
    MEITUAN_WAIMAI("210003", "美团外卖"),
    JDDJ("210004", "京东到家"),
    BEELE("210005", "饿百"),
    FENG_NIAO("210006", "蜂鸟配送"),
    MEITUAN_PEISONG("210007", "美团配送"),
    DADA_PEISONG("210208", "达达配送")
   ;

    private String channelCode;
    private String name;

    ChannelCodeEnum(String channelCode,String name) {
        this.channelCode = channelCode;
        this.name = name;
    }

    public String getChannelCode() {
        return channelCode;
    }

}
