/*
 * Pushes order status changes for selected sales channels to an external POP service. tryHandle
 * checks that the order's channel is listed in a dictionary entry and takes a lock per order and
 * operate. tryHandler then maps the notified status and operate to a POP command, builds a JSON
 * body for it from order, item, share-amount, package and product data, and sends it through
 * PushPopManageService. Before a push, checkRepeat looks for an earlier successful log row for the
 * same order, command, operate and status, and skips the push if it finds one. Cancellations take
 * their own path with a separate lock. A push that throws is logged and reported to a third-party
 * order log service, and then returns false.
 */
package com.calvatro.odts.third.common.mq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.github.trang.typehandlers.util.EncryptUtil;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.service.PushPopManageService;
import com.calvatro.odts.order.oms.mapper.KSLogMapper;
import com.calvatro.odts.order.oms.mapper.SoAutoConfigMapper;
import com.calvatro.odts.order.oms.mapper.SoInfoMapper;
import com.calvatro.odts.order.oms.mapper.SoItemMapper;
import com.calvatro.odts.order.oms.mapper.SoOrderRxMapper;
import com.calvatro.odts.order.oms.mapper.SoPackageMapper;
import com.calvatro.odts.order.oms.mapper.SoShareAmountMapper;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.KSLogPO;
import com.calvatro.odts.order.oms.model.po.SoAutoConfigPO;
import com.calvatro.odts.order.oms.model.po.SoInfoPO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoOrderRxPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.order.oms.model.po.SoShareAmountPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderCancelPO;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.odts.order.oms.mq.OrderStatusMessageHandler;
import com.calvatro.odts.order.oms.service.KSLogService;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.support.cache.DictUtils;
import com.calvatro.soa.BeanUtils;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.util.date.DateUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.SoaSdk;
import ody.soa.odts.response.PopResponse;
import ody.soa.oms.request.CreateSoThirdLogRequest;
import ody.soa.product.MerchantProductReadService;
import ody.soa.product.request.MerchantProductListRequest;
import ody.soa.product.response.MerchantProductListResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Returns true when the push succeeded or when the status and operate pair needs no push, and
 * false when a push is skipped as a duplicate, loses its lock race or fails.
 */
@Component
public class CommonOrderStatusSyncMessageHandler implements OrderStatusMessageHandler {

    private final Logger logger = LoggerFactory.getLogger(CommonOrderStatusSyncMessageHandler.class);

    /**
     * Base address of the POP service; checkRepeat finds earlier pushes only when a log row's
     * serverPath equals this value joined to the command with "/".
     */
    @Value("${api.pop.baseURL}")
    private String baseURL;
    /**
     * Keyed lock that keeps pushes for the same order from running at once; tryLock waits at most
     * 300 ms here.
     */
    @Resource
    private IProjectLock projectLock;
    /**
     * Read by checkRepeat to find earlier successful pushes.
     */
    @Resource
    private KSLogMapper ksLogMapper;
    /**
     * Sends the command and body to POP and returns a PopVO; the callers treat a null result as
     * failure.
     */
    @Resource
    private PushPopManageService pushPopManageService;

    @Resource
    private SoInfoMapper soInfoMapper;
    @Resource
    private SoItemMapper soItemMapper;
    @Resource
    private SoOrderRxMapper soOrderRxMapper;
    @Resource
    private SoShareAmountMapper soShareAmountMapper;
    @Resource
    private SoAutoConfigMapper soAutoConfigMapper;
    @Resource
    private SoPackageMapper soPackageMapper;
    /**
     * Used by getProductMap to turn store product ids into product codes for the pushed item list.
     */
    @Resource
    private MerchantProductReadService merchantProductReadService;
    /**
     * Writes push log rows in saveLog.
     */
    @Resource
    private KSLogService ksLogService;

    /**
     * The channel code comes from the stored order's sysSource, not from the notification. A
     * message that fails checkHandler returns false before any lock is taken.
     */
    @Override
    public boolean tryHandle(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        Integer orderStatus = notify.getOrderStatus();
        String orderCode = notify.getOrderCode();
        Integer operate = notify.getOperate();
        String channelCode = so.getSysSource();
        String outOrderCode = so.getOutOrderCode();
        logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单变更状态为：{}，操作类型为：{}", orderCode, outOrderCode, channelCode, orderStatus, operate);
        boolean check = checkHandler(orderCode, operate, channelCode);
        if (!check) {
            return false;
        }
        logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单变更状态为：{}，操作类型为：{}", orderCode, outOrderCode, channelCode, orderStatus, operate);
        return tryOrderStatusHandler(msg, notify, so, orderCode, orderStatus, operate, channelCode, outOrderCode);
    }

    /**
     * Passes only when the order code, operate and channel are present and the channel is one of
     * the comma-separated values in ORDER_PUSH_POP_CHANNEL_CODES. The split does not trim, so the
     * entry "A, B" yields " B", and channel "B" would not match.
     */
    private boolean checkHandler(String orderCode, Integer operate, String channelCode) {
        if (StringUtils.isBlank(orderCode) || Objects.isNull(operate) || StringUtils.isBlank(channelCode)) {
            return false;
        }
        //获取需要推送数据到POP渠道集合信息
        String orderPushChannelCodes = DictUtils.getName("ORDER_PUSH_POP_CHANNEL_CODES", "order_push_pop_channel_codes");
        // A missing or blank dictionary entry disables pushes for every channel.
        if (StringUtils.isBlank(orderPushChannelCodes)) {
            return false;
        }
        List<String> channelCodeList = Arrays.asList(orderPushChannelCodes.split(","));
        logger.info("订单状态推送至pop,获取需要推送数据到POP渠道集合信息返回数据为列表为:{}", JSON.toJSONString(channelCodeList));
        if (!channelCodeList.contains(channelCode)) {
            logger.info("订单状态推送至pop，渠道校验不通过!获取需要推送数据到POP渠道集合信息返回数据为列表为:{},订单渠道为:{}", JSON.toJSONString(channelCodeList), channelCode);
            return false;
        }
        return true;
    }


    /**
     * Lets only one push at a time run for a given order and operate, while different operates on
     * the same order can still run in parallel. A lock that is not obtained within 300 ms is
     * treated as a repeated request and returns false. Any exception from the push is logged and
     * becomes false.
     */
    private boolean tryOrderStatusHandler(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so,
                                          String orderCode, Integer orderStatus, Integer operate,
                                          String channelCode, String outOrderCode) {
        logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单变更状态为，操作类型为：{}", orderCode, outOrderCode, channelCode,
                OrderStatus.TO_PAY.getName(), operate);
        String lockKey = "odts:status:push:operate:" + so.getOrderCode() + ":" +operate;
        boolean lock = false;
        try {
            lock = projectLock.tryLock(lockKey, 300, TimeUnit.MILLISECONDS);
            if (!lock) {
                logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单变更状态为：{}，操作类型为：{},"
                        + "lockKey为：{}，重复请求", orderCode, outOrderCode, channelCode, orderStatus, operate, lockKey);
                return false;
            }
            return tryHandler(msg, notify, so, orderCode, orderStatus, operate, channelCode, outOrderCode);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("公共退款消费者 failed: {}", e);
            return false;
        } finally {
            // Unlocks only when this call obtained the lock, so a failed tryLock never releases a
            // lock held by another call.
            if (lock) {
                projectLock.unlock(lockKey);
            }
        }
    }

    /**
     * Chooses the POP command from the notified status and operate. The branches are tested in
     * order, so the self-pickup case (status DELIVERED, delivery method "20", channel "210011")
     * wins over the general DELIVERED branch and ignores operate. DELIVERED and SIGNED share the
     * logistics command and differ only in the status text derived from operate. A pair that
     * matches no branch returns true, so statuses with nothing to push count as handled.
     */
    private boolean tryHandler(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so, String orderCode,
                               Integer orderStatus, Integer operate, String channelCode, String outOrderCode) {
        //自提订单状态变更
        if (Objects.equals(OrderStatus.DELIVERED.getCode(), orderStatus)
                && Objects.equals(so.getOrderDeliveryMethodId(), "20")
                && Objects.equals(so.getSysSource(), "210011")) {
            return dealHandler(msg, notify, so, orderStatus, orderCode, outOrderCode, operate, channelCode, "orders/status-change");
        } else if (Objects.equals(OrderStatus.TO_PAY.getCode(), orderStatus)&&Objects.equals(OrderStatus.TO_PAY.getOperate(),operate)) {
            return dealHandler(msg, notify, so, orderStatus, orderCode, outOrderCode, operate, channelCode, "order/push-order");
        } else if (Objects.equals(OrderStatus.PAIED.getCode(), orderStatus)&&Objects.equals(OrderStatus.PAIED.getOperate(),operate)) {
            return dealHandler(msg, notify, so, orderStatus, orderCode, outOrderCode, operate, channelCode, "orders/order-pay");
        } else if (Objects.equals(OrderStatus.DELIVERED.getCode(), orderStatus)&&Objects.equals(OrderStatus.DELIVERED.getOperate(),operate)) {
            return dealHandler(msg, notify, so, orderStatus, orderCode, outOrderCode, operate, channelCode, "orders/logistics/sync");
        } else if (Objects.equals(OrderStatus.SIGNED.getCode(), orderStatus)&&Objects.equals(OrderStatus.SIGNED.getOperate(),operate)) {
            return dealHandler(msg, notify, so, orderStatus, orderCode, outOrderCode, operate, channelCode, "orders/logistics/sync");
        } else if (Objects.equals(OrderStatus.CLOSED.getCode(), orderStatus)&&Objects.equals(OrderStatus.CLOSED.getOperate(),operate)){ //订单取消同步
            // Cancellation takes its own lock key on top of the operate lock the caller already
            // holds.
            return tryOrderCancelPushHandler(notify, so, orderStatus, orderCode, operate);
        }
        return true;
    }

    /**
     * @Description 推送订单信息到POP
     */
    private boolean dealHandler(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so, Integer orderStatus,
                                String orderCode, String outOrderCode, Integer operate, String channelCode,
                                String cmd) {
        logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单变更状态为，操作类型为：{}", orderCode, outOrderCode, channelCode, OrderStatus.TO_PAY.getName(), operate);
        // Skips the push if a success for this command is already logged, builds the body for cmd,
        // sends it, and counts it as a success only when the copied response has status 0 and code
        // 0. Any exception is logged and reported through saveCreateSoThirdLog, then returns
        // false. This includes a product lookup failure raised while the body is built. If that
        // report fails as well, the failure is only logged.
        try {
            // 如果已经推送成功，不再重复推送
            if (!checkRepeat(notify, cmd)) {
                logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单变更状态为：{}，操作类型为：{},重复请求", orderCode, outOrderCode, channelCode, orderStatus, operate);
                return false;
            }
            String body = getBody(so, cmd, operate);
            // The store id is passed as text; a null store id becomes the string "null".
            PopVO popVO = pushPopManageService.exectue(cmd, body, so.getSysSource(), so.getStoreId() + "", so.getOrderCode(), operate, orderStatus);
            if (Objects.isNull(popVO)) {
                return false;
            }
            logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单变更状态为：{}，操作类型为：{},通知pop请求参数为：{}，返回结果为：{}", orderCode, outOrderCode, channelCode, orderStatus, operate, body, JSON.toJSONString(popVO));
            // The PopVO fields are copied onto a PopResponse so that status and code are read
            // through the SOA response type.
            PopResponse popResponse = new PopResponse();
            BeanUtils.copyProperties(popVO, popResponse);
            if (Objects.equals(popResponse.getStatus(), 0) && Objects.equals(popResponse.getCode(), 0)) {
                return true;
            }
            return false;
        } catch (Exception e) { //异常捕捉
            e.printStackTrace();
            logger.error("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单变更状态为：{}，操作类型为：{},推送订单到pop发生异常,异常信息为：{}", orderCode, outOrderCode, channelCode, orderStatus, operate, e);
            try {
                saveCreateSoThirdLog(e.getMessage(), so);
            } catch (Exception ex) {
                ex.printStackTrace();
                logger.error("调用SOA接口记录日志信息发生异常，订单编号为：{}，异常信息为：{}", so.getOrderCode(), ex.getMessage());
            }
            return false;
        }
    }

    /**
     * Selects the body builder by exact command string; a command not listed here leaves the body
     * as an empty string. Only the order-push builder declares a checked exception, which is why
     * this method declares Exception.
     */
    private String getBody(SoPO so, String cmd, Integer operate) throws Exception {
        String body = "";
        if (Objects.equals(cmd, "order/push-order")) {
            body = convertOrderPushBody(so);
        }
        if (Objects.equals(cmd, "orders/order-pay")) {  //支付后回传
            body = convertOrderPayBody(so);
        }
        if (Objects.equals(cmd, "orders/logistics/sync")) {  //配送回传
            body = convertOrderDeliveryBody(so, operate);
        }
        if (Objects.equals(cmd, "orders/status-change")) {  //订单状态变更回传
            body = convertOrderStatusChange(so);
        }
        return body;
    }

    /**
     * @Description 转换配送信息
     */
    private String convertOrderDeliveryBody(SoPO so, Integer operate) {
        // Builds the logistics sync body from the order and all of its non-deleted packages. The
        // status comes from cnovertOrderStatus and may be null; the serializer features keep keys
        // whose value is null instead of dropping them.
        JSONObject body = new JSONObject();
        body.put("platformOrderId", so.getOutOrderCode());
        body.put("merchantOrderId", so.getOrderCode());
        String status = cnovertOrderStatus(so, operate);
        body.put("status", status);
        List<SoPackagePO> soPackagePOList = soPackageMapper.list(new QueryParam().eq("orderCode", so.getOrderCode()).eq("isDeleted", 0));
        body.put("logisticsList", getLogisticsList(soPackagePOList));
        // isSplitOrder is true only when there is more than one package; with no packages it is
        // false and logisticsList is null.
        body.put("isSplitOrder", CollectionUtils.isEmpty(soPackagePOList) ? false : (soPackagePOList.size() > 1));
        String bodyStr = JSON.toJSONString(body, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue);
        logger.info("订单发货状态推送pop ， getBody end ... 请求so信息：{}，返回body信息为：{}", JSON.toJSONString(so), bodyStr);
        return bodyStr;
    }

    /**
     * Maps each non-null package to one logistics entry; a null or empty package list returns null
     * rather than an empty array.
     */
    private List<JSONObject> getLogisticsList(List<SoPackagePO> soPackagePOList) {
        if (CollectionUtils.isEmpty(soPackagePOList)) {
            return null;
        }
        return soPackagePOList.stream().filter(i -> Objects.nonNull(i)).map(i -> {
            JSONObject item = new JSONObject();
            item.put("logisticsProviderCode", i.getDeliveryCompanyId());
            item.put("logisticsProviderName", i.getDeliveryCompanyName());
            item.put("logisticsCode", i.getDeliveryExpressNbr());
            item.put("recipientPhone", i.getGoodReceiverMobile());
            // sendTime is the JSON text of the logistics time value, not a formatted date; a null
            // time becomes the text "null".
            item.put("sendTime", JSON.toJSONString(i.getOrderLogisticsTime()));
            // A missing sync flag defaults to 1.
            if (Objects.nonNull(i.getChannelSyncFlag())) {
                item.put("isSync", i.getChannelSyncFlag()); //同步标识
            } else {
                item.put("isSync", 1);
            }
            return item;
        }).collect(Collectors.toList());
    }

    /**
     * @Description 转换订单状态
     */
    private String cnovertOrderStatus(SoPO so, Integer operate) {
        // Derives the POP status text from operate and the stored order status, not from the
        // notified status. DELIVERED operate with stored status DELIVERED gives "4". SIGNED
        // operate gives "5" when the stored status is SIGNED, DELIVERED or COMPLETED. Any other
        // combination gives null, for example DELIVERED operate on an order already stored as
        // SIGNED.
        Integer orderStatus = so.getOrderStatus();
        if (Objects.equals(operate, OrderStatus.DELIVERED.getOperate())
                && Objects.equals(so.getOrderStatus(), OrderStatus.DELIVERED.getCode())) {
            return "4";
        } else if (Objects.equals(operate, OrderStatus.SIGNED.getOperate())
                && (Objects.equals(orderStatus, OrderStatus.SIGNED.getCode())
                || Objects.equals(orderStatus, OrderStatus.DELIVERED.getCode())
                || Objects.equals(orderStatus, OrderStatus.COMPLETED.getCode()))) {
            return "5";
        }
        return null;
    }

    /**
     * @Description 转换支付回传信息
     */
    private String convertOrderPayBody(SoPO so) {
        // The pay callback body carries only the platform order id and the order type derived from
        // the channel.
        JSONObject body = new JSONObject();
        body.put("platformOrderId", so.getOutOrderCode());
        body.put("orderType", getOrderType(so));
        String bodyStr = JSON.toJSONString(body, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue);
        logger.info("订单支付状态推送pop ， getBody end ... 请求so信息：{}，返回body信息为：{}", JSON.toJSONString(so), bodyStr);
        return bodyStr;
    }

    /**
     * @Description 转换订单状态变更回传信息
     */
    private String convertOrderStatusChange(SoPO so) {
        // Self-pickup status body: status is always 4 and the rider fields are fixed labels; the
        // two service numbers are copied from the order.
        JSONObject body = new JSONObject();
        body.put("platformOrderId", so.getOutOrderCode());
        body.put("status", 4);
        body.put("riderPhone", "OTHER");
        body.put("riderName", "SELF-PICK-UP");
        body.put("serBizNo", so.getSerBizNo());
        body.put("serProdNo", so.getSerProdNo());
        String bodyStr = JSON.toJSONString(body, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue);
        logger.info("订单状态（配送状态）变更推送pop ， getBody end ... 请求so信息：{}，返回body信息为：{}", JSON.toJSONString(so), bodyStr);
        return bodyStr;
    }

    /**
     * Pushes a merchant cancel to POP. The dictionary entry read here is only logged, because the
     * channel check already ran in checkHandler. The method locks on the order code alone, looks
     * in the log for an earlier successful cancel, and sends the cancel reason with the platform
     * order id. An exception is reported through saveCreateSoThirdLog, as in dealHandler.
     */
    private boolean tryOrderCancelPushHandler(OrderStatusChangeNotifyInputDTO notify, SoPO so, Integer orderStatus,
                                              String orderCode, Integer operate) {
        logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单取消同步POP", so.getOrderCode(), so.getOutOrderCode(),
                so.getSysSource());
        //获取需要推送数据到POP渠道集合信息
        String orderPushChannelCodes = DictUtils.getName("ORDER_PUSH_POP_CHANNEL_CODES", "order_push_pop_channel_codes");
        logger.info("订单取消同步POP,渠道为列表为:{},当前订单渠道为:{}", orderPushChannelCodes, so.getSysSource());
        String lockKey = "odts:orderCancelPush:" + so.getOrderCode();
        boolean lock = false;
        try {
            lock = projectLock.tryLock(lockKey, 300, TimeUnit.MILLISECONDS);
            if (!lock) {
                logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单取消lockKey为：{}，重复请求",
                        so.getOrderCode(), so.getOutOrderCode(), so.getSysSource(), lockKey);
                return false;
            }
            // 如果已经推送成功，不再重复推送
            if (!checkRepeat(notify, "orders/merchant-cancel")) {
                logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单取重复请求", so.getOrderCode(),
                        so.getOutOrderCode(), so.getSysSource());
                return false;
            }
            OrderCancelPO orderCancelPO = new OrderCancelPO();
            orderCancelPO.setReason(so.getOrderCsCancelReason());
            orderCancelPO.setPlatformOrderId(so.getOutOrderCode());
            String requestBody = JSON.toJSONString(orderCancelPO);
            PopVO popVO = pushPopManageService.exectue("orders/merchant-cancel", requestBody, so.getSysSource(),
                    so.getStoreId() + "", orderCode, operate, orderStatus);
            logger.info("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，通知pop请求参数为：{}，返回结果为：{}",
                    so.getOrderCode(), so.getOutOrderCode(), so.getSysSource(), requestBody, JSON.toJSONString(popVO));
            if (null == popVO) {
                return false;
            }
            PopResponse popResponse = new PopResponse();
            BeanUtils.copyProperties(popVO, popResponse);
            // Unlike dealHandler, code is compared here with the string "0", and status is unboxed
            // for the == test.
            if (0 == popResponse.getStatus() && Objects.equals(popResponse.getCode(), "0")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("当前订单编号为：{}，三方订单编号为：{}，渠道编码为：{}，订单取消推送订单到pop发生异常,异常信息为：()",
                    so.getOrderCode(), so.getOutOrderCode(), so.getSysSource(), e);
            try {
                saveCreateSoThirdLog(e.getMessage(), so);
            } catch (Exception ex) {
                ex.printStackTrace();
                logger.error("调用SOA接口记录日志信息发生异常，订单编号为：{}，异常信息为：{}", so.getOrderCode(), ex.getMessage());
            }
            return false;
        } finally {
            if (lock) {
                projectLock.unlock(lockKey);
            }
        }

    }

    /**
     * @Description 转换body信息
     */
    public String convertOrderPushBody(SoPO so) throws Exception {
        // Builds the full order push body from the order row, its share-amount rows, its optional
        // info row and its items, each query filtered to isDeleted 0. payStatus, payment,
        // shippingId and bizType are fixed constants, and daySeq reuses the order code. The
        // product and plan fields are added only when an info row exists. Exceptions from the
        // helpers propagate to dealHandler, such as a failed product lookup or a non-numeric
        // auto-cancel minute value.
        logger.info("订单数据推送pop，封裝业务参数body信息start：请求so信息：{}", JSON.toJSONString(so));
        //查询分摊
        List<SoShareAmountPO> soShareAmountPOList = soShareAmountMapper.list(
                new QueryParam().eq("orderCode", so.getOrderCode()).eq("isDeleted", 0));
        //查询商品信息
        SoInfoPO soInfo = soInfoMapper.get(new QueryParam().eq("orderCode", so.getOrderCode()).eq("isDeleted", 0));
        List<SoItemPO> soItemPOList = soItemMapper.list(
                new QueryParam().eq("orderCode", so.getOrderCode()).eq("isDeleted", 0));
        JSONObject body = new JSONObject();
        body.put("platformUserId", so.getUserMobile());
        body.put("platformOrderId", so.getOutOrderCode());
        body.put("merchantOrderId", so.getOrderCode());
        body.put("createTime", DateUtils.date2Str(so.getOrderCreateTime()));
        body.put("daySeq", so.getOrderCode());
        body.put("merchantShopId", so.getStoreId());
        body.put("orderAmountInfo", getOrderAmountInfo(so, soShareAmountPOList, soItemPOList));
        body.put("orderItemList", getOrderItemList(so.getOrderCode(), soShareAmountPOList, soItemPOList));
        body.put("payStatus", 0);
        body.put("payment", 1);
        body.put("orderId", so.getOrderCode());
        body.put("outPrescriptionCode", getOutPrescriptionCode(so));
        body.put("shipInfo", getShipInfo(so));
        body.put("emergency", getEmergency(so));
        body.put("shippingId", 3);
        body.put("orderType", getOrderType(so));
        body.put("channelCode", so.getSysSource());
        if (Objects.nonNull(soInfo)) {
            body.put("productCode", soInfo.getProdCode());
            body.put("productName", soInfo.getProdName());
            body.put("planCode", soInfo.getPlanCode());
            body.put("planName", soInfo.getPlanName());
        }
        // Loads the auto-cancel configurations with orderSource 0, paymentType 1 and type 0;
        // getNoPayAutoCancelTime then picks the one for this channel.
        List<SoAutoConfigPO> soAutoConfigPOList = soAutoConfigMapper.list(
                new QueryParam().eq("orderSource", 0).eq("paymentType", 1).eq("type", 0).eq("isDeleted", 0));
        logger.info("查询店铺订单时效配置so_auto_config表获取配置信息为返回为：{}",
                CollectionUtils.isEmpty(soAutoConfigPOList) ? "空" : JSON.toJSONString(soAutoConfigPOList));
        body.put("noPayAutoCancelTime", getNoPayAutoCancelTime(soAutoConfigPOList, so));
        body.put("bizType", 2);
        String bodyStr = JSON.toJSONString(body, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue);
        logger.info("订单数据推送POP ， getBody end ... 请求so信息：{}，返回body信息为：{}", JSON.toJSONString(so), bodyStr);
        return bodyStr;
    }

    /**
     * @Description 匹配渠道获取时效时间信息
     */
    private Object getNoPayAutoCancelTime(List<SoAutoConfigPO> soAutoConfigPOList, SoPO so) {
        // Returns the unpaid auto-cancel deadline in epoch milliseconds: the order creation time
        // plus the minutes of the first configuration whose appChannels contains the order's
        // channel. For example, a triggerAfterMinutes of "30" adds 1,800,000 ms to the creation
        // time. No configurations, no matching configuration, or a null minute value returns null.
        // A non-numeric minute value makes parseInt throw.
        if (CollectionUtil.isEmpty(soAutoConfigPOList)) {
            return null;
        }
        SoAutoConfigPO soAutoConfigPO = soAutoConfigPOList.stream().filter(config -> config.getAppChannels().contains(so.getSysSource()))
                .findFirst().orElse(null);
        logger.info("渠道编码为：{}，匹配渠道时效配置信息返回结果为：{}", so.getSysSource(),
                Objects.isNull(soAutoConfigPO) ? "空" : JSON.toJSONString(soAutoConfigPO));
        if (Objects.isNull(soAutoConfigPO)) {
            return null;
        }
        if (Objects.isNull(soAutoConfigPO.getTriggerAfterMinutes())) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        now.setTime(so.getOrderCreateTime());
        now.add(Calendar.MINUTE, Integer.parseInt(soAutoConfigPO.getTriggerAfterMinutes()));
        return now.getTime().getTime();
    }

    /**
     * Returns the prescription order code only when a non-deleted prescription row exists and the
     * order's channel occurs in the CHANNEL_CODE_BENSI entry. That check is a substring test on
     * the raw entry string, unlike the split list used in checkHandler.
     */
    private String getOutPrescriptionCode(SoPO soPO) throws Exception {
        logger.info("orderPush获取处方笺编码信息请求订单编号为：{}，渠道信息为：{}", soPO.getOrderCode(), soPO.getSysSource());
        String benSiChannelCodes = DictUtils.getName("CHANNEL_CODE_BENSI", "BSYL");
        SoOrderRxPO soOrderRxPO = soOrderRxMapper.get(new QueryParam(new String[]{"prescriptionId"})
                .eq("orderCode", soPO.getOrderCode()).eq("isDeleted", 0));
        logger.info("soOrderRxPO:{}", soOrderRxPO);
        if (Objects.isNull(soOrderRxPO)) {
            return null;
        }
        if (StringUtils.isNotBlank(benSiChannelCodes) && benSiChannelCodes.contains(soPO.getSysSource())) {
            return soOrderRxPO.getRxOrderCode();
        }
        return null;
    }

    /**
     * Builds one entry per non-null item. Share rows are indexed by soItemId; order-level rows
     * with no item id are left out here because getOrderAmountInfo uses them. When two rows have
     * the same item id, the later row wins. No items, or an empty product map, makes the whole
     * list null.
     */
    private List<JSONObject> getOrderItemList(String orderCode, List<SoShareAmountPO> soShareAmountPOList,
                                              List<SoItemPO> soItemPOS) throws Exception {
        logger.info("getOrderItemList start...");
        Map<Long, SoShareAmountPO> soShareAmountPOMap = null;
        if (CollectionUtil.isNotEmpty(soShareAmountPOList)) {
            soShareAmountPOMap = soShareAmountPOList.stream().filter(s -> null != s.getSoItemId()).collect(
                    Collectors.toMap(SoShareAmountPO::getSoItemId, Function.identity(), (a, b) -> b));
        }
        if (CollectionUtil.isEmpty(soItemPOS)) {
            logger.info("isEmpty soItemPOS");
            return null;
        }
        Map<Long, String> productMap = getProductMap(soItemPOS);
        if (null == productMap || productMap.size() < 1) {
            logger.info("isEmpty productMap");
            return null;
        }
        // Copied to an effectively final local so the lambda below can read it.
        Map<Long, SoShareAmountPO> finalSoShareAmountPOMap = soShareAmountPOMap;
        return soItemPOS.stream().filter(i -> null != i).map(i -> {
            JSONObject item = new JSONObject();
            //商品优惠金额= 商户分摊 + 平台分摊
            BigDecimal itemMerchantDiscountTotalAmount = BigDecimal.ZERO;  //商品-大药房优惠金额
            BigDecimal itemPlatformDiscountTotalAmount = BigDecimal.ZERO;  //商品-平台优惠金额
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
            // The item discount is the seller coupon share plus the platform coupon share, each
            // defaulting to zero; for example, 2.00 and 1.50 give 3.50.
            BigDecimal itemDiscountTotalAmount = itemMerchantDiscountTotalAmount.add(itemPlatformDiscountTotalAmount);
            item.put("itemDiscountTotalAmount", itemDiscountTotalAmount);
            item.put("itemMerchantDiscountTotalAmount", itemMerchantDiscountTotalAmount);
            item.put("itemName", i.getProductCname());
            item.put("drugImage", i.getProductPicPath());
            item.put("itemPlatformDiscountTotalAmount", itemPlatformDiscountTotalAmount);
            item.put("merchantShopSkuId", i.getStoreMpId());
            // An item whose store product id has no match in the product map gets a null
            // merchantSkuId.
            item.put("merchantSkuId", productMap.get(i.getStoreMpId()));
            item.put("nums", i.getProductItemNum());
            item.put("price", i.getProductPriceOriginal());
            item.put("salesPrice", i.getProductPriceSale());
            return item;
        }).collect(Collectors.toList());
    }

    /**
     * @Description 查询商品交易编码
     */
    private Map<Long, String> getProductMap(List<SoItemPO> soItemPOS) {
        // Looks up product codes for all of the items' store product ids in one call and maps mpId
        // to mpCode, keeping the later code when an id repeats. A null response or empty data
        // throws a RuntimeException, which aborts the whole push body instead of sending items
        // without codes.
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
        return responses.stream().collect(Collectors.toMap(MerchantProductListResponse::getMpId,
                MerchantProductListResponse::getMpCode, (key1, key2) -> key2));
    }

    /**
     * @Description 获取金额信息
     */
    private JSONObject getOrderAmountInfo(SoPO so, List<SoShareAmountPO> shareAmountPOList, List<SoItemPO> soItemPOList) throws Exception {
        // Computes the order-level amounts. goodsAmount sums original price times item count, with
        // a null count treated as 1, and orderAmount adds the pre-discount freight. The discount
        // keys are read from the first share row without an item id; when there is no such row
        // they are left out of the JSON and count as zero. Example: items 2 x 10.00 and 1 x 5.00
        // with freight 6.00 give orderAmount 31.00. With platform goods 4.00, merchant goods 2.00,
        // platform freight 1.00 and merchant freight 2.00 subtracted, payAmount is 22.00.
        logger.info("getOrderAmountInfo start...");
        JSONObject orderAmountInfo = new JSONObject();
        BigDecimal orderBeforeDeliveryFee = BigDecimal.ZERO;
        if (null != so.getOrderBeforeDeliveryFee()) {
            orderBeforeDeliveryFee = so.getOrderBeforeDeliveryFee();
        }
        //运费金额
        orderAmountInfo.put("freightAmount", orderBeforeDeliveryFee);
        BigDecimal itemTotalAmount = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(soItemPOList)) {
            itemTotalAmount = soItemPOList.stream().map(item -> item.getProductPriceOriginal()
                    .multiply(new BigDecimal(Objects.toString(item.getProductItemNum(), "1"))))
                    .reduce(BigDecimal::add).orElseGet(() -> BigDecimal.ZERO);
        }
        //商品总金额+运费金额
        orderAmountInfo.put("orderAmount", itemTotalAmount.add(orderBeforeDeliveryFee));
        //商品总金额
        orderAmountInfo.put("goodsAmount", itemTotalAmount);
        // The merchant freight discount comes from the order row itself, so it is always written
        // to the JSON and always subtracted.
        BigDecimal merchantsFreightReducedAmount = Objects.isNull(so.getDiscountDeliveryFee()) ? BigDecimal.ZERO : so.getDiscountDeliveryFee();
        orderAmountInfo.put("merchantsFreightReducedAmount", merchantsFreightReducedAmount);
        //运费减免金额、商户商品减免金额、第三方商品减免金额、特权金金额、保险赔款金额
        SoShareAmountPO shareAmountPO = shareAmountPOList.stream().filter(s -> null == s.getSoItemId()).findFirst().orElse(null);
        BigDecimal privilegeAmount = BigDecimal.ZERO;
        BigDecimal insuranceClaimsAmount = BigDecimal.ZERO;
        BigDecimal merchantsGoodsReducedAmount = BigDecimal.ZERO;
        BigDecimal platformGoodsReducedAmount = BigDecimal.ZERO;
        BigDecimal platformFreightReducedAmount = BigDecimal.ZERO;
        if (Objects.nonNull(shareAmountPO)) {
            //平台运费减免分摊金额
            platformFreightReducedAmount = Objects.isNull(shareAmountPO.getPlatformFreightReducedAmount()) ? BigDecimal.ZERO : shareAmountPO.getPlatformFreightReducedAmount();
            orderAmountInfo.put("platformFreightReducedAmount", platformFreightReducedAmount);
            //平台商品优惠金额分摊
            platformGoodsReducedAmount = (Objects.isNull(shareAmountPO.getPlatformAmountShareCoupon()) ? BigDecimal.ZERO : shareAmountPO.getPlatformAmountShareCoupon()).add(Objects.isNull(shareAmountPO.getPlatformPromotionDiscountAmount()) ? BigDecimal.ZERO : shareAmountPO.getPlatformPromotionDiscountAmount());
            platformGoodsReducedAmount = platformGoodsReducedAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
            orderAmountInfo.put("platformGoodsReducedAmount", platformGoodsReducedAmount);
            //大药房优惠券分摊
            merchantsGoodsReducedAmount = Objects.isNull(shareAmountPO.getSellerAmountShareCoupon()) ? BigDecimal.ZERO : shareAmountPO.getSellerAmountShareCoupon();
            orderAmountInfo.put("merchantsGoodsReducedAmount", merchantsGoodsReducedAmount);
            //特权金分摊
            privilegeAmount = Objects.isNull(shareAmountPO.getThirdPrivilegeShareAmount()) ? BigDecimal.ZERO : shareAmountPO.getThirdPrivilegeShareAmount();
            orderAmountInfo.put("privilegeAmount", privilegeAmount);
            //保险赔付金额分摊
            insuranceClaimsAmount = Objects.isNull(shareAmountPO.getPlatformGoodsReducedAmount()) ? BigDecimal.ZERO : shareAmountPO.getPlatformGoodsReducedAmount();
            orderAmountInfo.put("insuranceClaimsAmount", insuranceClaimsAmount);
        }
        //实付金额=订单金额-特权金金额-保险赔款金额-平台商品优惠-商户商品减免-平台运费优惠金额-商户运费优惠金额
        BigDecimal payAmount = itemTotalAmount.add(orderBeforeDeliveryFee)  //除开特权金和保险赔付，用户应该支付的金额
                .subtract(privilegeAmount) //减去特权金分摊
                .subtract(insuranceClaimsAmount)  //减去保险赔付
                .subtract(platformGoodsReducedAmount)  //平台商品优惠金额
                .subtract(merchantsGoodsReducedAmount)
                .subtract(platformFreightReducedAmount)  //平台运费减免
                .subtract(merchantsFreightReducedAmount);
        orderAmountInfo.put("payAmount", payAmount);
        return orderAmountInfo;
    }

    /**
     * @Description 处方类型
     */
    private Integer getOrderType(SoPO so) {
        // Maps three channel codes to order types 1, 2 and 3; any other channel, null included,
        // gets 2.
        if (Objects.equals(so.getSysSource(), "210019")) {
            return 1;
        } else if (Objects.equals(so.getSysSource(), "210020")) {
            return 2;
        } else if (Objects.equals(so.getSysSource(), "210021")) {
            return 3;
        }
        return 2;
    }

    /**
     * @param so
     * @return
     * @Description 是否急救单
     */
    private boolean getEmergency(SoPO so) {
        // Returns false only when the EMERGENCY_CHANNEL_CODES entry is non-blank and contains the
        // order's channel as a substring; a blank entry or no match gives true.
        String emergencyChannelCodes = DictUtils.getName("EMERGENCY_CHANNEL_CODES", "EMERGENCY");
        if (StringUtils.isBlank(emergencyChannelCodes)) {
            return true;
        }
        if (emergencyChannelCodes.contains(so.getSysSource())) {
            return false;
        }
        return true;
    }

    /**
     * @Description 收货信息，地址和手机号解密
     */
    private JSONObject getShipInfo(SoPO so) throws Exception {
        // Copies the receiver's address parts and coordinates as stored. Only the street address
        // and the mobile number are decrypted, and each only when non-blank; the receiver name is
        // sent as stored.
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
     * Joins baseURL and cmd, dropping one slash when baseURL ends with "/" and cmd starts with
     * "/". The trimmed value is written back into the baseURL field, which checkRepeat also reads.
     * An empty cmd makes substring throw.
     */
    private String getUrl(String cmd) {
        if (StringUtils.isNotBlank(baseURL) && "/".equals(baseURL.substring(baseURL.length() - 1))
                && "/".equals(cmd.substring(0, 1))) {
            baseURL = baseURL.substring(0, baseURL.length() - 1);
        }
        return baseURL + cmd;
    }

    /**
     * Returns false when the push log already holds a row with resCode 0 for this order code,
     * server path, operate and notified status. For example, with cmd "orders/order-pay" the path
     * searched is baseURL followed by "/orders/order-pay". synchronized serializes calls only on
     * this bean instance; the locks held by the callers limit any other overlap.
     */
    private synchronized boolean checkRepeat(OrderStatusChangeNotifyInputDTO notify, String cmd) {
        List<KSLogPO> ksLogPOList = ksLogMapper.list(new QueryParam().select("id")
                .eq("businessCode", notify.getOrderCode()).eq("serverPath", baseURL + "/" + cmd)
                .eq("operate", notify.getOperate()).eq("businessStatus", notify.getOrderStatus())
                .eq("resCode", 0));
        if (CollectionUtil.isNotEmpty(ksLogPOList)) {
            logger.info("订单数据推送pop ，businessCode已成功推送，订单编号为：{}", notify.getOrderCode());
            return false;
        }
        return true;
    }

    /**
     * Builds and stores one log row for a push attempt. businessStatus is taken from the stored
     * order, while checkRepeat matches it against the notified status, so a success row blocks a
     * later push only when the two statuses agree.
     */
    private void saveLog(String url, String reqStr, String resStr, int resCode, OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        KSLogPO ksLogPO = new KSLogPO();
        ksLogPO.setBusinessCode(so.getOrderCode());
        ksLogPO.setOperate(notify.getOperate());
        ksLogPO.setBusinessStatus(so.getOrderStatus());
        ksLogPO.setServerPath(url);
        ksLogPO.setReqMsg(reqStr);
        ksLogPO.setRepMsg(resStr);
        ksLogPO.setResCode(resCode);
        ksLogPO.setCreateTime(new Date());
        logger.info("saveLog:{}", JSON.toJSONString(ksLogPO));
        ksLogService.addWithTx(ksLogPO);
    }

    /**
     * @Description 推送失败添加接口记录日志信息
     */
    private void saveCreateSoThirdLog(String message, SoPO so) {
        // Reports a failed push to the third-party order log service. The channel code must parse
        // as an integer, or parseInt throws, which both callers catch. The error text is cut to
        // its first 240 characters, and the order code is sent when the outer order code is null.
        // The service's boolean result is only logged.
        CreateSoThirdLogRequest request = new CreateSoThirdLogRequest();
        request.setChannelCode(Integer.parseInt(so.getSysSource()));
        if (message != null && message.length() > 240) {
            request.setSoError(message.substring(0, 240));
        } else {
            request.setSoError(message);
        }
        request.setStoreId(so.getStoreId());
        request.setStoreName(so.getStoreName());
        request.setOutOrderCode(Objects.nonNull(so.getOutOrderCode()) ? so.getOutOrderCode() : so.getOrderCode());
        request.setSoStatus(0);
        logger.info("调用SOA接口记录日志信息订单编号为：{}，请求信息为：{}", so.getOrderCode(), JSON.toJSONString(request));
        boolean flag = SoaSdk.invoke(request);
        logger.info("调用SOA接口记录日志信息订单编号为：{}，请求信息为：{}，返回信息为：{}", so.getOrderCode(), JSON.toJSONString(request), flag);
    }

}
