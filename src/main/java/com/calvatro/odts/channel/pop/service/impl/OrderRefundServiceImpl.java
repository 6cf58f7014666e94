/*
 * Receives refund events pushed by sales platforms and turns them into pre-return headers and item
 * rows, then publishes refund status updates through omsOdtsService. pushOrderRefund handles
 * whole-order events and pushOrderPartRefund handles partial ones. Both validate the parsed body,
 * take a short per-key lock from projectLock and find the pre-order by platform order id. They
 * then either update the return already stored under the platform refund id, or build and store a
 * new one with the convert methods. When the pre-order is missing, the event is written to a log
 * table, and a later event with the same channel, order, refund id, status and type that reaches
 * the end marks that row as dealt. The partial converters work out what is still refundable after
 * completed returns, using the system order's items.
 */
package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.pop.service.OrderRefundService;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.enums.RefundStatusEnum;
import com.calvatro.odts.common.mapper.ThirdOrderReturnAlarmMapper;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.APIEventOrderRefundRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.odts.common.model.po.ThirdOrderReturnAlarm;
import com.calvatro.odts.common.util.LogHelper;
import com.calvatro.odts.common.util.PopServiceUtil;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.odts.order.oms.api.EnvironmentGrayLogService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.msg.RefundStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnLogPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.po.SoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoItemVO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnLogService;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoItemService;
import com.calvatro.odts.order.oms.service.SoReturnItemService;
import com.calvatro.odts.order.oms.service.SoReturnService;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;

import ody.soa.odts.PopClientService;
import ody.soa.odts.request.OrderRefundRejectRequest;
import ody.soa.odts.response.PopResponse;
import ody.soa.oms.OrderReturnService;
import ody.soa.oms.request.GetAftersaleOrderDetailRequest;
import ody.soa.oms.request.OrderReturnCancelRequest;
import ody.soa.oms.response.GetAftersaleOrderDetailResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service whose dependencies are injected into fields. It keeps no per-request state in
 * fields, so concurrent events share only the injected services and the static default reason.
 * Concurrency between events is handled through projectLock, not through synchronization in this
 * class.
 */
@Service
public class OrderRefundServiceImpl implements OrderRefundService {

    /**
     * Two loggers are kept. log (SLF4J) mostly carries the tagged traces such as "u83y_" and
     * "8h7g_", while logger (Commons Logging) carries request logs, MQ message logs and log-table
     * errors. Both are named after this class.
     */
    private static final Logger log = LoggerFactory.getLogger(OrderRefundServiceImpl.class);
    private static final Log logger = LogFactory.getLog(OrderRefundServiceImpl.class);


    /**
     * The pre-order is looked up by outOrderCode. The event paths and convertApplyToPreSoReturn
     * each query it separately, so one event can read the same pre-order more than once.
     */
    @Resource
    private PreSoService preSoService;
    /**
     * Return headers are looked up by out_refund_id to decide between update and insert. They are
     * written through addWithTx or updateFieldsByIdWithTx.
     */
    @Resource
    private PreSoReturnService preSoReturnService;
    /**
     * Item rows of a new return are inserted in one batch after their header.
     */
    @Resource
    private PreSoReturnItemService preSoReturnItemService;
    /**
     * Source of the pre-order items that a whole-order return copies in convertToPreSoReturnItem.
     */
    @Resource
    private PreSoItemService preSoItemService;
    /**
     * Completed system returns. Their presence turns a new whole-order request into a remainder
     * return.
     */
    @Resource
    private SoReturnService soReturnService;
    /**
     * Return items of completed system returns, read through a join to total what each order item
     * has already given back.
     */
    @Resource
    private SoReturnItemService soReturnItemService;
    /**
     * System order items, which supply the base quantities and prices for remainder returns.
     */
    @Resource
    private SoItemService soItemService;
    /**
     * Remote order-return API. getAftersaleOrderDetail feeds the repeat alarm and cancelReturn is
     * called by cancelRefund.
     */
    @Resource
    private OrderReturnService orderReturnService;
    /**
     * Publishes every RefundStatusUpdateMsg built in this class, keyed by the platform refund id.
     */
    @Autowired
    private OmsOdtsService omsOdtsService;
    /**
     * Stores an alarm row for a repeated refund that OMS reports as already rejected at audit.
     */
    @Autowired
    private ThirdOrderReturnAlarmMapper thirdOrderReturnAlarmMapper;

    /**
     * Platform client used to reject a new partial refund back on an O2O channel.
     */
    @Autowired
    PopClientService popClientService;
    /**
     * Lock service keyed by strings built from the event. tryLock is given a 1 ms wait, so it
     * works as a non-blocking guard rather than a queue.
     */
    @Resource
    private IProjectLock projectLock;

    /**
     * Log of events received while their pre-order did not exist. Rows are added by
     * addReturnOrderLog and marked by updateReturnOrderLog.
     */
    @Resource
    private PreSoReturnLogService preSoReturnLogService;

    /**
     * Maps a store product id to a third-party product code, used for channel-specific numIid
     * overrides on remainder items.
     */
    @Resource
    private ThirdProductMappingMapper thirdProductMappingMapper;

    /**
     * Receives the new header id after each insert in savePreSoReturn that returns an id.
     */
    @Resource
    private EnvironmentGrayLogService environmentGrayLogService;


    /**
     * Comma-separated channel codes read from configuration. Spring cannot resolve this field if
     * the property is undefined, because no default is given. A new partial event with status 0 on
     * one of these channels is rejected on the platform instead of being stored.
     */
    @Value("${all.o2o.channel.code}")
    private String allO2OChannelCode;

    /**
     * A null header is ignored. A blank reason is replaced with the default so the stored row
     * always has one. The gray-log entry is written only when the insert returns an id.
     */
    void savePreSoReturn(PreSoReturnPO preSoReturnPo){
        if(preSoReturnPo==null) return;
        if(StrUtil.isBlank(preSoReturnPo.getReason())) {
            preSoReturnPo.setReason(REFUND_REASON_DEFAULT);
        }
       // All three event paths insert headers through this method, so the default reason and the
       // gray-log step apply to every return created here. The returned id, as text, is the
       // gray-log key.
       Long id=preSoReturnService.addWithTx(preSoReturnPo);
       if(Objects.nonNull(id)){
          environmentGrayLogService.SetEnvironmentGrayLog(id.toString(),2);
       }
    }


    /**
     * Default reason that savePreSoReturn writes into a header whose incoming reason is blank.
     */
    static String REFUND_REASON_DEFAULT="其他";




    /**
     * Handles a whole-order refund event. It parses and validates the body, refuses unsupported
     * refund types and takes the lock. It then finds the pre-order and either updates the existing
     * return or creates a new one. After that it handles delivered-goods logistics, sends the
     * extra agree message, releases the lock and marks log rows. Failures that are decided here
     * come back as HTTP 200 with a false flag. Exceptions from the converters or remote calls
     * propagate to the caller after the lock is released.
     */
    @Override
    public APIEventResponseDTO pushOrderRefund(APIEventRequestDTO request) throws Exception {

        String body = request.getBody();
        // The whole request, not only the body, is logged before parsing, so a body that fails
        // validation still appears in the log.
        logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                .u("push/refund")
                .desc("请求参数")
                .body(request)
                .build()));
        // The body is a JSON string mapped straight onto the refund DTO. The Objects.equals checks
        // below tolerate fields the body leaves null, such as serviceType.
        APIEventOrderRefundRequestDTO orderRefundRequestDTO = JSONObject.parseObject(body, APIEventOrderRefundRequestDTO.class);
        Set<ConstraintViolation<APIEventOrderRefundRequestDTO>> constraintViolationSet = ValidationUtils.validate(orderRefundRequestDTO, true);
        if (!CollectionUtils.isEmpty(constraintViolationSet)) {
            // findFirst runs over a set, so when several fields fail, which message comes back
            // depends on the set's iteration order.
            String msg = constraintViolationSet.stream().findFirst().get().getMessage();
            // Rejections still use HTTP 200 and signal failure through the flag. Only the first
            // violation message is returned.
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        // Eight types are accepted, and "part" is not one of them because partial events go
        // through pushOrderPartRefund. Any other value, including null, is refused before the lock
        // is taken.
        if (!Objects.equals(orderRefundRequestDTO.getRefundType(), "apply")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "agree")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "reject")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "cancelRefund")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "cancelRefundComplaint")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "lockOrder")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "applyCancelOrder")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(),"userRefundDelivered")
        ) {
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, "暂不支持此工单状态请求");
        }
        // 加锁
        String platformOrderId = orderRefundRequestDTO.getPlatformOrderId();
        // The lock key is the platform order id followed by the refund type. Different refund
        // types on the same order never block each other. The partial path locks on the refund id
        // instead.
        String key = platformOrderId + orderRefundRequestDTO.getRefundType();
        // The flag stays false until tryLock succeeds, so the finally block releases only a lock
        // this call actually holds.
        boolean lock = false;
        try {
            // The lock wait is only 1 ms, so a second event with the same order and refund type
            // fails at once with "processing" instead of waiting. The platform has to resend it.
            lock = projectLock.tryLock(key, 1L, TimeUnit.MILLISECONDS);
            if (!lock) {
                return new APIEventResponseDTO(HttpStatus.OK.value(), false, "当前售后订单正在处理中");
            }
            // The pre-order's existence decides whether the event goes on. Its fields are used on
            // this path only when completed returns exist and a remainder return is built from it.
            PreSoVO preSoVO = preSoService.get(new Q().eq("outOrderCode", orderRefundRequestDTO.getPlatformOrderId()));
            if(Objects.isNull(preSoVO)){
                logger.info("订单全款售后日志记录订单编码_退款编码_报文:["+orderRefundRequestDTO.getPlatformOrderId() + "],["+orderRefundRequestDTO.getPlatformRefundId()+"],["+JSONObject.toJSONString(request)+"]");
                // The event is logged with its dealt flag unset so that it can be found later.
                // updateReturnOrderLog marks it once a matching event succeeds.
                this.addReturnOrderLog(request.getPlatform(), orderRefundRequestDTO);
                return new APIEventResponseDTO(HttpStatus.OK.value(), false, "订单不存在");
            }
            Integer refundStatus=orderRefundRequestDTO.getRefundStatus();
            // The platform refundStatus is mapped once to an OMS return status. The mapped value
            // drives both the unchanged-status check and the to-audit check below.
            Integer omsStatus= PopServiceUtil.getInstance().getStatusByReturnStatus(refundStatus);
            // The existing return is looked up by platform refund id alone, not scoped to the
            // order.
            PreSoReturnVO returnPO = preSoReturnService.get(new Q().eq("out_refund_id", orderRefundRequestDTO.getPlatformRefundId()));
            // A stored row means this event is a later step of a refund that already exists.
            if (returnPO != null) {
                log.info("u83y_returnPO:{}", JSONUtil.toJsonStr(returnPO));
                //物流 全部退款 售后类型
                if(StringUtils.isNotEmpty(orderRefundRequestDTO.getSid())) {
                    PreSoReturnPO preSoReturnPO = new PreSoReturnPO();
                    BeanUtils.copyProperties(returnPO, preSoReturnPO);
                    // isLogisticsHandled is reset to 0 so that the new waybill is picked up and
                    // handled again.
                    preSoReturnPO.setIsLogisticsHandled(0);
                    preSoReturnPO.setCompanyName(orderRefundRequestDTO.getCompanyName());
                    preSoReturnPO.setSid(orderRefundRequestDTO.getSid());
                    // Only the named columns are written by id: companyName, plus sid and
                    // isLogisticsHandled. The other fields copied from the stored row are not
                    // rewritten.
                    preSoReturnService.updateFieldsByIdWithTx(preSoReturnPO,"companyName", new String[]{"sid","isLogisticsHandled"});

                }
                //申诉类型
                if(orderRefundRequestDTO.getIsAppeal()==1) {
                    //调用客服介入
                    doCustomerServiceProcess(orderRefundRequestDTO.getPlatformRefundId());
                    return new APIEventResponseDTO(HttpStatus.OK.value(),  true,"客服介入推送成功");
                }

                // An unchanged status returns success with no update and no message, so a repeated
                // event has no further effect. The logistics update above and the appeal branch
                // both run before this check, so they still take effect on repeats.
                if(Objects.equals(omsStatus,returnPO.getReturnStatus())) {
                    return new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
                }
                //售后重复
                if("apply".equals(orderRefundRequestDTO.getRefundType())){
                    repeatRefundAlarm(orderRefundRequestDTO);
                }
                // type 0 gives a whole-order header. The converter queries the pre-order again and
                // throws if it is missing.
                PreSoReturnPO preSoReturnPo = this.convertApplyToPreSoReturn(orderRefundRequestDTO, 0);
                // Setting the stored id makes the field update below target the existing row
                // instead of creating a new one.
                preSoReturnPo.setId(returnPO.getId());
                // Only the returnStatus field is written for the existing row. The other fields
                // built by the converter are used only for the outgoing message.
                preSoReturnService.updateFieldsByIdWithTx(preSoReturnPo,"returnStatus", new String[]{});
                // The message carries the platform refund id and the newly mapped status as text.
                // Audit time and user are passed through from the event and are null when absent.
                RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(
                        RefundStatusUpdateMsg.Data.builder().refundId(orderRefundRequestDTO.getPlatformRefundId()).build()
                ).update(
                        RefundStatusUpdateMsg.Update.builder()
                                .refundStatus(String.valueOf(preSoReturnPo.getReturnStatus()))
                                .auditTime(orderRefundRequestDTO.getAuditTime())
                                .auditUser(orderRefundRequestDTO.getAuditUser())
                                .build()
                ).build();
                logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                        .u("pushOrderRefund mq 发送消息")
                        .desc("refundType is " + orderRefundRequestDTO.getRefundType())
                        .body(msg)
                        .build()));
                //通知mq
                omsOdtsService.sendRefundStatusMsgByRefundId(msg);
            } else {
                log.info("u83y_returnPO is empty, out_refund_id:{}", orderRefundRequestDTO.getPlatformRefundId());
                PreSoReturnPO preSoReturnPo = null;
                List<PreSoReturnItemPO> preSoReturnItemPOList = null;
                // Completed returns for this order mean part of it has already been refunded. The
                // new full-refund request then becomes a remainder return built from the order's
                // system items.
                List<SoReturnVO> soReturnVOS = soReturnService.list(new Q()
                        .eq("outOrderCode",orderRefundRequestDTO.getPlatformOrderId())
                        .eq("returnStatus", ReturnConstant.RETURN_STATUS_COMPLETED).selectAll());
                log.info("u83y_soReturnVOS:{}", JSONUtil.toJsonStr(soReturnVOS));
                // Example: paid 100.00 with one completed return that applied for 30.00 gives a
                // new return with refundFee 70.00 and isAllReturn 0.
                if(!CollectionUtils.isEmpty(soReturnVOS)){
                    // The refund fee here is the paid amount minus what the completed returns
                    // already applied for, not the full paid amount.
                    preSoReturnPo = convertPartApplySoReturn(orderRefundRequestDTO,soReturnVOS,preSoVO);
                    // The items come from the system order's items, found through the pre-order's
                    // order code, not from the event's item list.
                    preSoReturnItemPOList = convertPartApplySoReturnItem(orderRefundRequestDTO,preSoVO);
                    preSoReturnPo.setIsAllReturn(0);
                }else {
                    log.info("u83y_soReturnVOS is empty, outOrderCode:{}", orderRefundRequestDTO.getPlatformOrderId());
                    // With no completed returns, type 0 takes the full confirmed paid amount as
                    // the refund fee and copies every pre-order item in full.
                    preSoReturnPo = this.convertApplyToPreSoReturn(orderRefundRequestDTO,0);
                    preSoReturnItemPOList=this.convertToPreSoReturnItem(orderRefundRequestDTO,0);
                    // isAllReturn 1 marks a whole-order return with nothing refunded before it.
                    preSoReturnPo.setIsAllReturn(1);
                }
                JSONObject jsonObject= new JSONObject();
                // extInfo records refundStatus only when it equals 2 and refundType only for
                // lockOrder. Otherwise it is stored as "{}".
                if(Objects.equals(orderRefundRequestDTO.getRefundStatus(),2)) {
                    jsonObject.put("refundStatus",orderRefundRequestDTO.getRefundStatus());
                }
                if(Objects.equals(orderRefundRequestDTO.getRefundType(),"lockOrder")){
                    jsonObject.put("refundType",orderRefundRequestDTO.getRefundType());
                }
                preSoReturnPo.setExtInfo(jsonObject.toJSONString());
                // The header is saved first, then the items. The items hold no header id and are
                // tied to it only through the oid and outRefundId set by the converters.
                this.savePreSoReturn(preSoReturnPo);
                preSoReturnItemService.batchAddWithTx(preSoReturnItemPOList);
                // A new return whose mapped status is still to-audit is saved without a message.
                // Any other status is pushed right away.
                if(!Objects.equals(omsStatus,ReturnConstant.RETURN_STATUS_TO_AUDIT)) {
                    RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(
                            RefundStatusUpdateMsg.Data.builder().refundId(orderRefundRequestDTO.getPlatformRefundId()).build()
                    ).update(
                            RefundStatusUpdateMsg.Update.builder()
                                    .refundStatus(String.valueOf(preSoReturnPo.getReturnStatus()))
                                    .auditTime(orderRefundRequestDTO.getAuditTime())
                                    .auditUser(orderRefundRequestDTO.getAuditUser())
                                    .build()
                    ).build();
                    logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                            .u("pushOrderRefund mq 发送消息")
                            .desc("refundType is " + orderRefundRequestDTO.getRefundType())
                            .body(msg)
                            .build()));
                    //通知mq
                    omsOdtsService.sendRefundStatusMsgByRefundId(msg);
                }
            }
            // The empty-logistics failure is returned after the return row has already been saved
            // or updated. The log row is then not marked as handled.
            if (Objects.equals(orderRefundRequestDTO.getRefundStatus(), 9) && Objects.equals(orderRefundRequestDTO.getRefundType(), "userRefundDelivered")) {
                List<APIEventOrderRefundRequestDTO.LogisticsBean> logisticsBeanList = orderRefundRequestDTO.getLogisticsList();
                if (CollectionUtils.isEmpty(logisticsBeanList)) {
                    return new APIEventResponseDTO(HttpStatus.OK.value(), false, "物流数据不能为空");
                }
                // handleLogisticsInfo reads the return again by refund id, so it sees the row just
                // stored or updated above. It writes the first logistics entry's carrier, number
                // and reason onto that row.
                handleLogisticsInfo(orderRefundRequestDTO);
            }
            //同意售后且服务类型不为2时下发待仓库确认收货状态
            if(Objects.equals(orderRefundRequestDTO.getRefundType(),"agree")&&!Objects.equals(orderRefundRequestDTO.getServiceType(),2)){
                String refund_status=String.valueOf(RefundStatusEnum.STATUS_1.getShouldConvertCode());
                RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(
                        RefundStatusUpdateMsg.Data.builder().refundId(orderRefundRequestDTO.getPlatformRefundId()).build()
                ).update(
                        RefundStatusUpdateMsg.Update.builder()
                                .refundStatus(refund_status)
                                .auditTime(orderRefundRequestDTO.getAuditTime())
                                .auditUser(orderRefundRequestDTO.getAuditUser())
                                .build()
                ).build();
                logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                        .u("pushOrderRefund mq 发送消息")
                        .desc("refundType is agree")
                        .body(msg)
                        .build()));
                //通知mq
                omsOdtsService.sendRefundStatusMsgByRefundId(msg);
            }
        } finally {
            // This also runs on early returns and thrown exceptions, so once the key is taken it
            // is released on every path.
            if (lock) {
                projectLock.unlock(key);
            }
        }
        // This runs after the lock is released and only on paths that reach the end; every early
        // return skips it. It marks as handled every log row with the same channel, order, refund
        // id, status and type. That includes rows written earlier when the order was missing.
        this.updateReturnOrderLog(request.getPlatform(), orderRefundRequestDTO);
        APIEventResponseDTO response = new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
        return response;
    }


    /**
     * Errors are caught and logged so that a failed log insert never changes the response of the
     * calling event.
     */
    private void addReturnOrderLog(String platform, APIEventOrderRefundRequestDTO orderRefundRequestDTO) {
        try {
            // The row records the channel from the request wrapper, plus the event's order id,
            // refund id, type and status. These are the same five values that updateReturnOrderLog
            // later matches on.
            PreSoReturnLogPO preSoReturnLogPO =new PreSoReturnLogPO();
            preSoReturnLogPO.setChannelCode(platform);
            preSoReturnLogPO.setOutOrderCode(orderRefundRequestDTO.getPlatformOrderId());
            preSoReturnLogPO.setOutRefundId(orderRefundRequestDTO.getPlatformRefundId());
            preSoReturnLogPO.setRefundType(orderRefundRequestDTO.getRefundType());
            preSoReturnLogPO.setRefundStatus(orderRefundRequestDTO.getRefundStatus());
            preSoReturnLogService.addWithTx(preSoReturnLogPO);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("订单售后日志记录插入报错:["+orderRefundRequestDTO.getPlatformOrderId() + "],退款单号:["+orderRefundRequestDTO.getPlatformRefundId()+"]"+ e.getMessage());
        }
    }

    /**
     * Failures are swallowed so that the success response already decided by the caller is still
     * returned.
     */
    private void updateReturnOrderLog(String platform, APIEventOrderRefundRequestDTO orderRefundRequestDTO) {
        try {
            // Rows are matched on all five values, so a logged event is marked only by a later
            // event with the same status and type. For example, a logged "apply" with status 0
            // stays unmarked if the next successful event is "apply" with status 1. When no row
            // matches, nothing changes.
            preSoReturnLogService.updateFieldsByParamWithTx(new UpdateFieldParam("isDeal",1).eq("channelCode",platform)
                    .eq("outOrderCode", orderRefundRequestDTO.getPlatformOrderId())
                    .eq("outRefundId",orderRefundRequestDTO.getPlatformRefundId())
                    .eq("refundStatus",orderRefundRequestDTO.getRefundStatus())
                    .eq("refundType",orderRefundRequestDTO.getRefundType()));
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("订单售后日志记录更新报错:["+orderRefundRequestDTO.getPlatformOrderId() + "],退款单号:["+orderRefundRequestDTO.getPlatformRefundId()+"]"+ e.getMessage());
        }
    }

    /**
     * The appeal message carries only the refund id and status "4001", with no audit time or user.
     */
    private void doCustomerServiceProcess(String refundId) throws Exception {
        // Exceptions from the send are not caught here. They propagate out of the push method,
        // after its finally block releases the lock.
        RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(
                RefundStatusUpdateMsg.Data.builder().refundId(refundId).build()
        ).update(
                RefundStatusUpdateMsg.Update.builder()
                        .refundStatus("4001")
                        .build()
        ).build();
        logger.info("客服介入发送mq消息:["+refundId+"],msg:["+JSONObject.toJSONString(msg)+"]");
        omsOdtsService.sendRefundStatusMsgByRefundId(msg);
    }


    /**
     * The alarm fires only when OMS answers with code "0" and reports the return as
     * audit-rejected. At most one alarm row exists per order, refund id and refund type, because
     * the row is inserted only when the lookup is empty. Callers hold the per-event lock while
     * doing this.
     */
    private void repeatRefundAlarm(APIEventOrderRefundRequestDTO orderRefundRequestDTO){
        // The detail is requested with outReturnCode set to the platform refund id, so OMS is
        // asked about the same refund the event names.
        InputDTO<GetAftersaleOrderDetailRequest> inputDTO = new InputDTO<>();
        GetAftersaleOrderDetailRequest getAftersaleOrderDetailRequest = new GetAftersaleOrderDetailRequest();
        getAftersaleOrderDetailRequest.setOutReturnCode(orderRefundRequestDTO.getPlatformRefundId());
        inputDTO.setData(getAftersaleOrderDetailRequest);
        OutputDTO<GetAftersaleOrderDetailResponse> outputDTO = orderReturnService.getAftersaleOrderDetail(inputDTO);
        // A null output, a null code or any code other than "0" skips the alarm without logging.
        if(outputDTO!= null && null != outputDTO.getCode() && outputDTO.getCode().equals("0") ) {
            if (outputDTO.getData() != null) {
                GetAftersaleOrderDetailResponse orderDetail = outputDTO.getData();
                if(orderDetail!= null && ReturnConstant.RETURN_STATUS_AUDIT_REJECT.equals(orderDetail.getReturnStatus())){
                    List<ThirdOrderReturnAlarm> alarmList = thirdOrderReturnAlarmMapper.list(new Q().eq("out_order_code",orderRefundRequestDTO.getPlatformOrderId()).eq("out_refund_code",orderRefundRequestDTO.getPlatformRefundId()).eq("refund_type",orderRefundRequestDTO.getRefundType()));
                    if (CollectionUtils.isEmpty(alarmList)) {
                        ThirdOrderReturnAlarm thirdOrderReturnAlarm = new ThirdOrderReturnAlarm();
                        // The stored codes come from the OMS response. The duplicate lookup above
                        // uses the request's codes.
                        thirdOrderReturnAlarm.setOutOrderCode(orderDetail.getOutOrderCode());
                        thirdOrderReturnAlarm.setOutRefundCode(orderDetail.getOutReturnCode());
                        thirdOrderReturnAlarm.setRefundType(orderRefundRequestDTO.getRefundType());
                        thirdOrderReturnAlarm.setCreateTime(new Timestamp(System.currentTimeMillis()));
                        InsertParam insertParam = new InsertParam(thirdOrderReturnAlarm);
                        thirdOrderReturnAlarmMapper.add(insertParam);
                    }
                }
            }
        }
    }

    /**
     * This handles partial refund events. Unlike the full-refund path it accepts "part" instead of
     * "apply", and it rejects lockOrder and applyCancelOrder.
     */
    @Override
    public APIEventResponseDTO pushOrderPartRefund(APIEventRequestDTO request) throws Exception {

        // Unlike pushOrderRefund, the request is not logged before parsing.
        String body = request.getBody();
        APIEventOrderRefundRequestDTO orderRefundRequestDTO = JSONObject.parseObject(body, APIEventOrderRefundRequestDTO.class);
        Set<ConstraintViolation<APIEventOrderRefundRequestDTO>> constraintViolationSet = ValidationUtils.validate(orderRefundRequestDTO, true);
        if (!CollectionUtils.isEmpty(constraintViolationSet)) {
            String msg = constraintViolationSet.stream().findFirst().get().getMessage();
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        //部分售后兼容
        if (Objects.equals("part",orderRefundRequestDTO.getRefundType())){
            if ( CollectionUtils.isEmpty(orderRefundRequestDTO.getOrderItemList())){
                return new APIEventResponseDTO(HttpStatus.OK.value(), false, "部分退款商品信息不能为空");
            }
        }
        if (!Objects.equals(orderRefundRequestDTO.getRefundType(), "part")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "agree")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "reject")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "cancelRefund")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "cancelRefundComplaint")
                && !Objects.equals(orderRefundRequestDTO.getRefundType(), "userRefundDelivered")) {
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, "暂不支持此工单状态请求");
        }

        // 加锁
        String platformRefundId = orderRefundRequestDTO.getPlatformRefundId();
        // The partial path locks on refund id plus type, so two partial refunds of the same order
        // can run at the same time.
        String key = platformRefundId + orderRefundRequestDTO.getRefundType();
        boolean lock = false;
        try {
            // This uses the same 1 ms wait as the full path. A concurrent event with the same
            // refund id and type gets the in-process response at once.
            lock = projectLock.tryLock(key, 1L, TimeUnit.MILLISECONDS);
            if (!lock) {
                return new APIEventResponseDTO(HttpStatus.OK.value(), false, "当前售后订单正在处理中");
            }
            // The pre-order also supplies sysSource and storeId for the O2O rejection below.
            PreSoVO preSoVO = preSoService.get(new Q().eq("outOrderCode", orderRefundRequestDTO.getPlatformOrderId()));
            if(Objects.isNull(preSoVO)){
                logger.info("订单部分全款售后日志记录订单编码_退款编码_报文:["+orderRefundRequestDTO.getPlatformOrderId() + "],["+orderRefundRequestDTO.getPlatformRefundId()+"],["+JSONObject.toJSONString(request)+"]");
                this.addReturnOrderLog(request.getPlatform(), orderRefundRequestDTO);
                return new APIEventResponseDTO(HttpStatus.OK.value(), false, "订单不存在");
            }

            Integer refundStatus=orderRefundRequestDTO.getRefundStatus();
            //转化为oms售后状态
            Integer omsStatus= PopServiceUtil.getInstance().getStatusByReturnStatus(refundStatus);
            //查询售后表是否存在该售后单
            PreSoReturnVO returnPO = preSoReturnService.get(new Q().eq("out_refund_id", orderRefundRequestDTO.getPlatformRefundId()));
            if (returnPO != null) {
                // This is the same carrier refresh as in pushOrderRefund, writing companyName, sid
                // and isLogisticsHandled.
                if(StringUtils.isNotEmpty(orderRefundRequestDTO.getSid())) {
                    PreSoReturnPO preSoReturnPO = new PreSoReturnPO();
                    BeanUtils.copyProperties(returnPO, preSoReturnPO);
                    preSoReturnPO.setIsLogisticsHandled(0);
                    preSoReturnPO.setCompanyName(orderRefundRequestDTO.getCompanyName());
                    preSoReturnPO.setSid(orderRefundRequestDTO.getSid());
                    preSoReturnService.updateFieldsByIdWithTx(preSoReturnPO,"companyName", new String[]{"sid","isLogisticsHandled"});
                }
                //申诉类型
                if(orderRefundRequestDTO.getIsAppeal()==1) {
                    //调用客服介入
                    doCustomerServiceProcess(orderRefundRequestDTO.getPlatformRefundId());
                    return new APIEventResponseDTO(HttpStatus.OK.value(),true, "客服介入推送成功");
                }
                // An unchanged mapped status ends the event with success and no message, as in the
                // full path.
                if(Objects.equals(omsStatus,returnPO.getReturnStatus())) {
                    return new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
                }
                //售后重复
                if ("part".equals(orderRefundRequestDTO.getRefundType())) {
                    repeatRefundAlarm(orderRefundRequestDTO);
                }
                // For an existing partial return only a message is sent; the stored row's status
                // is not written here.
                PreSoReturnPO preSoReturnPo = this.convertApplyToPreSoReturn(orderRefundRequestDTO, 1);
                preSoReturnPo.setId(returnPO.getId());
                // The status in the message comes from convertApplyToPreSoReturn, which also
                // re-reads the pre-order and throws if it is missing.
                RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(
                        RefundStatusUpdateMsg.Data.builder().refundId(orderRefundRequestDTO.getPlatformRefundId()).build()
                ).update(
                        RefundStatusUpdateMsg.Update.builder()
                                .refundStatus(String.valueOf(preSoReturnPo.getReturnStatus()))
                                .auditTime(orderRefundRequestDTO.getAuditTime())
                                .auditUser(orderRefundRequestDTO.getAuditUser())
                                .build()
                ).build();
                logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                        .u("pushOrderPartRefund mq 发送消息")
                        .desc("refundType is " + orderRefundRequestDTO.getRefundType())
                        .body(msg)
                        .build()));
                //通知mq
                omsOdtsService.sendRefundStatusMsgByRefundId(msg);
            } else {
                // A new "part" event with status 0 on an O2O channel is rejected back on the
                // platform, and nothing is stored. The response reflects only the reject call. The
                // logistics, agree and log steps below are skipped.
                if (Objects.equals(orderRefundRequestDTO.getRefundStatus(), 0) && Objects.equals(orderRefundRequestDTO.getRefundType(), "part")) {
                    // The setting is a comma-separated list compared by exact match, so blanks
                    // around a code stop that code from matching.
                    String[] channelCodes = allO2OChannelCode.split(",");
                    //o2o 渠道订单 调用拒绝售后
                    if (Arrays.stream(channelCodes).anyMatch(e->e.equals(preSoVO.getSysSource()))){
                        logger.info("o2o渠道订单直接调pop驳回接口");
                        InputDTO<OrderRefundRejectRequest> input = new InputDTO<>();
                        OrderRefundRejectRequest rejectRequest = new OrderRefundRejectRequest();
                        // The rejection names the store, both platform ids and the pre-order's
                        // channel. Its reason text is fixed.
                        rejectRequest.setActionType(SoConstant.POP_ACTION_TYPE_REFUND_FAILED);
                        rejectRequest.setMerchantShopId(preSoVO.getStoreId());
                        rejectRequest.setPlatformOrderId(orderRefundRequestDTO.getPlatformOrderId());
                        rejectRequest.setPlatformRefundId(orderRefundRequestDTO.getPlatformRefundId());
                        rejectRequest.setChannelCode(preSoVO.getSysSource());
                        rejectRequest.setReason("由于药品特殊性，请整单退款并重新下单，谢谢。");
                        input.setData(rejectRequest);
                        // Success depends only on isServiceSucceed of the reply. A null reply
                        // counts as failure.
                        OutputDTO<PopResponse> outputDTO = popClientService.refundReject(input);
                        APIEventResponseDTO response;
                        if (null != outputDTO && outputDTO.isServiceSucceed()) {
                            response = new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
                        } else {
                            response = new APIEventResponseDTO(HttpStatus.OK.value(), false, "部分退款失败");
                        }
                        // Returning here still releases the lock in finally but skips
                        // updateReturnOrderLog.
                        return response;
                    }else {
                        // A non-O2O new "part" event with status 0 is stored without sending any
                        // message.
                        PreSoReturnPO preSoReturnPo = this.convertApplyToPreSoReturn(orderRefundRequestDTO, 1);
                        List<PreSoReturnItemPO> preSoReturnItemPOList = this.convertToPreSoReturnItem(orderRefundRequestDTO, 1);
                        preSoReturnPo.setIsAllReturn(0);
                        //插入预退货单和明细
                        this.savePreSoReturn(preSoReturnPo);
                        preSoReturnItemService.batchAddWithTx(preSoReturnItemPOList);
                    }
                } else {
                    // Every other new partial return is stored and pushed at once. There is no
                    // to-audit check here, unlike the full-refund path.
                    PreSoReturnPO preSoReturnPo = this.convertApplyToPreSoReturn(orderRefundRequestDTO, 1);
                    List<PreSoReturnItemPO> preSoReturnItemPOList = this.convertToPreSoReturnItem(orderRefundRequestDTO, 1);
                    preSoReturnPo.setIsAllReturn(0);
                    //插入预退货单和明细
                    this.savePreSoReturn(preSoReturnPo);
                    preSoReturnItemService.batchAddWithTx(preSoReturnItemPOList);
                    RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(
                            RefundStatusUpdateMsg.Data.builder().refundId(orderRefundRequestDTO.getPlatformRefundId()).build()
                    ).update(
                            RefundStatusUpdateMsg.Update.builder()
                                    .refundStatus(String.valueOf(preSoReturnPo.getReturnStatus()))
                                    .auditTime(orderRefundRequestDTO.getAuditTime())
                                    .auditUser(orderRefundRequestDTO.getAuditUser())
                                    .build()
                    ).build();
                    logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                            .u("pushOrderPartRefund mq 发送消息")
                            .desc("refundType is " + orderRefundRequestDTO.getRefundType())
                            .body(msg)
                            .build()));
                    //通知mq
                    omsOdtsService.sendRefundStatusMsgByRefundId(msg);
                }
            }
            if (Objects.equals(orderRefundRequestDTO.getRefundStatus(), 9) && Objects.equals(orderRefundRequestDTO.getRefundType(), "userRefundDelivered")) {
                List<APIEventOrderRefundRequestDTO.LogisticsBean> logisticsBeanList = orderRefundRequestDTO.getLogisticsList();
                if (CollectionUtils.isEmpty(logisticsBeanList)) {
                    return new APIEventResponseDTO(HttpStatus.OK.value(), false, "物流数据不能为空");
                }
                handleLogisticsInfo(orderRefundRequestDTO);
            }
            //同意售后且服务类型不为2时下发待仓库确认收货状态
            if(Objects.equals(orderRefundRequestDTO.getRefundType(),"agree")&& !Objects.equals(orderRefundRequestDTO.getServiceType(),2)){
                String refund_status=String.valueOf(RefundStatusEnum.STATUS_1.getShouldConvertCode());
                RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(
                        RefundStatusUpdateMsg.Data.builder().refundId(orderRefundRequestDTO.getPlatformRefundId()).build()
                ).update(
                        RefundStatusUpdateMsg.Update.builder()
                                .refundStatus(refund_status)
                                .auditTime(orderRefundRequestDTO.getAuditTime())
                                .auditUser(orderRefundRequestDTO.getAuditUser())
                                .build()
                ).build();
                logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                        .u("pushOrderRefund mq 发送消息")
                        .desc("refundType is agree")
                        .body(msg)
                        .build()));
                //通知mq
                omsOdtsService.sendRefundStatusMsgByRefundId(msg);
            }
        } finally {
            if (lock) {
                projectLock.unlock(key);
            }
        }
        // This is reached only when no early return fired. It marks log rows the same way as the
        // full path.
        this.updateReturnOrderLog(request.getPlatform(), orderRefundRequestDTO);
        APIEventResponseDTO response = new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
        return response;
    }

    /**
     * This path has no validation and no lock. It creates a full return only when none exists for
     * the refund id and always pushes the STATUS_1 converted code. An existing return is left
     * untouched and success is still returned.
     */
    @Override
    public APIEventResponseDTO pushCancelRefund(APIEventRequestDTO request) throws Exception {
        String body = request.getBody();
        logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                .u("push/cancel")
                .desc("请求参数")
                .body(request)
                .build()));
        APIEventOrderRefundRequestDTO orderRefundRequestDTO = JSONObject.parseObject(body, APIEventOrderRefundRequestDTO.class);
        // If a return already exists for this refund id, nothing is written and no message is
        // sent.
        PreSoReturnVO returnPO = preSoReturnService.get(new Q().eq("out_refund_id", orderRefundRequestDTO.getPlatformRefundId()));
        if(Objects.isNull(returnPO)) {
            PreSoReturnPO preSoReturnPo =null;
            List<PreSoReturnItemPO> preSoReturnItemPOList = null;
            // Both converters depend on the pre-order. The header converter throws a plain
            // Exception when the order is missing, and the item converter throws a business
            // exception when the order has no pre-order items. Either exception propagates to the
            // caller.
            preSoReturnPo = this.convertApplyToPreSoReturn(orderRefundRequestDTO, 0);
            preSoReturnItemPOList=this.convertToPreSoReturnItem(orderRefundRequestDTO,0);
            JSONObject jsonObject= new JSONObject();
            preSoReturnPo.setExtInfo(jsonObject.toJSONString());
            this.savePreSoReturn(preSoReturnPo);
            preSoReturnItemService.batchAddWithTx(preSoReturnItemPOList);
            // This message has no audit time or user, unlike the agree messages in the push
            // methods.
            RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(
                    RefundStatusUpdateMsg.Data.builder().refundId(orderRefundRequestDTO.getPlatformRefundId()).build()
            ).update(
                    RefundStatusUpdateMsg.Update.builder()
                            .refundStatus(String.valueOf(RefundStatusEnum.STATUS_1.getShouldConvertCode()))
                            .build()
            ).build();
            logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                    .u("pushOrderRefund mq 发送消息")
                    .desc("refundType is agree")
                    .body(msg)
                    .build()));
            //通知mq
            omsOdtsService.sendRefundStatusMsgByRefundId(msg);
        }
        APIEventResponseDTO response = new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
        return response;
    }

    /**
     * This writes or updates a log row with fixed order id 12345 and refund id 54321. The argument
     * is used as both channel and refund type.
     */
    @Override
    public void test(String add) {
        // Any argument other than "add" or "update" does nothing.
        if(add.equals("add")){
            APIEventOrderRefundRequestDTO orderRefundRequestDTO=new APIEventOrderRefundRequestDTO();
            orderRefundRequestDTO.setPlatformOrderId("12345");
            orderRefundRequestDTO.setPlatformRefundId("54321");
            orderRefundRequestDTO.setRefundType(add);
            orderRefundRequestDTO.setRefundStatus(1);
            this.addReturnOrderLog(add,orderRefundRequestDTO);
        }
        if(add.equals("update")){
            APIEventOrderRefundRequestDTO orderRefundRequestDTO=new APIEventOrderRefundRequestDTO();
            orderRefundRequestDTO.setPlatformOrderId("12345");
            orderRefundRequestDTO.setPlatformRefundId("54321");
            orderRefundRequestDTO.setRefundType(add);
            orderRefundRequestDTO.setRefundStatus(1);
            this.updateReturnOrderLog(add,orderRefundRequestDTO);
        }

    }

    /**
     * 部分售后时转换售后主表
     */
    public PreSoReturnPO convertPartApplySoReturn(APIEventOrderRefundRequestDTO apiEventOrderRefundRequestDTO, List<SoReturnVO> soReturnVOS, PreSoVO preSoVO) throws Exception {
        log.info("8h6g_apiEventOrderRefundRequestDTO:{},soReturnVOS:{}, preSoVO:{}",JSONUtil.toJsonStr(apiEventOrderRefundRequestDTO), JSONUtil.toJsonStr(soReturnVOS), JSONUtil.toJsonStr(preSoVO));
        PreSoReturnPO preSoReturnPo = new PreSoReturnPO();

        // The fields match convertApplyToPreSoReturn except the refund fee. The pre-order is
        // passed in instead of being queried again.
        preSoReturnPo.setSysSource(preSoVO.getSysSource());
        if (Objects.equals(apiEventOrderRefundRequestDTO.getServiceType(),2)){
            preSoReturnPo.setHasGoodReturn(1);
        }else {
            preSoReturnPo.setHasGoodReturn(0);
        }
        if (!CollectionUtils.isEmpty(apiEventOrderRefundRequestDTO.getPictures())) {
            preSoReturnPo.setPicUrls(String.join(",", apiEventOrderRefundRequestDTO.getPictures()));
        }
        // totalFee records the order's total amount. The amount actually requested is refundFee
        // below.
        preSoReturnPo.setTotalFee(preSoVO.getTotalAmount());
        preSoReturnPo.setReturnStatus(PopServiceUtil.getInstance().getStatusByReturnStatus(apiEventOrderRefundRequestDTO.getRefundStatus()));
        //退款金额=订单实际支付金额-已完成售后单的申请退款金额之和
        BigDecimal bothApplyAmount = soReturnVOS.stream().map(SoReturnVO::getApplyReturnAmount).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal payAmount = preSoVO.getOrderPaymentConfirmAmount();
        BigDecimal applyAmount = payAmount.subtract(bothApplyAmount);
        preSoReturnPo.setRefundFee(applyAmount);
        // When the platform sends no refund id, the platform order id is used as the return's
        // external id.
        preSoReturnPo.setOutRefundId(com.calvatro.odts.common.util.StringUtils.isEmpty(apiEventOrderRefundRequestDTO.getPlatformRefundId()) ? generateOutRefundId(apiEventOrderRefundRequestDTO.getPlatformOrderId()) : apiEventOrderRefundRequestDTO.getPlatformRefundId());
        // refundTime is epoch milliseconds and must be present. auditTime and auditUser are set
        // only when auditTime is sent.
        preSoReturnPo.setCreated(new Date(apiEventOrderRefundRequestDTO.getRefundTime()));
        if(Objects.nonNull(apiEventOrderRefundRequestDTO.getAuditTime())) {
            preSoReturnPo.setAuditTime(new Date(apiEventOrderRefundRequestDTO.getAuditTime()));
            preSoReturnPo.setAuditUser(apiEventOrderRefundRequestDTO.getAuditUser());
        }

        // Both the outer order id and the outer trade id take the platform order id.
        preSoReturnPo.setOutOid(apiEventOrderRefundRequestDTO.getPlatformOrderId());
        preSoReturnPo.setOutTid(apiEventOrderRefundRequestDTO.getPlatformOrderId());
        preSoReturnPo.setReason(apiEventOrderRefundRequestDTO.getReason());
        preSoReturnPo.setOutDesc(apiEventOrderRefundRequestDTO.getRemark());
        preSoReturnPo.setIsHandled(0);
        preSoReturnPo.setCompanyName(apiEventOrderRefundRequestDTO.getCompanyName());
        preSoReturnPo.setSid(apiEventOrderRefundRequestDTO.getSid());
        preSoReturnPo.setIsAppeal(apiEventOrderRefundRequestDTO.getIsAppeal());


        return preSoReturnPo;
    }

    /**
     * Returns the order id unchanged. It is the fallback external refund id when the event carries
     * none.
     */
    private String generateOutRefundId(String platformOrderId) {
        return platformOrderId;
    }


    /**
     * This builds remainder items: each system order item's bought quantity minus what completed
     * returns already took back. Items that were fully returned are left out. Items never returned
     * are requested in full.
     */
    public List<PreSoReturnItemPO> convertPartApplySoReturnItem(APIEventOrderRefundRequestDTO apiEventOrderRefundRequestDTO, PreSoVO preSoVO) throws Exception {
        log.info("8h7g_apiEventOrderRefundRequestDTO:{},preSoVO:{}", JSONUtil.toJsonStr(apiEventOrderRefundRequestDTO), JSONUtil.toJsonStr(preSoVO));
        List<PreSoReturnItemPO> returnItemPos = new ArrayList<>();
        // The pre-order's system order code scopes both queries below.
        String orderCode = preSoVO.getOrderCode();
        //部分退货单明细
        EntityQueryParam q = new EQ(SoReturnItemPO.class, "sri").selects("returnProductItemNum", "soItemId")
                .eq("orderCode", orderCode)
                .join(new EQ(SoReturnPO.class, "sr").eq("orderCode", orderCode).eq("returnStatus", ReturnConstant.RETURN_STATUS_COMPLETED))
                .on("returnId", "id")
                .get();
        List<SoReturnItemPO> soReturnItemPOList = soReturnItemService.listPO(q);
        //系统订单明细表
        List<SoItemVO> soItemVOList = soItemService.list(new Q().eq("orderCode",orderCode).selectAll());
        //退货明细分组 map，key=soItemId,value=退货详情
        Map<Long, List<SoReturnItemPO>> map = soReturnItemPOList.stream().collect(Collectors.groupingBy(soReturnItemPO -> soReturnItemPO.getSoItemId()));
        log.info("8h7g_soItemVOList:{},soReturnItemPOList:{}", JSONUtil.toJsonStr(soItemVOList), JSONUtil.toJsonStr(soReturnItemPOList));
        // For each order item, the map is scanned for its id. The keys are distinct, so at most
        // one entry matches and at most one item row is built for that order item.
        soItemVOList.forEach(soItemVO -> {
            for (Map.Entry<Long, List<SoReturnItemPO>> entry: map.entrySet()) {
                if (Objects.equals(soItemVO.getId(), entry.getKey())) {
                    //子订单sku实际退货总数量 = 已完成售后单sku退货数量之和
                    BigDecimal bothReturnProductItem = entry.getValue().stream().map(vo -> ObjectUtils.isEmpty(vo.getReturnProductItemNum()) ? new BigDecimal(0) : vo.getReturnProductItemNum()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    PreSoReturnItemPO preSoReturnItemPO = new PreSoReturnItemPO();
                    preSoReturnItemPO.setOid(apiEventOrderRefundRequestDTO.getPlatformOrderId());
                    preSoReturnItemPO.setOutRefundId(com.calvatro.odts.common.util.StringUtils.isEmpty(apiEventOrderRefundRequestDTO.getPlatformRefundId()) ? generateOutRefundId(apiEventOrderRefundRequestDTO.getPlatformOrderId()) : apiEventOrderRefundRequestDTO.getPlatformRefundId());
                    preSoReturnItemPO.setTitle(soItemVO.getProductCname());
                    if(!Objects.isNull(soItemVO.getRelationMpId())) {
                        preSoReturnItemPO.setNumIid(soItemVO.getRelationMpId().toString());
                    }else{
                        preSoReturnItemPO.setNumIid(soItemVO.getThirdMerchantProductCode());
                    }
                    //渠道 210017/210015 时用三方商品编码覆盖 numIid
                    setThirdProductCode4MtB2c(preSoVO.getSysSource(),soItemVO.getStoreMpId(),preSoReturnItemPO);
                    //总商品价格
                    preSoReturnItemPO.setTotalFee(soItemVO.getProductItemAmount());
                    preSoReturnItemPO.setExtInfo(soItemVO.getExtInfo());
                    //单价
                    preSoReturnItemPO.setPrice(soItemVO.getProductPriceSale());
                    //部分售后可售数量 = 子订单sku总购买数量-子订单sku实际退货总数量
                    if(soItemVO.getProductItemNum().subtract(bothReturnProductItem).compareTo(BigDecimal.ZERO) > 0) {
                        //售卖数量取整
                        int num = soItemVO.getProductItemNum().subtract(bothReturnProductItem).intValue();
                        //部分售后 售后申请商品数量
                        preSoReturnItemPO.setNum(num);
                        preSoReturnItemPO.setRefundFee(soItemVO.getProductPriceSale().multiply(BigDecimal.valueOf(num)));
                        returnItemPos.add(preSoReturnItemPO);
                    }
                    // This is set after the item was added, but the list holds the same object, so
                    // the value is still carried.
                    preSoReturnItemPO.setOutMpCusSkuId(soItemVO.getOutMpCusSkuId());
                }
            }
        });
        // findDiff returning -1 means no completed return ever touched this item, so its full
        // quantity and amount are requested.
        List<SoItemVO> soItemVOListList=soItemVOList.stream().filter(soItemVO -> -1 ==findDiff(soItemVO,soReturnItemPOList)).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(soItemVOListList)){
            soItemVOListList.forEach(soItemVO -> {
                PreSoReturnItemPO preSoReturnItemPO = new PreSoReturnItemPO();
                preSoReturnItemPO.setOid(apiEventOrderRefundRequestDTO.getPlatformOrderId());
                // Unlike the matched items above, this has no fallback to the order id when the
                // refund id is empty.
                preSoReturnItemPO.setOutRefundId(apiEventOrderRefundRequestDTO.getPlatformRefundId());
                preSoReturnItemPO.setTitle(soItemVO.getProductCname());
                if(!Objects.isNull(soItemVO.getRelationMpId())) {
                    preSoReturnItemPO.setNumIid(soItemVO.getRelationMpId().toString());
                }else{
                    preSoReturnItemPO.setNumIid(soItemVO.getThirdMerchantProductCode());
                }
                //渠道 210017/210015 时用三方商品编码覆盖 numIid
                setThirdProductCode4MtB2c(preSoVO.getSysSource(),soItemVO.getStoreMpId(),preSoReturnItemPO);
                preSoReturnItemPO.setTotalFee(soItemVO.getProductItemAmount());
                //未退过的商品全部申请
                preSoReturnItemPO.setNum(soItemVO.getProductItemNum().intValue());
                // Unlike the matched items, refundFee here is the item's full amount rather than
                // price times quantity.
                preSoReturnItemPO.setRefundFee(soItemVO.getProductItemAmount());
                preSoReturnItemPO.setExtInfo(soItemVO.getExtInfo());
                preSoReturnItemPO.setPrice(soItemVO.getProductPriceSale());
                preSoReturnItemPO.setOutMpCusSkuId(soItemVO.getOutMpCusSkuId());
                returnItemPos.add(preSoReturnItemPO);
            });
        }
        return returnItemPos;
    }

    /**
     * Channel codes compared with the pre-order's sysSource in setThirdProductCode4MtB2c.
     */
    private static final String CHANNEL_CODE_210017="210017";

    private static final String MT_COLLABORATIVE_DELIVERY_CHANNEL_CODE="210015";

    /**
     * This applies only to channels 210017 and 210015. The mapping lookup always uses the 210017
     * code with the store product id. A blank result or any error keeps the numIid already set,
     * and errors are logged only.
     */
    private void setThirdProductCode4MtB2c(String channelCode,Long storeMapId,PreSoReturnItemPO preSoReturnItemPO){
        if (CHANNEL_CODE_210017.equals(channelCode) || MT_COLLABORATIVE_DELIVERY_CHANNEL_CODE.equals(channelCode)) {
            try {
                String thirdProductCode = thirdProductMappingMapper.findThirdProductCodeByChannelCodeAndStoreMpId(CHANNEL_CODE_210017, storeMapId);
                if (StrUtil.isNotBlank(thirdProductCode)) {
                    preSoReturnItemPO.setNumIid(thirdProductCode);
                }
                // The trace is written even when the lookup returns blank, so a missing mapping
                // shows as a null code in the log.
                log.info("setThirdProductCode42100017 channelCode:{}, storeMapId:{},thirdProductCode:{}",channelCode,storeMapId,thirdProductCode);
            } catch (Throwable e) {
                log.error("CHANNEL_CODE_210017 findThirdProductCodeByChannelCodeAndStoreMpId error:",e);
            }
        }
    }



    /**
     * This is a standalone run of the quantity logic. Item 1 bought 4 and returned 1+2, and item 2
     * was never returned, so it prints nums 1 and 4.
     */
    public static void main(String[] args){
        List<PreSoReturnItemPO> returnItemPos = new ArrayList<>();
        List<SoReturnItemPO> soReturnItemPOList=new ArrayList<>();
        List<SoItemVO> soItemVOList=new ArrayList<>();
        SoReturnItemPO soReturnItemPO1=new SoReturnItemPO();
        soReturnItemPO1.setSoItemId(1L);
        soReturnItemPO1.setReturnProductItemNum(new BigDecimal(1));
        soReturnItemPOList.add(soReturnItemPO1);

        SoReturnItemPO soReturnItemPO2=new SoReturnItemPO();
        soReturnItemPO2.setSoItemId(1L);
        soReturnItemPO2.setReturnProductItemNum(new BigDecimal(2));
        soReturnItemPOList.add(soReturnItemPO2);


        SoItemVO soItemVO2=new SoItemVO();
        soItemVO2.setId(1L);
        soItemVO2.setProductItemNum(new BigDecimal(4));
        soItemVOList.add(soItemVO2);

        SoItemVO soItemVO3=new SoItemVO();
        soItemVO3.setId(2L);
        soItemVO3.setProductItemNum(new BigDecimal(4));
        soItemVOList.add(soItemVO3);

        // This repeats the grouping and loop of convertPartApplySoReturnItem, without the service
        // lookups or fees.
        Map<Long, List<SoReturnItemPO>> map = soReturnItemPOList.stream().collect(Collectors.groupingBy(soReturnItemPO -> soReturnItemPO.getSoItemId()));
        soItemVOList.forEach(soItemVO -> {
            for (Map.Entry<Long, List<SoReturnItemPO>> entry: map.entrySet()) {
                if (Objects.equals(soItemVO.getId(), entry.getKey())) {
                    //子订单sku实际退货总数量 = 已完成售后单sku退货数量之和
                    BigDecimal bothReturnProductItem = entry.getValue().stream().map(vo -> ObjectUtils.isEmpty(vo.getReturnProductItemNum()) ? new BigDecimal(0) : vo.getReturnProductItemNum()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    PreSoReturnItemPO preSoReturnItemPO=new PreSoReturnItemPO();
                    if(soItemVO.getProductItemNum().subtract(bothReturnProductItem).compareTo(BigDecimal.ZERO) > 0){
                        //售卖数量取整
                        int num = soItemVO.getProductItemNum().subtract(bothReturnProductItem).intValue();
                        preSoReturnItemPO.setNum(num);
                        returnItemPos.add(preSoReturnItemPO);
                    }
                }
            }
        });
        List<SoItemVO> soItemVOListList=soItemVOList.stream().filter(soItemVO -> -1 ==findDiff(soItemVO,soReturnItemPOList)).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(soItemVOListList)){
            soItemVOListList.forEach(soItemVO -> {
                PreSoReturnItemPO preSoReturnItemPO = new PreSoReturnItemPO();
                preSoReturnItemPO.setNum(soItemVO.getProductItemNum().intValue());
                returnItemPos.add(preSoReturnItemPO);
            });
        }
        System.out.println("输出最终结果为" + JSONObject.toJSONString(returnItemPos));
    }


    /**
     * type 0 means a whole-order return: the refund fee is the order's confirmed paid amount. Any
     * other type uses the request's refundAmount. It throws when the order cannot be found by
     * platform order id.
     */
    public PreSoReturnPO convertApplyToPreSoReturn(APIEventOrderRefundRequestDTO apiEventOrderRefundRequestDTO,Integer type) throws Exception {
        log.info("8t3g_apiEventOrderRefundRequestDTO:{},type:{}", JSONUtil.toJsonStr(type), type);
        PreSoReturnPO preSoReturnPo = new PreSoReturnPO();
        // The pre-order is read again here even when the caller already holds it.
        PreSoVO preSoVO = preSoService.get(new Q().eq("outOrderCode", apiEventOrderRefundRequestDTO.getPlatformOrderId()));
        if (Objects.isNull(preSoVO)) {
            throw new Exception("订单不存在");
        }
        log.info("8t7r_preSoVO:{}", JSONUtil.toJsonStr(preSoVO));
        preSoReturnPo.setSysSource(preSoVO.getSysSource());
        // serviceType 2 marks the return as having goods sent back; every other value, including
        // null, gives 0.
        if (Objects.equals(apiEventOrderRefundRequestDTO.getServiceType(),2)){
            preSoReturnPo.setHasGoodReturn(1);
        }else {
            preSoReturnPo.setHasGoodReturn(0);
        }
        if (!CollectionUtils.isEmpty(apiEventOrderRefundRequestDTO.getPictures())) {
            preSoReturnPo.setPicUrls(String.join(",", apiEventOrderRefundRequestDTO.getPictures()));
        }
        // totalFee records the order's total amount. The amount to refund is chosen by type below.
        preSoReturnPo.setTotalFee(preSoVO.getTotalAmount());
        preSoReturnPo.setReturnStatus(PopServiceUtil.getInstance().getStatusByReturnStatus(apiEventOrderRefundRequestDTO.getRefundStatus()));
        //type 0: 全部售后取订单实付金额，否则取请求中的退款金额
        if(Objects.equals(type.intValue(),0)){
            preSoReturnPo.setRefundFee(preSoVO.getOrderPaymentConfirmAmount());
        }else{
            preSoReturnPo.setRefundFee(apiEventOrderRefundRequestDTO.getRefundAmount());
        }
        preSoReturnPo.setOutRefundId(com.calvatro.odts.common.util.StringUtils.isEmpty(apiEventOrderRefundRequestDTO.getPlatformRefundId()) ? generateOutRefundId(apiEventOrderRefundRequestDTO.getPlatformOrderId()) : apiEventOrderRefundRequestDTO.getPlatformRefundId());
        preSoReturnPo.setCreated(new Date(apiEventOrderRefundRequestDTO.getRefundTime()));
        if(Objects.nonNull(apiEventOrderRefundRequestDTO.getAuditTime())) {
            preSoReturnPo.setAuditTime(new Date(apiEventOrderRefundRequestDTO.getAuditTime()));
            preSoReturnPo.setAuditUser(apiEventOrderRefundRequestDTO.getAuditUser());
        }
        preSoReturnPo.setOutOid(apiEventOrderRefundRequestDTO.getPlatformOrderId());
        preSoReturnPo.setOutTid(apiEventOrderRefundRequestDTO.getPlatformOrderId());
        preSoReturnPo.setReason(apiEventOrderRefundRequestDTO.getReason());
        preSoReturnPo.setOutDesc(apiEventOrderRefundRequestDTO.getRemark());
        preSoReturnPo.setIsHandled(0);
        preSoReturnPo.setCompanyName(apiEventOrderRefundRequestDTO.getCompanyName());
        preSoReturnPo.setSid(apiEventOrderRefundRequestDTO.getSid());
        preSoReturnPo.setIsAppeal(apiEventOrderRefundRequestDTO.getIsAppeal());
        return preSoReturnPo;
    }


    /**
     * type 0 copies every pre-order item in full. Any other type copies the request's
     * orderItemList. The business exception for an order with no pre-order items applies to both
     * types.
     */
    public List<PreSoReturnItemPO> convertToPreSoReturnItem(APIEventOrderRefundRequestDTO apiEventOrderRefundRequestDTO, Integer type) {
        log.info("8h4g_apiEventOrderRefundRequestDTO:{},type:{}", JSONUtil.toJsonStr(type), type);
        List<PreSoReturnItemPO> returnItemPos = new ArrayList<>();
        String outOrderCode = apiEventOrderRefundRequestDTO.getPlatformOrderId();
        // Pre-order items are fetched for both types, though only type 0 copies them.
        List<PreSoItemVO> preSoItemVos = preSoItemService.list(new Q().eq("outOrderCode", outOrderCode));
        if (org.apache.commons.collections.CollectionUtils.isEmpty(preSoItemVos)) {
            throw OdyExceptionFactory.businessException("140052", outOrderCode);
        }
        if (Objects.equals(type.intValue(),0)) {
            preSoItemVos.forEach(preSoItemVO -> {
                log.info("convertToPreSoReturnItem_i86y preSoItemVO:{}",JSONUtil.toJsonStr(preSoItemVO));
                PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
                preSoReturnItemPo.setOid(outOrderCode);
                preSoReturnItemPo.setOutRefundId(com.calvatro.odts.common.util.StringUtils.isEmpty(apiEventOrderRefundRequestDTO.getPlatformRefundId()) ? generateOutRefundId(apiEventOrderRefundRequestDTO.getPlatformOrderId()) : apiEventOrderRefundRequestDTO.getPlatformRefundId());
                preSoReturnItemPo.setTitle(preSoItemVO.getProductNameZh());
                preSoReturnItemPo.setNumIid(preSoItemVO.getChannelItemCode());
                // intValue drops any fraction of the quantity.
                preSoReturnItemPo.setNum(preSoItemVO.getProductItemNum().intValue());
                //商品单价 = 商品总额/商品数量
                preSoReturnItemPo.setPrice(preSoItemVO.getProductItemAmount().divide(preSoItemVO.getProductItemNum(), 2, BigDecimal.ROUND_HALF_UP));
                // Total and refund fee both take the full item amount, so a whole-order return
                // refunds each item in full.
                preSoReturnItemPo.setTotalFee(preSoItemVO.getProductItemAmount());
                preSoReturnItemPo.setRefundFee(preSoItemVO.getProductItemAmount());
                preSoReturnItemPo.setExtInfo(preSoItemVO.getExtInfo());
                preSoReturnItemPo.setOutMpCusSkuId(preSoItemVO.getOutMpCusSkuId());
                returnItemPos.add(preSoReturnItemPo);
            });
        }else{
            log.info("convertToPreSoReturnItem_i87y apiEventOrderRefundRequestDTO.getOrderItemList:{}",JSONUtil.toJsonStr(apiEventOrderRefundRequestDTO.getOrderItemList()));
            apiEventOrderRefundRequestDTO.getOrderItemList().forEach(refundItemBean -> {
                PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
                preSoReturnItemPo.setOid(outOrderCode);
                // Unlike type 0, there is no fallback to the order id when the refund id is empty.
                preSoReturnItemPo.setOutRefundId(apiEventOrderRefundRequestDTO.getPlatformRefundId());
                preSoReturnItemPo.setTitle(refundItemBean.getItemName());
                // numIid prefers the platform SKU id, then the platform goods id, then the
                // merchant SKU id.
                preSoReturnItemPo.setNumIid(StringUtils.isNotBlank(refundItemBean.getPlatformSkuId()) ? refundItemBean.getPlatformSkuId() : StringUtils.isNotBlank(refundItemBean.getPlatformGoodsId()) ? refundItemBean.getPlatformGoodsId() : refundItemBean.getMerchantSkuId());
                // Quantity and price come straight from the event, and the price may be null.
                preSoReturnItemPo.setNum(refundItemBean.getNums());
                preSoReturnItemPo.setPrice(refundItemBean.getPrice());
                if (Objects.isNull(refundItemBean.getPrice())){
                    //未传价格时总价置空
                    preSoReturnItemPo.setTotalFee(null);
                }else {
                    // Example: price 12.50 and nums 3 gives totalFee 37.50. The refund fee comes
                    // separately from returnPrice.
                    preSoReturnItemPo.setTotalFee(refundItemBean.getPrice().multiply(BigDecimal.valueOf(refundItemBean.getNums().intValue())));
                }
                preSoReturnItemPo.setRefundFee(refundItemBean.getReturnPrice());
                preSoReturnItemPo.setExtInfo(null);
                preSoReturnItemPo.setOutMpCusSkuId(refundItemBean.getMerchantSkuId());
                returnItemPos.add(preSoReturnItemPo);
            });
        }

        return returnItemPos;
    }

    /**
     * Only the first logistics entry is used. Callers check that the list is non-empty first.
     * Nothing happens if no return exists for the refund id.
     */
    public void handleLogisticsInfo(APIEventOrderRefundRequestDTO orderRefundRequestDTO) {
        List<APIEventOrderRefundRequestDTO.LogisticsBean> logisticsBeanList = orderRefundRequestDTO.getLogisticsList();
        //获取快递公司和单号
        String expressCompany = logisticsBeanList.get(0).getLogisticsProviderName();
        String expressNumber = logisticsBeanList.get(0).getLogisticsCode();
        String reason = logisticsBeanList.get(0).getReason();
        //查询售后表是否存在该售后单
        PreSoReturnVO returnPO = preSoReturnService.get(new Q().eq("out_refund_id", orderRefundRequestDTO.getPlatformRefundId()));
        if(!Objects.isNull(returnPO)) {
            PreSoReturnPO preSoReturnPO = new PreSoReturnPO();
            BeanUtils.copyProperties(returnPO, preSoReturnPO);
            preSoReturnPO.setIsLogisticsHandled(0);
            preSoReturnPO.setCompanyName(expressCompany);
            preSoReturnPO.setSid(expressNumber);
            // A blank reason keeps the reason already stored on the return.
            preSoReturnPO.setReason(com.calvatro.odts.common.util.StringUtils.isEmpty(reason)?returnPO.getReason():reason);
            // Writes companyName, sid, reason and isLogisticsHandled by id. Resetting
            // isLogisticsHandled to 0 lets the new waybill be processed again.
            preSoReturnService.updateFieldsByIdWithTx(preSoReturnPO, "companyName", new String[]{"sid", "reason","isLogisticsHandled"});
        }
    }

    /**
     * This returns the index of the first return item for this order item, or -1 when there is
     * none. Callers only compare it with -1.
     */
    static int findDiff(SoItemVO soItemVO, List<SoReturnItemPO> list) {
        int res = -1;
        for (int i = 0; i < list.size(); i++) {
            // Example with the data in main: order item 1 is found at index 0, while order item 2
            // matches no return item and gives -1.
            if (list.get(i).getSoItemId().equals(soItemVO.getId())) {
                res = i;
                break;
            }
        }
        return res;
    }


    /**
     * Asks OMS to cancel the return whose outReturnCode is the platform refund id, logging both
     * the request and the reply. It returns true only when the reply has code "0" and data true. A
     * null reply, any other code, or null or false data gives false.
     */
    private boolean cancelRefund(String platformRefundId) {
        InputDTO<OrderReturnCancelRequest> inputDTO = new InputDTO<>();
        OrderReturnCancelRequest returnCancelRequest = new OrderReturnCancelRequest();
        returnCancelRequest.setOutReturnCode(platformRefundId);
        inputDTO.setData(returnCancelRequest);
        logger.info(platformRefundId + "工单撤销调用中台接口,参数:" + JSON.toJSONString(returnCancelRequest));
        OutputDTO<Boolean> outputDTO = orderReturnService.cancelReturn(inputDTO);
        logger.info(platformRefundId + "工单撤销调用中台接口,返回值:" + JSON.toJSONString(outputDTO));
        if (null != outputDTO && null != outputDTO.getCode() && outputDTO.getCode().equals("0")) {
            if (null != outputDTO.getData() && outputDTO.getData()) {
                return true;
            }
        }
        return false;
    }
}
