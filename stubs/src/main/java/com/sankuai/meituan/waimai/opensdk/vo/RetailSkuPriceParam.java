// Stand-in for the Meituan open SDK's price update of one retail item (com.sankuai.meituan.waimai.opensdk.vo.RetailSkuPriceParam).
package com.sankuai.meituan.waimai.opensdk.vo;

import java.util.List;

/**
 * The new price of SKUs of one retail item (app_food_code).
 */
public class RetailSkuPriceParam {

    private String app_food_code;

    private List<skuPriceParam> skus;

    public String getApp_food_code() {
        return app_food_code;
    }

    public void setApp_food_code(String app_food_code) {
        this.app_food_code = app_food_code;
    }

    public List<skuPriceParam> getSkus() {
        return skus;
    }

    public void setSkus(List<skuPriceParam> skus) {
        this.skus = skus;
    }
}
