/*
 * Pairs a third-party store and SKU code with jzt store and SKU codes, alongside a channel code,
 * channel name, online price and a jzt product code. It has no annotations or validation, so every
 * field is null until its setter is called and any string is accepted.
 */
package com.calvatro.odts.common.model.dto;

public class JztTempProductDTO {

    /**
     * A String here, whereas MerchantProductPriceChannelInputVO holds its channelCode as a Long.
     */
    private String channelCode;         //平台类型（渠道或jzt非渠道）
    private String channelName;         //平台类型名称
    private String thirdStoreCode;      //第三方门店或渠道code
    private String thirdJztStoreCode;   //jzt门店编码
    private String thirdSkuCode;        //第三方(原始平台)商品sku编码
    /**
     * The price is text, so no parsing or scale is applied; callers that compare or sum prices
     * must convert it themselves, for example with new BigDecimal(thirdPrice).
     */
    private String thirdPrice;             //线上价格
    private String thirdJztSkuCode;     //jzt sku编码
    private String code;                //jzt商品标识

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getThirdStoreCode() {
        return thirdStoreCode;
    }

    public void setThirdStoreCode(String thirdStoreCode) {
        this.thirdStoreCode = thirdStoreCode;
    }

    public String getThirdJztStoreCode() {
        return thirdJztStoreCode;
    }

    public void setThirdJztStoreCode(String thirdJztStoreCode) {
        this.thirdJztStoreCode = thirdJztStoreCode;
    }

    public String getThirdSkuCode() {
        return thirdSkuCode;
    }

    public void setThirdSkuCode(String thirdSkuCode) {
        this.thirdSkuCode = thirdSkuCode;
    }

    public String getThirdJztSkuCode() {
        return thirdJztSkuCode;
    }

    public void setThirdJztSkuCode(String thirdJztSkuCode) {
        this.thirdJztSkuCode = thirdJztSkuCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getThirdPrice() {
        return thirdPrice;
    }

    public void setThirdPrice(String thirdPrice) {
        this.thirdPrice = thirdPrice;
    }
}
