// Stand-in for the Meituan open SDK's stock update of one retail item (com.sankuai.meituan.waimai.opensdk.vo.RetailSkuStockParam).
package com.sankuai.meituan.waimai.opensdk.vo;

import java.util.List;

/**
 * The new stock of SKUs of one retail item (app_food_code).
 */
public class RetailSkuStockParam {

    private String app_food_code;

    private List<skuStockParam> skus;

    public String getApp_food_code() {
        return app_food_code;
    }

    public void setApp_food_code(String app_food_code) {
        this.app_food_code = app_food_code;
    }

    public List<skuStockParam> getSkus() {
        return skus;
    }

    public void setSkus(List<skuStockParam> skus) {
        this.skus = skus;
    }
}
