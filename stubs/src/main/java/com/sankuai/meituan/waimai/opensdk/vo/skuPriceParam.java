// Stand-in for the Meituan open SDK's price of one SKU (com.sankuai.meituan.waimai.opensdk.vo.skuPriceParam).
package com.sankuai.meituan.waimai.opensdk.vo;

public class skuPriceParam {

    private String sku_id;

    private String price;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
