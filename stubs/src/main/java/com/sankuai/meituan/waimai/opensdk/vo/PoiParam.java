// Stand-in for the Meituan open SDK's store (POI) record (com.sankuai.meituan.waimai.opensdk.vo.PoiParam).
package com.sankuai.meituan.waimai.opensdk.vo;

public class PoiParam {

    private String app_poi_code;

    private String name;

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
}
