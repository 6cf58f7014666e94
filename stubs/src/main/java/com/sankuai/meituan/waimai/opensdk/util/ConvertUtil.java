// Stand-in for the Meituan open SDK's parameter conversion (com.sankuai.meituan.waimai.opensdk.util.ConvertUtil).
package com.sankuai.meituan.waimai.opensdk.util;

import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.util.HashMap;
import java.util.Map;

public final class ConvertUtil {

    private ConvertUtil() {
    }

    /** The system parameters of a call: app id, the time in seconds and the secret (key appSecret). */
    public static Map<String, String> convertSystemParamsToMap(SystemParam systemParam) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", systemParam.getAppId());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("appSecret", systemParam.getAppSecret());
        return params;
    }
}
