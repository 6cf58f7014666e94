/*
 * Exposes HTTP endpoints under /order/kuaishou that trigger pushes by hand. Order and log pushes
 * go straight to KSOrderPushService. Status pushes first load the order, then hand it to
 * KsOrderStatusMessageHandler.
 */
package com.calvatro.odts.third.kuaishou.action;

import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.third.kuaishou.mq.KsOrderStatusMessageHandler;
import com.calvatro.odts.third.kuaishou.service.KSOrderPushService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 快手接口
 *
 */
@RestController
@RequestMapping("/order/kuaishou")
public class FreightController {

    @Resource
    private KSOrderPushService ksOrderPushService;

    @Resource
    private KsOrderStatusMessageHandler ksOrderStatusMessageHandler;

    @Resource
    private SoMapper soMapper;


    @GetMapping(value = "/pushPOPOrder")
    public boolean pushPOPOrder(@RequestParam("orderCode") String orderCode) throws Exception {
        boolean rs = ksOrderPushService.pushOrder(orderCode);
        return rs;
    }

    /**
     * Re-pushes from the stored log record identified by ksLogId and returns the service's text
     * result unchanged.
     */
    @GetMapping(value = "/pushPOPOrderByLog")
    public String pushPOPOrderByLog(@RequestParam("ksLogId") Long ksLogId) throws Exception {
        String rs = ksOrderPushService.pushOrderByLog(ksLogId);
        return rs;
    }

    /**
     * Loads the SoPO whose orderCode matches the posted notification and runs the same handler a
     * queue consumer would, passing null as the message; the boolean result comes back as the text
     * "true" or "false".
     */
    @PostMapping(value = "/pushPOPOrderSttus")
    public String pushPOPOrderSttus(@RequestBody OrderStatusChangeNotifyInputDTO notify) throws Exception {
        SoPO so = soMapper.get(new QueryParam().eq("orderCode", notify.getOrderCode()));
        boolean res = ksOrderStatusMessageHandler.tryHandle(null, notify, so);
        return res+"";
    }

    /**
     * Answers "complete" whenever compensateByLog returns normally; any exception propagates to
     * the framework instead.
     */
    @PostMapping(value = "/compensateByLog")
    public String compensateByLog(@RequestBody String param) throws Exception {
        ksOrderPushService.compensateByLog(param);
        return "complete";
    }
}
