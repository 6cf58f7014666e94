package com.calvatro.odts.third.meituan.model;

import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.BasePO;
import com.calvatro.odts.common.util.UuidUtils;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * 美团商品：one Meituan retail item of a store (app_poi_code) under an authorisation, keyed by its
 * app_food_code.
 */
public class MeituanItemPO extends BasePO {

    private String appPoiCode;

    private String appFoodCode;

    private String name;

    /**
     * Builds the row of a Meituan item with a fresh UUID id. As with the SKU rows, the store code is
     * the authorisation's third-party store id, "-1" when there is none.
     */
    public static MeituanItemPO create(RetailParam retailParam, Long companyId, StoreApplicationAuthOutDTO dto) {
        MeituanItemPO item = new MeituanItemPO();
        item.setId(UuidUtils.getUUID());
        item.setIsDeleted(0L);
        item.setCompanyId(companyId);
        item.setApplicationAuthId(dto.getApplicationAuthId());
        item.setAppPoiCode(dto.getThirdStoreId() != null ? dto.getThirdStoreId() : "-1");
        item.setAppFoodCode(retailParam.getApp_food_code());
        item.setName(retailParam.getName());
        item.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        item.setUpdateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        return item;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
