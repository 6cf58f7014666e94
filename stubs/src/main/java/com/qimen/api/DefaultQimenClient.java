// Stand-in for the Qimen SDK's DefaultQimenClient: a confirmed delivery order is kept by the in-memory platform
// of stubs.TopPlatform instead of being sent to the Qimen router at the server URL.
package com.qimen.api;

import com.qimen.api.request.DeliveryorderConfirmRequest;
import com.qimen.api.response.DeliveryorderConfirmResponse;
import com.taobao.api.ApiException;

import stubs.TopPlatform;

public class DefaultQimenClient {

    private final String appKey;

    private final String appSecret;

    public DefaultQimenClient(String serverUrl, String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public DeliveryorderConfirmResponse execute(DeliveryorderConfirmRequest request) throws ApiException {
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            throw new ApiException("29", "Invalid app Key");
        }
        DeliveryorderConfirmResponse rsp = new DeliveryorderConfirmResponse();
        if (request.getDeliveryOrder() == null || request.getDeliveryOrder().getDeliveryOrderCode() == null) {
            rsp.setFlag("failure");
            rsp.setCode("40");
            rsp.setMessage("deliveryOrderCode is missing");
        } else {
            TopPlatform.qimenConfirms().add(request);
            rsp.setFlag("success");
            rsp.setCode("0");
            rsp.setMessage("ok");
        }
        rsp.setBody("<response><flag>" + rsp.getFlag() + "</flag><code>" + rsp.getCode() + "</code><message>"
                + rsp.getMessage() + "</message></response>");
        return rsp;
    }
}
