/*
 * Takes a batch of channel refund records and either stages them as new pre-return rows or moves
 * the matching return orders through their statuses. It first collects the refund ids and order
 * codes, then loads in bulk the existing pre-returns, pre-return items, pre-order item channel
 * codes and the return orders linked to those pre-returns. Each refund is then checked against
 * these shared lookup maps. Refunds with no pre-return are queued for insert, and existing ones
 * trigger field updates or an automatic audit through omsOdtsService. The queued pre-returns and
 * items are inserted together only after the loop has finished.
 */
package com.calvatro.odts.channel.job.service;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.enums.OdyReturnStatusEnum;
import com.calvatro.odts.order.oms.enums.ReasonEnum;
import com.calvatro.odts.order.oms.model.dto.AuditReturnApplyRequestDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.dto.SyncRefundDTO;
import com.calvatro.odts.order.oms.model.po.PreSoItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnVO;
import com.calvatro.odts.order.oms.model.vo.SoVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoReturnService;
import com.calvatro.odts.order.oms.service.SoService;
import com.calvatro.project.support.base.db.Q;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RefundHandler {

    private final static Logger logger = LoggerFactory.getLogger(RefundHandler.class);

    @Resource
    private SoService soService; // 用来判断订单是否存在
    @Resource
    private PreSoService preSoService; // 用来判断订单是否存在
    /**
     * Every change to an existing return order goes through this service, including the automatic
     * audit, and each update is matched by outReturnCode.
     */
    @Resource
    private OmsOdtsService omsOdtsService;
    @Resource
    private SoReturnService soReturnService;
    @Resource
    private PreSoItemService preSoItemService;
    @Resource
    private PreSoReturnService preSoReturnService;
    @Resource
    private PreSoReturnItemService preSoReturnItemService;

    /**
     * Each SyncRefundDTO must carry a non-null pre-return, because its outRefundId and outTid are
     * read before any check. authConfig supplies the company id and channel code that are stamped
     * on new pre-return rows.
     */
    public void saveOrUpdateRefundWithTx(AuthConfigPO authConfig, List<SyncRefundDTO> refundList) {
        // A null or empty batch returns before any query is run.
        if (CollectionUtils.isEmpty(refundList)) {
            return;
        }

        List<String> refundIds = refundList.stream().map(o -> o.getPreSoReturn().getOutRefundId()).collect(Collectors.toList());
        Map<String, PreSoReturnVO> preSoReturnVoMap = new HashMap<>();
        Map<String, PreSoReturnItemPO> preSoReturnItemMap = Maps.newHashMap();
        Map<Pair<String, String>, String> preSoItemPoMap = Maps.newHashMap();
        // String.valueOf turns a null outTid into the text "null", so such a refund matches no
        // order code.
        List<String> outOrderCodes = refundList.stream().map(item -> String.valueOf(item.getPreSoReturn().getOutTid())).collect(Collectors.toList());

        logger.info("查询到的refundIds为 {}", JSONObject.toJSONString(refundIds));

        if (refundIds != null && refundIds.size() > 0) {
            List<PreSoReturnVO> preSoReturnVos = preSoReturnService.list(new Q().in("outRefundId", refundIds));
            logger.info("查询到的pre售后单为 {}", JSONObject.toJSONString(preSoReturnVos));
            // Collectors.toMap has no merge function here, so two stored pre-returns with the same
            // outRefundId make it throw IllegalStateException.
            preSoReturnVoMap = preSoReturnVos.stream().collect(Collectors.toMap(x -> x.getOutRefundId(), x -> x));
            List<PreSoReturnItemPO> preSoReturnItemList = preSoReturnItemService.listPO(new Q().in("outRefundId",refundIds));
            // If several items share an outRefundId, the last one is kept; the map is only used to
            // test whether an item already exists.
            preSoReturnItemMap = preSoReturnItemList.stream().collect(Collectors.toMap(x -> x.getOutRefundId(), Function.identity(), (v1, v2) -> v2));
            // Keys are (outOrderCode, outTradeCode) pairs and values are channel item codes, used
            // later to fill a missing numIid. Collectors.toMap throws NullPointerException if any
            // channelItemCode is null.
            preSoItemPoMap = preSoItemService.listPO(new Q().in("outOrderCode", outOrderCodes))
                    .stream()
                    .collect(Collectors.toMap(item -> Pair.of(item.getOutOrderCode(), item.getOutTradeCode()), PreSoItemPO::getChannelItemCode, (v1, v2) -> v2));
        }
        Map<String, SoReturnVO> soReturnVoMap = new HashMap<>();
        if (!preSoReturnVoMap.isEmpty()) {
            // Only id, outReturnCode, returnStatus and returnCode are selected, so other fields of
            // these return orders stay unset. A return order's outReturnCode matches the
            // pre-return's outRefundId.
            List<SoReturnVO> soReturnVos = soReturnService.list(new Q(new String[] {"id", "outReturnCode", "returnStatus", "returnCode"}).in("outReturnCode", preSoReturnVoMap.keySet()));
            soReturnVoMap = soReturnVos.stream().collect(Collectors.toMap(x -> x.getOutReturnCode(), x -> x));
        } else {
            // With no stored pre-returns, every refund in the batch takes the new-record branch,
            // so this empty map is never read.
            logger.info("collect2 is empty : {}", JSONObject.toJSONString(preSoReturnVoMap));
        }

        // Rows are collected here and inserted only after the loop, so nothing added in this batch
        // is visible to the lookups inside the loop.
        List<PreSoReturnPO> preSoReturnPoList = new ArrayList<>();
        List<PreSoReturnItemPO> preSoReturnItemPoList = new ArrayList<>();

        for (SyncRefundDTO syncRefund : refundList) {
            PreSoReturnPO preSoReturn = syncRefund.getPreSoReturn();
            PreSoReturnItemPO preSoReturnItem = syncRefund.getPreSoReturnItem();
            // Whether a refund is new depends only on an existing pre-return, not on an existing
            // return order.
            boolean isNewPreSoReturn = preSoReturnVoMap.get(preSoReturn.getOutRefundId()) == null;
            if (isNewPreSoReturn) {

                //校验pre订单和订单是否存在
                PreSoVO preSoVO = preSoService.get(new Q(new String[] {"id"}).eq("outOrderCode", preSoReturn.getOutTid()));
                // Two lookups run for each new refund, and both the pre-order and the order must
                // exist. Otherwise the refund is dropped completely and neither a pre-return nor
                // an item is queued.
                if (preSoVO == null) {
                    logger.info("PreSo is null by outTid {}", preSoReturn.getOutTid());
                    continue;
                }
                SoVO soVO = soService.get(new Q(new String[] {"id"}).eq("outOrderCode", preSoReturn.getOutTid()));
                if (soVO == null) {
                    logger.info("So is null by outTid {}", preSoReturn.getOutTid());
                    continue;
                }
                // New rows start with isHandled 0 and the current time, and take companyId and
                // sysSource from authConfig.
                preSoReturn.setIsHandled(0);
                preSoReturn.setCompanyId(authConfig.getCompanyId());
                preSoReturn.setSysSource(authConfig.getChannelCode());
                preSoReturn.setCreateTime(new Date());
                preSoReturnPoList.add(preSoReturn);
                // The pre-return is already queued at this point, but its item is left out when an
                // item row for the same outRefundId exists, so no duplicate item is inserted.
                if (preSoReturnItemMap.containsKey(preSoReturn.getOutRefundId())) {
                    logger.info("PreSoReturnItem[{}] already contains outRefundId {}", preSoReturnItemMap.keySet(), preSoReturn.getOutRefundId());
                    continue;
                }

                // numIid is filled only when it is missing and a pre-order item matches both keys
                // as strings. For example, outTid 123 and outOid 456 look up ("123","456"), which
                // needs outOrderCode "123" and outTradeCode "456".
                if (preSoReturnItem.getNumIid() == null && preSoItemPoMap.containsKey(Pair.of(String.valueOf(preSoReturn.getOutTid()),
                        String.valueOf(preSoReturn.getOutOid())))) {
                    preSoReturnItem.setNumIid(preSoItemPoMap.get(Pair.of(String.valueOf(preSoReturn.getOutTid()),
                            String.valueOf(preSoReturn.getOutOid()))));
                }

                preSoReturnItemPoList.add(preSoReturnItem);
            } else {
                SoReturnVO soReturnVO = soReturnVoMap.get(preSoReturn.getOutRefundId());
                // A pre-return with no linked return order is skipped and nothing is updated.
                if (soReturnVO == null) {
                    logger.info("外部售后单[{}]未生成中台售后单,放弃处理！", preSoReturn.getOutRefundId());
                    continue;
                }

                Integer refundReturnStatus = syncRefund.getOdyReturnStatus();

                logger.info("外部售后单[{}]状态[{}] 中台售后单[{}]状态[{}]！",
                        preSoReturn.getOutRefundId(), refundReturnStatus, soReturnVO.getReturnCode(), soReturnVO.getReturnStatus());

                OdyReturnStatusEnum refundStatus = OdyReturnStatusEnum.of(refundReturnStatus);
                // A status code that OdyReturnStatusEnum.of does not know is skipped.
                if (refundStatus == null) {
                    logger.error("未知售后单状态 {} 无法处理，忽略！", refundReturnStatus);
                    continue;
                }
                // 待审核
                if (OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT.equals(refundStatus)) {
                    // 更新原pre售后单及售后单
                    preSoReturnService.updateFieldsByParamWithTx(new UpdateFieldParam(
                            "hasGoodReturn", preSoReturn.getHasGoodReturn()
                            ).update("created", preSoReturn.getCreated())
                            .update("reason", preSoReturn.getReason())
                            .update("outDesc", preSoReturn.getOutDesc())
                            .eq("outRefundId", preSoReturn.getOutRefundId()));

                    // This to-audit branch runs whatever the return order's current status is. The
                    // actual amount is set equal to the requested refundFee, the reason is mapped
                    // through ReasonEnum.getCode, and the refund status is set to REFUND_STATUS_1.
                    SoReturnDTO dto = new SoReturnDTO();
                    dto.setGoodsReturnType(preSoReturn.getHasGoodReturn());
                    dto.setOutReturnCode(preSoReturn.getOutRefundId());
                    dto.setOutOrderCode(preSoReturn.getOutTid());
                    dto.setReturnStatus(refundStatus.getStatus());
                    dto.setReturnReason(ReasonEnum.getCode(preSoReturn.getReason()));
                    dto.setApplyReturnAmount(preSoReturn.getRefundFee());
                    dto.setReturnRemark(preSoReturn.getOutDesc());
                    dto.setApplyTime(preSoReturn.getCreated());
                    dto.setActualReturnAmount(preSoReturn.getRefundFee());
                    dto.setRefundStatus(ReturnConstant.REFUND_STATUS_1);

                    // Only the named fields are written, so other values on the DTO are ignored.
                    omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[] {"returnStatus","type", "returnReason", "returnRemark", "applyTime"
                            ,"refundStatus", "applyReturnAmount","actualReturnAmount"});
                } else if (OdyReturnStatusEnum.RETURN_STATUS_CLOSED.equals(refundStatus) || OdyReturnStatusEnum.RETURN_STATUS_AUDIT_REJECT.equals(refundStatus)) {
                    // Closing or rejecting is skipped when the return order already has that
                    // status, so a repeated sync makes no extra write.
                    if (soReturnVO.getReturnStatus().equals(refundStatus.getStatus())) {
                        logger.info("售后单状态 {} 非审核成功不做处理", refundStatus.getStatus());
                        continue;
                    }
                    SoReturnDTO dto = new SoReturnDTO();
                    dto.setOutOrderCode(preSoReturn.getOutOid());
                    dto.setOutReturnCode(preSoReturn.getOutRefundId());
                    dto.setReturnStatus(refundStatus.getStatus());
                    dto.setReturnRemark(preSoReturn.getOutDesc());
                    omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[] {"returnStatus","returnRemark"});
                } else if (OdyReturnStatusEnum.RETURN_STATUS_TO_CHECK.equals(refundStatus) || OdyReturnStatusEnum.RETURN_STATUS_COMPLETED.equals(refundStatus)
                        || OdyReturnStatusEnum.RETURN_STATUS_CHECK_PASS.equals(refundStatus) ){
                    // First move to to-check: the return order goes from to-audit to to-check, and
                    // only the status and remark are written.
                    if (OdyReturnStatusEnum.RETURN_STATUS_TO_CHECK.equals(refundStatus)
                            && ReturnConstant.RETURN_STATUS_TO_AUDIT.equals(soReturnVO.getReturnStatus())) {
                        SoReturnDTO dto = new SoReturnDTO();
                        dto.setOutOrderCode(preSoReturn.getOutOid());
                        dto.setOutReturnCode(preSoReturn.getOutRefundId());
                        dto.setReturnStatus(refundStatus.getStatus());
                        dto.setReturnRemark(preSoReturn.getOutDesc());
                        omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[] {"returnStatus","returnRemark"});
                    } else if (OdyReturnStatusEnum.RETURN_STATUS_TO_CHECK.equals(refundStatus)
                            && soReturnVO.getReturnStatus().equals(refundStatus.getStatus())) {
                        SoReturnDTO dto = new SoReturnDTO();
                        dto.setOutOrderCode(preSoReturn.getOutOid());
                        dto.setOutReturnCode(preSoReturn.getOutRefundId());
                        dto.setCourierNumber(preSoReturn.getSid());
                        dto.setReturnStatus(refundStatus.getStatus());
                        dto.setLogisticsCompany(preSoReturn.getCompanyName());
                        dto.setReturnRemark(preSoReturn.getOutDesc());
                        omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[] {"returnStatus","courierNumber","logisticsCompany","returnRemark"});
                    } else if (OdyReturnStatusEnum.RETURN_STATUS_COMPLETED.equals(refundStatus)
                            && !soReturnVO.getReturnStatus().equals(refundStatus.getStatus())) {
                        SoReturnDTO dto = new SoReturnDTO();
                        dto.setOutOrderCode(preSoReturn.getOutOid());
                        dto.setOutReturnCode(preSoReturn.getOutRefundId());
                        dto.setReturnStatus(refundStatus.getStatus());
                        dto.setCompletionTime(new Date());
                        dto.setReturnRemark(preSoReturn.getOutDesc());
                        dto.setRefundStatus(ReturnConstant.REFUND_STATUS_2);
                        dto.setRefundTime(new Date());
                        omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[] {"returnStatus","returnRemark","completionTime","refundStatus","refundTime"});
                    } else if (ReturnConstant.RETURN_STATUS_TO_AUDIT.equals(soReturnVO.getReturnStatus())
                            || ReturnConstant.RETURN_STATUS_AUDIT_REJECT.equals(soReturnVO.getReturnStatus())) {
                        AuditReturnApplyRequestDTO dto = new AuditReturnApplyRequestDTO();
                        dto.setReturnId(soReturnVO.getId());
                        // An audit failure is logged and the loop goes on, so one failing refund
                        // does not stop the rest of the batch.
                        try{
                            omsOdtsService.auditSoReturnPass(dto);
                            logger.info("我方售后单状态 {} 自动审核成功", soReturnVO.getReturnStatus());
                        }catch (Exception e){
                            OdyExceptionFactory.log(e);
                            logger.error("我方售后单状态 {} 自动审核失败！", soReturnVO.getReturnStatus(), e);
                        }
                    }
                }  else {
                    // Any other known status is only logged.
                    logger.info("售后单状态 {} 非审核成功不做处理", refundStatus.getStatus());
                }

            }
        }

        // Items are inserted only when at least one pre-return was queued, and pre-returns are
        // written first. The item list can be shorter than the pre-return list because of the
        // existing-item skip. All status updates made in the loop have already happened by this
        // point.
        if (preSoReturnPoList.size() > 0) {
            preSoReturnService.batchAddWithTx(preSoReturnPoList);
            preSoReturnItemService.batchAddWithTx(preSoReturnItemPoList);
        }

    }

}
