/*
 * Carries one line item of an order received from a sales channel, pairing the channel's own
 * identifiers (order, line, trade, SKU and SPU codes) with the local product code, name, quantity,
 * amount and unit. Field annotations describe each value for Swagger and declare Bean Validation
 * limits, which take effect only when a validator checks the object. Only outOrderCode is
 * required: it must be non-null and between 1 and 100 characters long. The @Size limits on the
 * other strings let null through. Accessors are plain reads and writes with no conversion or
 * defaulting.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel("渠道订单明细DTO")
public class PreSoItemDTO implements IEntity {

    /**
     * id carries only a Swagger annotation and no validation constraint, so any value, including
     * null, passes validation.
     */
    @ApiModelProperty
    private Long id;

    /**
     * 渠道订单号
     */
    @NotNull
    @NotEmpty
    @Size(min = 1, max = 100)
    @ApiModelProperty(value = "渠道订单号", notes = "最大长度：100")
    private String outOrderCode;

    /**
     * 商品对接模式：0=店铺商品;1=标品
     */
    @ApiModelProperty(value = "商品对接模式：0=店铺商品;1=标品", notes = "最大长度：2")
    private Integer itemUsedMode;

    /**
     * 渠道订单行编号
     */
    @Size(min = 0, max = 20)
    @ApiModelProperty(value = "渠道订单行编号", notes = "最大长度：20")
    private String channelItemCode;

    /**
     * 商品编码
     */
    @Size(min = 0, max = 20)
    @ApiModelProperty(value = "商品编码", notes = "最大长度：20")
    private String productCode;

    /**
     * 商品中文名称
     */
    @Size(min = 0, max = 50)
    @ApiModelProperty(value = "商品中文名称", notes = "最大长度：50")
    private String productNameZh;

    /**
     * 商品数量
     */
    @ApiModelProperty(value = "商品数量", notes = "最大长度：10")
    private BigDecimal productItemNum;

    /**
     * 商品金额
     */
    @ApiModelProperty(value = "商品金额", notes = "最大长度：18")
    private BigDecimal productItemAmount;

    /**
     * 单位
     */
    @Size(min = 0, max = 50)
    @ApiModelProperty(value = "单位", notes = "最大长度：50")
    private String unit;

    /**
     * 扩展信息
     */
    @Size(min = 0, max = 65535)
    @ApiModelProperty(value = "扩展信息", notes = "最大长度：65535")
    private String extInfo;

    /**
     * 第三方授权ID
     */
    @Digits(integer = 20, fraction = 0)
    @ApiModelProperty(value = "第三方授权ID", notes = "最大长度：20")
    private Long applicationAuthId;

    /**
     * 订单编码
     */
    private String orderCode;

    /**
     * 外部交易号
     */
    @Size(min = 0, max = 50)
    @ApiModelProperty(value = "外部交易号", notes = "最大长度：50")
    private String outTradeCode;

    /**
     * 三方平台/外部sku编码
     */
    @ApiModelProperty(value = "三方平台/外部sku编码", notes = "最大长度：50")
    private String outSkuCode;

    /**
     * 三方平台/外部spu编码
     */
    @ApiModelProperty(value = "三方平台/外部spu编码", notes = "最大长度：50")
    private String outSpuCode;

    /**
     * 三方自定义SKU ID（记录在三方渠道维护的商家编码），可以是发货码/店铺商品编码等
     */
    @ApiModelProperty(value = "三方自定义SKU ID（记录在三方渠道维护的商家编码），可以是发货码/店铺商品编码等", notes = "最大长度：50")
    private String outMpCusSkuId;

    public String getOutMpCusSkuId() {
        return outMpCusSkuId;
    }

    public void setOutMpCusSkuId(String outMpCusSkuId) {
        this.outMpCusSkuId = outMpCusSkuId;
    }

    /**
     * orderCode has neither a Swagger nor a validation annotation, so any value, including null,
     * passes validation.
     */
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    /**
     * The parameter name differs from the field, but the value is stored as outOrderCode, the one
     * field that validation requires to be non-empty.
     */
    public void setOutOrderCode(String channelOrderCode) {
        this.outOrderCode = channelOrderCode;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setChannelItemCode(String channelItemCode) {
        this.channelItemCode = channelItemCode;
    }

    public String getChannelItemCode() {
        return channelItemCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductNameZh(String productNameZh) {
        this.productNameZh = productNameZh;
    }

    public String getProductNameZh() {
        return productNameZh;
    }

    /**
     * Quantity and amount are BigDecimal with no validation, so scale and precision are kept
     * exactly as given, and the lengths in their notes (10 and 18) are not checked.
     */
    public void setProductItemNum(BigDecimal productItemNum) {
        this.productItemNum = productItemNum;
    }

    public BigDecimal getProductItemNum() {
        return productItemNum;
    }

    public void setProductItemAmount(BigDecimal productItemAmount) {
        this.productItemAmount = productItemAmount;
    }

    public BigDecimal getProductItemAmount() {
        return productItemAmount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getOutTradeCode() {
        return outTradeCode;
    }

    public void setOutTradeCode(String outTradeCode) {
        this.outTradeCode = outTradeCode;
    }

    /**
     * By the field's documentation, 0 means shop product and 1 means standard product, yet nothing
     * here restricts the value to these two.
     */
    public Integer getItemUsedMode() {
        return itemUsedMode;
    }

    public void setItemUsedMode(Integer itemUsedMode) {
        this.itemUsedMode = itemUsedMode;
    }

    public String getOutSkuCode() {
        return outSkuCode;
    }

    public void setOutSkuCode(String outSkuCode) {
        this.outSkuCode = outSkuCode;
    }

    public String getOutSpuCode() {
        return outSpuCode;
    }

    public void setOutSpuCode(String outSpuCode) {
        this.outSpuCode = outSpuCode;
    }
}
