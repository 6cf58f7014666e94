/*
 * Maps internal order status codes (S00 to S03) to the codes they should convert to, with UNKNOWN
 * using -40001 on both sides as the fallback.
 */
package com.calvatro.odts.common.enums;

public enum SOrderStatusEnum {
    // 枚举定义
    STATUS_S00("S00", "1050", "待发货"),
    /**
     * S01 and S02 both convert to 1060, so the target code alone cannot tell whether the shipment
     * was synced to the third-party platform.
     */
    STATUS_S01("S01", "1060", "已发货,未同步到三方平台"),
    STATUS_S02("S02", "1060", "已发货,已同步到三方平台"),
    STATUS_S03("S03", "1070", "已签收"),
    UNKNOWN("-40001", "-40001", "未知"),

    ;

    /** 转换前的code码 */
    private String convertedCode;
    /** 应转换的code码 */
    private String shouldConvertCode;
    private String desc;

    SOrderStatusEnum(String convertedCode, String shouldConvertCode, String desc) {
        this.convertedCode = convertedCode;
        this.shouldConvertCode = shouldConvertCode;
        this.desc = desc;
    }

    public String getConvertedCode() {
        return convertedCode;
    }

    public String getShouldConvertCode() {
        return shouldConvertCode;
    }

    public String getDesc() {
        return desc;
    }
}
