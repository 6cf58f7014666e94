/*
 * Pushes a sales order's shipped package information to external platforms. Both methods first
 * look up packages using whichever of order code, DO code and package code are non-blank, and
 * return quietly when none match. Both then take the order code and store id from the first
 * package and look up the store's auth config, throwing business error 140079 if it is missing.
 * syncPackageInfoQimen sends one delivery-order confirmation to the Qimen URL, listing every
 * package and its items. syncPackageInfo sends one Taobao logistics online-send request per
 * package.
 */
package com.calvatro.odts.third.qimen.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.SoPackageDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoPackageItemPO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.calvatro.project.query.QueryArgs;
import com.qimen.api.DefaultQimenClient;
import com.qimen.api.request.DeliveryorderConfirmRequest;
import com.qimen.api.response.DeliveryorderConfirmResponse;
import com.taobao.api.TaobaoClient;
import com.taobao.api.request.LogisticsOnlineSendRequest;
import com.taobao.api.response.LogisticsOnlineSendResponse;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 包裹发货信息同步（奇门 / 淘宝）
 */
@Service
public class QimenService {

    private Logger logger = LoggerFactory.getLogger(QimenService.class);

    /**
     * When the bean is created, Spring overwrites this initial literal with the qimen.url
     * property. The literal only holds before injection.
     */
    @Value("${qimen.url}")
    private String qimenUrl = "https://qimen.api.taobao.com/router/qmtest";

    @Autowired
    OmsOdtsService omsOdtsService;

    @Resource
    CommonService commonService;

    /**
     * All matched packages are assumed to belong to the order of the first package. That order's
     * code and store id, and the first package's warehouse, are used for the whole request.
     */
    public void syncPackageInfoQimen(SoPackageDTO query) throws Exception {
        QueryArgs q = new QueryArgs();
        if (StringUtils.isNotBlank(query.getOrderCode())) {
            q.with("orderCode", query.getOrderCode());
        }
        if (StringUtils.isNotBlank(query.getDoCode())) {
            q.with("doCode", query.getDoCode());
        }
        if (StringUtils.isNotBlank(query.getPackageCode())) {
            q.with("packageCode", query.getPackageCode());
        }

        List<SoPackagePO> packageList = omsOdtsService.listSoPackagePo(q);
        if (CollectionUtils.isEmpty(packageList)) {
            logger.info("条件[{}-{}-{}]没有找到包裹信息", query.getOrderCode(), query.getDoCode(), query.getPackageCode());
            return;
        }
        SoPackagePO sample = packageList.get(0);

        String orderCode = sample.getOrderCode();
        Long storeId = sample.getStoreId();

        q = new QueryArgs();
        q.with("orderCode", orderCode);
        SoPO soPo = omsOdtsService.getSoPo(q);

        List<SoItemPO> soItemList = omsOdtsService.listSoItemPo(q);
        // Collectors.toMap throws IllegalStateException if two order items share a code, so item
        // codes must be unique within an order.
        Map<String, SoItemPO> itemMap = soItemList.stream().
                collect(Collectors.toMap(SoItemPO::getCode, soItemPO -> soItemPO));
        omsOdtsService.getPreSoPo(q);

        // Auth is always looked up under the JUSHITA channel for the store, whatever the order's
        // source.
        AuthConfigPO auth = commonService.getAuthConfigByStoreId(O2OChannelEnum.JUSHITA.getCode(), storeId);
        if(auth == null) {
            throw OdyExceptionFactory.businessException("140079",storeId);
        }

        DefaultQimenClient client = new DefaultQimenClient(qimenUrl, auth.getAppKey(), auth.getAppSecret());
        DeliveryorderConfirmRequest req = new DeliveryorderConfirmRequest();

        req.setVersion("2.0");
        DeliveryorderConfirmRequest.DeliveryOrder deliveryOrder = new DeliveryorderConfirmRequest.DeliveryOrder();
        deliveryOrder.setDeliveryOrderCode(orderCode);
        deliveryOrder.setWarehouseCode(sample.getWarehouseId().toString());
        // 外部单号
        deliveryOrder.setDeliveryOrderId(soPo.getOutOrderCode());
        deliveryOrder.setOrderType("JYCK");
        req.setDeliveryOrder(deliveryOrder);
        List<DeliveryorderConfirmRequest.Package> packages = Lists.newArrayList();

        // The empty list is attached to the request before it is filled. Because the same list is
        // then filled in the loop below, every package added there ends up in the request. The
        // per-package item list at 499 follows the same pattern.
        deliveryOrder.setPackages(packages);

        for (SoPackagePO po : packageList) {
            DeliveryorderConfirmRequest.Package p = new DeliveryorderConfirmRequest.Package();
            p.setExpressCode(po.getDeliveryExpressNbr());
            p.setLogisticsCode(po.getDeliveryCompanyId());
            p.setLogisticsName(po.getDeliveryCompanyName());
            packages.add(p);

            // q still carries orderCode, so each package's items are fetched by order code
            // together with that package's code.
            q.with("packageCode", po.getPackageCode());
            List<SoPackageItemPO> itemList = omsOdtsService.listSoPackageItemPo(q);
            List<DeliveryorderConfirmRequest.Item> items = Lists.newArrayList();
            p.setItems(items);

            for (SoPackageItemPO ip : itemList) {
                DeliveryorderConfirmRequest.Item item = new DeliveryorderConfirmRequest.Item();
                item.setQuantity(ip.getProductItemOutNum().longValue());
                item.setItemCode(ip.getCode());

                // Every package item code must appear among the order's items. The map lookup has
                // no fallback, and the result is dereferenced on the next line.
                SoItemPO soItemPo = itemMap.get(ip.getCode());

                item.setItemId(soItemPo.getThirdMerchantProductCode());
                items.add(item);
            }
        }
        // The whole order goes out in one confirmation call. The response body is logged together
        // with the original query, and nothing else is done with it.
        DeliveryorderConfirmResponse rsp = client.execute(req);


        logger.info("同步[{}]结果：[{}]", JSON.toJSONString(query), rsp.getBody());


    }

    public void syncPackageInfo(SoPackageDTO query) throws Exception {

        QueryArgs q = new QueryArgs();
        if (StringUtils.isNotBlank(query.getOrderCode())) {
            q.with("orderCode", query.getOrderCode());
        }
        if (StringUtils.isNotBlank(query.getDoCode())) {
            q.with("doCode", query.getDoCode());
        }
        if (StringUtils.isNotBlank(query.getPackageCode())) {
            q.with("packageCode", query.getPackageCode());
        }

        List<SoPackagePO> packageList = omsOdtsService.listSoPackagePo(q);
        if (CollectionUtils.isEmpty(packageList)) {
            logger.info("条件[{}-{}-{}]没有找到包裹信息", query.getOrderCode(), query.getDoCode(), query.getPackageCode());
            return;
        }

        // 分包code, 从1开始
        StringBuffer sb = new StringBuffer();

        for (int i = 1; i <= packageList.size(); i++) {
            sb.append(i).append(",");
        }

        String subTid = sb.substring(0, sb.length() - 1);

        SoPackagePO sample = packageList.get(0);

        q = new QueryArgs();
        q.with("orderCode", sample.getOrderCode());
        PreSoPO preSoPo = omsOdtsService.getPreSoPo(q);

        // Here the channel comes from the pre-order's sysSource, not a fixed channel, so each
        // order is sent using the auth config of its own source.
        AuthConfigPO authConfig = commonService.getAuthConfigByStoreId(preSoPo.getSysSource(), sample.getStoreId());
        if(authConfig == null) {
            throw OdyExceptionFactory.businessException("140079",sample.getStoreId());
        }

        TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(authConfig);

        // Each package gets its own request. Every request carries the same subTid list, the
        // numeric platform order id and that package's tracking number and carrier.
        for (SoPackagePO p : packageList) {
            LogisticsOnlineSendRequest req = new LogisticsOnlineSendRequest();

            req.setSubTid(subTid);
            // Long.valueOf throws NumberFormatException if the external order code is not a plain
            // number.
            req.setTid(Long.valueOf(preSoPo.getOutOrderCode()));
            // The split flag is 1 when there is more than one package and 0 for a single package.
            req.setIsSplit(packageList.size() > 1 ? 1L : 0L);
            req.setOutSid(p.getDeliveryExpressNbr());
            req.setCompanyCode(p.getDeliveryCompanyId());

            // Each call is signed with the auth config's access token. Its response is only
            // logged, so later packages are still sent even if an earlier response reports an
            // error.
            LogisticsOnlineSendResponse rsp = client.execute(req, authConfig.getAccessToken());
            logger.info("Send Package[{}] to Alibaba, the response is as [{}]", JSON.toJSONString(req), rsp.getBody());
        }
        logger.info("同步包裹完成");

    }

}
