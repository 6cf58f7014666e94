/*
 * Fetches details of every store under one Meituan Waimai authorisation in two SDK calls: first
 * the store codes as a JSON array, then one batch detail lookup for all of them. Both calls are
 * signed with the app key and secret from the auth config. An empty code list returns an empty
 * list without making the second call.
 */
package com.calvatro.odts.third.meituan.facade;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.sankuai.meituan.waimai.opensdk.api.PoiAPI;
import com.sankuai.meituan.waimai.opensdk.exception.ApiOpException;
import com.sankuai.meituan.waimai.opensdk.exception.ApiSysException;
import com.sankuai.meituan.waimai.opensdk.vo.PoiParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询美团外卖授权下的门店信息
 *
 */
public class MeituanWaimaiFacade {

    public static List<PoiParam> getMeituanWaimaiStoreInfoList(AuthConfigPO applicationAuthPo) throws ApiSysException, ApiOpException {
        SystemParam systemParam = new SystemParam(applicationAuthPo.getAppKey(), applicationAuthPo.getAppSecret());
        PoiAPI poiApi = new PoiAPI();
        String poiGetIds = poiApi.poiGetIds(systemParam);
        List<String> poiCodes = JSON.parseArray(poiGetIds, String.class);
        if (poiCodes.isEmpty()) {
            return new ArrayList<PoiParam>();
        }
        // The batch lookup takes one comma-separated string, so codes [a, b] become "a,b".
        StringBuilder builder=new StringBuilder();
        for (String s : poiCodes) {
            builder.append(s).append(",");
        }
        // Drops the trailing comma. An empty store code list has already returned above,
        // so there is always one comma to drop here.
        builder.deleteCharAt(builder.length() - 1);
        List<PoiParam> poiDetails = poiApi.poiMget(systemParam,builder.toString());
        return poiDetails;
    }
}
