/*
 * Carries one line of a channel after-sales order, with its goods, quantity and amounts, as a
 * plain bean that Swagger documents and Bean Validation checks. Each accessor pair only stores and
 * returns its field. Nothing ties num, price, totalFee and refundFee together, so callers must do
 * any arithmetic between them.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel("渠道售后订单明细DTO")
public class PreSoReturnItemDTO implements IEntity {

    @ApiModelProperty
    private Long id;

    /**
     * Requires a non-null, non-empty value of 1 to 20 characters. This is narrower than the 100
     * characters allowed for outRefundId in PreSoReturnDTO, so a 50-character id validates on the
     * order but fails here.
     */
    @NotNull
    @NotEmpty
    @Size(min = 1, max = 20)
    @ApiModelProperty(value = "外部退款单号", notes = "最大长度：20")
    private String outRefundId;

    @Size(min = 0, max = 20)
    @ApiModelProperty(value = "子订单编号", notes = "最大长度：20")
    private String oid;

    /**
     * Has no constraint, so zero, negative counts and null all pass validation.
     */
    @ApiModelProperty(value = "商品数量", notes = "最大长度：10")
    private Integer num;

    @ApiModelProperty(value = "商品价格", notes = "最大长度：18")
    private BigDecimal price;

    @ApiModelProperty(value = "交易金额", notes = "最大长度：18")
    private BigDecimal totalFee;

    @ApiModelProperty(value = "退款金额", notes = "最大长度：18")
    private BigDecimal refundFee;

    @Size(min = 0, max = 60)
    @ApiModelProperty(value = "商品名称", notes = "最大长度：60")
    private String title;

    /**
     * Held as a Long, unlike the String ids, and not bounded by validation; the 19 in the notes is
     * documentation only.
     */
    @ApiModelProperty(value = "商品编码", notes = "最大长度：19")
    private Long numIid;

    @Size(min = 0, max = 500)
    @ApiModelProperty(value = "商品SKU信息", notes = "最大长度：500")
    private String sku;

    @Size(min = 0, max = 65535)
    @ApiModelProperty(value = "扩展信息", notes = "最大长度：65535")
    private String extInfo;

    /**
     * Has the same name and type as the field on PreSoReturnDTO, and neither copy has a
     * constraint.
     */
    @ApiModelProperty(value = "第三方授权ID", notes = "最大长度：19")
    private Long applicationAuthId;


    /**
     * Setters assign without checks, so run a validator after filling the bean if the constraints
     * above must hold.
     */
    public void setId(Long id){
        this.id = id;
    }
    public Long getId(){
        return this.id;
    }

    public void setOutRefundId(String outRefundId){
        this.outRefundId = outRefundId;
    }
    public String getOutRefundId(){
        return this.outRefundId;
    }

    public void setOid(String oid){
        this.oid = oid;
    }
    public String getOid(){
        return this.oid;
    }

    public void setNum(Integer num){
        this.num = num;
    }
    public Integer getNum(){
        return this.num;
    }

    public void setPrice(BigDecimal price){
        this.price = price;
    }
    public BigDecimal getPrice(){
        return this.price;
    }

    public void setTotalFee(BigDecimal totalFee){
        this.totalFee = totalFee;
    }
    public BigDecimal getTotalFee(){
        return this.totalFee;
    }

    public void setRefundFee(BigDecimal refundFee){
        this.refundFee = refundFee;
    }
    public BigDecimal getRefundFee(){
        return this.refundFee;
    }

    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }

    public void setNumIid(Long numIid){
        this.numIid = numIid;
    }
    public Long getNumIid(){
        return this.numIid;
    }

    public void setSku(String sku){
        this.sku = sku;
    }
    public String getSku(){
        return this.sku;
    }

    public void setExtInfo(String extInfo){
        this.extInfo = extInfo;
    }
    public String getExtInfo(){
        return this.extInfo;
    }

    public void setApplicationAuthId(Long applicationAuthId){
        this.applicationAuthId = applicationAuthId;
    }
    public Long getApplicationAuthId(){
        return this.applicationAuthId;
    }

}
