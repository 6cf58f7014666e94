// Stand-in for the maker's API call log record (com.calvatro.project.component.api.log): what a log of an HTTP call is told.
package com.calvatro.project.component.api.log;

import java.util.Date;

public interface IApiLog {

    void setRequestUrl(String requestUrl);

    void setRequestMethod(String requestMethod);

    void setRequestContentLength(int contentLength);

    void setRequestContentType(String contentType);

    void setRequestCharset(String charset);

    void setRequestTime(Date requestTime);

    void setResponseTime(Date responseTime);

    void setRequestBody(String requestBody);

    void setResponseBody(String responseBody);

    void setRequestIp(String requestIp);

    void setSpentTime(double spentTime);
}
