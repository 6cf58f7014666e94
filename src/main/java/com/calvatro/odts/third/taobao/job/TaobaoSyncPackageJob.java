/*
 * Confirms shipment on Taobao for orders the system has marked delivered. canExecute stops the job
 * when the delivery API switch for the Taobao channel is off. Otherwise, per company, auth configs
 * for the JUSHITA and TAO_BAO channel codes are loaded, and syncPackages runs for each config that
 * has an access token. syncPackages picks up to 1000 delivered, unpushed orders for that store and
 * source, loads their packages and checks each live trade status. It then sends an offline
 * logistics send request with the mapped courier code. At the end it flags the orders that were
 * pushed or found already shipped.
 */
package com.calvatro.odts.third.taobao.job;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.service.DeliveryMappingService;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoPackageService;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.calvatro.odts.third.taobao.service.impl.TaobaoOrderService;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.taobao.api.TaobaoClient;
import com.taobao.api.domain.Trade;
import com.taobao.api.request.LogisticsOfflineSendRequest;
import com.taobao.api.response.LogisticsOfflineSendResponse;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 • 说明：同步天猫物流信息
 */
@JobHandler(value = "syncPackageJob")
@Component
public class TaobaoSyncPackageJob extends XxlJobHandler<String> {

    @Resource
    ApiSwitch apiSwitch;

    @Resource
    CommonService commonService;
    @Resource
    SoPackageService soPackageService;
    @Resource
    PreSoService preSoService;
    @Resource
    TaobaoOrderService taobaoOrderService;

    @Override
    protected ReturnT<String> canExecute(String param) throws Exception {
        // When the switch is off, code 210 is returned and the base class checks are not reached.
        if (!apiSwitch.isEnabled(ApiSwitchEnum.DELIVERY, O2OChannelEnum.TAO_BAO.getCode())) {
            return new ReturnT<String>(210, "配置不执行！");
        }
        return super.canExecute(param);
    }

    @Resource
    private DeliveryMappingService deliveryMappingService;

    private final String CACHE_SYNC_TASK_KEY = "syncPackageJob";

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // The catch wraps the whole store loop, so an exception in one store's sync ends this run
        // for all remaining stores.
        try {
            logger.info("----sync tmall package task start, get lock success----");
            List<AuthConfigPO> authList = this.commonService.getAuthConfigByChannelCodes(ImmutableList.of(O2OChannelEnum.JUSHITA.getCode(), O2OChannelEnum.TAO_BAO.getCode()));

            // 只记录店铺，不输出授权令牌
            logger.info("获取到的[{}]授权信息为：{}", StringUtils.join(ImmutableList.of(O2OChannelEnum.JUSHITA.getCode(), O2OChannelEnum.TAO_BAO.getCode()), ", "),
                    JSON.toJSONString(authList.stream().map(AuthConfigPO::getStoreId).collect(Collectors.toList())));
            for (AuthConfigPO auth : authList) {
                if (StringUtils.isNotEmpty(auth.getAccessToken())) {
                    this.syncPackages(auth);
                }
            }

        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            logger.error("同步包裹出错了。", ex);
        }
    }

    @Override
    protected String parseParam(String param) {
        // The job parameter is used as the raw string, unparsed.
        return param;
    }


    /**
     * Each order is handled once per run, keyed by its outer (Taobao trade) order code, and
     * isDeliveryPush is set only for orders added to isPushOrderCodes.
     */
    private void syncPackages(AuthConfigPO auth) throws Exception {
        logger.info("开始发货job-------");
        // 查询已发货但未推送的订单及其包裹的物流单号、物流公司
        PageHelper.startPage(1, 1000, false);

        // The PageHelper paging above applies to the next query, preSoService.list, so no other
        // query may run between them; the false flag skips the count query.
        QueryArgs q = new QueryArgs();
        q.with("storeId", auth.getStoreId());
        q.with("orderStatus", OrderStatus.DELIVERED.code);
        // isDeliveryPush 0 selects orders not yet flagged; the update at the end sets 1 so those
        // orders are not selected again.
        q.with("isDeliveryPush", 0);
        q.with("sysSource", auth.getChannelCode());
        List<PreSoVO> list = preSoService.list(q);
        if (list.isEmpty()) {
            logger.info("查不到待发货订单-------");
            return;
        }

        List<String> orderCodes = list.stream().map(it -> it.getOrderCode()).collect(Collectors.toList());
        // The package query is not paged, so every package of the selected orders is returned.
        List<SoPackagePO> pkgList = soPackageService.listPO(new Q()
                .selects("orderCode",
                        "deliveryCompanyId",
                        "deliveryExpressNbr",
                        "outOrderCode",
                        "packageCode")
                .in("orderCode", orderCodes));
        // Holds outer order codes that are already handled. For example, if an order has packages
        // A and B and A's push succeeds, B is skipped; if A fails, B is tried.
        List<String> isPushOrderCodes = Lists.newArrayList();


        Map<String, String> deliveryMappingMap = deliveryMappingService.getDeliveryMappingCache(auth.getChannelCode());

        logger.info("获取到的物流公司编码映射为 {} ", deliveryMappingMap);

        // Without a courier code mapping the whole store is skipped before any call to Taobao.
        if (deliveryMappingMap.isEmpty()) {
            logger.info("需要配置物流公司编码映射-----------------------------------------");
            return;
        }
        for (SoPackagePO po : pkgList) {
            if (StringUtils.isEmpty(po.getDeliveryCompanyId())
                    || StringUtils.isEmpty(po.getDeliveryExpressNbr())
                    || StringUtils.isEmpty(po.getOutOrderCode())
                    || isPushOrderCodes.contains(po.getOutOrderCode())) {
                continue;
            }
            String outOrderCode = po.getOutOrderCode();
            // Long.valueOf throws on a non-numeric outer order code, and that exception reaches
            // the outer catch and ends the run.
            Trade t = taobaoOrderService.getOrder(Long.valueOf(outOrderCode), auth);
            logger.info(" 淘宝订单信息----" + JSON.toJSONString(t));
            // Any trade status other than WAIT_SELLER_SEND_GOODS is treated as already shipped,
            // and the order is still flagged as pushed.
            if (!"WAIT_SELLER_SEND_GOODS".equals(t.getStatus())) {
                logger.info("订单[{}]已经发货，不在发货处理！", po.getOrderCode());
                isPushOrderCodes.add(outOrderCode);
                continue;
            }
            TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(auth);
            LogisticsOfflineSendRequest req = new LogisticsOfflineSendRequest();
            req.setTid(Long.valueOf(po.getOutOrderCode()));
            req.setOutSid(po.getDeliveryExpressNbr());
            // The internal courier id is mapped to the channel's company code, falling back to the
            // raw id when no mapping exists.
            req.setCompanyCode(deliveryMappingMap.getOrDefault(po.getDeliveryCompanyId(), po.getDeliveryCompanyId()));
            LogisticsOfflineSendResponse rsp = null;
            String response = "";
            // A failure here is only logged, and the order stays unflagged so a later run retries
            // it. In that case response stays an empty string.
            try {
                rsp = client.execute(req, auth.getAccessToken());
                if (rsp.isSuccess()) {
                    isPushOrderCodes.add(outOrderCode);
                }
                response = rsp.getBody();
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("推送包裹错误，外部订单号：" + po.getOutOrderCode(), e);
            }
            logger.info("Send Package[{}] to Alibaba, the response is as [{}]",
                    JSON.toJSONString(req), response);
        }
        // The update matches on outOrderCode, because isPushOrderCodes holds Taobao trade ids, not
        // internal order codes.
        if (!isPushOrderCodes.isEmpty()) {
            preSoService.updateFieldsByParamWithTx(new UpdateFieldParam("isDeliveryPush", 1)
                    .in("outOrderCode", isPushOrderCodes));
        }
    }
}
