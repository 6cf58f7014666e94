// Stand-in for the Taobao Open Platform (TOP) SDK's LogisticsOnlineSendResponse (answer of taobao.logistics.online.send).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

public class LogisticsOnlineSendResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;
}
