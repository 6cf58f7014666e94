/*
 * Carries a notice that an after-sale return changed status. It holds the order and parent order
 * codes, the return code and id, operation and status codes, company, shop and user ids, three
 * amounts, the creation time and a map of per-item quantities. The class is Serializable with a
 * fixed serialVersionUID, and every accessor only stores or returns its field. toString prints the
 * fields for logging but omits returnId and soItemReturnNum.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class OrderReturnStatusChangeNotifyInputDTO implements Serializable {
    /**
     * Fixed so Java serialization stays compatible across compatible changes to the class.
     * Changing the number makes previously serialized instances fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5987348567135567633L;
    /**
     * 系统订单编码
     */
    private String orderCode;
    /**
     * 主订单编码
     */
    private String parentOrderCode;

    /**
     * 售后单CODE值
     * */
    private String returnCode;

    /**
     * 订单操作类型
     */
    private Integer operate;
    /**
     * 退款售后单状态
     * */
    private Integer returnStatus;
    /**
     * 商家id
     * */
    private Long companyId;
    /**
     * 店铺id
     * */
    private Long merchantId;
    /**
     * A nullable boxed Long like the other ids. toString prints it between merchantId and
     * orderAmount.
     */
    private Long userId;
    /**
     * 订单金额
     */
    private BigDecimal orderAmount;

    /**
     * 实际退款金额
     * */
    private BigDecimal actualReturnAmount;
    /**
     * 申请退款金额
     * */
    private BigDecimal applyReturnAmount;
    /**
     * 退款申请时间
     * */
    private Date returnCreateTime;
    /**
     * 售后单类型
     * */
    private Integer type;
    /**
     * 退货单Id
     */
    private Long returnId;
    //退款订单需要变更的orderItem的库存变更的数量
    private Map<Long, BigDecimal> soItemReturnNum;

    /**
     * Per the field's note, maps an order item id to the quantity whose stock must change; for
     * example, {101=2} pairs item 101 with 2. The map is returned by reference, so changes made
     * through it alter this object, and it is null until set.
     */
    public Map<Long, BigDecimal> getSoItemReturnNum() {
        return soItemReturnNum;
    }

    public void setSoItemReturnNum(Map<Long, BigDecimal> soItemReturnNum) {
        this.soItemReturnNum = soItemReturnNum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Set independently of returnCode, and nothing here checks that the two refer to the same
     * return.
     */
    public Long getReturnId() {
        return returnId;
    }

    public void setReturnId(Long returnId) {
        this.returnId = returnId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }


    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public Integer getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getOperate() {
        return operate;
    }

    public void setOperate(Integer operate) {
        this.operate = operate;
    }


    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * The actual and applied amounts are independent BigDecimals. Compare them with compareTo,
     * because equals also compares scale, so 10.0 and 10.00 are not equal under equals.
     */
    public BigDecimal getActualReturnAmount() {
        return actualReturnAmount;
    }

    public void setActualReturnAmount(BigDecimal actualReturnAmount) {
        this.actualReturnAmount = actualReturnAmount;
    }

    public BigDecimal getApplyReturnAmount() {
        return applyReturnAmount;
    }

    public void setApplyReturnAmount(BigDecimal applyReturnAmount) {
        this.applyReturnAmount = applyReturnAmount;
    }

    /**
     * Date is mutable and is kept by reference, so a caller that later changes the Date also
     * changes this notice.
     */
    public Date getReturnCreateTime() {
        return returnCreateTime;
    }

    public void setReturnCreateTime(Date returnCreateTime) {
        this.returnCreateTime = returnCreateTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Builds the text by concatenation, so null fields print as the word null. returnId and
     * soItemReturnNum never appear in the output.
     */
    @Override
    public String toString() {
        return "OrderReturnStatusChangeNotifyInputDTO{" +
                "orderCode='" + orderCode + '\'' +
                ", parentOrderCode='" + parentOrderCode + '\'' +
                ", returnCode='" + returnCode + '\'' +
                ", operate=" + operate +
                ", returnStatus=" + returnStatus +
                ", companyId=" + companyId +
                ", merchantId=" + merchantId +
                ", userId=" + userId +
                ", orderAmount=" + orderAmount +
                ", actualReturnAmount=" + actualReturnAmount +
                ", applyReturnAmount=" + applyReturnAmount +
                ", returnCreateTime=" + returnCreateTime +
                ", type=" + type +
                '}';
    }
}
