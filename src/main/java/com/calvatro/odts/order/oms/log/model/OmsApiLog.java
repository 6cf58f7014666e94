/*
 * Adapts the IApiLog setters to InvokeLog fields, so a log filled through IApiLog can be saved as
 * an InvokeLog. Most setters forward to a differently named parent setter: the request method
 * becomes the HTTP method, the request time becomes the create date, the request IP becomes the
 * server IP, and the request and response bodies become request and response data.
 */
package com.calvatro.odts.order.oms.log.model;

import com.calvatro.project.component.api.log.IApiLog;

import java.util.Date;

public class OmsApiLog extends InvokeLog implements IApiLog {

    @Override
    public void setRequestUrl(String requestUrl) {
        super.setRequestUrl(requestUrl);
    }

    public void setRequestMethod(String requestMethod) {
        super.setHttpMethod(requestMethod);
    }

    /**
     * The content length is discarded; nothing is stored.
     */
    public void setRequestContentLength(int contentLength) {

    }

    public void setRequestContentType(String contentType) {
        super.setContentType(contentType);
    }

    public void setRequestCharset(String charSet) {
        super.setCharset(charSet);
    }

    public void setRequestTime(Date requestTime) {
        super.setCreateDate(requestTime);
    }

    /**
     * The response time is discarded; only the request time is kept, as the create date.
     */
    public void setResponseTime(Date responseTime) {

    }

    public void setRequestBody(String requestBody) {
        super.setRequestData(requestBody);
    }

    public void setResponseBody(String responseBody) {
        super.setResponseData(responseBody);
    }

    public void setRequestIp(String requestIp) {
        super.setServerIp(requestIp);
    }

    public void setSpentTime(double spentTime) {
        super.setSpentTime(spentTime);
    }
}
