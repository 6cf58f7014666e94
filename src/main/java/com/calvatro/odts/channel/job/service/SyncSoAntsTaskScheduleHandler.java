/*
 * Turns one scheduled task row into one POP request. The task's action type picks the endpoint
 * path and the request class that its stored filterRecord is parsed into, and the body is then
 * serialized again. PopClientUtils.invoke sends it with the configured base URL and user secret.
 * The outcome is written back to the task row through SoAntsTaskScheduleMapper, and the call log
 * that PopClientUtils hands to its second callback is saved through PopCallBackLogService. For
 * ants channels, blank serial numbers are first filled in from the order table through SoMapper.
 * For one channel, the prescription audit also takes its codes from the order's rx record.
 */
package com.calvatro.odts.channel.job.service;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.util.PopClientUtils;
import com.calvatro.odts.order.oms.mapper.SoAntsTaskScheduleMapper;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.mapper.SoOrderRxMapper;
import com.calvatro.odts.order.oms.model.po.SoOrderRxPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.pop.BasePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderCancelPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderInvoicePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderPrescriptionPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderReceivePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderRefundAgreePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderRefundRejectPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderStatusChangePO;
import com.calvatro.odts.order.oms.model.po.pop.SoAntsTaskSchedulePO;
import com.calvatro.odts.order.oms.service.PopCallBackLogService;
import com.calvatro.project.support.base.db.Q;

import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SyncSoAntsTaskScheduleHandler {

    protected final Logger logger = LogUtils.getLogger(getClass());

    /**
     * Prefix of every endpoint URL; each cmd repeats the same path without the leading slash.
     */
    @Value(value = "${api.pop.baseURL}")
    private String baseURL;

    /**
     * Passed unchanged to PopClientUtils.invoke with every request.
     */
    @Value(value = "${api.pop.userSecret}")
    private String userSecret;

    @Resource
    private SoMapper soMapper;

    @Resource
    private SoAntsTaskScheduleMapper soAntsTaskScheduleMapper;

    @Resource
    private PopCallBackLogService popCallBackLogService;
    /**
     * Read only in the prescription branch, for one channel code.
     */
    @Resource
    private SoOrderRxMapper rxMapper;

    /**
     * Builds the POP endpoint and JSON body from the task's action type and stored filterRecord,
     * then calls PopClientUtils.invoke. Returns false only when an exception reaches this method.
     * A request failure handled by the callback's false branch still returns true.
     */
    public boolean syncSoAntsTaskSchedule (SoAntsTaskSchedulePO soAntsTaskSchedulePO, String platform, String source) {
        // The id keys every status update of this task, both inside the callback and in the catch
        // block.
        Long taskId = soAntsTaskSchedulePO.getId();
        String orderCode = soAntsTaskSchedulePO.getOrderCode();
        Integer taskActionType = soAntsTaskSchedulePO.getTaskActionType();
        String filterRecord = soAntsTaskSchedulePO.getFilterRecord();
        String channelCode = soAntsTaskSchedulePO.getChannelCode();

        // They start null and are set only by the branch whose action types match.
        String url = null;
        String cmd = null;
        String requestBody = null;

        try {
            // Each success/failed pair of action types shares one endpoint and one request class.
            // Only the prescription branch tells the two apart, when it sets isAgreed.
            if (SoConstant.POP_ACTION_TYPE_RECEIVE.equals(taskActionType) || SoConstant.POP_ACTION_TYPE_RECEIVE_FAILED.equals(taskActionType)) {
                // 接单
                OrderReceivePO orderReceivePO = JSON.parseObject(filterRecord, OrderReceivePO.class);
                url = this.baseURL + "/orders/confirm";
                cmd = "orders/confirm";
                // For ants channels, missing serial numbers must be filled in before the body is
                // serialized. reloadAntsSoInfo mutates the parsed object in place.
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderReceivePO, orderCode);
                }
                requestBody = JSON.toJSONString(orderReceivePO);
            } else if (SoConstant.POP_ACTION_TYPE_PRESCRIPTION.equals(taskActionType) || SoConstant.POP_ACTION_TYPE_PRESCRIPTION_FAILED.equals(taskActionType)) {
                // 处方单 审核
                OrderPrescriptionPO prescriptionPO = JSON.parseObject(filterRecord, OrderPrescriptionPO.class);
                url = this.baseURL + "/orders/cfy-audit";
                cmd = "orders/cfy-audit";
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(prescriptionPO, orderCode);
                }

                // 需要开方的医生的医生注册ID
                if ("0000420003".equals(channelCode)) {
                    // Only a non-deleted rx record supplies the prescription codes; without one
                    // they stay as parsed from filterRecord.
                    SoOrderRxPO rxPO = rxMapper.get(new QueryParam().eq("orderCode", orderCode).eq("isDeleted", 0));
                    // The doctor id is set for this channel whether or not an rx record is found.
                    prescriptionPO.setDoctorRegisterId("113224150004");
                    // True only for POP_ACTION_TYPE_PRESCRIPTION, so
                    // POP_ACTION_TYPE_PRESCRIPTION_FAILED sends isAgreed=false.
                    prescriptionPO.setIsAgreed(SoConstant.POP_ACTION_TYPE_PRESCRIPTION.equals(taskActionType));
                    if (!Objects.isNull(rxPO)) {
                        prescriptionPO.setPrescriptionCode(rxPO.getPrescriptionCodes());
                    }
                }

                requestBody = JSON.toJSONString(prescriptionPO);
            } else if (SoConstant.POP_ACTION_TYPE_ORDER_STATUS_DELIVER.equals(taskActionType) || SoConstant.POP_ACTION_TYPE_ORDER_STATUS_OVER.equals(taskActionType)) {
                // 订单状态变更
                OrderStatusChangePO orderStatusChangePO = JSON.parseObject(filterRecord, OrderStatusChangePO.class);
                url = this.baseURL + "/orders/status-change";
                cmd = "orders/status-change";
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderStatusChangePO, orderCode);
                }
                requestBody = JSON.toJSONString(orderStatusChangePO);
            } else if (SoConstant.POP_ACTION_TYPE_REFUND_SUCCESS.equals(taskActionType)) {
                // 退款/售后同意
                OrderRefundAgreePO orderRefundAgreePO = JSON.parseObject(filterRecord, OrderRefundAgreePO.class);
                url = this.baseURL + "/orders/refund-agree";
                cmd = "orders/refund-agree";
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderRefundAgreePO, orderCode);
                }
                requestBody = JSON.toJSONString(orderRefundAgreePO);
            } else if (SoConstant.POP_ACTION_TYPE_REFUND_FAILED.equals(taskActionType)) {
                // 退款/售后拒绝
                OrderRefundRejectPO orderRefundRejectPO = JSON.parseObject(filterRecord, OrderRefundRejectPO.class);
                url = this.baseURL + "/orders/refund-reject";
                cmd = "orders/refund-reject";
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderRefundRejectPO, orderCode);
                }
                requestBody = JSON.toJSONString(orderRefundRejectPO);
            } else if (SoConstant.POP_ACTION_TYPE_INVOICE.equals(taskActionType)) {
                // 电子发票开票
                OrderInvoicePO orderInvoicePO = JSON.parseObject(filterRecord, OrderInvoicePO.class);
                url = this.baseURL + "/orders/e-invoice";
                cmd = "orders/e-invoice";
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderInvoicePO, orderCode);
                }
                requestBody = JSON.toJSONString(orderInvoicePO);
            } else if (SoConstant.POP_ACTION_TYPE_CANCEL_ORDER.equals(taskActionType)) {
                // 商家取消订单
                OrderCancelPO orderCancelPO = JSON.parseObject(filterRecord, OrderCancelPO.class);
                url = this.baseURL + "/orders/merchant-cancel";
                cmd = "orders/merchant-cancel";
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderCancelPO, orderCode);
                }
                requestBody = JSON.toJSONString(orderCancelPO);
            }

            // A successful request marks the task (1, "1", null), and a failed one marks it (0,
            // "0", 1). The second callback persists the POP call log.
            PopClientUtils.invoke(url, cmd, userSecret, platform, source, requestBody, soAntsTaskSchedulePO, (Boolean isRequestSuccess) -> {
                // This callback decides the stored task status; the method's own return value does
                // not depend on it.
                if (isRequestSuccess) {
                    soAntsTaskScheduleMapper.updateSoAntsTaskScheduleById(taskId, 1, "1", null);
                } else {
                    soAntsTaskScheduleMapper.updateSoAntsTaskScheduleById(taskId, 0, "0", 1);
                }
            }, popCallBackLogPO -> {
                popCallBackLogService.addWithTx(popCallBackLogPO);
            });
        } catch (Exception ex) {
            // Any exception from parsing filterRecord, the order or rx lookups, or invoke lands
            // here. The task then gets the same (0, "0", 1) update as a failed request.
            OdyExceptionFactory.log(ex);
            logger.warn("执行POP请求时发生异常", ex);
            // 更新为失败
            soAntsTaskScheduleMapper.updateSoAntsTaskScheduleById(taskId, 0, "0", 1);
            return false;
        }

        return true;
    }

    /**
     * Returns early only when both serial numbers are present. Otherwise each field is replaced by
     * the order's value if that value is non-blank, which can overwrite a field the caller already
     * set. Returns the same instance that was passed in.
     */
    private BasePO reloadAntsSoInfo (BasePO basePO, String orderCode) {
        // The BasePO subclasses passed in all share these two getters and setters, so one method
        // serves every action type.
        String serBizNo = basePO.getSerBizNo();
        String serProdNo = basePO.getSerProdNo();

        // 蚂蚁渠道流水必须传递, 如果没传递或者为空, 就从订单表里去读取
        if (StringUtils.isNotBlank(serBizNo) && StringUtils.isNotBlank(serProdNo)) {
            return basePO;
        }

        // No order row leaves the object unchanged.
        SoPO soPO = soMapper.get(new Q().eq("orderCode", orderCode).selectAll());

        // Worked example: the task carries serBizNo "A" and a blank serProdNo, and the order row
        // has "B" and "C". The result is "B" and "C", because a non-blank order value wins even
        // over a field that was already set. If the order row's values are blank, the task's own
        // values are kept.
        if (null != soPO) {
            serBizNo = soPO.getSerBizNo();
            serProdNo = soPO.getSerProdNo();

            if (StringUtils.isNotBlank(serBizNo)) {
                basePO.setSerBizNo(serBizNo);
            }

            if (StringUtils.isNotBlank(serProdNo)) {
                basePO.setSerProdNo(serProdNo);
            }
        }

        return basePO;
    }
}
