/*
 * Describes one item line of a channel after-sale order: the external refund number, sub-order
 * number, quantity, price, trade and refund amounts, product title, code and SKU, extension data
 * and the third-party authorization id. It is a mutable bean extending BaseVO, and every setter
 * stores its argument without checks, so nulls are accepted throughout.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel("渠道售后订单明细VO")
public class PreSoReturnItemVO extends BaseVO {

    /**
     * Uses the same name and meaning as outRefundId in PreSoReturnVO, the external refund number.
     */
    @ApiModelProperty("外部退款单号")
    private String outRefundId;
    @ApiModelProperty("子订单编号")
    private String oid;
    /**
     * Quantity is an Integer while the money fields are BigDecimal; nothing here relates num,
     * price, totalFee and refundFee to one another.
     */
    @ApiModelProperty("商品数量")
    private Integer num;
    @ApiModelProperty("商品价格")
    private BigDecimal price;
    @ApiModelProperty("交易金额")
    private BigDecimal totalFee;
    @ApiModelProperty("退款金额")
    private BigDecimal refundFee;
    @ApiModelProperty("商品名称")
    private String title;
    /**
     * The product code, while sku holds the SKU information as one string; neither value is parsed
     * here.
     */
    @ApiModelProperty("商品编码")
    private String numIid;
    @ApiModelProperty("商品SKU信息")
    private String sku;
    /**
     * Extension data kept as a single opaque string; this class imposes no format on it.
     */
    @ApiModelProperty("扩展信息")
    private String extInfo;
    @ApiModelProperty("第三方授权ID")
    private Long applicationAuthId;

    /**
     * Leaves every field null until the setters fill it in.
     */
    public PreSoReturnItemVO() {
    }

    public void setOutRefundId(String outRefundId) {
        this.outRefundId = outRefundId;
    }

    public String getOutRefundId() {
        return outRefundId;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getNum() {
        return num;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setRefundFee(BigDecimal refundFee) {
        this.refundFee = refundFee;
    }

    public BigDecimal getRefundFee() {
        return refundFee;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * @param applicationAuthId the applicationAuthId to set
     */
    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    /**
     * @return the applicationAuthId
     */
    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public String getNumIid() {
        return numIid;
    }

    public void setNumIid(String numIid) {
        this.numIid = numIid;
    }

}
