// Stand-in for the Meituan open SDK's SKU of a retail item (com.sankuai.meituan.waimai.opensdk.vo.RetailSkuParam).
package com.sankuai.meituan.waimai.opensdk.vo;

/**
 * One SKU of a retail item: id, spec, barcode, stock, price, shelf, packing box values, sale times and
 * weight (grams).
 */
public class RetailSkuParam {

    private String sku_id;

    private String spec;

    private String upc;

    private String stock;

    private String price;

    private String location_code;

    private String box_num;

    private String box_price;

    private String available_times;

    private Long weight;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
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

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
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

    public String getAvailable_times() {
        return available_times;
    }

    public void setAvailable_times(String available_times) {
        this.available_times = available_times;
    }

    public Long getWeight() {
        return weight;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }
}
