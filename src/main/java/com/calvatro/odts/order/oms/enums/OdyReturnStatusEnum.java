/*
 * Maps numeric return-order status codes to named constants and back: of() turns a stored or
 * received code into its constant, and getStatus() gives the code to write out.
 */
package com.calvatro.odts.order.oms.enums;

public enum OdyReturnStatusEnum {
    /**
     * 待审核
     */
    RETURN_STATUS_TO_AUDIT(4000),
    /**
     * 审核通过
     */
    RETURN_STATUS_AUDIT_PASS(4010),
    /**
     * 审核驳回
     */
    RETURN_STATUS_AUDIT_REJECT(4020),
    /**
     * 待验货
     */
    RETURN_STATUS_TO_CHECK(4030),
    /**
     * 验货通过
     */
    RETURN_STATUS_CHECK_PASS(4040),
    /**
     * 验货拒绝
     */
    RETURN_STATUS_CHECK_REJECT(4041),
    /**
     * 完结
     */
    RETURN_STATUS_COMPLETED(4099),
    /**
     * 关闭
     */
    RETURN_STATUS_CLOSED(9000);

    private Integer status;

    private OdyReturnStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Scans every constant in turn; a null or unmatched code, such as 4050, returns null rather
     * than throwing, so callers must check for null.
     */
    public static OdyReturnStatusEnum of(Integer odyReturnStatus) {
        if (odyReturnStatus == null) {
            return null;
        } else {
            OdyReturnStatusEnum[] values = values();
            int length = values.length;

            for(int index = 0; index < length; ++index) {
                OdyReturnStatusEnum value = values[index];
                // equals compares the Integer values. Using == would compare references, and codes
                // like 4000 lie outside the small-integer cache.
                if (odyReturnStatus.equals(value.status)) {
                    return value;
                }
            }

            return null;
        }
    }
}
