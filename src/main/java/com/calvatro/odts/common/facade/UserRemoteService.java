/*
 * Fetches the ids of all companies from the user service over HTTP. It builds the URL from the API
 * base URL in the system config and reads the ids from the keys of the response's data object.
 */
package com.calvatro.odts.common.facade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.service.ApplicationManage;
import com.calvatro.odts.common.util.HttpUtil;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userRemoteService")
public class UserRemoteService {

    private static final Logger logger = LoggerFactory.getLogger(UserRemoteService.class);
    @Autowired
    private ApplicationManage applicationManage;

    /**
     * 一次性获取所有公司的id
     * @return
     */
    public List<Long> getAllCompanyIds() {

        // The config lookup runs before the try block, so a failure there reaches the caller
        // instead of producing null.
        ApplicationInfo applicationInfo = applicationManage.getSystemConfig();
        String apiUrl = applicationInfo.apiUrl;
        String url = apiUrl + "/ouser-web/api/company/queryCompanyMap.do";
        List<Long> companyIds = Lists.newArrayList();

        try {
            logger.info("调用用户接口查询所有companyId，url={}", url);
            String result = HttpUtil.sendSimplePostRequest(url, null);
            logger.info("调用用户接口查询所有companyId接口，返回值={}", result);

            JSONObject jsonObject = JSONObject.parseObject(result);
            // Only a code of "0" counts as success. Any other code is logged and returns an empty
            // list, while an exception returns null.
            if ("0".equals((String) jsonObject.get("code"))){
                // The data object is serialized and parsed again to obtain it as a JSONObject
                // whose keys can be read.
                String dataStr = JSON.toJSONString(jsonObject.get("data"));
                JSONObject data = JSON.parseObject(dataStr);
                Set<String> companyIdStrs = data.keySet();

                for (String companyIdStr : companyIdStrs) {
                    // A key that is not a number makes parseLong throw, and the catch turns the
                    // whole call into null.
                    companyIds.add(Long.parseLong(companyIdStr));
                }
            } else {
                logger.error("获取all companyId 异常, result={}", result);
            }

        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("获取all companyId 异常", e);
            return null;
        }
        return companyIds;
    }
}
