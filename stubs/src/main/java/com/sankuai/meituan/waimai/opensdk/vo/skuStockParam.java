// Stand-in for the Meituan open SDK's stock of one SKU (com.sankuai.meituan.waimai.opensdk.vo.skuStockParam).
package com.sankuai.meituan.waimai.opensdk.vo;

public class skuStockParam {

    private String sku_id;

    private String stock;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
