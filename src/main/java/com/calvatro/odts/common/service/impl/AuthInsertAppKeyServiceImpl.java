/*
 * Writes authorization configuration rows built from loosely typed request maps, and lists
 * application credentials for the current company. authInsertAppKey converts the insert list and
 * the update list through getAuthConfigPOList, then hands them to AuthConfigManage as two separate
 * batch calls, inserts first. getApplicationInfoList reads application rows through
 * ApplicationMapper and copies four fields of each into response objects. Both entry points rely
 * on SystemContext for the company id: the first sets it to the fixed constant, and the second
 * reads it and falls back to that same constant.
 */
package com.calvatro.odts.common.service.impl;

import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.common.mapper.ApplicationMapper;
import com.calvatro.odts.common.mapper.AuthConfigMapper;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ApplicationVo;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.project.base.BatchUpdateParamBuilder;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import ody.soa.odts.AuthInsertAppKeyService;
import ody.soa.odts.request.AuthInsertAppKeyRequest;
import ody.soa.odts.request.AuthQueryApplicationInfoRequest;
import ody.soa.odts.response.AuthInsertAppKeyResponse;
import ody.soa.odts.response.AuthQueryApplicationInfoResponse;
import ody.soa.util.CommonConstant;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("authInsertAppKeyService")
@SoaServiceRegister(interfaceClass = AuthInsertAppKeyService.class)
public class AuthInsertAppKeyServiceImpl implements AuthInsertAppKeyService {

    @Resource
    private AuthConfigMapper authConfigMapper;
    @Resource
    private AuthConfigManage authConfigManage;

    @Resource
    private ApplicationMapper applicationMapper;

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthInsertAppKeyServiceImpl.class);

    //插入授权配置
    public OutputDTO<AuthInsertAppKeyResponse> authInsertAppKey(InputDTO<AuthInsertAppKeyRequest> requestDt) throws Exception {
        // Sets the company id in the shared context before any persistence call, so both batches
        // run under the fixed company constant.
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);

        LOGGER.debug("authInsertAppKey方法开始执行");
        List<Map<String, Object>> insertList = requestDt.getData().getInsertList();
        List<Map<String, Object>> updateList = requestDt.getData().getUpdateList();
        // 新增域
        if (CollectionUtils.isNotEmpty(insertList)) {
            List<AuthConfigPO> insertAuthConfigList = getAuthConfigPOList(insertList);
            authConfigManage.batchAddWithTx(insertAuthConfigList);
        }
        // 修改域
        if (CollectionUtils.isNotEmpty(updateList)) {
            List<AuthConfigPO> updateAuthConfigList = getAuthConfigPOList(updateList);
            // Rows are matched by id, which comes from the map key authConfigId, and only the nine
            // listed fields are written; companyId is set on each object but is not among the
            // written fields.
            authConfigManage.batchUpdateWithTx(updateAuthConfigList, new BatchUpdateParamBuilder().updateFields(
                    "authCode",
                    "applicationInfoId",
                    "merchantId",
                    "merchantName",
                    "storeId",
                    "storeName",

                    "appKey",
                    "appSecret",
                    "channelCode"
            )
                    .eqFields("id"));
        }
        LOGGER.debug("authInsertAppKey方法结束");
        // Success carries no payload, and it is also returned when both lists are null or empty;
        // conversion or batch failures propagate as exceptions rather than as an error result.
        return SoaUtil.resultSucess(null);
    }

    @Override
    public OutputDTO<List<AuthQueryApplicationInfoResponse>> getApplicationInfoList(InputDTO<AuthQueryApplicationInfoRequest> requestDt) throws Exception {
        LOGGER.debug("getApplicationInfoList方法开始执行");
        ApplicationVo applicationVo = new ApplicationVo();
        // Uses the company from the shared context when one is set and otherwise the fixed
        // constant, so the query is always scoped to a company.
        Long companyId= SystemContext.getCompanyId();
        if(Objects.isNull(companyId)) {
            companyId=CommonConstant.COMPANY_ID;
        }
        applicationVo.setCompanyId(companyId);
        List<ApplicationVo> applicationVos = applicationMapper.queryApplicationInfoList(applicationVo);
        // An empty result is reported as an error result rather than as an empty success list, so
        // callers must read that error as no data.
        if (CollectionUtils.isEmpty(applicationVos)) {
            return SoaUtil.resultError("数据库中没有数据");
        }
        List<AuthQueryApplicationInfoResponse> authQueryApplicationInfoResponseList = Lists.newArrayList();
        // Only appKey, appSecret, id and channelCode are copied, in the order the mapper returns
        // the rows.
        applicationVos.stream().forEach(item -> {
            AuthQueryApplicationInfoResponse authQueryApplicationInfoListResponse = new AuthQueryApplicationInfoResponse();
            authQueryApplicationInfoListResponse.setAppKey(item.getAppKey());
            authQueryApplicationInfoListResponse.setAppSecret(item.getAppSecret());
            authQueryApplicationInfoListResponse.setId(item.getId());
            authQueryApplicationInfoListResponse.setChannelCode(item.getChannelCode());
            authQueryApplicationInfoResponseList.add(authQueryApplicationInfoListResponse);
        });
        LOGGER.debug("getApplicationInfoList方法结束了");
        return SoaUtil.resultSucess(authQueryApplicationInfoResponseList);
    }

    /**
     * 转换出授权配置
     */
    private List<AuthConfigPO> getAuthConfigPOList(List<Map<String, Object>> list) throws Exception {
        // Converts each request map into a new AuthConfigPO, used for both inserts and updates,
        // with the company id always set to the fixed constant. Numeric fields are parsed from the
        // value's string form, so a value of 42 or "42" becomes 42L, while a non-numeric value
        // throws NumberFormatException and aborts the whole request.
        LOGGER.debug("getAuthConfigPOList方法开始执行");
        List<AuthConfigPO> authConfigPOList = Lists.newArrayList();
        for (Map<String, Object> item : list) {
            AuthConfigPO authConfigPO = new AuthConfigPO();
            // authConfigId is required: when the key is absent its string form is "null", which
            // Long.valueOf rejects.
            authConfigPO.setId(Long.valueOf(String.valueOf(item.get("authConfigId"))));
            // storeId and storeName are tested by key presence, whereas merchantId and
            // applicationInfoId are tested by value, so a key that is present with a null value
            // takes different paths in the two groups.
            authConfigPO.setStoreId(item.containsKey("storeId") ? Long.valueOf(String.valueOf(item.get("storeId"))) : null);
            authConfigPO.setStoreName(item.containsKey("storeName") ? String.valueOf(item.get("storeName")) : null);
            authConfigPO.setMerchantId(item.get("merchantId") == null ? null : Long.valueOf(String.valueOf(item.get("merchantId"))));
            authConfigPO.setMerchantName(Objects.toString(item.get("merchantName"), null));
            authConfigPO.setChannelCode(Objects.toString(item.get("channelCode"), null));
            authConfigPO.setAuthCode(String.valueOf(item.get("pickUpCode")));
            authConfigPO.setCompanyId(CommonConstant.COMPANY_ID);
            authConfigPO.setAppKey(Objects.toString(item.get("appKey"), null));
            authConfigPO.setAppSecret(Objects.toString(item.get("appSecret"), null));
            authConfigPO.setApplicationInfoId(item.get("applicationInfoId") == null ? null : Long.valueOf(String.valueOf(item.get("applicationInfoId"))));
            authConfigPOList.add(authConfigPO);
        }
        LOGGER.debug("getAuthConfigPOList方法结束了");
        return authConfigPOList;
    }

}
