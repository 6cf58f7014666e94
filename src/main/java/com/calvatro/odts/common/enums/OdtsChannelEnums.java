/*
 * Enumerates the sales channels by code string and name. convertToEnum converts a channel code
 * back to its constant.
 */
package com.calvatro.odts.common.enums;

/**
 * 渠道枚举
 *
 */
public enum OdtsChannelEnums {
    JU_SHI_TA_TMALL("210001","聚石塔-天猫"),
    /**
     * 饿了么
     */
    ELE("210002","饿了么"),
    MEITUAN_WAIMAI("210003","美团外卖"),
    JDDJ("210004","京东到家"),
    BEELE("210005","饿百"),
    FENG_NIAO("210007","蜂鸟"),

    JD("210008","京东"),
    TAO_BAO("210009","淘宝"),
    PDD("210010","拼多多"),
    KUAISHOU("210018","快手"),

    ;

    /**
     * Six-digit code strings that are distinct across constants, so a lookup matches at most one
     * constant.
     */
    final String channelCode;

    final String channelName;

    OdtsChannelEnums(String channelCode,String channelName){
        this.channelCode = channelCode;
        this.channelName = channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * 通过渠道code转枚举
     * @param channelCode
     * @return 匹配的枚举，未匹配时为null
     */
    public static OdtsChannelEnums convertToEnum(String channelCode){
        // 通过渠道code获取枚举
        for (OdtsChannelEnums channel : OdtsChannelEnums.values()){
            // Calling equals on the stored code means a null argument fails every comparison. Both
            // null and unlisted codes such as "210006" therefore reach the null return below.
            if (channel.getChannelCode().equals(channelCode)){
                return channel;
            }
        }
        return null;
    }

}
