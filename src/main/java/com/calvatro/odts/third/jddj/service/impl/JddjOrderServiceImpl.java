/*
 * Relays order events between the local order system and the JDDJ open platform in both
 * directions. Inbound platform callbacks (new order, cancel, cancel request) are signature-checked
 * against the auth config matched by app key. They then either pull full order details to upsert a
 * pre-created order, or close the matching formal or pre-created order. Outbound, order status
 * messages with source 210004 are turned into accept, delivery or receipt calls to the platform.
 * The per-request auth config travels to helper methods through a thread-local, which must be set
 * before those helpers run and cleared afterwards.
 */
package com.calvatro.odts.third.jddj.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.dto.SoDTO;
import com.calvatro.odts.order.oms.model.dto.SoItemDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.mq.CommonRestService;
import com.calvatro.odts.order.oms.mq.OrderStatusMessageHandler;
import com.calvatro.odts.order.oms.util.SafeFunction;
import com.calvatro.odts.order.oms.util.Validator;
import com.calvatro.odts.third.jddj.enums.OrderPaymentTypeEnum;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;
import com.calvatro.odts.third.jddj.model.JddjOrderInfoDTO;
import com.calvatro.odts.third.jddj.service.JddjBaseService;
import com.calvatro.odts.third.jddj.service.JddjOrderService;
import com.calvatro.odts.third.jddj.util.JddjSignValidator;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.util.BeanUtils;

import golog.util.DateIsString;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JddjOrderServiceImpl implements JddjOrderService, OrderStatusMessageHandler, JddjBaseService {

    /**
     * Operator name used when an order has no update username, and always for cancel-request
     * replies.
     */
    private static final String SYSTEM = "SYSTEM";

    /**
     * Remark sent to the platform when a cancel request is refused because the order is already
     * delivered or later.
     */
    private static final String ORDER_DELIVERY = "订单已经发货，不能取消。";

    private final static Logger LOGGER = LoggerFactory.getLogger(JddjOrderServiceImpl.class);

    /**
     * Carries the auth config of the callback being processed to helpers that take no auth
     * parameter. Only createOrderMessageWithTx and applyCancelOrderWithTx set it, and each clears
     * it in a finally block so a pooled thread never reuses a stale config.
     */
    private static final ThreadLocal<AuthConfigPO> AUTH_LOCAL = new ThreadLocal<>();

    /**
     * Base URL prefix; every remote call appends an endpoint path to it.
     */
    @Value("${jddj.api.path}")
    private String jddjApiPath;

    @Resource
    private CommonRestService commonRestService;

    @Resource
    private CommonService commonService;

    @Resource
    private ApiSwitch apiSwitch;

    @Resource
    private OmsOdtsService omsOdtsService;

    @Override
    public CommonRestService getCommonRestService() {
        return commonRestService;
    }

    /**
     * Returns true only when the message belongs to source 210004 and every step ran without
     * throwing. A false result covers three cases: the master switch is off, the order is from
     * another source, or any step failed, since all exceptions are logged and swallowed here.
     */
    public boolean tryHandle(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, OdtsChannelEnums.JDDJ)) {
            return false;
        }
        try {
            // The order code, source and store id are all needed below to find the auth config and
            // address the remote order. If this check throws, the catch reports the message as
            // unhandled.
            Validator.stringNotBlank("outOrderCode", "sysSource", "storeId").accept(so);
            LOGGER.info("收到订单状态变化消息：{}", JSON.toJSONString(so));
            if (!"210004".equals(so.getSysSource())) {
                return false;
            }

            //变更预创建单状态
            PreSoPO preSoPo = new PreSoPO();
            preSoPo.setOrderCode(so.getOrderCode());
            preSoPo.setOrderStatus(so.getOrderStatus());
            // The pre-created order's status is updated locally before any remote call. It stays
            // updated even when the platform call below fails and the method returns false.
            omsOdtsService.updatePreSoStatus(preSoPo);

            String operator = StringUtils.isNotBlank(so.getUpdateUsername()) ? so.getUpdateUsername() : SYSTEM;
            Date operateTime = so.getUpdateTime() != null ? so.getUpdateTime() : new Date();

            // Both CONFIRMED and TO_DELIVERY map to accepting the order, while CLOSED maps to
            // rejecting it. A status matching none of the branches still returns true after only
            // the local pre-order update.
            if (Objects.equals(so.getOrderStatus(), OrderStatus.CONFIRMED.code) ||
                                                   Objects.equals(so.getOrderStatus(), OrderStatus.TO_DELIVERY.code)) {
                updateOrderForAccept(so.getOutOrderCode(), so.getStoreId(), true, operator);
            } else if (Objects.equals(so.getOrderStatus(), OrderStatus.CLOSED.code)) {
                updateOrderForAccept(so.getOutOrderCode(), so.getStoreId(), false, operator);
            } else if (Objects.equals(so.getOrderStatus(), OrderStatus.DELIVERED.code)) {
                updateOrderForDelivery(so.getOutOrderCode(), so.getStoreId(), operator);
            } else if (Objects.equals(so.getOrderStatus(), OrderStatus.SIGNED.code)) {
                updateOrderForConfirmReceive(so.getOutOrderCode(), so.getStoreId(), operator, operateTime);
            }
            return true;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("订单状态变更已经忽略", e);
        }
        return false;
    }

    /**
     * Looks up the store's auth config for source 210004 and posts the accept or reject decision.
     * A missing config raises business error 140053 before any remote call.
     */
    public void updateOrderForAccept(String outOrderCode, Long storeId, boolean accept, String operator) {
        AuthConfigPO auth = commonService.getAuthConfigByStoreId("210004", storeId);
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140053", storeId);
        }
        reqeustJdApi(jddjApiPath + "/ocs/orderAcceptOperate", auth, ImmutableMap.of(
                "orderId", outOrderCode,
                "isAgreed", accept,
                "operator", operator
        ));
    }

    /**
     * Same lookup as the accept call, but a missing config raises 140058, and only the order id
     * and operator are posted.
     */
    public void updateOrderForDelivery(String outOrderCode, Long storeId, String operator) {
        AuthConfigPO auth = commonService.getAuthConfigByStoreId("210004", storeId);
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140058", storeId);
        }
        reqeustJdApi(jddjApiPath + "/bm/open/api/order/OrderSerllerDelivery", auth, ImmutableMap.of(
                "orderId", outOrderCode,
                "operator", operator
        ));
    }

    /**
     * Posts delivery completion, with the operate time formatted through DateIsString and the
     * operator sent as operPin.
     */
    public void updateOrderForConfirmReceive(String outOrderCode, Long storeId, String operator, Date operateTime) {
        AuthConfigPO auth = commonService.getAuthConfigByStoreId("210004", storeId);
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140053", storeId);
        }
        reqeustJdApi(jddjApiPath + "/ocs/deliveryEndOrder", auth, ImmutableMap.of(
                "orderId", outOrderCode,
                "operTime", DateIsString.of(operateTime),
                "operPin", operator
        ));
    }

    /**
     * A null response, a totalCount below 1, or a missing resultList all raise 140059. An empty
     * resultList instead yields null, which the caller turns into the same error.
     */
    private JddjOrderInfoDTO fetchOrderInfoFromRemote(String channelOrderCode, AuthConfigPO auth) {
        JSONObject result = reqeustJdApi(jddjApiPath + "/order/es/query", auth, ImmutableMap.of("orderId", channelOrderCode));
        if (result == null || result.getIntValue("totalCount") < 1 || !result.containsKey("resultList")) {
            throw OdyExceptionFactory.businessException("140059", channelOrderCode);
        }
        return result.getJSONArray("resultList").stream()
                .map(element -> ((JSON) element).toJavaObject(JddjOrderInfoDTO.class))
                .findFirst()
                .orElse(null);
    }

    /**
     * Precondition: AUTH_LOCAL must already hold the callback's auth config, because auth is
     * dereferenced for the store id below. Remote fields are written onto either the existing
     * pre-created order for this code or a fresh one, so repeated callbacks update rather than
     * duplicate.
     */
    private void updateOrderInfoFromRemoteWithTx(String outOrderCode) {
        AuthConfigPO auth = AUTH_LOCAL.get();
        JddjOrderInfoDTO orderInfo = fetchOrderInfoFromRemote(outOrderCode, auth);
        if (orderInfo == null) {
            throw OdyExceptionFactory.businessException("140059", outOrderCode);
        }

        // Only id, outOrderCode and orderStatus are selected. The id alone decides between insert
        // and update further down.
        PreSoPO preSo = omsOdtsService.getPreSoPo(new QueryArgs()
                .withSelectFields("id", "outOrderCode", "orderStatus")
                .with("outOrderCode", outOrderCode));
        if (preSo==null) {
            preSo = new PreSoPO();
        }
        // Collects optional platform values that have no column into a JSON ext-info blob. Each
        // key is added at most once, which matters because ImmutableMap.Builder.build fails on
        // duplicate keys.
        ImmutableMap.Builder<String, Object> extInfoBuilder = ImmutableMap.builder();
        preSo.setSysSource("210004");
        preSo.setOutOrderCode(outOrderCode);
        preSo.setCreateTime(orderInfo.getOrderStartTime());
        preSo.setMerchantCode(orderInfo.getOrgCode());
        preSo.setStoreId(String.valueOf(auth.getStoreId()));
        preSo.setRecipientName(orderInfo.getBuyerFullName());
        preSo.setRecipientAddress(orderInfo.getBuyerFullAddress());
        preSo.setRecipientPhone(orderInfo.getBuyerTelephone());
        preSo.setRecipientMobile(orderInfo.getBuyerMobile());
        preSo.setRecipientCity(orderInfo.getBuyerCityName());
        preSo.setRecipientArea(orderInfo.getBuyerCountryName());
        preSo.setOrderPaymentType(OrderPaymentTypeEnum.getByJdCode(orderInfo.getOrderPayType()).getCode());
        preSo.setOrderPaymentTwoType(orderInfo.getPayChannel() != null ? orderInfo.getPayChannel().toString() : null);
        preSo.setProductAmount(amountOfCents(orderInfo.getOrderTotalMoney()));
        preSo.setOrderPromotionDiscount(amountOfCents(orderInfo.getOrderDiscountMoney()));
        preSo.setOrderDeliveryFee(amountOfCents(orderInfo.getOrderFreightMoney()));

        // doIfNonNull skips null values and empty collections, so absent platform fields leave no
        // key in the ext info at all.
        doIfNonNull("localDeliveryMoney", amountOfCents(orderInfo.getLocalDeliveryMoney()), extInfoBuilder::put);
        doIfNonNull("merchantPaymentDistanceFreightMoney", amountOfCents(orderInfo.getMerchantPaymentDistanceFreightMoney()), extInfoBuilder::put);
        doIfNonNull("orderReceivableFreight", amountOfCents(orderInfo.getOrderReceivableFreight()), extInfoBuilder::put);

        preSo.setOrderUsedPoints(amountOfCents(orderInfo.getPlatformPointsDeductionMoney()));

        // The confirmed payment excludes freight and packaging. For example, converted amounts of
        // payable 50.00, freight 5.00 and packaging 1.00 give 44.00.
        preSo.setOrderPaymentConfirmAmount(
                amountOfCents(orderInfo.getOrderBuyerPayableMoney())
                        .subtract(amountOfCents(orderInfo.getOrderFreightMoney()))
                        .subtract(amountOfCents(orderInfo.getPackagingMoney()))
        );
        preSo.setOrderPackagingFee(amountOfCents(orderInfo.getPackagingMoney()));
        doIfNonNull("tips", amountOfCents(orderInfo.getTips()), extInfoBuilder::put);
        doIfNonNull("isGroupon", orderInfo.getIsGroupon(), extInfoBuilder::put);
        preSo.setNote(orderInfo.getOrderBuyerRemark());
        doIfNonNull("userTip", amountOfCents(orderInfo.getUserTip()), extInfoBuilder::put);
        doIfNonNull("businessType", orderInfo.getBusinessType(), extInfoBuilder::put);
        doIfNonNull("storeId", auth.getStoreId(), extInfoBuilder::put);
        // An invoice is flagged as needed only when a non-blank title exists. A present invoice
        // object with a blank title is treated as no invoice.
        if (orderInfo.getOrderInvoice() != null && StringUtils.isNotBlank(orderInfo.getOrderInvoice().getInvoiceTitle())) {
            preSo.setIsNeedInvoice(1);
            preSo.setInvoiceTitle(orderInfo.getOrderInvoice().getInvoiceTitle());
            preSo.setTaxNumber(orderInfo.getOrderInvoice().getInvoiceDutyNo());
            doIfNonNull("orderInvoice", orderInfo.getOrderInvoice(), extInfoBuilder::put);
        } else {
            preSo.setIsNeedInvoice(0);
        }
        if (CollectionUtils.isNotEmpty(orderInfo.getDiscount())) {
            doIfNonNull("discount", orderInfo.getDiscount(), extInfoBuilder::put);
        }

        preSo.setExtInfo(JSON.toJSONString(extInfoBuilder.build()));
        // Only a new pre-created order gets items and the TO_CONFIRM status. Updates leave the
        // stored status and items untouched.
        if (preSo.getId()==null) {
            // A new order without products is rejected with 140060 before anything is written.
            if (CollectionUtils.isEmpty(orderInfo.getProduct())) {
                throw OdyExceptionFactory.businessException("140060", outOrderCode);
            }

            preSo.setOrderStatus(OrderStatus.TO_CONFIRM.code);
            List<PreSoItemDTO> items = orderInfo.getProduct().stream()
                    .map(p -> {
                        PreSoItemDTO si = new PreSoItemDTO();
                        si.setOutOrderCode(outOrderCode);
                        si.setChannelItemCode(String.valueOf(p.getSkuId()));
                        si.setProductCode(p.getSkuIdIsv());
                        si.setProductNameZh(p.getSkuName());
                        si.setProductItemNum(BigDecimal.valueOf(p.getSkuCount()));
                        // Line amount is unit price times quantity. For example, a converted price
                        // of 12.50 and a count of 3 give 37.50.
                        si.setProductItemAmount(amountOfCents(p.getSkuJdPrice()).multiply(BigDecimal.valueOf(p.getSkuCount())));
                        si.setExtInfo(JSON.toJSONString(p));
                        return si;
                    }).collect(Collectors.toList());

            try{
                PreSoDTO dto = new PreSoDTO();
                com.calvatro.util.BeanUtils.copyProperties(preSo,dto);
                dto.setItems(items);
                // Any failure while adding is rewrapped as business error 140098.
                omsOdtsService.addPreSo(dto);
            }catch (RuntimeException e){
                throw OdyExceptionFactory.businessException(e, "140098");
            }catch (Exception e){
                throw OdyExceptionFactory.businessException(e, "140098");
            }
        }else{
            try {
                // On update, runtime failures become 140097 and checked ones become 140023.
                omsOdtsService.updatePreSo((PreSoDTO) preSo.convertTo(PreSoDTO.class));
            }catch (RuntimeException e){
                throw OdyExceptionFactory.businessException(e, "140097");
            }catch (Exception e){
                throw OdyExceptionFactory.businessException(e, "140023");
            }
        }
    }

    @Override
    public void createOrderMessageWithTx(JddjBaseRequestDTO request) {
        // The callback payload arrives as a JSON string and must name the order as billId. Auth
        // lookup and signature check both happen before any remote fetch or local write.
        JSONObject data = JSON.parseObject(request.getJd_param_json());
        Validator.stringNotBlank("billId", "statusId").accept(data);
        AuthConfigPO auth = getJddjAuth(request);
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140057", request.getApp_key());
        }
        try {
            // Any signature failure is logged and rethrown as IllegalStateException, so nothing
            // below runs.
            JddjSignValidator.validate(auth, request);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.warn("签名校验失败", e);
            throw new IllegalStateException("签名校验失败", e);
        }

        // The config is set only after validation succeeds, and removed in finally even if the
        // fetch or save throws.
        AUTH_LOCAL.set(auth);
        try {
            updateOrderInfoFromRemoteWithTx(data.getString("billId"));
        } finally {
            AUTH_LOCAL.remove();
        }
    }

    /**
     * 取消订单
     *
     * @param request
     * @throws Exception
     */
    @Override
    public void updateForCancelOrderWithTx(JddjBaseRequestDTO request) throws Exception {
        // Direct cancellation requires a timestamp in addition to billId and statusId.
        JSONObject data = JSON.parseObject(request.getJd_param_json());
        Validator.stringNotBlank("billId", "statusId", "timestamp").accept(data);
        AuthConfigPO auth = getJddjAuth(request);
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140057", request.getApp_key());
        }
        try {
            JddjSignValidator.validate(auth, request);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.warn("签名校验失败", e);
            throw new IllegalStateException("签名校验失败", e);
        }

        String outOrderCode = data.getString("billId");
        // Formal orders take priority. doIfNonNull returns true only when the lookup found a
        // non-empty list, in which case every matching order is closed. Otherwise a pre-created
        // order with the same code is closed. When neither exists the call fails with 140061.
        if (doIfNonNull(omsOdtsService.listSoPo(new QueryArgs()
                .with("outOrderCode", outOrderCode)
                .with("sysSource", "210004")), data, this::cancelSo)) {
            LOGGER.info(String.format("取消订单，渠道订单号：%s", outOrderCode));
        }else if (doIfNonNull(omsOdtsService.getPreSoPo(new QueryArgs()
                        .with("outOrderCode", outOrderCode)
                        .with("sysSource", "210004")), data, this::cancelPreSo)) {
            LOGGER.info(String.format("取消渠道订单：%s", outOrderCode));
        }else {
            throw OdyExceptionFactory.businessException("140061", outOrderCode);
        }
    }

    /**
     * 申请取消订单
     *
     * @param request
     */
    @Override
    public void applyCancelOrderWithTx(JddjBaseRequestDTO request) {
        String paramJson = null;
        try {
            // The payload is URL-decoded twice before parsing, unlike the other two callbacks,
            // which parse it as received.
            paramJson = URLDecoder.decode(request.getJd_param_json(), "UTF-8");
            // 再解码一次
            paramJson = URLDecoder.decode(paramJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("URLDecoder error ", e);
        }
        JSONObject data = JSON.parseObject(paramJson);
        // A cancel request additionally requires a remark.
        Validator.stringNotBlank("billId", "statusId", "remark", "timestamp").accept(data);
        AuthConfigPO auth = getJddjAuth(request);
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140057", request.getApp_key());
        }
        try {
            JddjSignValidator.validate(auth, request);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.warn("签名校验失败", e);
            throw new IllegalStateException("签名校验失败", e);
        }

        // The thread-local is set here because applyCancelSo must call the platform with this auth
        // config. The same try block clears it on every exit path, including the 140061 error.
        AUTH_LOCAL.set(auth);
        try {
        String outOrderCode = data.getString("billId");
        // Same order of lookup as direct cancellation, except that formal orders go through the
        // agree-or-refuse reply instead of being closed outright.
        if (doIfNonNull(omsOdtsService.listSoPo(new QueryArgs()
                .with("outOrderCode", outOrderCode)
                .with("sysSource", "210004")), data, this::applyCancelSo)) {
            LOGGER.info(String.format("取消订单，渠道订单号：%s", outOrderCode));
        } else if (doIfNonNull(omsOdtsService.getPreSoPo(new QueryArgs()
                .with("outOrderCode", outOrderCode)
                .with("sysSource", "210004")), data, this::cancelPreSo)) {
            LOGGER.info(String.format("取消渠道订单：%s", outOrderCode));
        } else {
            throw OdyExceptionFactory.businessException("140061", outOrderCode);
        }
        } finally {
            AUTH_LOCAL.remove();
        }
    }

    /**
     * Reads auth from AUTH_LOCAL, so it must run inside applyCancelOrderWithTx. For each order, a
     * status code below DELIVERED is cancelled locally and then agreed. At DELIVERED or later,
     * nothing is changed locally and the platform is told the request is refused with the
     * delivered remark.
     */
    void applyCancelSo(List<SoPO> soList, JSONObject data) {
        AuthConfigPO auth = AUTH_LOCAL.get();
        for (SoPO so : soList) {
            Boolean isAgreed;
            if (so.getOrderStatus().compareTo(OrderStatus.DELIVERED.getCode()) < 0) {
                isAgreed = Boolean.TRUE;
                // The local cancel runs before the reply is sent. If it throws, the platform
                // receives no agreement for this or any later order in the list.
                innerCancelSo(so);
            } else {
                isAgreed = Boolean.FALSE;
            }
            reqeustJdApi(jddjApiPath + "/ocs/orderCancelOperate", auth, ImmutableMap.of(
                    "orderId", so.getOutOrderCode(),
                    "isAgreed", isAgreed,
                    "operator", SYSTEM,
                    "remark", isAgreed ? "" : ORDER_DELIVERY
            ));
        }
    }

    /**
     * 直接取消订单
     * @param soList
     * @param data
     */
    void cancelSo(List<SoPO> soList, JSONObject data) {
        // Closes every matching formal order without replying to the platform. The payload
        // argument is unused and is only accepted to fit the doIfNonNull callback shape.
        for (SoPO so : soList) {
            innerCancelSo(so);
        }
    }

    /**
     * Builds a full cancel DTO with the order's items loaded by order code, marked CLOSED with a
     * user-initiated cancel type and reason. Any failure in the cancel service is rewrapped as
     * 140023.
     */
    private void innerCancelSo(SoPO so) {
        List<SoItemPO> items = omsOdtsService.listSoItemPo(new QueryArgs().with("orderCode", so.getOrderCode()));
        // 执行取消
        SoDTO dto = BeanUtils.copyProperties(so, SoDTO.class);
        List<SoItemDTO> itemList = BeanUtils.copyList(items, SoItemDTO.class);
        dto.setSoItemList(itemList);
        dto.setOrderCancelReasonId(SoConstant.ORDER_CANCEL_REASON_NEW_4);
        dto.setOrderCsCancelReason(SoConstant.ORDER_CANCEL_OPERATOR_MAP.get(SoConstant.ORDER_CANCEL_TYPE_USR));
        dto.setOrderStatus(OrderStatus.CLOSED.code);
        dto.setOrderCanceOperateType(SoConstant.ORDER_CANCEL_TYPE_USR);
        try{
            omsOdtsService.cancelOrder(dto, false, false);
        }catch (Exception e){
            throw OdyExceptionFactory.businessException(e, "140023");
        }
    }

    /**
     * Writes only orderStatus and note, matching rows by outOrderCode rather than by id, so every
     * pre-created row with that code is affected.
     */
    void cancelPreSo(PreSoPO preSo, JSONObject data) throws Exception {
        preSo.setNote(SoConstant.ORDER_CANCEL_OPERATOR_MAP.get(SoConstant.ORDER_CANCEL_TYPE_USR));
        preSo.setOrderStatus(OrderStatus.CLOSED.code);
        omsOdtsService.updatePreSoFields(preSo, new String[]{"orderStatus","note"}, new String[]{"outOrderCode"}, true);
    }


    /**
     * Loads every JDDJ channel auth config and groups them by app key. One match is returned as
     * is, and no match returns null. When several share the key, the one whose access token equals
     * the request token wins, or null if none does.
     */
    private AuthConfigPO getJddjAuth(JddjBaseRequestDTO vo) {
        List<AuthConfigPO> authConfigList = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.JDDJ.getChannelCode()));
        Map<String, List<AuthConfigPO>> authConfigMap = authConfigList.stream().collect(Collectors.groupingBy(AuthConfigPO::getAppKey));
        List<AuthConfigPO> appKeytoAuthConfigList = authConfigMap.getOrDefault(vo.getApp_key(), Collections.emptyList());
        if (appKeytoAuthConfigList.size() == 1) {
            return appKeytoAuthConfigList.iterator().next();
        } else if (appKeytoAuthConfigList.size() == 0) {
            return null;
        } else {
            Optional<AuthConfigPO> result = appKeytoAuthConfigList.stream().filter(item -> StringUtils.equals(item.getAccessToken(), vo.getToken())).findFirst();
            return result.orElse(null);
        }
    }

    /**
     * Runs the consumer only when both key and value pass notEmpty, and reports whether it ran.
     * Callers use the boolean both to skip absent ext-info fields and to choose the cancel branch.
     */
    static <K, V> boolean doIfNonNull(K key, V value, SafeFunction.DirtyBiConsumer<K, V> method) {
        if (notEmpty(key) && notEmpty(value)) {
            method.safe().accept(key, value);
            return true;
        }
        return false;
    }

    /**
     * False only for null or an empty Collection. Every other value passes, including maps and
     * strings of any content.
     */
    static boolean notEmpty(Object v) {
        return v != null && !(v instanceof Collection && ((Collection) v).isEmpty());
    }
}
