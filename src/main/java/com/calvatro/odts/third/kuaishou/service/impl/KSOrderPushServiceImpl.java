/*
 * Pushes an order to an external order endpoint when an order-status notification passes a fixed
 * filter, and records every attempt in a log row. A notification from the message handler, or one
 * built by pushOrder, is checked by check. A log row is then inserted, and the private tryHandle
 * takes a per-order lock, rejects orders that already have a successful push and calls
 * doPushOrder. doPushOrder assembles the body with getBody and its helpers, signs it and posts it
 * as form parameters. The outcome goes back into the same log row, which pushOrderByLog can later
 * replay from its stored request.
 */
package com.calvatro.odts.third.kuaishou.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.github.trang.typehandlers.util.EncryptUtil;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.order.oms.mapper.KSLogMapper;
import com.calvatro.odts.order.oms.mapper.SoItemMapper;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.mapper.SoOrderRxMapper;
import com.calvatro.odts.order.oms.mapper.SoShareAmountMapper;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.KSLogPO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoOrderRxPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoShareAmountPO;
import com.calvatro.odts.order.oms.mq.OrderStatusMessageHandler;
import com.calvatro.odts.order.oms.service.KSLogService;
import com.calvatro.odts.third.kuaishou.model.dto.Result;
import com.calvatro.odts.third.kuaishou.service.KSOrderPushService;
import com.calvatro.odts.third.kuaishou.soa.KSPrescriptionService;
import com.calvatro.odts.order.oms.util.HttpUtils;
import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.product.MerchantProductReadService;
import ody.soa.product.request.MerchantProductListRequest;
import ody.soa.product.response.MerchantProductListResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Serves both as the push service and as an order-status message handler. Each push attempt shares
 * its state only through the KSLogPO passed from createLog down to doPushOrder and saved in
 * tryHandle's finally block.
 */
@Service
public class KSOrderPushServiceImpl implements KSOrderPushService, OrderStatusMessageHandler {

    private final Logger logger = LogUtils.getLogger(this.getClass());

    /**
     * Base address for the push. getUrl may strip one trailing slash and write the result back
     * into this field, so its value can change after the first call.
     */
    @Value("${api.pop.baseURL}")
    private String baseURL;
    @Value("${api.pop.source}")
    private String source;
    /**
     * Secret passed to PopSignUtil.getSign; it is never sent itself.
     */
    @Value("${api.pop.userSecret}")
    private String userSecret;

    /**
     * Used twice: as the request's cmd field and as the path appended to baseURL in getUrl.
     */
    private String cmd = "/order/push-order";
    private String platform = "KSJK";
    private String operator = "test";

    @Resource
    private IProjectLock projectLock;

    @Resource
    private SoMapper soMapper;
    @Resource
    private SoItemMapper soItemMapper;
    @Resource
    private SoOrderRxMapper soOrderRxMapper;
    @Resource
    private SoShareAmountMapper soShareAmountMapper;
    @Resource
    private KSLogMapper ksLogMapper;
    @Resource
    private KSPrescriptionService ksPrescriptionService;
    @Resource
    private KSLogService ksLogService;
    @Resource
    private MerchantProductReadService merchantProductReadService;

    /**
     * Returns false without writing a log row when check rejects the notification. Otherwise the
     * row is inserted first, so every accepted attempt leaves a record even if it later fails. msg
     * is not read here.
     */
    @Override
    public boolean tryHandle(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        logger.info("KSOrderPushServiceImpl tryHandle start...");
        if (!check(notify, so)) {
            return false;
        }
        KSLogPO ksLogPO = createLog(notify);
        return tryHandle(notify, so, ksLogPO);
    }

    /**
     * Lets a caller push one order directly by building a notification with status 1010 and
     * operate 10. It still goes through check, so the order's sysSource must be "210018" and 1010
     * must equal OrderStatus.TO_PAY's code, or nothing is pushed. A missing order code or order
     * throws NullPointerException before any logging.
     */
    @Override
    public boolean pushOrder(String orderCode) {
        Objects.requireNonNull(orderCode, "未获取到订单号");
        SoPO so = soMapper.get(new QueryParam().eq("orderCode", orderCode));
        Objects.requireNonNull(so, "未获取到订单");
        OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
        notify.setOrderCode(orderCode);
        notify.setSysSource(so.getSysSource());
        notify.setOrderStatus(1010);
        notify.setOperate(10);
        return tryHandle(null, notify, so);
    }

    /**
     * Inserts the row with resCode 1, so an attempt counts as failed until doPushOrder sees code
     * "0". The same object is returned so that later setters, and the final updateWithTx, work on
     * this row.
     */
    private KSLogPO createLog(OrderStatusChangeNotifyInputDTO notify) {
        KSLogPO ksLogPO = new KSLogPO();
        ksLogPO.setBusinessCode(notify.getOrderCode());
        ksLogPO.setOperate(notify.getOperate());
        ksLogPO.setBusinessStatus(notify.getOrderStatus());
        ksLogPO.setReqMsg("orderPush tryHandle start...");
        ksLogPO.setResCode(1);
        ksLogPO.setCreateTime(new Date());
        Long row = ksLogService.addWithTx(ksLogPO);
        Long ksLogId = ksLogPO.getId();
        logger.info("row:{},ksLogId:{}", row, ksLogId);
        return ksLogPO;
    }

    /**
     * Returns true only when all four conditions hold: sysSource "210018", operate 10, status
     * equal to TO_PAY's code and a non-blank order code. The empty if-branch simply falls through
     * to true. Null notify or so throws NullPointerException rather than returning false.
     */
    private boolean check(OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        Objects.requireNonNull(notify, "未获取到notify信息");
        Objects.requireNonNull(so, "未获取到so信息");
        Integer orderStatus = notify.getOrderStatus();
        Integer operate = notify.getOperate();
        String sysSource = notify.getSysSource();
        String orderCode = notify.getOrderCode();
        logger.info("orderStatus:{},operate:{},sysSource:{},orderCode:{}", orderStatus, operate, sysSource, orderCode);
        if (Objects.equals("210018", sysSource)
                && Objects.equals(10, operate)
                && Objects.equals(OrderStatus.TO_PAY.getCode(), orderStatus)
                && !StringUtils.isBlank(orderCode)) {

        } else {
            logger.info("校验不通过!");
            return false;
        }
        return true;
    }

    /**
     * Returns false when a successful row (resCode 0) already exists for the same order code, URL,
     * operate and status. The row just created by createLog has resCode 1 and no serverPath yet,
     * so it never matches itself. The path comes from getUrl, so it must agree with the serverPath
     * that doPushOrder stores.
     */
    private boolean checkRepeat(OrderStatusChangeNotifyInputDTO notify) {
        List<KSLogPO> businessCode = ksLogMapper.list(new QueryParam().select("id")
                .eq("businessCode", notify.getOrderCode())
                .eq("serverPath", getUrl())
                .eq("operate", notify.getOperate())
                .eq("businessStatus", notify.getOrderStatus())
                .eq("resCode", 0));
        if (CollectionUtil.isNotEmpty(businessCode)) {
            logger.info("businessCode已成功推送!");
            return false;
        }
        return true;
    }


    /**
     * Holds a lock keyed by order code so two concurrent notifications for one order do not both
     * post. tryLock waits up to 300 ms. The finally block releases the lock only if it was
     * acquired, and always persists the log row, including on the early returns.
     */
    private boolean tryHandle(OrderStatusChangeNotifyInputDTO notify, SoPO so, KSLogPO ksLogPO) {
        logger.info("tryHandle start...");
        String lockKey = "odts: KSOrderPush:" + so.getOrderCode();
        boolean lock = false;
        try {
            // A lock timeout returns false with resCode still 1 and the reason in repMsg.
            lock = projectLock.tryLock(lockKey, 300, TimeUnit.MILLISECONDS);
            if (!lock) {
                logger.error("重复的请求");
                ksLogPO.setRepMsg("重复的请求");
                return false;
            }
            if (!checkRepeat(notify)) {
                ksLogPO.setRepMsg("businessCode已成功推送");
                ksLogPO.setRepMsg("重复的请求，原因：【businessCode已成功推送】");
                return false;
            }
            // A non-blank response returns true even when its code is not "0"; that outcome is
            // visible only through the log row's resCode.
            String rep = doPushOrder(so, ksLogPO);
            // A null or blank response counts as failure here, matching the resCode 1 that
            // doPushOrder leaves for it.
            if (StringUtils.isBlank(rep)) {
                logger.info("null == rep");
                return false;
            }
        } catch (Exception e) {
            // Any failure, including a body-building exception or a non-JSON response, ends here.
            // The row is marked failed with the exception message.
            logger.error("{}", e);
            ksLogPO.setResCode(1);
            ksLogPO.setRepMsg(e.getMessage());
            return false;
        } finally {
            if (lock) {
                projectLock.unlock(lockKey);
            }
            ksLogService.updateWithTx(ksLogPO);
        }
        logger.info("tryHandle end...");
        return true;
    }

    private String doPushOrder(SoPO so, KSLogPO ksLogPO) throws Exception {
        logger.info("pushOrder start...");
        PopSignRequest pop = new PopSignRequest();
        pop.setCmd(cmd);
        pop.setPlatform(platform);
        pop.setSource(source);
        pop.setTimestamp(System.currentTimeMillis());
        pop.setOperator(operator);
        pop.setBody(getBody(so));
        pop.setSign(PopSignUtil.getSign(pop, userSecret));
        String url = getUrl();
        ksLogPO.setServerPath(url);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
        HttpUtils.RequestContext requestContext = new HttpUtils.RequestContext();
        requestContext.setUrl(url);
        requestContext.setHeaders(headers);

        // Converts the request to a flat map for form encoding. With WriteMapNullValue and
        // WriteNullStringAsEmpty, null fields still appear, with null strings sent as "".
        String popStr = JSON.toJSONString(pop, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue);
        JSONObject popJson = JSONObject.parseObject(popStr);
        Map<String, Object> popMap = JSONObject.toJavaObject(popJson, Map.class);
        requestContext.setParameters(popMap);
        // Stores the whole request context, including its "parameters" object, so that
        // pushOrderByLog can resend exactly these form parameters later.
        String reqContext = JSONObject.toJSONString(requestContext);
        ksLogPO.setReqMsg(reqContext);
        logger.info("sendPostRequest start...:{}", reqContext);
        String rsp = HttpUtils.sendPostRequest(requestContext);
        logger.info("sendPostRequest end...:{}", rsp);
        ksLogPO.setRepMsg(rsp);
        // A blank response leaves resCode untouched, so it stays at the 1 set by createLog. A
        // non-JSON response makes parseObject throw, which tryHandle catches.
        if (StringUtils.isNotBlank(rsp)) {
            JSONObject jsonObject = JSONObject.parseObject(rsp);
            if (null != jsonObject
                    && jsonObject.containsKey("code")
                    && "0".equals(jsonObject.getString("code"))) {
                logger.info("req success set resCode = 0");
                ksLogPO.setResCode(0);
            } else {
                ksLogPO.setResCode(1);
            }
        }
        return rsp;
    }

    /**
     * Drops one trailing slash from baseURL when cmd starts with one, so the joined path has a
     * single slash. For example, "host/" becomes "host" and the result is "host/order/push-order".
     * Only one slash is removed per call.
     */
    private String getUrl() {
        if (StringUtils.isNotBlank(baseURL) && "/".equals(baseURL.substring(baseURL.length() - 1)) && "/".equals(cmd.substring(0, 1))) {
            baseURL = baseURL.substring(0, baseURL.length() - 1);
        }
        return baseURL + cmd;
    }

    /**
     * Replays a logged request without calling check, checkRepeat or the lock. It reuses the
     * stored timestamp and sign unchanged. The missing-row and blank-request cases and send
     * exceptions return a message string instead of throwing, and a send exception leaves the log
     * row unchanged.
     */
    @Override
    public String pushOrderByLog(Long ksLogId) throws Exception {
        logger.info("pushOrderByLog start...:{}", ksLogId);
        KSLogPO ksLogPO = ksLogMapper.get(new QueryParam().eq("id", ksLogId));
        if (null == ksLogPO) {
            return "null == ksLogPO";
        }
        // The parameters of the stored reqMsg are used as the form parameters, so a blank
        // or non-JSON value cannot be resent.
        String reqMsg = ksLogPO.getReqMsg();
        if (StringUtils.isBlank(reqMsg)) {
            return "isBlank repMsg";
        }
        // Rows written before serverPath was set fall back to the current URL.
        String url = ksLogPO.getServerPath();
        if (StringUtils.isBlank(url)) {
            url = getUrl();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
        HttpUtils.RequestContext requestContext = new HttpUtils.RequestContext();
        requestContext.setUrl(url);
        requestContext.setHeaders(headers);
        Map<String, Object> popMap = JSONObject.toJavaObject(JSONObject.parseObject(reqMsg).getJSONObject("parameters"), Map.class);
        requestContext.setParameters(popMap);
        String rsp = null;
        try {
            rsp = HttpUtils.sendPostRequest(requestContext);
        } catch (Exception e) {
            logger.error("{}", e.getMessage());
            return e.getMessage();
        }

        // Builds a row carrying the original id, the resCode taken from the new response and the
        // new response, then passes it to updateWithTx.
        KSLogPO ksLogPO_ = new KSLogPO();
        ksLogPO_.setId(ksLogPO.getId());
        JSONObject rspJson = StringUtils.isNotBlank(rsp) ? JSONObject.parseObject(rsp) : null;
        // A blank response gives a null rspJson and therefore resCode 1; only code "0" marks
        // success.
        ksLogPO_.setResCode(null != rspJson && "0".equals(rspJson.getString("code")) ? 0 : 1);
        ksLogPO_.setRepMsg(rsp);
        ksLogService.updateWithTx(ksLogPO_);
        logger.info("pushOrderByLog end...rsp:{}", rsp);
        return rsp;
    }

    /**
     * Share-amount rows are read once and passed to both the amount block and the item list. The
     * order code fills both daySeq and orderId. If getOrderItemList returns null, orderItemList is
     * still written, as null, because of WriteMapNullValue.
     */
    private String getBody(SoPO so) throws Exception {
        logger.info("getBody start...");
        List<SoShareAmountPO> soShareAmountPOs = soShareAmountMapper.list(new QueryParam().eq("orderCode", so.getOrderCode()).eq("isDeleted", 0));
        JSONObject body = new JSONObject();
        body.put("platformUserId", so.getThirdUserId());
        body.put("platformBusinessId", so.getOutOrderCode());
        body.put("createTime", so.getOrderCreateTime());
        body.put("daySeq", so.getOrderCode());
        body.put("merchantShopId", so.getStoreId());
        body.put("orderAmountInfo", getOrderAmountInfo(so, soShareAmountPOs));
        body.put("orderItemList", getOrderItemList(so.getOrderCode(), soShareAmountPOs));
        body.put("payStatus", 0);
        body.put("payment", 1);
        body.put("orderId", so.getOrderCode());
        body.put("outPrescriptionCode", getOutPrescriptionCode(so.getOrderCode()));
        body.put("shipInfo", getShipInfo(so));
        body.put("emergency", getEmergency(so.getSysSource()));
        body.put("shippingId", 3);
        return JSON.toJSONString(body, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue);
    }

    /**
     * Returns false only for "210018" and true for every other value. A null sysSource makes the
     * switch throw NullPointerException, which aborts the push.
     */
    private boolean getEmergency(String sysSource) {
        switch (sysSource) {
            case "210018":
                return false;
            default:
                return true;
        }
    }

    /**
     * payAmount is the order amount plus freight, with null freight treated as zero. For example,
     * orderAmount 100 and delivery fee 8 give 108. The merchant freight reduction comes from the
     * order itself, while the platform freight reduction and both goods reductions come from the
     * order-level share row. A null order amount throws NullPointerException.
     */
    private JSONObject getOrderAmountInfo(SoPO so, List<SoShareAmountPO> soShareAmountPOs) throws Exception {
        logger.info("getOrderAmountInfo start...");
        JSONObject orderAmountInfo = new JSONObject();
        BigDecimal freightAmount = BigDecimal.ZERO;
        if (null != so.getOrderDeliveryFee()) {
            freightAmount = so.getOrderDeliveryFee();
        }
        orderAmountInfo.put("freightAmount", freightAmount);
        orderAmountInfo.put("orderAmount", so.getProductAmount());
        BigDecimal payAmount = so.getOrderAmount().add(freightAmount);
        orderAmountInfo.put("payAmount", payAmount);
        BigDecimal platformFreightReducedAmount = BigDecimal.ZERO;
        BigDecimal merchantsFreightReducedAmount = BigDecimal.ZERO;
        if (null != so.getDiscountDeliveryFee()) {
            merchantsFreightReducedAmount = so.getDiscountDeliveryFee();
        }
        BigDecimal platformGoodsReducedAmount = BigDecimal.ZERO;
        BigDecimal merchantsGoodsReducedAmount = BigDecimal.ZERO;
        //订单级分摊信息 SoItemId==null
        if (CollectionUtil.isNotEmpty(soShareAmountPOs)) {
            // Only the first row with a null soItemId is used; any further order-level rows are
            // ignored.
            SoShareAmountPO shareAmountPO = soShareAmountPOs.stream().filter(s -> null == s.getSoItemId()).findFirst().orElse(null);
            if (null != shareAmountPO) {
                if (null != shareAmountPO.getPlatformFreightReducedAmount()) {
                    //平台运费减价金额
                    platformFreightReducedAmount = shareAmountPO.getPlatformFreightReducedAmount();
                }
                if (null != shareAmountPO.getPlatformAmountShareCoupon()) {
                    //平台货品减价金额
                    platformGoodsReducedAmount = shareAmountPO.getPlatformAmountShareCoupon();
                }
                if (null != shareAmountPO.getSellerAmountShareCoupon()) {
                    //商户货品减价金额
                    merchantsGoodsReducedAmount = shareAmountPO.getSellerAmountShareCoupon();
                }
            }
        }
        orderAmountInfo.put("platformFreightReducedAmount", platformFreightReducedAmount);
        orderAmountInfo.put("merchantsFreightReducedAmount", merchantsFreightReducedAmount);
        orderAmountInfo.put("platformGoodsReducedAmount", platformGoodsReducedAmount);
        orderAmountInfo.put("merchantsGoodsReducedAmount", merchantsGoodsReducedAmount);

        return orderAmountInfo;
    }

    /**
     * Builds one JSON entry per non-null item, pairing it with its item-level share row by
     * soItemId. Returns null when the order has no live items or no product codes were found.
     */
    private List<JSONObject> getOrderItemList(String orderCode, List<SoShareAmountPO> soShareAmountPOs) throws Exception {
        logger.info("getOrderItemList start...");
        Map<Long, SoShareAmountPO> soShareAmountPOMap = null;
        if (CollectionUtil.isNotEmpty(soShareAmountPOs)) {
            //行级分摊信息 SoShareAmountPO.getSoItemId()!=null
            soShareAmountPOMap = soShareAmountPOs
                    .stream()
                    .filter(s -> null != s.getSoItemId())
                    .collect(Collectors.toMap(SoShareAmountPO::getSoItemId, Function.identity(), (a, b) -> b));
        }

        List<SoItemPO> soItemPOS = soItemMapper.list(new QueryParam().eq("orderCode", orderCode).eq("isDeleted", 0));
        if (CollectionUtil.isEmpty(soItemPOS)) {
            logger.info("isEmpty soItemPOS");
            return null;
        }
        Map<Long, String> productMap = getProductMap(soItemPOS);
        if (null == productMap || productMap.size() < 1) {
            logger.info("isEmpty productMap");
            return null;
        }
        // Copied into a variable that is assigned once, so the lambda below can capture it.
        Map<Long, SoShareAmountPO> finalSoShareAmountPOMap = soShareAmountPOMap;
        return soItemPOS.stream()
                .filter(i -> null != i)
                .map(i -> {
                    JSONObject item = new JSONObject();
                    //商户货品减价金额 + 平台货品减价金额
                    BigDecimal itemMerchantDiscountTotalAmount = BigDecimal.ZERO;
                    BigDecimal itemPlatformDiscountTotalAmount = BigDecimal.ZERO;
                    //商品应收分摊
                    if (null != finalSoShareAmountPOMap) {
                        SoShareAmountPO soShareAmountPO = finalSoShareAmountPOMap.get(i.getId());
                        if (null != soShareAmountPO) {
                            if (null != soShareAmountPO.getSellerAmountShareCoupon()) {
                                itemMerchantDiscountTotalAmount = soShareAmountPO.getSellerAmountShareCoupon();
                            }
                            if (null != soShareAmountPO.getPlatformAmountShareCoupon()) {
                                itemPlatformDiscountTotalAmount = soShareAmountPO.getPlatformAmountShareCoupon();
                            }
                        }
                    }
                    // The item's total discount is the merchant part plus the platform part. For
                    // example, 3 plus 2 gives 5, with a missing share row giving 0 for both.
                    BigDecimal itemDiscountTotalAmount = itemMerchantDiscountTotalAmount.add(itemPlatformDiscountTotalAmount);
                    item.put("itemDiscountTotalAmount", itemDiscountTotalAmount);
                    item.put("itemMerchantDiscountTotalAmount", itemMerchantDiscountTotalAmount);
                    item.put("itemName", i.getProductCname());
                    item.put("drugImage", i.getProductPicPath());
                    item.put("itemPlatformDiscountTotalAmount", itemPlatformDiscountTotalAmount);
                    item.put("merchantShopSkuId", i.getStoreMpId());
                    // Maps the store product id to its merchant code. An id the product service
                    // did not return gives null here.
                    item.put("merchantSkuId", productMap.get(i.getStoreMpId()));
                    item.put("nums", i.getProductItemNum());
                    item.put("price", i.getProductPriceOriginal());
                    item.put("salesPrice", i.getProductPriceSale());
                    return item;
                })
                .collect(Collectors.toList());
    }

    /**
     * Asks the product service for the codes of all item product ids and returns an id-to-code
     * map. A null response or empty data throws RuntimeException, which fails the whole push in
     * tryHandle. A duplicate mpId keeps the last code. A null mpCode makes Collectors.toMap throw
     * NullPointerException.
     */
    private Map<Long, String> getProductMap(List<SoItemPO> soItemPOS) {
        List<Long> storeMpIds = soItemPOS.stream().map(SoItemPO::getStoreMpId).collect(Collectors.toList());
        if (CollectionUtil.isEmpty(storeMpIds)) {
            logger.info("isEmpty storeMpIds");
            return null;
        }
        InputDTO<MerchantProductListRequest> inputDTO = new InputDTO<>();
        MerchantProductListRequest request = new MerchantProductListRequest();
        request.setMpIds(storeMpIds);
        request.setThirdCodes(null);
        inputDTO.setData(request);
        OutputDTO<List<MerchantProductListResponse>> outputDTO = merchantProductReadService.listMerchantProduct(inputDTO);
        if (null == outputDTO) {
            logger.info("null outputDTO");
            throw new RuntimeException("null outputDTO");
        }
        List<MerchantProductListResponse> responses = outputDTO.getData();
        if (CollectionUtils.isEmpty(responses)) {
            logger.info("isEmpty responses");
            throw new RuntimeException("isEmpty responses");
        }
        Map<Long, String> mpIdCodeMap = responses.stream().collect(Collectors.toMap(MerchantProductListResponse::getMpId,
                MerchantProductListResponse::getMpCode, (key1, key2) -> key2));
        return mpIdCodeMap;
    }

    /**
     * Reads only the prescriptionId column and exchanges it for the prescription number through
     * the prescription service. A missing record, a blank id, a service exception, a result code
     * other than 200 or null data all yield null, so the push goes ahead without a prescription
     * code. A prescriptionNo that is not a String throws ClassCastException.
     */
    private String getOutPrescriptionCode(String orderCode) throws Exception {
        logger.info("getOutPrescriptionCode start...");
        String outPrescriptionCode = null;
        SoOrderRxPO soOrderRxPO = soOrderRxMapper.get(new QueryParam(new String[]{"prescriptionId"}).eq("orderCode", orderCode).eq("isDeleted", 0));
        logger.info("soOrderRxPO:{}", soOrderRxPO);
        if (null != soOrderRxPO) {
            String jztClaimNo = soOrderRxPO.getPrescriptionId();
            logger.info("jztClaimNo:{}", jztClaimNo);
            if (StringUtils.isNotBlank(jztClaimNo)) {
                logger.info("getPrescription start...");
                Result<Map> result = null;
                try {
                    result = ksPrescriptionService.getPrescription(jztClaimNo, null);
                    logger.info("getPrescription end... result:{}", JSONObject.toJSONString(result));
                } catch (Exception e) {
                    logger.error("{}", e.getMessage());
                    return outPrescriptionCode;
                }

                if (null != result && Objects.equals(200, result.getCode())) {
                    logger.info("200 == code");
                    Map data = result.getData();
                    if (null != data) {
                        logger.info("null != data");
                        outPrescriptionCode = (String) data.get("prescriptionNo");
                    }
                }
            }
        }
        logger.info("outPrescriptionCode:{}", outPrescriptionCode);
        return outPrescriptionCode;

    }

    /**
     * The receiver address and mobile are decrypted with EncryptUtil before sending; blank values
     * are passed through without decryption. A decryption failure propagates and fails the push.
     */
    private JSONObject getShipInfo(SoPO so) throws Exception {
        logger.info("getShipInfo start...");
        JSONObject shipInfo = new JSONObject();
        shipInfo.put("province", so.getGoodReceiverProvince());
        shipInfo.put("city", so.getGoodReceiverCity());
        shipInfo.put("area", so.getGoodReceiverCounty());
        shipInfo.put("areaCode", so.getGoodReceiverAreaCode());
        shipInfo.put("street", so.getGoodReceiverStreetName());
        shipInfo.put("shipLng", so.getGoodReceiverLng());
        shipInfo.put("shipLat", so.getGoodReceiverLat());
        String shipAddr = so.getGoodReceiverAddress();
        if (StringUtils.isNotBlank(shipAddr)) {
            shipAddr = EncryptUtil.decrypt(shipAddr);
        }
        shipInfo.put("shipAddr", shipAddr);
        shipInfo.put("shipName", so.getGoodReceiverName());
        String shipMobile = so.getGoodReceiverMobile();
        if (StringUtils.isNotBlank(shipMobile)) {
            shipMobile = EncryptUtil.decrypt(shipMobile);
        }
        shipInfo.put("shipMobile", shipMobile);
        return shipInfo;
    }

    /**
     * Delegates the whole compensation to ksLogService, passing param unchanged.
     */
    @Override
    public void compensateByLog(String param) {
        ksLogService.compensateByLogWithTx(param);
    }
}
