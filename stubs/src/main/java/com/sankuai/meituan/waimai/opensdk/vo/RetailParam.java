// Stand-in for the Meituan open SDK's retail item record (com.sankuai.meituan.waimai.opensdk.vo.RetailParam).
package com.sankuai.meituan.waimai.opensdk.vo;

import java.util.List;

/**
 * A retail item of a store: its code in the store (app_food_code), name, packing box values and SKUs.
 */
public class RetailParam {

    private String app_food_code;

    private String name;

    private String box_num;

    private String box_price;

    private List<RetailSkuParam> skus;

    public String getApp_food_code() {
        return app_food_code;
    }

    public void setApp_food_code(String app_food_code) {
        this.app_food_code = app_food_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBox_num() {
        return box_num;
    }

    public void setBox_num(String box_num) {
        this.box_num = box_num;
    }

    public String getBox_price() {
        return box_price;
    }

    public void setBox_price(String box_price) {
        this.box_price = box_price;
    }

    public List<RetailSkuParam> getSkus() {
        return skus;
    }

    public void setSkus(List<RetailSkuParam> skus) {
        this.skus = skus;
    }
}
