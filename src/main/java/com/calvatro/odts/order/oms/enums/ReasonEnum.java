/*
 * Lists cancel and return reasons, each a display name paired with a reason code. getCode maps a
 * name to its code and falls back to the code of REASON_28 when the name is not found.
 */
package com.calvatro.odts.order.oms.enums;

/**
 * 取消 或 退货原因枚举
 */
public enum ReasonEnum {

    /**
     * Codes are not unique: REASON_5, REASON_6 and REASON_7 all carry "2006". A code therefore
     * cannot be mapped back to a single reason.
     */
    REASON_1("多拍/拍错/不想要", "1000"),
    REASON_2("空包裹", "2000"),
    REASON_3("快递/物流一直未送到", "2011"),
    REASON_4("快递/物流无跟踪记录", "2001"),
    REASON_5("大小/尺寸与商品描述不符", "2006"),
    REASON_6("材质面料与商品描述不符", "2006"),
    REASON_7("颜色/图案/款式与商品描述不符", "2006"),
    REASON_8("做工问题", "2004"),
    REASON_9("缩水/褪色", "2004"),
    REASON_10("少件/漏发", "3002"),
    REASON_11("包装/商品破损/污渍", "3007"),
    REASON_12("卖家发错货", "2012"),
    REASON_13("商品无法安装使用", "2012"),
    REASON_14("商品存在发霉/腐烂/使用中开裂等", "2009"),
    REASON_15("商品有气味/甲醛超标等问题", "1"),
    REASON_16("做工瑕疵问题", "1"),
    REASON_17("做工问题（胶水印、开线，两只鞋不对称等）", "2004"),
    REASON_18("质量问题（断底、断面、脱胶，掉皮等）", "2004"),
    REASON_19("做工问题（胶水印、配件无法使用等）", "2004"),
    REASON_20("质量问题（脱皮，开裂等）", "2004"),
    REASON_21("商品瑕疵", "3001"),
    REASON_22("质量问题", "2006"),
    REASON_23("颜色/尺寸/参数不符", "3003"),
    REASON_24("收到商品时有划痕或破损", "3001"),
    REASON_25("屏幕问题", "2004"),
    REASON_26("配件/部件问题", "2004"),
    REASON_27("参数与商品描述不符", "2006"),

    REASON_28("其他", "4000");




    private String reasonName;
    private String reasonCode;

    private ReasonEnum(String name, String code) {
        this.reasonName = name;
        this.reasonCode = code;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Matches the name exactly and case-sensitively; the first hit wins and ends the loop.
     * getCode("配件/部件问题") yields "2004", while an unknown or null name yields "4000".
     */
    public static String getCode(String name){
        // The default is set first, so the loop only replaces it when a name matches.
        String code = REASON_28.reasonCode;

        for (ReasonEnum val : ReasonEnum.values()) {
            if (val.getReasonName().equals(name)) {
                code = val.getReasonCode();
                break;
            }
        }
        return code;
    }

    public static void main(String[] args) {

        // Prints "2004", the code for this name.
        String code = ReasonEnum.getCode("配件/部件问题");
        System.out.println(code);
    }
}
