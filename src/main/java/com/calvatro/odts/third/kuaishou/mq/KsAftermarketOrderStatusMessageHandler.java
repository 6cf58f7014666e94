/*
 * Forwards return status changes to the POP push-refund endpoint as a signed form POST, but only
 * for returns from one fixed sysSource. tryHandle checks the source, then takes a per-return lock
 * and skips anything already pushed successfully. It maps the internal return status to the
 * platform status, builds the request and records the attempt. Each attempt is first kept in
 * logMap and written through KSLogService when the call finishes. commonnNotify and logMap are
 * instance state shared across calls, so tryHandle is synchronized and only one notification is
 * processed at a time.
 */
package com.calvatro.odts.third.kuaishou.mq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.model.dto.KsAftermarketOrderStatusDTO;
import com.calvatro.odts.common.model.dto.KsProductDTO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.order.oms.enums.OdyReturnStatusEnum;
import com.calvatro.odts.order.oms.mapper.KSLogMapper;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.KSLogPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.mq.ReturnStatusMessageHandler;
import com.calvatro.odts.order.oms.service.KSLogService;
import com.calvatro.odts.third.kuaishou.constants.KsAftermarketOrderStatusEnum;
import com.calvatro.odts.order.oms.util.HttpUtils;
import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;
import com.calvatro.project.component.lock.IProjectLock;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 快手售后状态变化推送
 *
 */
@Component
public class KsAftermarketOrderStatusMessageHandler implements ReturnStatusMessageHandler {

    private Logger logger = LoggerFactory.getLogger(KsAftermarketOrderStatusMessageHandler.class);
    /**
     * Read together with cmd by getUrl, which may strip a trailing slash from this field on first
     * use.
     */
    @Value("${api.pop.baseURL}")
    private String baseURL;
    @Value("${api.pop.source}")
    private String source;
    @Value("${api.pop.userSecret}")
    private String userSecret;


    /**
     * Path appended to baseURL, also sent as the request's cmd field; its leading slash drives the
     * slash trimming in getUrl.
     */
    private String cmd = "/order/push-refund";
    private String platform = "KSJK";
    private String operator = "SO_TYPE";


    /**
     * Set at the start of each tryHandle so fillLog can copy return code, operate and status into
     * new log entries without receiving the notification.
     */
    private OrderReturnStatusChangeNotifyInputDTO commonnNotify;
    private SoReturnPO commonSoReturn;


    @Resource
    private IProjectLock projectLock;

    @Resource
    private KSLogService ksLogService;
    @Resource
    private KSLogMapper ksLogMapper;
    @Resource
    private ApiSwitch apiSwitch;

    /**
     * Log entries for the current call keyed by URL, so repeated fillLog calls for one URL update
     * one entry; emptied by saveLog after every locked attempt.
     */
    private Map<String, KSLogPO> logMap = new HashMap<>();

    /**
     * A null notify or soReturn makes check throw NullPointerException out of this method; a
     * source mismatch, lock timeout, duplicate or exception returns false.
     */
    @Override
    public synchronized boolean tryHandle(Message msg, OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) {
        logger.info("KsAftermarketOrderStatusMessageHandler.tryHandle start: notify:{}, soReturn:{}", JSONObject.toJSONString(notify), JSONObject.toJSONString(soReturn));
        commonnNotify = notify;
        commonSoReturn = soReturn;
        if (!check(notify, soReturn)) {
            return false;
        }
        return tryReturnHandle(notify, soReturn);
    }

    /**
     * Only returns whose sysSource equals the fixed code pass; everything else is logged and
     * ignored.
     */
    private boolean check(OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) {
        Objects.requireNonNull(notify, "未获取到notify信息");
        Objects.requireNonNull(soReturn, "未获取到soReturn信息");
        String sysSource = soReturn.getSysSource();
        if (!Objects.equals("210018", sysSource)) {
            logger.info("校验不通过!");
            return false;
        }

        return true;
    }

    /**
     * The first call for a URL creates the entry with business fields from commonnNotify and a
     * creation time; later calls only overwrite request, response and result code.
     */
    private void fillLog(String url, String reqStr, String resStr, int resCode) {
        if (logMap.containsKey(url)) {
            KSLogPO ksLogPO = logMap.get(url);
            ksLogPO.setReqMsg(reqStr);
            ksLogPO.setRepMsg(resStr);
            ksLogPO.setResCode(resCode);
        } else {
            KSLogPO ksLogPO = new KSLogPO();
            ksLogPO.setBusinessCode(commonnNotify.getReturnCode());
            ksLogPO.setOperate(commonnNotify.getOperate());
            ksLogPO.setBusinessStatus(commonnNotify.getReturnStatus());
            ksLogPO.setServerPath(url);
            ksLogPO.setReqMsg(reqStr);
            ksLogPO.setRepMsg(resStr);
            ksLogPO.setResCode(resCode);
            ksLogPO.setCreateTime(new Date());
            logMap.put(url, ksLogPO);
        }
    }

    private boolean tryReturnHandle(OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) {
        logger.info("KsAftermarketOrderStatusMessageHandler.tryHandle start ");
        // Return code and operate are concatenated, so different operations on the same return can
        // run under separate locks.
        String lockKey = "odts: KsAftermarketOrderStatus:" + soReturn.getReturnCode() + notify.getOperate();
        boolean lock = false;
        try {
            // Waits at most 300 ms; a second request for the same key that cannot get the lock in
            // time is treated as a duplicate and rejected.
            lock = projectLock.tryLock(lockKey, 300, TimeUnit.MILLISECONDS);
            if (lock) {
                //判断重复
                if (!checkRepeat(notify)) {
                    logger.error("businessCode已成功推送 businessCode: {}", notify.getReturnCode());
                    return false;
                }
                sendAftermarketOrderStatusToPop(notify, soReturn);
            } else {
                logger.error("重复的请求");
                return false;
            }
        } catch (Exception e) {
            logger.error("KsAftermarketOrderStatus failed: {}", e);
            return false;
        } finally {
            // Runs on every exit after locking, including the duplicate path, where logMap is
            // still empty and nothing is written.
            saveLog();
            if (lock) {
                projectLock.unlock(lockKey);
            }
        }
        logger.info("KsAftermarketOrderStatusMessageHandler.tryHandle end ");
        return true;
    }

    /**
     * Persists each pending entry in its own addWithTx call, then clears the map so entries never
     * leak into the next notification.
     */
    private void saveLog() {
        for (KSLogPO ksLogPO : logMap.values()) {
            ksLogService.addWithTx(ksLogPO);
        }
        logMap.clear();
    }

    /**
     * Returns false when a log already exists for this return code, URL, operate and status with
     * resCode 0. Only successful pushes block a resend; failed attempts stored with resCode 1
     * allow a retry.
     */
    private boolean checkRepeat(OrderReturnStatusChangeNotifyInputDTO notify) {
        List<KSLogPO> businessCode = ksLogMapper.list(new QueryParam()
                .select("id")
                .eq("businessCode", notify.getReturnCode())
                .eq("serverPath", getUrl())
                .eq("operate", notify.getOperate())
                .eq("businessStatus", notify.getReturnStatus())
                .eq("resCode", 0)
        );

        if (CollectionUtil.isNotEmpty(businessCode)) {
            logger.info("businessCode已成功推送!");
            return false;
        }
        return true;
    }

    /**
     * 快手sku列表
     *
     * @param SoItemReturnNum key:SkuId,value:数量
     */
    private List<KsProductDTO> getMerchantShopSkuIds(Map<Long, BigDecimal> SoItemReturnNum) {
        // Turns each SKU-to-quantity entry into one DTO with the SKU id as a string; an empty map
        // gives an empty list and a null map throws NullPointerException.
        List<KsProductDTO> list = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> entry : SoItemReturnNum.entrySet()) {
            KsProductDTO ksProductDTO = new KsProductDTO();
            ksProductDTO.setMerchantSkuId(String.valueOf(entry.getKey()));
            ksProductDTO.setNums(entry.getValue());
            list.add(ksProductDTO);
        }
        return list;
    }


    /**
     * Groups internal statuses into three platform statuses: the to-audit, audit-pass, to-check
     * and check-pass states become refunding, completed becomes refund success, and closed or
     * rejected states become refund closed. Any other value is returned unchanged.
     */
    private Integer switchAftermarketOrderStatus(Integer returnStatus) {
        logger.info("KsAftermarketOrderStatusMessageHandler  returnOrderStatus: " + returnStatus);
        if (OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT.equals(OdyReturnStatusEnum.of(returnStatus)) || OdyReturnStatusEnum.RETURN_STATUS_AUDIT_PASS.equals(OdyReturnStatusEnum.of(returnStatus)) || OdyReturnStatusEnum.RETURN_STATUS_TO_CHECK.equals(OdyReturnStatusEnum.of(returnStatus)) || OdyReturnStatusEnum.RETURN_STATUS_CHECK_PASS.equals(OdyReturnStatusEnum.of(returnStatus))) {
            returnStatus = KsAftermarketOrderStatusEnum.ORDER_REFUND.getStatus();
        }


        if (OdyReturnStatusEnum.RETURN_STATUS_COMPLETED.equals(OdyReturnStatusEnum.of(returnStatus))) {
            returnStatus = KsAftermarketOrderStatusEnum.ORDER_REFUND_SUCCESS.getStatus();
        }

        if (OdyReturnStatusEnum.RETURN_STATUS_CLOSED.equals(OdyReturnStatusEnum.of(returnStatus)) || OdyReturnStatusEnum.RETURN_STATUS_AUDIT_REJECT.equals(OdyReturnStatusEnum.of(returnStatus)) || OdyReturnStatusEnum.RETURN_STATUS_CHECK_REJECT.equals(OdyReturnStatusEnum.of(returnStatus))) {
            returnStatus = KsAftermarketOrderStatusEnum.ORDER_REFUND_ClOSE.getStatus();
        }
        logger.info("KsAftermarketOrderStatusMessageHandler returnOrderStatus :{} ", returnStatus);
        return returnStatus;
    }


    private void sendAftermarketOrderStatusToPop(OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) throws IOException {
        KsAftermarketOrderStatusDTO aftermarketOrderStatusDTO = new KsAftermarketOrderStatusDTO();
        Integer status  = switchAftermarketOrderStatus(notify.getReturnStatus());
        // A successful refund reports the actual returned amount; every other status reports the
        // amount applied for.
        if(Objects.equals(KsAftermarketOrderStatusEnum.ORDER_REFUND_SUCCESS.getStatus(), status)){
            aftermarketOrderStatusDTO.setRefundAmount(notify.getActualReturnAmount());
        }else{
            aftermarketOrderStatusDTO.setRefundAmount(notify.getApplyReturnAmount());
        }
        aftermarketOrderStatusDTO.setRefundStatus(status);
        aftermarketOrderStatusDTO.setOrderId(notify.getOrderCode());
        aftermarketOrderStatusDTO.setRefundId(notify.getReturnCode());


        aftermarketOrderStatusDTO.setMerchantShopSkuIds(getMerchantShopSkuIds(notify.getSoItemReturnNum()));
        // Sent as epoch milliseconds in text form, so soReturn must carry a non-null create time.
        aftermarketOrderStatusDTO.setCreateTime(String.valueOf(soReturn.getCreateTime().getTime()));

        String url = getUrl();
        // Starts as the failure code 1 and switches to 0 only when the response parses to JSON
        // whose code field is "0".
        int resCode = 1;
        String reqStr = null;
        String rsp = null;
        try {
            HttpUtils.RequestContext requestContext = new HttpUtils.RequestContext();
            requestContext.setUrl(url);

            Map<String, String> headers = new HashMap<>();
            // The request goes out as form fields, so the signed request object is flattened into
            // a parameter map further down.
            headers.put("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
            requestContext.setHeaders(headers);

            PopSignRequest pop = new PopSignRequest();
            pop.setCmd(cmd);
            pop.setPlatform(platform);
            pop.setSource(source);
            pop.setTimestamp(System.currentTimeMillis());
            pop.setOperator(operator);
            pop.setBody(getBody(aftermarketOrderStatusDTO));
            // Computed after every other field is set, so getSign receives the completed request.
            pop.setSign(PopSignUtil.getSign(pop, userSecret));

            // Null strings are written as empty strings and null map values are kept, so every
            // field appears in the serialized request.
            String popStr = JSON.toJSONString(pop, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue);
            JSONObject popJson = JSONObject.parseObject(popStr);
            logger.info("popStr:{}", popStr);
            // Round-trips through JSONObject to get a plain map of the serialized fields for use
            // as form parameters.
            Map<String, Object> popMap = (Map<String, Object>) JSONObject.toJavaObject(popJson, Map.class);
            requestContext.setParameters(popMap);

            reqStr = JSON.toJSONString(requestContext);
            logger.info("sendAftermarketOrderStatus req:{}", reqStr);

            // Creates the log entry before the POST with no response yet; the finally block
            // updates the same entry with the outcome.
            fillLog(url, reqStr, null, resCode);
            rsp = HttpUtils.sendPostRequest(requestContext);

            logger.info("sendAftermarketOrderStatusToPop rsp :{}", rsp);
            //成功
            if (StringUtils.isNotBlank(rsp)) {
                JSONObject jsonObject = JSONObject.parseObject(rsp);
                if (null != jsonObject && jsonObject.containsKey("code") && Objects.equals("0", jsonObject.getString("code"))) {
                    logger.info("req success set resCode = 0");
                    resCode = 0;
                }
            }

        } catch (Exception e) {
            logger.error("sendAftermarketOrderStatusToPop failed:{}", e.getMessage());
            // On failure the exception message is stored as the response text, and resCode stays
            // 1, so checkRepeat will allow a later retry.
            rsp = e.getMessage();
        } finally {
            fillLog(url, reqStr, rsp, resCode);
        }
    }

    /**
     * Copies the six DTO fields into a JSON object and serializes it with the same null handling
     * as the outer request, giving the string that is signed and sent as body.
     */
    private String getBody(KsAftermarketOrderStatusDTO afterMarketOrderStatusDTO) {
        JSONObject body = new JSONObject();
        body.put("orderId", afterMarketOrderStatusDTO.getOrderId());
        body.put("refundId", afterMarketOrderStatusDTO.getRefundId());
        body.put("merchantShopSkuIds", afterMarketOrderStatusDTO.getMerchantShopSkuIds());
        body.put("refundAmount", afterMarketOrderStatusDTO.getRefundAmount());
        body.put("refundStatus", afterMarketOrderStatusDTO.getRefundStatus());
        body.put("createTime", afterMarketOrderStatusDTO.getCreateTime());

        String bodyStr = JSON.toJSONString(body, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteMapNullValue);
        return bodyStr;
    }

    /**
     * Avoids a double slash at the join: a base "x/" with cmd "/order/push-refund" becomes
     * "x/order/push-refund". The trimmed base is stored back, so later calls find no trailing
     * slash and skip the trim.
     */
    private String getUrl() {
        if (StringUtils.isNotBlank(baseURL)
                && "/".equals(baseURL.substring(baseURL.length() - 1))
                && "/".equals(cmd.substring(0, 1))) {
            baseURL = baseURL.substring(0, baseURL.length() - 1);
        }
        return baseURL + cmd;
    }

}
