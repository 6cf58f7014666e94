/*
 * Handles callback pushes from the EBai channel at /open/ebai/order. The cmd parameter is read
 * first and the auth config is looked up by the "source" app key. The company id is set in the
 * session when it is missing, and the request signature is checked against the app secret. The
 * request is then sent by cmd: order.create fetches the order through EBaiOrderService under a
 * per-order lock, order.status.push maps status codes onto the pre-order and order status, and
 * order.user.cancel closes the order. Replies are built with EBaiResult, and every rejection goes
 * through wrongResponse.
 */
package com.calvatro.odts.third.ebai.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.third.ebai.service.EBaiOrderService;
import com.calvatro.odts.third.ebai.util.SignUtil;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.session.SessionHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/open/ebai")
public class EBaiOrderController {
    private Logger logger = LogUtils.getLogger(EBaiOrderController.class);

    @Resource
    private EBaiOrderService eBaiOrderService;


    @Resource
    private IProjectLock projectLock;

    @Resource
    private OmsOdtsService omsOdtsService;

    @Resource
    private CommonService commonService;


    /**
     * @param params Map<String, Object>
     * @return 返回给饿百的处理结果
     * @description 饿百订单推送回调，按 cmd 分发处理
     */
    @PostMapping(value = "/order")
    @ResponseBody
    public Map create(@RequestParam Map<String, Object> params) throws Exception {
        Object cmd = params.get("cmd");
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // resultMap collects the fields echoed in successful replies: version here, then source,
        // ticket and timestamp once cmd is known.
        resultMap.put("version", params.get("version"));

        // 缺少 cmd 参数
        if (cmd == null) {
            // The rejection is built from a fresh map by wrongResponse, so the version collected
            // above is not included.
            return wrongResponse(params);
        }
        // source is required once cmd exists; if it is absent, toString throws a
        // NullPointerException before any reply is built.
        String appKey = params.get("source").toString();
        resultMap.put("source", appKey);
        resultMap.put("ticket", UUID.randomUUID().toString().toUpperCase());
        resultMap.put("timestamp", SignUtil.getCurrentTimeInSecond());

        AuthConfigPO auth = commonService.getAuthConfigByAppkey(O2OChannelEnum.EBAI.getCode(), appKey);

        // An existing session company id is kept and only a missing one is filled from the auth
        // config.
        if (auth != null && SessionHelper.getCompanyId() == null) {
            SessionHelper.setCompanyId(auth.getCompanyId());
        }

        Map<String, Object> config = new HashMap<String, Object>();
        if (auth == null) {
            // An unknown app key is rejected with an empty config, before any signature check.
            return wrongResponse(config);
        }
        config.put("secret", auth.getAppSecret());


        // 签名校验
        boolean flag = SignUtil.checkSign(params, config);
        if (!flag) {
            return wrongResponse(config);
        }

        // 创建订单返回处理结果
        if ("order.create".equals(cmd)) {
            JSONObject body = JSON.parseObject(params.get("body").toString());
            String orderCode = body.get("order_id").toString();
            config.put("source_order_id", orderCode);
            PreSoVO preSoVO = omsOdtsService.getPreSo(new QueryArgs().with("outOrderCode", orderCode));

            // Double-checked creation: a cheap lock-free check, then a lock keyed by order code
            // and a second check. Two concurrent pushes for the same order therefore call getOrder
            // only once.
            if (preSoVO == null || preSoVO.getId() == null) {
                try {
                    projectLock.lock("EBaiOrderController_create" + "_" + orderCode);
                    PreSoVO lockedPreSo = omsOdtsService.getPreSo(new QueryArgs().with("outOrderCode", orderCode));
                    if (lockedPreSo == null || lockedPreSo.getId() == null) {
                        eBaiOrderService.getOrder(orderCode, auth);
                    }
                } finally {
                    // Unlocking in finally releases the per-order lock even when getOrder throws.
                    // The exception still propagates out of the method.
                    projectLock.unlock("EBaiOrderController_create" + "_" + orderCode);
                }
            }
            EBaiResult res = new EBaiResult(resultMap);
            // Success is reported whether the order was fetched in this call or already existed as
            // a pre-order.
            res.setCreateResult(config, true);
            return res.getResult();

            // order.status.push协议推送
        } else if ("order.status.push".equals(cmd)) {
            JSONObject body = JSON.parseObject(params.get("body").toString());
            String orderCode = body.get("order_id").toString();
            String status = body.get("status").toString();
            // The order itself may not exist yet, so so can be null. Only the pre-order is
            // required.
            SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("outOrderCode", orderCode));

            //获取预订单数据
            PreSoVO preSoVO = omsOdtsService.getPreSo(new QueryArgs().with("outOrderCode", orderCode));

            if (preSoVO == null) {
                return wrongResponse(config);
            }

            // 更新预订单状态
            PreSoPO preSoPo = new PreSoPO();
            preSoPo.setId(preSoVO.getId());
            // Status "5" sets the pre-order to CONFIRMED. The order follows only if it is still
            // TO_CONFIRM, so an order further along is not moved back.
            if ("5".equals(status)) {
                preSoPo.setOrderStatus(OrderStatus.CONFIRMED.code);
                omsOdtsService.updatePreSoStatus(preSoPo);
                if (so != null) {
                    if (OrderStatus.TO_CONFIRM.code.equals(so.getOrderStatus())) {
                        omsOdtsService.updateOrderStatusByCode(OrderStatus.CONFIRMED, so.getOrderCode());
                    }
                }
            } else if ("9".equals(status)) {
                // Status "9" completes the pre-order. The order moves to SIGNED only from
                // DELIVERED.
                preSoPo.setOrderStatus(OrderStatus.COMPLETED.code);
                omsOdtsService.updatePreSoStatus(preSoPo);
                if (so != null) {
                    if (OrderStatus.DELIVERED.code.equals(so.getOrderStatus())) {
                        omsOdtsService.updateOrderStatusByCode(OrderStatus.SIGNED, so.getOrderCode());
                    }
                }
            } else if ("10".equals(status)) {
                // Status "10" closes the pre-order and closes the order whatever its current
                // status.
                preSoPo.setOrderStatus(OrderStatus.CLOSED.code);
                omsOdtsService.updatePreSoStatus(preSoPo);

                if (so != null) {
                    omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED, so.getOrderCode());
                }
            } else {
                // Any other status gets a null reply, and no status is written.
                return null;
            }
            EBaiResult res = new EBaiResult(resultMap);
            res.setPushStatusResult(config, true);
            return res.getResult();

            //  order.user.cancel协议推送
        } else if ("order.user.cancel".equals(cmd)) {
            JSONObject body = JSON.parseObject(params.get("body").toString());
            String orderCode = body.get("order_id").toString();
            String type = body.get("type").toString();
            SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("outOrderCode", orderCode));

            // Only type "10" on an existing order is handled. cancel_reason must then be present,
            // or toString throws.
            if ("10".equals(type) && so != null) {
                so.setOrderCsCancelReason(body.get("cancel_reason").toString());
                so.setOrderCanceOperateType(0);
                omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED, so.getOrderCode());
            } else {
                // Other cancel types, or a cancel for an unknown order, get a null reply with no
                // update.
                return null;
            }
            EBaiResult res = new EBaiResult(resultMap);
            res.setPushStatusResult(config, true);
            return res.getResult();
        }

        // A cmd other than the three above reaches here and gets a null reply. body must still be
        // present, since toString on a missing value throws.
        JSONObject body = JSON.parseObject(params.get("body").toString());

        return null;


    }


    /**
     * Wraps a fresh map in EBaiResult and marks the create result as failed, with the given map as
     * config. It is used for every rejection, whatever the cmd.
     */
    private Map wrongResponse(Map<String, Object> params) {
        Map<String, Object> resultMap = new HashMap<>();

        EBaiResult result = new EBaiResult(resultMap);
        result.setCreateResult(params, false);
        return result.getResult();
    }

}
