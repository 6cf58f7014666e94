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
            rsp.setBody("<response><flag>failure</flag><code>40</code><message>deliveryOrderCode is missing</message></response>");
        } else {
            TopPlatform.qimenConfirms().add(request);
            rsp.setBody("<response><flag>success</flag><code>0</code><message>ok</message></response>");
        }
        return rsp;
    }
}
