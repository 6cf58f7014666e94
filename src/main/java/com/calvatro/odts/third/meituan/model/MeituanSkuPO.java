/*
 * Persistable SKU row for a Meituan retail product, keyed by appPoiCode, appFoodCode and skuId.
 * Stock, price and box values are kept as the strings received. The static create factory turns
 * one RetailParam into one record per RetailSkuParam, copying the product-level food code and
 * falling back to product-level box values. Every record starts with both auto-push statuses at
 * UN_PUSH.
 */
package com.calvatro.odts.third.meituan.model;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.enums.PriceAutoPushStatusEnum;
import com.calvatro.odts.common.enums.StockAutoPushStatusEnum;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.BasePO;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.odts.common.util.UuidUtils;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuParam;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class MeituanSkuPO extends BasePO {

    private String appPoiCode;

    private String appFoodCode;

    private String skuId;

    private String spec;

    private String upc;

    /**
     * Stock and price keep the sku's string form and are not parsed here.
     */
    private String stock;

    private String price;

    private String availableTimes;

    private String locationCode;

    private String boxNum;

    private String boxPrice;

    private Integer weight;

    private String priceAutoPushStatus;

    private String stockAutoPushStatus;

    /**
     * Returns an empty list, never null, when retailParam is null or has no skus; otherwise it
     * returns one record per sku in list order. dto is dereferenced for every sku, so it must be
     * non-null whenever skus exist.
     */
    public static List<MeituanSkuPO> create(RetailParam retailParam, StoreApplicationAuthOutDTO dto, Long companyId) {
        List<MeituanSkuPO> meituanSkuPOS = new ArrayList<>();
        if(retailParam != null && CollectionUtils.isNotEmpty(retailParam.getSkus())){
            List<RetailSkuParam> skuParamS = retailParam.getSkus();
            for (RetailSkuParam detail : skuParamS) {
                MeituanSkuPO se = new MeituanSkuPO();
                // Every record gets a new UUID, so calling create twice on the same input yields
                // distinct rows rather than updating earlier ones.
                se.setId(UuidUtils.getUUID());
                se.setIsDeleted(0L);
                se.setCompanyId(companyId);
                se.setApplicationAuthId(dto.getApplicationAuthId());
                // A missing third-party store id is stored as the string "-1", so appPoiCode is
                // always filled.
                if(dto.getThirdStoreId()!=null ){
                    se.setAppPoiCode(dto.getThirdStoreId());
                }else{
                    se.setAppPoiCode("-1");
                }
                // The food code comes from the parent product, so every record from one call
                // shares it.
                se.setAppFoodCode(retailParam.getApp_food_code());
                se.setSkuId(detail.getSku_id());
                se.setSpec(detail.getSpec());
                se.setUpc(detail.getUpc());
                se.setStock(detail.getStock());
                se.setPrice(detail.getPrice());
                // fastjson serializes the available_times value to text; a null value becomes the
                // string "null".
                se.setAvailableTimes(JSONObject.toJSONString(detail.getAvailable_times()));
                se.setLocationCode(detail.getLocation_code());
                // The sku-level box_num wins. When it is empty, the product-level value's toString
                // is used, so retailParam.getBox_num() must then be non-null.
                if(StringUtils.isEmpty(detail.getBox_num())){
                    se.setBoxNum(retailParam.getBox_num().toString());
                }else{
                    se.setBoxNum(detail.getBox_num());
                }
                // Same fallback rule as box_num: product-level box_price is used only when the sku
                // value is empty.
                if(StringUtils.isEmpty(detail.getBox_price())){
                    se.setBoxPrice(retailParam.getBox_price().toString());
                }else{
                    se.setBoxPrice(detail.getBox_price());
                }
                // Weight goes through its string form into Integer.parseInt, so text like "1.5"
                // throws NumberFormatException; a null weight leaves the field null.
                if(detail.getWeight()!=null){
                    se.setWeight(Integer.parseInt(detail.getWeight().toString()));
                }
                // New rows start unpushed for both price and stock, marking them as not yet sent
                // automatically.
                se.setPriceAutoPushStatus(PriceAutoPushStatusEnum.UN_PUSH.getStatus());
                se.setStockAutoPushStatus(StockAutoPushStatusEnum.UN_PUSH.getStatus());
                // Separate clock reads mean create and update times can differ slightly.
                se.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
                se.setUpdateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
                meituanSkuPOS.add(se);
            }
        }

        return meituanSkuPOS;
    }

    public String getAppPoiCode() {
        return appPoiCode;
    }

    public void setAppPoiCode(String appPoiCode) {
        this.appPoiCode = appPoiCode;
    }

    public String getAppFoodCode() {
        return appFoodCode;
    }

    public void setAppFoodCode(String appFoodCode) {
        this.appFoodCode = appFoodCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(String availableTimes) {
        this.availableTimes = availableTimes;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    public String getBoxPrice() {
        return boxPrice;
    }

    public void setBoxPrice(String boxPrice) {
        this.boxPrice = boxPrice;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getPriceAutoPushStatus() {
        return priceAutoPushStatus;
    }

    public void setPriceAutoPushStatus(String priceAutoPushStatus) {
        this.priceAutoPushStatus = priceAutoPushStatus;
    }

    public String getStockAutoPushStatus() {
        return stockAutoPushStatus;
    }

    public void setStockAutoPushStatus(String stockAutoPushStatus) {
        this.stockAutoPushStatus = stockAutoPushStatus;
    }
}
