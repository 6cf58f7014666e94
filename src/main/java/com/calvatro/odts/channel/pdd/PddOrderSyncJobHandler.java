/*
 * Pulls PDD orders awaiting delivery into PreSoDTO records and maps later platform statuses back
 * onto stored orders. pull pages through the incremental order list at 100 per page. It has
 * PddDecryptHandler decrypt each page's sensitive fields in place, then converts the confirmed
 * orders. syncOrderStatus queries status in batches of 50 order numbers and returns a short update
 * for each order whose platform status has a mapping. All platform calls go through
 * PddClient.syncInvoke, so a platform error code aborts the run with an exception.
 */
package com.calvatro.odts.channel.pdd;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.channel.handler.ThirdPullOrderHandler;
import com.calvatro.odts.channel.handler.ThirdPullOrderStatusHandler;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.util.date.TimeInterval;
import com.pdd.pop.sdk.http.api.pop.request.PddOrderNumberListIncrementGetRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddOrderStatusGetRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponseOrderSnListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponseOrderSnListItemItemListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderStatusGetResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderStatusGetResponse.OrderStatusGetResponseOrderStatusListItem;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static com.calvatro.odts.channel.pdd.PddConstants.CONFIRM_STATUS_SUCCESS;
import static com.calvatro.odts.channel.pdd.PddConstants.ORDER_STATUS_BATCH_SIZE;
import static com.calvatro.odts.channel.pdd.PddConstants.PDD_ORDER_STATUS_MAP;
import static com.calvatro.util.date.DateFormat.DATE_DASH_TIME_COLON;
import static java.math.RoundingMode.HALF_UP;

/**
 * 拼多多订单同步任务实现
 *
 */
@Service
public class PddOrderSyncJobHandler implements ThirdPullOrderHandler, ThirdPullOrderStatusHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(PddOrderSyncJobHandler.class);

    @Resource
    private PddClient pddClient;
    @Resource
    private PddDecryptHandler pddDecryptHandler;

    @Override
    public String getChannelCode() {
        return OdtsChannelEnums.PDD.getChannelCode();
    }

    @Override
    public List<PreSoDTO> pull(AuthConfigPO auth) {
        // 查询时间范围：当前时间往前 ORDER_SYNC_INTERVAL_MINUTES 分钟
        TimeInterval interval = new TimeInterval().addMinutes(-PddConstants.ORDER_SYNC_INTERVAL_MINUTES);

        List<PreSoDTO> list = new ArrayList<>();
        boolean hasNext = true;
        int page = 1;
        // Pages run from 1 until the platform reports no next page; a page is fetched before
        // hasNext is checked, so at least one request is always sent.
        while (hasNext) {
            PddOrderNumberListIncrementGetRequest request = new PddOrderNumberListIncrementGetRequest();
            // Query filters: ordinary rather than lucky orders, waiting for delivery, with no
            // after-sale in progress.
            request.setIsLuckyFlag(PddConstants.ORDER_SYNC_LUCK_FLAG);
            request.setPage(page);
            request.setPageSize(PddConstants.ORDER_SYNC_PAGE_SIZE);
            request.setOrderStatus(PddConstants.ORDER_STATUS_WAIT_DELIVERY);
            request.setRefundStatus(PddConstants.REFUND_STATUS_NONE);
            // Dividing by 1000 turns the epoch milliseconds from getTime() into the seconds the
            // API expects.
            request.setStartUpdatedAt(interval.getTo().getTime() / 1000);
            request.setEndUpdatedAt(interval.getFrom().getTime() / 1000);
            // Asks the platform to fill hasNext, which decides whether the loop continues.
            request.setUseHasNext(true);

            PddOrderNumberListIncrementGetResponse response = pddClient.syncInvoke(request, auth);
            hasNext = Boolean.TRUE.equals(response.getOrderSnIncrementGetResponse().getHasNext());

            List<OrderSnIncrementGetResponseOrderSnListItem> orderSnList = response.getOrderSnIncrementGetResponse().getOrderSnList();
            // Decryption works on the SDK objects before conversion, so convertPreSo copies
            // plaintext names, phones and addresses.
            if(orderSnList.size() > 0) {
                try {
                    // A decryption failure is logged and ends the pull, so no order is converted
                    // with its fields as the platform returned them.
                    decrypt(auth, orderSnList);
                } catch (Exception e) {
                    LOGGER.error("拼多多解密订单数据失败", e);
                    throw new IllegalStateException("拼多多解密订单数据失败", e);
                }
            }
            for (OrderSnIncrementGetResponseOrderSnListItem order : orderSnList) {
                PreSoDTO preSo = convertPreSo(order);
                // Unconfirmed orders come back as null and are dropped here.
                if (preSo != null) {
                    list.add(preSo);
                }
            }
            page++;
        }
        return list;
    }

    /**
     * 订单敏感数据解密处理
     *
     * @param auth 渠道授权配置
     * @param orderList 订单列表
     */
    private void decrypt(AuthConfigPO auth, List<OrderSnIncrementGetResponseOrderSnListItem> orderList)
            throws Exception {
        // The order number is the tag the platform echoes back to match results to orders, and the
        // numeric keys are compared with the data type of each decrypted item. getDeclaredField
        // throws NoSuchFieldException if the SDK class lacks one of these names, and pull turns
        // that into IllegalStateException.
        final Class<OrderSnIncrementGetResponseOrderSnListItem> clazz = OrderSnIncrementGetResponseOrderSnListItem.class;
        Field dataTag = clazz.getDeclaredField("orderSn"); // 唯一编号字段，响应时将按该字段回显
        Map<Integer, Field> typeFieldMap = new HashMap<>();
        typeFieldMap.put(4, clazz.getDeclaredField("payNo")); // 支付流水号
        typeFieldMap.put(5, clazz.getDeclaredField("receiverName")); // 收货人姓名
        typeFieldMap.put(6, clazz.getDeclaredField("receiverPhone")); // 收货人电话号码
        typeFieldMap.put(7, clazz.getDeclaredField("address")); // 收件人地址
        typeFieldMap.put(8, clazz.getDeclaredField("receiverAddress")); // 收件人详细地址
        typeFieldMap.put(9, clazz.getDeclaredField("trackingNumber")); // 物流编号/运单号
        pddDecryptHandler.decrypt(auth, orderList, dataTag, typeFieldMap);
    }

    private PreSoDTO convertPreSo(OrderSnIncrementGetResponseOrderSnListItem order) {
        // A confirm status other than 1, including null, drops the order.
        if(!CONFIRM_STATUS_SUCCESS.equals(order.getConfirmStatus())) {
            return null; // 有未确认状态的订单，放弃该订单
        }
        Map<String, Object> extInfo = new HashMap<>();
        final PreSoDTO ps = new PreSoDTO();
        ps.setOutOrderCode(order.getOrderSn());
        // The status is set to waiting-for-delivery without reading the order, because pull
        // queries only that status.
        ps.setOrderStatus(OrderStatus.TO_DELIVERY.code);
        // Trade type 1 marks presale and makes extInfo {"orderSource": ORDER_SOURCE_PRESELL,
        // "newPresell": 1}; every other type carries only the normal source.
        if(PddConstants.TRADE_TYPE_PRESELL.equals(order.getTradeType())) {
            extInfo.put("orderSource", SoConstant.ORDER_SOURCE_PRESELL);
            extInfo.put("newPresell", 1);
        } else {
            extInfo.put("orderSource", SoConstant.ORDER_SOURCE_NORMAL);
        }
        // These receiver fields hold the plaintext that decrypt wrote back, wherever the platform
        // returned it.
        ps.setRecipientAddress(order.getAddress());
        ps.setRecipientMobile(order.getReceiverPhone());
        ps.setRecipientName(order.getReceiverName());
        ps.setRecipientArea(order.getTown());
        ps.setRecipientCity(order.getCity());
        ps.setRecipientProvince(order.getProvince());
        // Doubles become two-decimal amounts rounded half up: 12.345 becomes 12.35, because
        // valueOf works from the double's string form.
        ps.setProductAmount(BigDecimal.valueOf(order.getGoodsAmount()).setScale(2, HALF_UP));
        ps.setOrderPaymentConfirmAmount(BigDecimal.valueOf(order.getPayAmount()).setScale(2, HALF_UP));
        ps.setOrderDeliveryFee(BigDecimal.valueOf(order.getPostage()).setScale(2, HALF_UP));
        ps.setOrderPaymentConfirmDate(DATE_DASH_TIME_COLON.parse(order.getPayTime()));
        ps.setCreateTime(DATE_DASH_TIME_COLON.parse(order.getCreatedTime()));
        ps.setOrderPaymentType(1); //默认支付

        List<PreSoItemDTO> items = new ArrayList<>();
        // Each line item copies the order number so it can be tied back to its order.
        for (OrderSnIncrementGetResponseOrderSnListItemItemListItem oi : order.getItemList()) {
            PreSoItemDTO psi = new PreSoItemDTO();
            psi.setOutOrderCode(ps.getOutOrderCode());
            // Appending an empty string turns the SKU id into its string form for the channel item
            // code.
            psi.setChannelItemCode(oi.getSkuId() + "");
            psi.setProductCode(oi.getOuterId());
            psi.setProductItemAmount(BigDecimal.valueOf(oi.getGoodsPrice()).setScale(2, HALF_UP));
            psi.setProductItemNum(new BigDecimal(oi.getGoodsCount()));
            psi.setProductNameZh(oi.getGoodsName());
            items.add(psi);
        }
        ps.setItems(items);
        ps.setExtInfo(JSON.toJSONString(extInfo));
        return ps;
    }

    @Override
    public List<PreSoDTO> syncOrderStatus(AuthConfigPO auth, List<PreSoDTO> orders) {
        // A null or empty list returns an immutable empty list without any request.
        if (CollectionUtils.isEmpty(orders)) {
            return Collections.emptyList();
        }
        // Maps platform order number to internal order code; if a number appears twice, the later
        // order code wins.
        Map<String, String> orderCodeMapping = orders.stream()
                .collect(Collectors.toMap(PreSoDTO::getOutOrderCode, PreSoDTO::getOrderCode, (a, b) -> b));
        List<PreSoDTO> updates = new ArrayList<>(orders.size());
        // Batches of 50: 120 orders give slices 0–50, 50–100 and 100–120, so three requests.
        for (int i = 0; i < orders.size(); i += ORDER_STATUS_BATCH_SIZE) {
            List<PreSoDTO> list = orders.subList(i, Math.min(i + ORDER_STATUS_BATCH_SIZE, orders.size()));
            PddOrderStatusGetRequest request = new PddOrderStatusGetRequest();
            // The API takes a batch's order numbers as one comma-separated string.
            request.setOrderSns(list.stream().map(PreSoDTO::getOutOrderCode).collect(Collectors.joining(",")));
            PddOrderStatusGetResponse response = pddClient.syncInvoke(request, auth);
            // A response without a status list contributes nothing for that batch.
            if (response.getOrderStatusGetResponse() != null && response.getOrderStatusGetResponse().getOrderStatusList() != null) {
                for (OrderStatusGetResponseOrderStatusListItem item : response.getOrderStatusGetResponse().getOrderStatusList()) {
                    // Only platform statuses 1, 2 and 3 have a mapping, to to-delivery, delivered
                    // and signed; any other status yields no update, as does an order missing from
                    // the reply.
                    if (PDD_ORDER_STATUS_MAP.containsKey(item.getOrderStatus())) {
                        PreSoDTO dto = new PreSoDTO();
                        dto.setOutOrderCode(item.getOrderSn());
                        // An order number not found among the inputs gives a null order code.
                        dto.setOrderCode(orderCodeMapping.get(item.getOrderSn()));
                        dto.setOrderStatus(PDD_ORDER_STATUS_MAP.get(item.getOrderStatus()));
                        updates.add(dto);
                    }
                }
            }
        }
        // Updates carry only the order number, order code and new status, not the rest of the
        // order.
        return updates;
    }

}
