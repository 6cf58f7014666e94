/*
 * Declares the call that sends one command and body to the pop service and returns a PopVO.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.order.oms.model.vo.PopVO;

public interface PushPopManageService {

    /**
     * pop通知业务
     */
    PopVO exectue(String cmd, String body, String channelCode, String merchantShopId,String orderCode,Integer operate, Integer orderStatus);

}
