/*
 * Maps one element of the Beele product list's data.list array. Its snake_case names are what
 * JSONObject.toJavaObject in BeeleSyncMpManageImpl binds each element against. Of all these
 * fields, that sync code reads only sku_id and name. The rest are carried as received: prices,
 * counts and flags as Integer, and weight, status and update_time as plain strings.
 */
package com.calvatro.odts.third.beele.model;

import java.util.List;

public class BeeleItemVo {
    /**
     * 饿百商品id
     */
    private Long sku_id;
    /**
     * 自定义分类id
     */
    private String custom_cat_ids;
    /**
     * 自定义商品id
     */
    private String custom_sku_id;
    /**
     * 商品条形码
     */
    private String upc;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 商品条形码类型：1非店铺条码2店铺条码
     */
    private Integer upc_type;
    /**
     * 商品图片
     */
    private List<BeeleItemPhotoVo> photos;
    /**
     * 仓库剩余库存
     */
    private Integer left_num;
    /**
     * 售卖价格（商品售卖价）
     */
    private Integer sale_price;
    /**
     * 市场价
     */
    private Integer market_price;
    /**
     * 状态：on上架，off下架
     */
    private String status;
    /**
     * 重量
     */
    private String weight;

    /**
     * 商品货物架层号
     */
    private String shelf_number;
    /**
     * 商品小结
     */
    private String summary;
    /**
     * 是否需要加冰,0不加，1加
     */
    private Integer need_ice;

    /**
     * skuName 扩展属性
     */
    private List<BeeleItemPropertyVo> sku_property;

    /**
     * Production In
     */
    private String production_addr1;
    /**
     * Further production-address strings alongside production_addr1; nothing in this class
     * combines or checks the three.
     */
    private String production_addr2;
    private String production_addr3;

    /**
     * Prescription Type
     */
    private String prescription_type;
    /**
     * Kept as the raw string from the payload; no date parsing happens here.
     */
    private String update_time;

    /**
     * addItemWithResult calls toString on this Long, so an element without sku_id throws a
     * NullPointerException there and aborts that sync run.
     */
    public Long getSku_id() {
        return sku_id;
    }

    public void setSku_id(Long sku_id) {
        this.sku_id = sku_id;
    }

    public String getCustom_cat_ids() {
        return custom_cat_ids;
    }

    public void setCustom_cat_ids(String custom_cat_ids) {
        this.custom_cat_ids = custom_cat_ids;
    }

    public String getCustom_sku_id() {
        return custom_sku_id;
    }

    public void setCustom_sku_id(String custom_sku_id) {
        this.custom_sku_id = custom_sku_id;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    /**
     * Copied into the channel item's itemName by createChannelItemPO; a null name passes through
     * unchanged.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUpc_type() {
        return upc_type;
    }

    public void setUpc_type(Integer upc_type) {
        this.upc_type = upc_type;
    }

    /**
     * Holds BeeleItemPhotoVo entries; the sync code in BeeleSyncMpManageImpl never reads this
     * list.
     */
    public List<BeeleItemPhotoVo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<BeeleItemPhotoVo> photos) {
        this.photos = photos;
    }

    public Integer getLeft_num() {
        return left_num;
    }

    public void setLeft_num(Integer left_num) {
        this.left_num = left_num;
    }

    public Integer getSale_price() {
        return sale_price;
    }

    public void setSale_price(Integer sale_price) {
        this.sale_price = sale_price;
    }

    public Integer getMarket_price() {
        return market_price;
    }

    public void setMarket_price(Integer market_price) {
        this.market_price = market_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShelf_number() {
        return shelf_number;
    }

    public void setShelf_number(String shelf_number) {
        this.shelf_number = shelf_number;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getNeed_ice() {
        return need_ice;
    }

    public void setNeed_ice(Integer need_ice) {
        this.need_ice = need_ice;
    }

    public List<BeeleItemPropertyVo> getSku_property() {
        return sku_property;
    }

    public void setSku_property(List<BeeleItemPropertyVo> sku_property) {
        this.sku_property = sku_property;
    }

    public String getProduction_addr1() {
        return production_addr1;
    }

    public void setProduction_addr1(String production_addr1) {
        this.production_addr1 = production_addr1;
    }

    public String getProduction_addr2() {
        return production_addr2;
    }

    public void setProduction_addr2(String production_addr2) {
        this.production_addr2 = production_addr2;
    }

    public String getProduction_addr3() {
        return production_addr3;
    }

    public void setProduction_addr3(String production_addr3) {
        this.production_addr3 = production_addr3;
    }

    public String getPrescription_type() {
        return prescription_type;
    }

    public void setPrescription_type(String prescription_type) {
        this.prescription_type = prescription_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
