/*
 * Groups one store's full-reduction or full-discount activity result: the store code, a nested
 * activity info object and the activity text. Unlike its Lombok-based siblings, it writes its
 * accessors by hand.
 */
package com.calvatro.odts.third.meituan.model;

public class MeituanFullDiscountOutputDTO {

    /**
     * 	APP当前门店唯一标识，门店信息
     */
    private String app_poi_code;
    /**
     * 	满减满折活动商品信息
     */
    private MeituanFullDiscountInfoDTO act_info;
    /**
     * 活动文案
     */
    private String act_remark;

    public String getApp_poi_code() {
        return app_poi_code;
    }

    public void setApp_poi_code(String app_poi_code) {
        this.app_poi_code = app_poi_code;
    }

    /**
     * Returns the nested object itself, so changes made through it are visible in this DTO.
     */
    public MeituanFullDiscountInfoDTO getAct_info() {
        return act_info;
    }

    public void setAct_info(MeituanFullDiscountInfoDTO act_info) {
        this.act_info = act_info;
    }

    public String getAct_remark() {
        return act_remark;
    }

    public void setAct_remark(String act_remark) {
        this.act_remark = act_remark;
    }
}
