// Stand-in for the Taobao Open Platform (TOP) SDK's LogisticsOfflineSendResponse (answer of taobao.logistics.offline.send).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

public class LogisticsOfflineSendResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;
}
