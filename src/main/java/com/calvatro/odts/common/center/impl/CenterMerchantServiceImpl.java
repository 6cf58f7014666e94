/*
 * Implements both store lookups the same way. Each wraps its single key in a one-element list
 * request and sends it through the shared invoker to the injected StoreService. It then returns
 * the first element of the reply list, or null. The invoker wraps the request in an InputDTO and
 * logs the request and reply as JSON. It checks the reply and turns any failure into an unchecked
 * exception, so callers get either data or an exception.
 */
package com.calvatro.odts.common.center.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.common.center.CenterMerchantService;
import com.calvatro.odts.common.center.OnMiddleSoaExecute;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.Collections;
import java.util.List;

import ody.soa.merchant.StoreService;
import ody.soa.merchant.request.StoreQueryBasicInfoCacheByStoreIdsRequest;
import ody.soa.merchant.request.StoreQueryStoreOrgInfoByOrderFlagRequest;
import ody.soa.merchant.response.StoreBasicInfoCacheResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgInfoByOrderFlagResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Component
public class CenterMerchantServiceImpl implements CenterMerchantService {
    private static final Logger log = LoggerFactory.getLogger(CenterMerchantServiceImpl.class);

    public static final String TAG = "CenterMerchantServiceImpl";

    /**
     * The remote store service is injected by Spring, and both lookups call it only inside lambdas
     * passed to the invoker.
     */
    @Autowired
    StoreService storeService;

    @Override
    public StoreQueryStoreOrgInfoByOrderFlagResponse getStoreOrgInfoWithOrderFlag(String orderFlag) {
        StoreQueryStoreOrgInfoByOrderFlagRequest request = new StoreQueryStoreOrgInfoByOrderFlagRequest();
        // The remote request takes a list, so the single flag is wrapped. singletonList accepts a
        // null element, so a null flag is still sent.
        request.setOrderFlag(Collections.singletonList(orderFlag));
        List<StoreQueryStoreOrgInfoByOrderFlagResponse> responses = invokeSoaInterface("getStoreOrgInfoWithOrderFlag",
                request, inputDTO -> storeService.queryStoreOrgInfoByOrderFlag(inputDTO));
        // Only the first element is used. An empty or null list gives
        // null.
        if (!CollectionUtils.isEmpty(responses)) {
            return responses.get(0);
        }
        return null;
    }

    @Override
    public StoreBasicInfoCacheResponse getStoreBasicInfoCacheByStoreId(Long storeId) {
        StoreQueryBasicInfoCacheByStoreIdsRequest request = new StoreQueryBasicInfoCacheByStoreIdsRequest();
        // The single store id is wrapped in a one-element list, just as the order flag is wrapped
        // above.
        request.setStoreIds(Collections.singletonList(storeId));
        List<StoreBasicInfoCacheResponse> responses = invokeSoaInterface("getStoreBasicInfoCacheByStoreId",
                request, inputDTO -> storeService.queryStoreBasicInfoCacheByStoreIds(inputDTO));
        // This follows the same rule as the organisation lookup: only the first element is used,
        // and an empty or null list gives null.
        if (!CollectionUtils.isEmpty(responses)) {
            return responses.get(0);
        }
        return null;
    }




    /**
     * Runs one remote call. A null output or an unsuccessful service result is logged and rethrown
     * as IllegalArgumentException. Any other exception is logged and rethrown as
     * IllegalStateException.
     */
    private <Response, Request> Response invokeSoaInterface(String logTag, Request request,
                                                            OnMiddleSoaExecute<OutputDTO<Response>, InputDTO<Request>> onMiddleSoaExecute) {
        Response result = null;
        try {
            log.info("商家中心服务:{}请求开始:{}", logTag, JSON.toJSON(request));
            InputDTO<Request> inputDTO = new InputDTO<>();
            inputDTO.setData(request);
            OutputDTO<Response> outputDTO = onMiddleSoaExecute.onSovInvoke(inputDTO);
            log.info("商家中心服务:{}请求返回:{}", logTag, JSON.toJSON(outputDTO));
            // The null check comes before reading the data, so a null reply raises
            // IllegalArgumentException, which the first catch logs and rethrows.
            Assert.notNull(outputDTO, "中台返回结果为空");
            // The data is read before the success check, but an unsuccessful reply throws on the
            // next line, so that data is never returned.
            result = outputDTO.getData();
            Assert.isTrue(outputDTO.isServiceSucceed(), outputDTO.getErrorMessage());
        } catch (IllegalArgumentException e) {
            log.error(String.format("商家中心服务:%s 返回错误:%s", logTag, e.getMessage()));
            // The new exception carries only the message. This catch also receives any
            // IllegalArgumentException thrown by the remote call or the logging itself.
            throw new IllegalArgumentException(e.getMessage());
        } catch (Exception exception) {
            // Every other exception is logged with the request JSON and wrapped with its cause
            // kept.
            log.error(String.format("商家中心服务:%s 失败:%s", logTag, JSON.toJSON(request)), exception);
            throw new IllegalStateException(String.format("商家中心服务:%s 失败", logTag), exception);
        }
        return result;
    }
}
