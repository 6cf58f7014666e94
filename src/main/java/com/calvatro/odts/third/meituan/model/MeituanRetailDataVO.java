/*
 * Mutable holder for one retail product entry with app_poi_code, app_food_code, name,
 * createAppKey, category name, ctime and opName. The getters and setters do no validation or
 * conversion.
 */
package com.calvatro.odts.third.meituan.model;

public  class    MeituanRetailDataVO {

    private String app_poi_code;
    private String name;//商品名,
    private String app_food_code;
    private String createAppKey;//所属app
    private String categoryName;
    /**
     * Held as an Integer, which tops out at 2147483647, so an epoch time counted in milliseconds
     * would not fit here.
     */
    private Integer ctime;//美团创建时间
    private String opName;//美团创建人名称

    public String getApp_poi_code() {
        return app_poi_code;
    }

    public void setApp_poi_code(String app_poi_code) {
        this.app_poi_code = app_poi_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApp_food_code() {
        return app_food_code;
    }

    public void setApp_food_code(String app_food_code) {
        this.app_food_code = app_food_code;
    }

    public String getCreateAppKey() {
        return createAppKey;
    }

    public void setCreateAppKey(String createAppKey) {
        this.createAppKey = createAppKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getCtime() {
        return ctime;
    }

    public void setCtime(Integer ctime) {
        this.ctime = ctime;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }
}
