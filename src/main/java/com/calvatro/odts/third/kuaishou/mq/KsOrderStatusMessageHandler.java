/*
 * Pushes order-status changes for orders whose system source is 210018 to two places: a
 * prescription center, and a POP order-status endpoint that takes a signed form post. tryHandle is
 * the entry point. It takes a per-order, per-operate lock and puts the notify and order into
 * thread-local slots, then calls the prescription step (paid and delivered only) before the POP
 * step. Each outbound call is first checked against, and then recorded in, a KS log table keyed by
 * order code, server path and operate. A row with resCode 0 blocks a repeat of that call. Failed
 * prescription rows are replayed later by dealErrPrescriptionLog.
 */
package com.calvatro.odts.third.kuaishou.mq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.model.dto.KuaishouOrderStatusDTO;
import com.calvatro.odts.common.model.dto.UpdatePrescriptionParam;
import com.calvatro.odts.order.oms.mapper.KSLogMapper;
import com.calvatro.odts.order.oms.mapper.SoOrderRxMapper;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.KSLogPO;
import com.calvatro.odts.order.oms.model.po.SoOrderRxPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.mq.OrderStatusMessageHandler;
import com.calvatro.odts.order.oms.service.KSLogService;
import com.calvatro.odts.third.kuaishou.constants.KuaishouOrderStatusEnum;
import com.calvatro.odts.third.kuaishou.model.dto.Result;
import com.calvatro.odts.third.kuaishou.soa.KSPrescriptionService;
import com.calvatro.odts.order.oms.util.HttpUtils;
import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;
import com.calvatro.project.component.lock.IProjectLock;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class KsOrderStatusMessageHandler implements OrderStatusMessageHandler {
    private final Logger logger = LogUtils.getLogger(this.getClass());

    /**
     * Joined with cmd to form the POP request URL, and that same string is the serverPath used to
     * store and look up POP log rows.
     */
    @Value("${api.pop.baseURL}")
    private String baseURL;

    @Value("${api.pop.source}")
    private String source;

    @Value("${api.pop.userSecret}")
    private String userSecret;

    /**
     * Serves both as the path appended to baseURL and as the cmd field inside the signed request.
     */
    private String cmd ="/order/push-status";

    private String platform="KSJK";

    private String operator = "SO_TYPE";

    /**
     * Only a serverPath key for log rows; the actual call goes through ksPrescriptionService, and
     * dealErrPrescriptionLog selects rows by checking that their path contains this string.
     */
    private String prescriptionUrl = "/prescriptionCenter/updatePrescription";

    @Resource
    private KSPrescriptionService ksPrescriptionService;

    @Resource
    private SoOrderRxMapper rxMapper;

    @Resource
    private KSLogService ksLogService;

    @Resource
    private KSLogMapper ksLogMapper;

    @Resource
    private IProjectLock projectLock;

    /**
     * checkLog and saveLog take no order arguments and read the notify and order from these slots.
     * Calling them anywhere but inside tryHandle's try block, after the set calls, finds empty
     * slots and fails.
     */
    private final ThreadLocal<OrderStatusChangeNotifyInputDTO> currentNotify = new ThreadLocal<>();

    private final ThreadLocal<SoPO> currentSo = new ThreadLocal<>();

    /**
     * Returns false when the order is not from this source or when the work throws, and true when
     * it was handled or skipped as a duplicate. Failures inside either send step are caught and
     * logged there, so they still end in true.
     */
    @Override
    public boolean tryHandle(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        logger.info("KsOrderStatusMessageHandler tryHandle start: notify:{}, so:{}", JSONObject.toJSONString(notify), JSONObject.toJSONString(so));
        if (!Objects.equals("210018", so.getSysSource())) {
            return false;
        }
        // The lock is per order and operate, so the same order can still process different
        // operates at the same time. For example, order A with operate 20 and order A with operate
        // 50 get two separate keys.
        String lockKey = "odts_KsOrderStatus_" + so.getOrderCode() + "_" + notify.getOperate();
        boolean lock = false;
        try {
            // checkLog and saveLog read these per-thread copies, since the handler is shared by
            // concurrent calls.
            currentNotify.set(notify);
            currentSo.set(so);
            lock = projectLock.tryLock(lockKey);
            // Another thread holds the same key; the message is reported as handled so it is not
            // treated as unprocessed.
            if (!lock) {
                logger.error("KsOrderStatusMessageHandler重复的请求:{}", lockKey);
                return true;
            }
            // The prescription step runs before the POP step, and its outcome does not stop the
            // POP push.
            if (Objects.equals(notify.getOperate(), OrderStatus.PAIED.getOperate()) ||
                    Objects.equals(notify.getOperate(), OrderStatus.DELIVERED.getOperate())) {
                sendSealToPrescriptionCenter(notify, so);
            }

            sendOrderStatusToPop(notify,so);

        } catch (Exception e) {
            logger.error("sendOrderStatusToPop failed:{}", e.getMessage());
            return false;
        } finally {
            // Only release a lock this call actually took; the thread-local slots are cleared on
            // every path so pooled threads carry no stale order.
            if (lock) {
                projectLock.unlock(lockKey);
            }
            currentNotify.remove();
            currentSo.remove();
        }
        logger.info("KsOrderStatusMessageHandler tryHandle end ");
        return true;
    }

    private void sendSealToPrescriptionCenter(OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        String reqStr = null;
        String resStr = null;
        int resCode = 1;
        logger.info("KsOrderStatusMessageHandler sendSealToPrescriptionCenter start:{} ", JSONObject.toJSONString(so));
        // Skips the call when a successful prescription log already exists for this order and
        // operate.
        if (!checkLog(prescriptionUrl)) {
            return;
        }
        try {
            UpdatePrescriptionParam dto = getPrescriptionReq(notify, so);
            // A return inside try still runs the finally block, so a missing prescription row is
            // logged as a failure with this text as its request.
            if (null == dto) {
                reqStr = "so_order_rx表未查到处方单";
                logger.info("未获取到UpdatePrescriptionParam");
                return;
            }
            reqStr = JSONObject.toJSONString(dto);
            logger.info("{}.{} updatePrescription req:{}", notify.getOrderCode(), notify.getOperate(),reqStr);
            Result result = ksPrescriptionService.updatePrescription(dto);
            resStr = JSONObject.toJSONString(result);
            logger.info("{}.{} updatePrescription res:{}", notify.getOrderCode(), notify.getOperate(),resStr);
            // Only a result code of 200 counts as success; any other code or an exception leaves
            // resCode at 1, which makes the row eligible for replay.
            if (result.getCode() == 200) {
                resCode = 0;
            }
        } catch (Exception e) {
            logger.error("sendSealToPrescriptionCenter failed:{}", e.getMessage());
            resStr = e.getMessage();
        } finally {
            saveLog(prescriptionUrl, reqStr, resStr, resCode);
        }
    }

    /**
     * 校验日志
     */
    private boolean checkLog(String url) {
        // Builds the set of operates whose successful log suppresses this call; normally just the
        // current operate.
        Integer[] operateArr = {currentNotify.get().getOperate()};
        if (Objects.equals(url, baseURL + cmd)) {
            // For the POP path, a completed push is also suppressed by an earlier successful
            // signed push. For example, if a SIGNED row with resCode 0 exists, a COMPLETED push is
            // skipped.
            if (Objects.equals(currentNotify.get().getOperate(), OrderStatus.COMPLETED.getOperate())) {
                operateArr = new Integer[]{OrderStatus.SIGNED.getOperate(), currentNotify.get().getOperate()};
            }
        }
        List<KSLogPO> logPO = ksLogMapper.list(new QueryParam().
                eq("businessCode", currentSo.get().getOrderCode())
                .eq("serverPath", url)
                .eq("resCode", 0)
                .in("operate", operateArr));
        // True means no successful row was found, so the caller may proceed.
        return CollectionUtil.isEmpty(logPO);
    }

    private UpdatePrescriptionParam getPrescriptionReq(OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        // Looks up the order's non-deleted prescription row; without one there is no prescription
        // id to send, so null is returned.
        SoOrderRxPO rxPO = rxMapper.get(new QueryParam().eq("orderCode", so.getOrderCode()).eq("isDeleted", 0));
        if (null == rxPO) {
            return null;
        }
        UpdatePrescriptionParam dto = new UpdatePrescriptionParam();
        dto.setJztClaimNo(rxPO.getPrescriptionId());
        // Paid sends only the payment flag; any other operate that reaches here, which from
        // tryHandle means delivered, sends the fixed pharmacist seal data instead.
        if (Objects.equals(notify.getOperate(), OrderStatus.PAIED.getOperate())) {
            dto.setPaymentStatus("1");
        } else {
            dto.setDispensingPharmacistCode("pharmacist_a");
            dto.setDispensingPharmacistName("药师甲");
            dto.setDispensingPharmacistImage("https://resource.example/seal/pharmacist-a.png");

            dto.setCheckPharmacistCode("pharmacist_b");
            dto.setCheckPharmacistName("药师乙");
            dto.setCheckPharmacistImage("https://resource.example/seal/pharmacist-b.png");

            dto.setDispensemeDicineCode("pharmacist_c");
            dto.setDispensemeDicineName("药师丙");
            dto.setDispensemeDicineImage("https://resource.example/seal/pharmacist-c.png");
        }
        return dto;
    }


    private Integer switchOrderStatus(OrderStatusChangeNotifyInputDTO notify) {
        Integer operate = notify.getOperate();
        int meituanOrderStatus = 0;
        // The switch unboxes operate, so a null operate throws here. sendOrderStatusToPop catches
        // that and records it as a failed log row.
        switch (operate) {
            case 10:
                meituanOrderStatus = KuaishouOrderStatusEnum.ORDER_TO_PAY.getStatus();
                break;
            case 20:
                meituanOrderStatus = KuaishouOrderStatusEnum.ORDER_PAIED.getStatus();
                break;
            case 25:
                meituanOrderStatus = KuaishouOrderStatusEnum.ORDER_TO_DELIVERY.getStatus();
                break;
            case 30:
                meituanOrderStatus = KuaishouOrderStatusEnum.ORDER_TO_SIGNED.getStatus();
                break;
            // Operates 40 and 50 both map to the completed status.
            case 40:
            case 50:
                meituanOrderStatus = KuaishouOrderStatusEnum.ORDER_COMPLETED.getStatus();
                break;
            case 60:
                meituanOrderStatus = KuaishouOrderStatusEnum.ORDER_CLOSED.getStatus();
                break;
            // Unmapped operates are still pushed, with status 0.
            default:
                logger.error("KsOrderStatusMessageHandler Unexpected value: {}", operate);
        }
        return meituanOrderStatus;
    }


    private void sendOrderStatusToPop(OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        // Checked before any fields are built, so a duplicate is neither sent nor logged again.
        if (!checkLog(baseURL + cmd)) {
            logger.error("sendOrderStatusToPop重复校验不过: {}", JSON.toJSONString(notify));
            return;
        }
        String reqStr = null;
        String resStr = null;
        String popUrl = baseURL + cmd;
        int resCode = 1;
        try {
            KuaishouOrderStatusDTO statusDTO = new KuaishouOrderStatusDTO();
            // Operate 20 reports the order's payment confirm date as the update time; every other
            // operate reports the current time.
            if (!Objects.isNull(notify.getOperate()) && notify.getOperate() == 20) {
                statusDTO.setUpdateTime(JSON.toJSONString(so.getOrderPaymentConfirmDate()));
            }else {
                statusDTO.setUpdateTime(JSON.toJSONString(new Date()));
            }
            statusDTO.setOrderId(so.getOrderCode());
            statusDTO.setStatus(switchOrderStatus(notify));
            statusDTO.setPaymentStatus(so.getOrderPaymentStatus());
            // Delivered pushes also carry the dispensing pharmacist's name and seal image.
            if (Objects.equals(notify.getOperate(), OrderStatus.DELIVERED.getOperate())) {
                statusDTO.setAuditName("药师丙");
                statusDTO.setPrescriptionUrl("https://resource.example/seal/pharmacist-c.png");
            }
            HttpUtils.RequestContext requestContext = new HttpUtils.RequestContext();
            Map<String, String> headers = new HashMap<>();
            // Parameters are posted as a URL-encoded form, not as a JSON body.
            headers.put("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
            requestContext.setHeaders(headers);
            requestContext.setUrl(popUrl);
            PopSignRequest pop = new PopSignRequest();
            pop.setCmd(cmd);
            pop.setPlatform(platform);
            pop.setSource(source);
            pop.setTimestamp(System.currentTimeMillis());
            pop.setOperator(operator);
            pop.setBody(JSON.toJSONString(statusDTO));
            // The signature is computed from the fields set above, so any field changed after this
            // line would not be covered by it.
            pop.setSign(PopSignUtil.getSign(pop, userSecret));
            // Writing nulls as empty strings and keeping null entries puts every request field in
            // the parameter map, including the signature, even when a value is unset.
            String popStr = JSON.toJSONString(pop, SerializerFeature.WriteNullStringAsEmpty,
                    SerializerFeature.WriteMapNullValue);
            JSONObject popJson = JSONObject.parseObject(popStr);
            Map<String, Object> popMap = JSONObject.toJavaObject(popJson, Map.class);
            requestContext.setParameters(popMap);
            // The logged request is the whole request context (URL, headers and parameters), not
            // just the status body.
            reqStr = JSON.toJSONString(requestContext);
            logger.info("{}.{} sendOrderStatusToPop req:{}", notify.getOrderCode(), notify.getOperate(),reqStr);
            resStr = HttpUtils.sendPostRequest(requestContext);
            logger.info("{}.{} sendOrderStatusToPop rsp:{}", notify.getOrderCode(), notify.getOperate(),resStr);
            // Success requires a parseable response whose code reads as the string "0"; a blank or
            // other response stays at resCode 1.
            if (StringUtils.isNotBlank(resStr)) {
                JSONObject jsonObject = JSONObject.parseObject(resStr);
                if (null != jsonObject && Objects.equals("0", jsonObject.getString("code"))) {
                    resCode = 0;
                }
            }
        } catch (Exception e) {
            logger.error("sendOrderStatusToPop failed:{}", e.getMessage());
            resStr = e.getMessage();
        } finally {
            saveLog(popUrl, reqStr, resStr, resCode);
        }
    }

    /**
     * Operate and business code come from the thread-local slots, and the order status is taken as
     * it was at handling time. Rows with resCode 0 are what checkLog looks for.
     */
    private void saveLog(String url, String reqStr, String resStr, int resCode) {
        KSLogPO ksLogPO = new KSLogPO();
        ksLogPO.setBusinessCode(currentSo.get().getOrderCode());
        ksLogPO.setOperate(currentNotify.get().getOperate());
        ksLogPO.setBusinessStatus(currentSo.get().getOrderStatus());
        ksLogPO.setServerPath(url);
        ksLogPO.setReqMsg(reqStr);
        ksLogPO.setRepMsg(resStr);
        ksLogPO.setResCode(resCode);
        ksLogPO.setCreateTime(new Date());
        logger.info("saveLog:{}", JSON.toJSONString(ksLogPO));
        ksLogService.addWithTx(ksLogPO);
    }

    /**
     * Retries failed prescription-center calls. By default it looks back one hour. The param value
     * is added as given, so {"value":-2,"TimeUnit":"HOURS"} looks back two hours. Any other unit
     * or a missing value keeps the default.
     */
    public void dealErrPrescriptionLog(String param) {
        // The param also accepts DAYS, so {"value":-7,"TimeUnit":"DAYS"} looks back seven days; a
        // positive value moves the start time into the future.
        logger.info("dealErrPrescriptionLog start...");
        Date now = new Date();
        Date createTime = DateUtils.addHours(now, -1);
        if (StringUtils.isNotBlank(param)) {
            JSONObject object = JSONObject.parseObject(param);
            Integer value = object.getInteger("value");
            String timeUnit = object.getString("TimeUnit");
            logger.info("value:{},timeUnit:{}", value, timeUnit);
            if (null != value && Objects.equals("HOURS", timeUnit)) {
                createTime = DateUtils.addHours(now, value);
            } else if (null != value && Objects.equals("DAYS", timeUnit)) {
                createTime = DateUtils.addDays(now, value);
            }
        }
        logger.info("createTime:{}", createTime);
        int resCode = 1;
        int reqNum = 3;
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("createTime", createTime);
        paramMap.put("resCode", resCode);
        paramMap.put("reqNum", reqNum);
        // The mapper receives the start time, resCode 1 and reqNum 3 as its filter values.
        List<KSLogPO> logPOS = ksLogMapper.selectByTime(paramMap);
        if (CollectionUtil.isEmpty(logPOS)) {
            logger.info("isEmpty logPOS");
            return;
        }
        String reqMsg = null;
        KSLogPO ksLogPO = null;
        String serverPath = null;
        for (KSLogPO logPO : logPOS) {
            serverPath = logPO.getServerPath();
            // POP rows can come back from the query too; only prescription rows are replayed.
            if (!serverPath.contains("/prescriptionCenter/updatePrescription")) {
                continue;
            }
            // A fresh object per row carries only the fields to update, so the stored request is
            // not rewritten.
            ksLogPO = new KSLogPO();
            try {
                reqMsg = logPO.getReqMsg();
                // continue inside try still runs the finally block, so a row with a blank request
                // still gets its retry count raised.
                if (StringUtils.isBlank(reqMsg)) {
                    continue;
                }
                // Replays the exact stored request without using the thread-local slots, because
                // this path never calls checkLog or saveLog.
                UpdatePrescriptionParam dto =JSON.parseObject(reqMsg, UpdatePrescriptionParam.class);
                Result result = ksPrescriptionService.updatePrescription(dto);
                String resStr =JSONObject.toJSONString(result);
                ksLogPO.setRepMsg(resStr);
                // Only a 200 result sets resCode 0 on the update object; otherwise resCode is left
                // unset there.
                if (result.getCode() == 200) {
                    ksLogPO.setResCode(0);
                }
            }catch (Exception e) {
                logger.error("dealErrPrescriptionLog err: {}",e.getMessage());
                ksLogPO.setRepMsg(e.getMessage());
            }finally {
                ksLogPO.setId(logPO.getId());
                // 重试次数在原有次数上加一
                reqNum = null == logPO.getReqNum() ? 0: logPO.getReqNum();
                reqNum ++;
                ksLogPO.setReqNum(reqNum);
                ksLogService.updateWithTx(ksLogPO);
            }

        }
        logger.info("dealErrPrescriptionLog end...");
    }

}
