/*
 * Pushes package delivery details for shipped orders to third-party channels. The doHandle
 * callback first checks the DELIVERY switch. It then loads orders for the config's store and
 * channel that are DELIVERED with isDeliveryPush 0 and keeps the order codes that testMod accepts
 * for this run's modTotal and modIndex. It loads their package rows and hands them, with the
 * channel's delivery-company mapping, to syncPackageDelivery.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.db.query.PageVO;
import com.calvatro.odts.channel.handler.ThirdSyncPackageHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.DeliveryMappingService;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoPackageService;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 同步包裹信息
 */
@Service
@Lazy(false)
@JobHandler(value = "thirdSyncPackageJob")
public class ThirdSyncPackageJob extends XxlJobHandler<String> {

    @Autowired
    private ApiSwitch apiSwitch;

    @Autowired
    private PreSoService preSoService;

    @Autowired
    private SoPackageService soPackageService;

    @Autowired
    private DeliveryMappingService deliveryMappingService;

    @Autowired
    private ThirdChannelSwitchService thirdChannelSwitchService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // Only page 1 of this size is read, so a run sees at most 1000 pending orders per auth
        // config. Partitioning then filters within that page, not across all pending orders.
        int size = 1000;
        thirdChannelSwitchService.doHandle(ThirdSyncPackageHandler.class, param, (authConfig, thirdSyncJob) -> {
            if (!apiSwitch.isEnabled(ApiSwitchEnum.DELIVERY, thirdSyncJob.getChannelCode())) {
                return;
            }
            //查已发货但未推送发货信息的订单
            PageVO<PreSoVO> preSoVOPage = preSoService.listPage(
                    new Q().eq("storeId", authConfig.getStoreId())
                            .eq("orderStatus", OrderStatus.DELIVERED.code)
                            .eq("isDeliveryPush", 0)
                            .eq("sysSource", authConfig.getChannelCode()), 1, size);
            if (preSoVOPage == null || CollectionUtils.isEmpty(preSoVOPage.getList())) {
                logger.info("查不到待发货订单");
                return;
            }

            //分区
            List<String> orderCodes = preSoVOPage.getList().stream().map(PreSoVO::getOrderCode)
                    .filter(code -> ThirdChannelSwitchService.testMod(code, modTotal, modIndex))
                    .collect(Collectors.toList());
            if (CollectionUtils.isEmpty(orderCodes)) {
                return;
            }

            //包裹信息
            List<SoPackagePO> packageList = soPackageService.listPO(new Q()
                    .selects("orderCode", "deliveryCompanyId", "deliveryExpressNbr", "outOrderCode", "packageCode")
                    .in("orderCode", orderCodes));
            // If no package rows exist for the selected orders, nothing is pushed and nothing is
            // logged.
            if (CollectionUtils.isNotEmpty(packageList)) {
                Map<String, String> deliveryMappingMap = deliveryMappingService.getDeliveryMappingCache(authConfig.getChannelCode());
                // Without a delivery company code mapping for the channel, nothing is pushed for
                // this auth config in this run, even though package rows were found.
                if (deliveryMappingMap.isEmpty()) {
                    logger.info("需要配置物流公司编码映射");
                    return;
                }
                thirdSyncJob.syncPackageDelivery(authConfig, deliveryMappingMap, packageList, companyId);
            }
        }, "同步包裹");
    }

    @Override
    protected String parseParam(String jobParam) {
        return jobParam;
    }
}
