/*
 * Connects the order system to the EBai open platform. The confirm, send-out, complete, cancel and
 * refund-decision methods each post one signed command through sendPostWithOrderId. They retry up
 * to three times until the reply's body carries errno 0, and throw a business exception if it
 * never does. createOrderWithTx and getOrder use the same signed request to pull an order's
 * detail, map its order, recipient, shop and product data into a PreSoDTO with items, and store it
 * through OmsOdtsService unless it already exists. Credentials come from the AuthConfigPO passed
 * into each call, and the endpoint comes from configuration.
 */
package com.calvatro.odts.third.ebai.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.net.UrlEscapers;
import com.google.gson.Gson;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.log.LogHelper;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.third.ebai.constants.EBaiConstants;
import com.calvatro.odts.third.ebai.util.EBaiHttpRequestUtil;
import com.calvatro.odts.third.ebai.util.SignUtil;
import com.calvatro.project.query.QueryArgs;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class EBaiOrderService {

    private static final Logger logger = LoggerFactory.getLogger(EBaiOrderService.class);

    @Resource
    private OmsOdtsService omsOdtsService;

    /**
     * Used only to turn the request body map into the JSON text that is actually sent.
     */
    private Gson gson = new Gson();

    /**
     * Every command is posted to this single address, set by the ebai.api.url property; the cmd
     * parameter is what tells the commands apart.
     */
    @Value("${ebai.api.url:https://api-be.ele.me}")
    private String url;

    /**
     * Sends order.cancel with the order's outer code, a fixed type value and the customer-service
     * cancel reason, using the same three-attempt contract as the other command methods.
     */
    public void cancelOrder(SoPO so, AuthConfigPO auth) throws Exception {

        boolean needSend = true;
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("order_id", so.getOutOrderCode());
        body.put("type", "-1");
        body.put("reason", so.getOrderCsCancelReason());
        // At most three attempts, and the loop stops as soon as needSend is cleared; each attempt
        // goes back through sendPostWithOrderId, so a new ticket and timestamp are signed every
        // time.
        for(int i = 0; i < 3 && needSend; i++) {
            try {
                String result = sendPostWithOrderId("order.cancel", body, auth);
                JSONObject resp = JSON.parseObject(result);
                JSONObject respBody = resp.getJSONObject("body");
                // A reply without a body, or with a nonzero errno, leaves needSend true and counts
                // as a failed attempt.
                if (respBody != null) {
                    Integer errno = respBody.getInteger("errno");
                    if (errno == 0) {
                        needSend = false;
                    }
                }
            } catch(Exception e) {
                // Exceptions are swallowed here, including the 140094 business exception from
                // sendPostWithOrderId, so the remaining attempts still run.
                OdyExceptionFactory.log(e);
                logger.warn("调用饿百确认订单接口失败！", e);
            }
        }
        // Still true only when all three attempts failed, which turns the failure into a single
        // business exception for the caller.
        if(needSend) {
            throw OdyExceptionFactory.businessException("140046");
        }
    }

    /**
     * Sends order.confirm for the given platform order id; it succeeds on the first reply with
     * errno 0 and otherwise throws 140046 after three attempts.
     */
    public void confirmOrder(String orderCode, AuthConfigPO auth) throws Exception {

        boolean needSend = true;
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderCode);
        for (int i = 0; i < 3 && needSend; i++) {
            try {
                String result = sendPostWithOrderId("order.confirm", body, auth);
                JSONObject resp = JSON.parseObject(result);
                JSONObject respBody = resp.getJSONObject("body");
                if (respBody != null) {
                    Integer errno = respBody.getInteger("errno");
                    if (errno == 0) {
                        needSend = false;
                    }
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.warn("调用饿百确认订单接口失败！", e);
            }
        }
        if (needSend) {
            throw OdyExceptionFactory.businessException("140046");
        }
    }

    /**
     * Sends order.sendout for the given order id, with the same retry and failure behaviour as
     * confirmOrder.
     */
    public void sendOutOrder(String orderCode, AuthConfigPO auth) throws Exception {

        boolean needSend = true;
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderCode);
        for (int i = 0; i < 3 && needSend; i++) {
            try {
                String result = sendPostWithOrderId("order.sendout", body, auth);
                JSONObject resp = JSON.parseObject(result);
                JSONObject respBody = resp.getJSONObject("body");
                if (respBody != null) {
                    Integer errno = respBody.getInteger("errno");
                    if (errno == 0) {
                        needSend = false;
                    }
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.warn("调用饿百订单发货接口失败！", e);
            }
        }
        if (needSend) {
            throw OdyExceptionFactory.businessException("140046");
        }
    }

    /**
     * Sends order.complete for the given order id, with the same retry and failure behaviour as
     * confirmOrder.
     */
    public void completeOrder(String orderCode, AuthConfigPO auth) throws Exception {

        boolean needSend = true;
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderCode);
        for (int i = 0; i < 3 && needSend; i++) {
            try {
                String result = sendPostWithOrderId("order.complete", body, auth);
                JSONObject resp = JSON.parseObject(result);
                JSONObject respBody = resp.getJSONObject("body");
                if (respBody != null) {
                    Integer errno = respBody.getInteger("errno");
                    if (errno == 0) {
                        needSend = false;
                    }
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.warn("调用饿百确认订单接口失败！", e);
            }
        }
        if (needSend) {
            throw OdyExceptionFactory.businessException("140046");
        }
    }

    public Integer convertCancelReasonId(Integer reasonCode) {
        return SoConstant.ORDER_CANCEL_TYPE_CS;
    }


    /**
     * 订单不存在时拉取并保存订单
     *
     * @param orderCode
     */
    public void createOrderWithTx(String orderCode, AuthConfigPO auth) throws Exception {
        //查询订单是否已经存在
        boolean exist = omsOdtsService.existPreSo(ImmutableMap.of("outerOrderCode", orderCode, "sysSource", O2OChannelEnum.EBAI.getCode()));
        // The check is keyed by outer order code plus the EBai channel code, so a repeated
        // notification for a stored order does nothing; getOrder repeats a check using the order
        // id the platform returns.
        if(exist) {
            return;
        }
        //查询并保存订单
        getOrder(orderCode, auth);

    }

    /**
     * 公用的调用饿百接口的方法，包含url以及参数的信息
     * @param cmd
     * @param body
     * @return
     */
    private String sendPostWithOrderId(String cmd, Map<String, Object> body, AuthConfigPO auth) {
        // System-level fields go into this map, with the command's own fields nested under body.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", cmd);
        params.put("encrypt", "");
        params.put("secret", auth.getAppSecret());
        params.put("source", auth.getAppKey());
        // A random uppercase UUID per call, so a retry never reuses an earlier ticket.
        params.put("ticket", UUID.randomUUID().toString().toUpperCase());
        params.put("body", body);
        params.put("version", "3");
        params.put("timestamp", SignUtil.getCurrentTimeInSecond());
        // secret 只参与签名，不随请求发送
        String sign = SignUtil.getSign(params);
        params.put("sign", sign);
        params.remove("secret");
        // body is replaced by its Gson JSON only after signing, so the wire carries the JSON
        // string.
        params.put("body", gson.toJson(params.get("body")));
        StringBuilder requestparams = new StringBuilder();
        // Builds a form-encoded string in which only the values are escaped and the keys are
        // appended as they are; the parameter order follows HashMap iteration.
        for (Map.Entry<String, Object> map : params.entrySet()) {
            requestparams.append(map.getKey() + "=" + UrlEscapers.urlFormParameterEscaper().escape(String.valueOf(map.getValue())) + "&");
        }
        long start = System.currentTimeMillis();
        try {
            // Drops the trailing '&'; the map always holds several entries, so the builder is
            // never empty here.
            String context = requestparams.substring(0, requestparams.length() - 1);
            logger.info("请求报文为：{}", context);
            String result = EBaiHttpRequestUtil.sendPost(url, context);
            long end = System.currentTimeMillis();
            // A null reply is logged with 140094 but is still returned to the caller. Elapsed time
            // is in seconds, so a call of 1530 ms is logged as 1.53.
            LogHelper.logChannelInvoke("API", cmd, body, result == null ? "140094" : "200", result, (end - start) / 1000.0);
            return result;
        } catch (RuntimeException e) {
            long end = System.currentTimeMillis();
            LogHelper.logChannelInvoke("API", cmd, body, "140094", e.getMessage(), (end - start) / 1000.0);
            // Runtime failures of the HTTP call are logged with their message and then rethrown as
            // a 140094 business exception that keeps the cause.
            throw OdyExceptionFactory.businessException(e, "140094", new Object[0]);
        }
    }

    /**
     * 拉取饿百的单据详情
     * @param orderCode
     */
    public void getOrder(String orderCode, AuthConfigPO auth) {
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderCode);
        // This call sits outside the try below, so request failures reach the caller as 140094
        // rather than 140047.
        String result = sendPostWithOrderId("order.get", body, auth);
        try {
            logger.info("EBAI请求订单详情结果 : {}", result);
            // The order detail sits under body.data; a missing level throws a
            // NullPointerException, which the catch turns into 140047.
            JSONObject resp = JSON.parseObject(result).getJSONObject("body").getJSONObject("data");
            JSONObject order = resp.getJSONObject("order");
            PreSoDTO preSoDTO = new PreSoDTO();
            preSoDTO.setSysSource(O2OChannelEnum.EBAI.getCode());
            String channelOrderCode = order.getString("order_id");
            preSoDTO.setOutOrderCode(channelOrderCode);
            //查询订单是否已经存在
            PreSoVO vo = omsOdtsService.getPreSo(new QueryArgs().with("orderCode", channelOrderCode));
            // A second duplicate check, by the order_id the platform returned, stored under the
            // query key orderCode; a match returns silently without saving.
            if(vo != null) {
                logger.info("Received duplicated info for order[{}], drop it.", channelOrderCode);
                return;
            }
            preSoDTO.setDaySeq(order.getString("order_index"));
            String isInvoiced = order.getString("need_invoice");
            //0-不开发票；1-开发票
            preSoDTO.setIsNeedInvoice(isInvoiced != null && "1".equals(isInvoiced) ? 1 : 0);
            if (preSoDTO.getIsNeedInvoice() == 1) {
                preSoDTO.setInvoiceTitle(order.getString("invoice_title"));
            }
            // The full raw reply is kept as the order's extension info.
            preSoDTO.setExtInfo(result);
            // Every imported order starts in the TO_CONFIRM status.
            preSoDTO.setOrderStatus(OrderStatus.TO_CONFIRM.code);
            //收货人信息
            JSONObject user = resp.getJSONObject("user");
            if (user != null) {
                JSONObject coord = user.getJSONObject("coord");
                if (coord != null) {
                    // Coordinates are set only when the coord object is present, and are parsed
                    // from their strings without rounding.
                    preSoDTO.setLongitude(new BigDecimal(coord.getString("longitude")));
                    preSoDTO.setLatitude(new BigDecimal(coord.getString("latitude")));
                }
                preSoDTO.setRecipientAddress(user.getString("address"));
                preSoDTO.setRecipientPhone(user.getString("phone"));
                preSoDTO.setRecipientCity(user.getString("city"));
                preSoDTO.setRecipientArea(user.getString("district"));
                preSoDTO.setRecipientName(user.getString("name"));
            }
            //金额部分：用户应付金额
            BigDecimal hundred = new BigDecimal(100);
            // Platform amounts are in cents, so user_fee 2350 becomes 23.5; dividing a BigDecimal
            // by 100 always gives an exact result, so no rounding mode is needed. A missing fee
            // field throws and aborts the import.
            preSoDTO.setOrderPaymentConfirmAmount(order.getBigDecimal("user_fee").divide(hundred));
            preSoDTO.setOrderDeliveryFee(order.getBigDecimal("send_fee").divide(hundred));
            String payType = order.getString("pay_type");//2-已付款
            preSoDTO.setOrderPaymentType(payType != null && payType.equals("2") ? EBaiConstants.PAYMENT_TYPE_ONLINE : EBaiConstants.PAYMENT_TYPE_OFFLINE);
            preSoDTO.setPrice(order.getBigDecimal("total_fee").divide(hundred));
            //门店信息
            JSONObject shop = resp.getJSONObject("shop");
            // The store id and merchant name set from the shop are replaced below by the
            // configured values, so only baidu_shop_id remains from the shop block, as the store
            // code. A missing shop object aborts the import.
            preSoDTO.setStoreId(shop.getString("id"));
            preSoDTO.setStoreCode(shop.getString("baidu_shop_id"));
            preSoDTO.setMerchantName(shop.getString("name"));
            preSoDTO.setOrderPackagingFee(order.getBigDecimal("package_fee").divide(hundred));
            preSoDTO.setStoreId(String.valueOf(auth.getStoreId()));
            preSoDTO.setMerchantCode(String.valueOf(auth.getMerchantId()));
            preSoDTO.setMerchantName(auth.getMerchantName());
            try {
                // create_time is in seconds and is multiplied by 1000 to get milliseconds; a
                // missing or non-numeric value is only logged, leaving createTime unset without
                // failing the import.
                preSoDTO.setCreateTime(new Date(Long.parseLong(order.getString("create_time")) * 1000));
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.info("没有解析传来的生效时间[{}]" , order.getString("create_time"));
            }

            // Records which configured merchant and store this order was imported for.
            JSONObject matchInfoJsonObject = new JSONObject();
            matchInfoJsonObject.put("merchantId" , auth.getMerchantId());
            matchInfoJsonObject.put("merchantName" , auth.getMerchantName());
            matchInfoJsonObject.put("storeId" , auth.getStoreId());
            matchInfoJsonObject.put("storeName" , auth.getStoreName());


            preSoDTO.setMatchInfo(matchInfoJsonObject.toJSONString());


            //订单item
            List<PreSoItemDTO> itemList = Lists.newArrayList();
            // Only the first inner array of products is read; any further groups are not turned
            // into items.
            JSONArray items = resp.getJSONArray("products").getJSONArray(0);
            for (Object item : items) {
                // Assumes every element is a JSON object; a product without baidu_product_id
                // throws at the -1 check and fails the whole import.
                JSONObject itemJson = (JSONObject) item;
                String skuId = itemJson.getString("baidu_product_id");
                //跳过商品ID为-1的条目
                if(skuId.equals("-1")){
                    continue;
                }
                PreSoItemDTO itemDTO = new PreSoItemDTO();
                itemDTO.setChannelItemCode(skuId);
                itemDTO.setOutOrderCode(channelOrderCode);
                itemDTO.setExtInfo(itemJson.toJSONString());
                //饿百金额单位为分
                itemDTO.setProductItemAmount(itemJson.getBigDecimal("product_fee").divide(hundred));
                // Quantity is parsed from its string form, so fractional amounts are kept.
                itemDTO.setProductItemNum(new BigDecimal(itemJson.getString("product_amount")));
                itemDTO.setProductNameZh(itemJson.getString("product_name"));
                itemList.add(itemDTO);
            }
            preSoDTO.setItems(itemList);

            //插入数据
            omsOdtsService.addPreSo(preSoDTO);
        } catch (Exception e) {
            // Any failure after the request, whether parsing, a missing field or the save itself,
            // is logged and rethrown as 140047 with the cause attached.
            logger.error("保存饿百推送订单失败", e);
            throw OdyExceptionFactory.businessException(e, "140047", new Object[0]);
        }
    }


    /**
     * Sends order.agreerefund for the order id with three attempts; it throws 140048 when none
     * gets errno 0.
     */
    public void agreeRefundOrder(String orderCode, AuthConfigPO auth) throws Exception {

        boolean needSend = true;
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderCode);
        for (int i = 0; i < 3 && needSend; i++) {
            try {
                String result = sendPostWithOrderId("order.agreerefund", body, auth);
                JSONObject resp = JSON.parseObject(result);
                JSONObject respBody = resp.getJSONObject("body");
                if (respBody != null) {
                    Integer errno = respBody.getInteger("errno");
                    if (errno == 0) {
                        needSend = false;
                    }
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.warn("调用饿百同意取消订单接口失败！", e);
            }
        }
        if (needSend) {
            throw OdyExceptionFactory.businessException("140048");
        }
    }


    /**
     * Sends order.disagreerefund with the order id and the given refuse_reason; it throws 140049
     * after three failed attempts.
     */
    public void disagreeRefundOrder(String orderCode, String refuseReason, AuthConfigPO auth) throws Exception {

        boolean needSend = true;
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderCode);
        body.put("refuse_reason", refuseReason);
        for (int i = 0; i < 3 && needSend; i++) {
            try {
                String result = sendPostWithOrderId("order.disagreerefund", body, auth);
                JSONObject resp = JSON.parseObject(result);
                JSONObject respBody = resp.getJSONObject("body");
                if (respBody != null) {
                    Integer errno = respBody.getInteger("errno");
                    if (errno == 0) {
                        needSend = false;
                    }
                }
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.warn("调用饿百不同意取消订单接口失败！", e);
            }
        }
        if (needSend) {
            throw OdyExceptionFactory.businessException("140049");
        }
    }
}
