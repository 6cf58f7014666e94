// Stand-in for the Meituan open SDK's store (POI) API (com.sankuai.meituan.waimai.opensdk.api.PoiAPI), answered by the in-memory platform stubs.MeituanPlatform.
package com.sankuai.meituan.waimai.opensdk.api;

import com.alibaba.fastjson.JSON;
import com.sankuai.meituan.waimai.opensdk.exception.ApiOpException;
import com.sankuai.meituan.waimai.opensdk.exception.ApiSysException;
import com.sankuai.meituan.waimai.opensdk.vo.PoiParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.util.ArrayList;
import java.util.List;

import stubs.MeituanPlatform;

public class PoiAPI {

    /** The codes of the application's stores, as a JSON array. */
    public String poiGetIds(SystemParam systemParam) throws ApiOpException, ApiSysException {
        OrderAPI.checkSystemParam(systemParam);
        return JSON.toJSONString(MeituanPlatform.get().storeCodes(systemParam));
    }

    /** The stores of the comma-separated codes. */
    public List<PoiParam> poiMget(SystemParam systemParam, String appPoiCodes) throws ApiOpException, ApiSysException {
        OrderAPI.checkSystemParam(systemParam);
        List<PoiParam> pois = new ArrayList<>();
        for (String code : appPoiCodes.split(",")) {
            MeituanPlatform.Store store = MeituanPlatform.get().store(systemParam, code.trim());
            PoiParam poi = new PoiParam();
            poi.setApp_poi_code(store.getAppPoiCode());
            poi.setName(store.getName());
            pois.add(poi);
        }
        return pois;
    }
}
