/*
 * Loads a single Taobao trade by its id through the proxied client, requesting only the tid, type,
 * status and payment fields. The response is used without checking its error codes: the caller
 * gets whatever getTrade holds, in which only those four fields can be filled.
 */
package com.calvatro.odts.third.taobao.service.impl;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.taobao.api.TaobaoClient;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.domain.Trade;
import com.taobao.api.request.TradeGetRequest;
import com.taobao.api.response.TradeGetResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class TaobaoOrderService {
    Logger logger = LogUtils.getLogger(TaobaoOrderService.class);

    public Trade getOrder(Long tId, AuthConfigPO auth) throws Exception {
        TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(auth);
        TradeGetRequest req = new TradeGetRequest();
        req.setFields("tid,type,status,payment");
        req.setTid(tId);
        TradeGetResponse rsp = client.execute(req, auth.getAccessToken());
        Trade trade = rsp.getTrade();
        return trade;
    }
}
