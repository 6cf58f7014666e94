/*
 * Fetches JDDJ store details for one merchant by passing the access token, app key and app secret
 * from its authorization config to JddjWebUtil.listStoreDetails. Any exception from that call
 * propagates to the caller.
 */
package com.calvatro.odts.third.jddj.facade;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.JDDJStoreDetailVo;
import com.calvatro.odts.third.jddj.util.JddjWebUtil;

import java.util.List;

public class JDDJFacade {
    public static List<JDDJStoreDetailVo> getJddjStroeInfoList(AuthConfigPO applicationAuthPo) throws Exception {
        String token = applicationAuthPo.getAccessToken();
        String appKey = applicationAuthPo.getAppKey();
        String appSecret = applicationAuthPo.getAppSecret();

        List<JDDJStoreDetailVo> storeDetailVos = JddjWebUtil.listStoreDetails(token, appKey, appSecret);
        return storeDetailVos;
    }
}
