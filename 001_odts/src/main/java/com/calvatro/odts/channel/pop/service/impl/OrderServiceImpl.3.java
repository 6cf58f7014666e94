package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.enums.RefundStatusEnum;
import com.calvatro.odts.common.enums.SPopOrderStatusEnum;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.BatchUpdateOrdersResponse;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.BatchUpdateOrdersDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.BatchUpdateOrdersListReqDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.OrderDetailReqDTO;
import com.calvatro.odts.common.model.dto.queryStore.response.StoreQueryStoreOrgInfoResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.response.EachSyncOrderResponse;
import com.calvatro.odts.common.service.StoreMappingManage;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.msg.RefundStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import ody.soa.oms.OrderPrescriptionProgressService;
import ody.soa.oms.request.ThridRxAuditRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {
    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);
    @Resource
    private OmsOdtsService omsOdtsService;
    @Resource
    private StoreMappingManage storeMappingManage;
    @Resource
    private PreSoReturnService preSoReturnService;
    @Resource
    private IOrderService orderService;
    @Resource
    private OrderPrescriptionProgressService progressService;
    /**
     * Returns null when ext info is blank or the incoming RxAuditStatus is not exactly "1", so
     * callers must handle a null response.
     */
    private EachSyncOrderResponse updateRxAuditStatusHandle(OrderInfoRequest orderRequest, PreSoVO preSoVO) throws Exception {
        EachSyncOrderResponse response = null;
        SPopOrderStatusEnum byPopOrderStatus = SPopOrderStatusEnum.getByPopOrderStatus(orderRequest.getOrderStatus());
        // An unrecognised pop status falls back to UNKNOWN's description, which feeds only the log
        // and response messages.
        String statusStr = Optional.ofNullable(byPopOrderStatus).orElse(SPopOrderStatusEnum.UNKNOWN).getDesc();
        if (Strings.isNotBlank(preSoVO.getExtInfo())) {
            PopCreateOrderDTO createOrderDTO = JSON.parseObject(preSoVO.getExtInfo(), PopCreateOrderDTO.class);
            //处方审核状态为1时,才去通知
            boolean isNeedUpdatePreSo = Objects.equals("1", orderRequest.getRxAuditStatus());
            if (isNeedUpdatePreSo){
                String oldRxAuditStatus = createOrderDTO.getRxAuditStatus();
                //先请求一次订单中心,再改变处方数据库数据

                InputDTO<ThridRxAuditRequest> inputDTO = new InputDTO<ThridRxAuditRequest>() {
                    {
                        setData(new ThridRxAuditRequest() {
                            {
                                setOrderCode(preSoVO.getOrderCode());
                                setPharmacistCheck(2);
                            }
                        });
                    }
                };
                // The order-center call must stay ahead of the ext-info rewrite. A thrown error, a
                // null or unsuccessful output, or false data is only logged here, and the rewrite
                // below still runs.
                try {
                    OutputDTO<Boolean> outputDTO = progressService.thirdPrescriptionAudit(inputDTO);
                    log.info("审核通过通知订单中心Request:{},:Response:{}", JSON.toJSONString(inputDTO), JSON.toJSONString(outputDTO));
                    // A null getData() unboxes to a NullPointerException, which the catch below
                    // also absorbs.
                    boolean isInvokeOrderCenterSuccess = Objects.nonNull(outputDTO) && outputDTO.isServiceSucceed() && outputDTO.getData();
                    // Assert.isTrue throws IllegalArgumentException with this message when the
                    // check fails, so the message reaches only the log line in the catch.
                    Assert.isTrue(isInvokeOrderCenterSuccess, String.format("批量拉取渠道%s下的订单%s状态%s,处方审核状态RxAuditStatus:[%s变更为%s]改变更新订单中心失败", preSoVO.getSysSource(), orderRequest.getOrderNumber(), statusStr, oldRxAuditStatus, orderRequest.getRxAuditStatus()));
                }catch (Exception exception) {
                    log.info("调用订单中心失败:{}", exception.getMessage(), exception);
                }

                //再改变处方数据库数据
                createOrderDTO.setRxAuditStatus("2");//标识处方审核通过
                // Overwrites any earlier platform request JSON in the ext info with the current
                // request.
                createOrderDTO.setPlatformReqJson(JSON.toJSONString(orderRequest));
                // Only id and ext info are set on this DTO before it is passed to updatePreSo.
                PreSoDTO preSoPo = new PreSoDTO();
                preSoPo.setId(preSoVO.getId());
                preSoPo.setExtInfo(JSON.toJSONString(createOrderDTO));

                omsOdtsService.updatePreSo(preSoPo);
                log.info("批量拉取渠道{}下的订单{}状态{},处方审核状态RxAuditStatus:[{}变更为{}]改变ExtInfo更新", preSoVO.getSysSource(), orderRequest.getOrderNumber(), statusStr, oldRxAuditStatus, orderRequest.getRxAuditStatus());
                response = switchObj(orderRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, String.format("批量拉取渠道%s下的订单%s状态%s,处方审核状态RxAuditStatus:[%s变更为%s]改变更新", preSoVO.getSysSource(), orderRequest.getOrderNumber(), statusStr, oldRxAuditStatus, orderRequest.getRxAuditStatus()));
            }
        }
        return response;
    }
    private EachSyncOrderResponse doUpdateOrderLogic(OrderInfoRequest orderInfoRequest) throws Exception {
        BatchUpdateOrdersListReqDTO batchUpdateOrdersListReqDTO = switchUpdateOrderRequest(orderInfoRequest);
        // Goes through the injected IOrderService bean rather than this, so whatever proxy Spring
        // wraps the bean in takes part in the call.
        BaseDTO<List<BatchUpdateOrdersResponse>> baseDTO = orderService.batchUpdateOrders(batchUpdateOrdersListReqDTO.getData());
        log.info("订单编号为：{},请求更新订单参数为：{},更新订单信息返回结果为：{}", orderInfoRequest.getOrderNumber(), JSON.toJSONString(batchUpdateOrdersListReqDTO), Objects.isNull(baseDTO) ? "" : JSON.toJSONString(baseDTO));
        // A null result or any non-SUCCESS status code becomes a FAILURE response. Nothing is
        // thrown.
        if (Objects.nonNull(baseDTO) && Objects.equals(baseDTO.getStatus(), BaseDTO.STATUS.SUCCESS.getStatusCode())) {
            return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, "同步订单编号" + orderInfoRequest.getOrderNumber() + "成功");
        } else {
            return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.FAILURE, "同步订单编号" + orderInfoRequest.getOrderNumber() + "失败");
        }
    }
    private BatchUpdateOrdersListReqDTO switchUpdateOrderRequest(OrderInfoRequest orderInfoRequest) {
        BatchUpdateOrdersListReqDTO batchUpdateOrdersListReqDTO = new BatchUpdateOrdersListReqDTO();
        BatchUpdateOrdersDTO req = new BatchUpdateOrdersDTO();
        req.setOrderFlag(orderInfoRequest.getOrderFlag());
        req.setOrderNumber(orderInfoRequest.getOrderNumber());
        req.setOrderStatus(orderInfoRequest.getOrderStatus());
        req.setPayStatus(orderInfoRequest.getPayStatus());
        req.setCancelStatus(orderInfoRequest.getCancelStatus());
        req.setRefundStatus(orderInfoRequest.getRefundStatus());
        req.setPrescriptionType(orderInfoRequest.getPrescriptionType());
        StoreQueryStoreOrgInfoResponse response = storeMappingManage.queryStoreOrgInfoByOrderFlag(orderInfoRequest.getOrderFlag());
        // Detail lines are copied only for channel code "210001". For other channels, or when the
        // store lookup returns null, no detail list is set.
        if (Objects.nonNull(response) && Objects.equals(response.getChannelCode(), "210001")) {
            List<OrderDetailReqDTO> orderDetailList = orderInfoRequest.getOrderDetailList().stream().map(i -> {
                OrderDetailReqDTO detailReqDTO = new OrderDetailReqDTO();
                detailReqDTO.setCount(i.getCount());
                detailReqDTO.setProductId(i.getProductId());
                detailReqDTO.setProductName(i.getProductName());
                detailReqDTO.setProductOuterId(i.getProductOuterId());
                detailReqDTO.setUnitPrice(i.getUnitPrice());
                detailReqDTO.setTotalPrice(i.getTotalPrice());
                detailReqDTO.setOriginalPrice(i.getOriginalPrice());
                detailReqDTO.setSettlementPrice(Objects.isNull(i.getSettlementPrice())?"":"0.00");
                // A blank refund tag becomes zero; "1" becomes BigDecimal 1. A non-numeric tag
                // throws NumberFormatException and aborts the whole mapping.
                detailReqDTO.setRefundTag(StringUtils.isBlank(i.getRefundTag())?BigDecimal.ZERO:new BigDecimal(i.getRefundTag()));
                detailReqDTO.setRefundTime(i.getRefundTime());
                return detailReqDTO;
            }).collect(Collectors.toList());
            req.setOrderDetailList(orderDetailList);
        }
        // The batch request always carries exactly one entry, built from this single order.
        List<BatchUpdateOrdersDTO> data = new ArrayList<>();
        data.add(req);
        batchUpdateOrdersListReqDTO.setData(data);
        return batchUpdateOrdersListReqDTO;
    }
    /**
     * Records with isHandled 0 are soft-deleted, records with 1 each trigger a refund-status
     * message, and any other value is skipped. The result is SUCCESS even for an empty list.
     */
    private EachSyncOrderResponse dealEachRefundLogic(List<PreSoReturnVO> preSoReturnVOList, OrderInfoRequest orderInfoRequest, PreSoVO preSoVO) throws Exception {
        log.info("三方订单号为：{}，中台订单号为：{}，针对每条pre_so_return 做数据处理", orderInfoRequest.getOrderNumber(), preSoVO.getOrderCode());
        for (PreSoReturnVO i : preSoReturnVOList) {
            //未处理的记录置为删除
            if (Objects.equals(i.getIsHandled(), Integer.valueOf(0))) {
                // Soft delete: only isDeleted is set to 1 for the matching id, and the row stays
                // in place.
                preSoReturnService.updateFieldsByParamWithTx((UpdateFieldParam) new UF("isDeleted", Integer.valueOf(1)).eq("id", i.getId()));
                continue;
            }
            //已处理的记录推送退款状态消息
            if (Objects.equals(i.getIsHandled(), Integer.valueOf(1))) {
                RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(RefundStatusUpdateMsg.Data.builder().outOrderCode(orderInfoRequest.getOrderNumber()).build())
                        .update(RefundStatusUpdateMsg.Update.builder().refundStatus(String.valueOf(RefundStatusEnum.STATUS_4.getShouldConvertCode())).build()).build();
                // One message goes out per handled record, so several handled rows for the same
                // order send the same status several times.
                omsOdtsService.sendRefundStatusMsg(msg);
            }
        }
        return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, "订单同步成功");
    }
}
