package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.enums.CancelStatusEnum;
import com.calvatro.odts.common.enums.RefundStatusEnum;
import com.calvatro.odts.common.enums.ResultEnum;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;
import com.calvatro.odts.common.model.dto.UpdateOrderShipAddressRequest;
import com.calvatro.odts.common.model.dto.UpdateOrderShipAddressResponseDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.BatchUpdateOrdersResponse;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.BatchUpdateOrdersDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.OrderDetailReqDTO;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.mapper.PreSoMapper;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoItemVO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;
import ody.soa.oms.UpdateOrderService;
import ody.soa.oms.request.UpdateOrderAddressRequest;
import ody.soa.oms.response.UpdateOrderAddressResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Resource
    private OmsOdtsService omsOdtsService;

    @Resource
    private PreSoMapper preSoMapper;

    @Resource
    private PreSoReturnService preSoReturnService;

    @Resource
    private PreSoReturnItemService preSoReturnItemService;

    @Resource
    private PreSoItemService preSoItemService;

    @Resource
    private UpdateOrderService updateOrderService;

    /**
     * Validates a batch order update and records its refund or cancel in the pre-return tables: at
     * most one return header per order number, and one return item per product. Always returns a
     * response and never throws for a missing order; the status reads SUCCESS, F_4003 (partial) or
     * F_4000 (nothing saved).
     */
    public BatchUpdateOrdersResponse checkBatchUpdateOrdersDTO(BatchUpdateOrdersDTO batchUpdateOrdersDTO) {
        PreSoPO preSoPO = null;
        try {
            // A query exception is logged and treated the same as "order not found".
            preSoPO = preSoMapper.get(new QueryParam().eq("outOrderCode", batchUpdateOrdersDTO.getOrderNumber()).eq("isDeleted", 0));
        } catch (Exception e) {
            log.info("B2C-修改订单查询preSo表异常======="+e.getMessage());
        }
        boolean allSucc = true;
        BatchUpdateOrdersResponse batchUpdateOrdersResponse = new BatchUpdateOrdersResponse();
        batchUpdateOrdersResponse.setOrderNumber(batchUpdateOrdersDTO.getOrderNumber());
        if (Objects.isNull(preSoPO)) {
            batchUpdateOrdersResponse.setStatus(ResultEnum.F_4000.getStatus());
            batchUpdateOrdersResponse.setCode(String.valueOf(ResultEnum.F_4000.getStatusCode()));
            batchUpdateOrdersResponse.setMessage("未查询到订单号[" + batchUpdateOrdersDTO.getOrderNumber() + "]记录");
            return batchUpdateOrdersResponse;
        }
        Integer refundStatus = batchUpdateOrdersDTO.getRefundStatus();
        String cancelStatus = batchUpdateOrdersDTO.getCancelStatus();
        //如果订单为取消或者退款，需要查询出订单明细并保存至接口请求DTO
        if (Objects.nonNull(refundStatus) && refundStatus.equals(RefundStatusEnum.STATUS_2.getConvertedCode()) || Objects.nonNull(cancelStatus) && cancelStatus.equals(CancelStatusEnum.STATUS_1.getConvertedCode())) {
            List<PreSoItemVO> list = preSoItemService.list(new Q().eq("outOrderCode", batchUpdateOrdersDTO.getOrderNumber()).eq("orderCode", preSoPO.getOrderCode()).eq("isDeleted", 0));
            if (CollectionUtils.isEmpty(list)){
                batchUpdateOrdersResponse.setStatus(ResultEnum.F_4000.getStatus());
                batchUpdateOrdersResponse.setCode(String.valueOf(ResultEnum.F_4000.getStatusCode()));
                batchUpdateOrdersResponse.setMessage("未查询到订单["+ batchUpdateOrdersDTO.getOrderNumber() +"]相关的明细记录");
                return batchUpdateOrdersResponse;
            }
            List<OrderDetailReqDTO> OrderDetailReqList = new ArrayList<>();
            for (PreSoItemVO preSoItemVO : list) {
                OrderDetailReqDTO orederDetailReq = new OrderDetailReqDTO();
                orederDetailReq.setCount(preSoItemVO.getProductItemNum());
                orederDetailReq.setProductId(preSoItemVO.getChannelItemCode());
                orederDetailReq.setProductName(preSoItemVO.getProductNameZh());
                // The second divide argument is a rounding mode, not a scale, and the result keeps
                // the amount's scale. For example, 10.00 / 3 gives 3.34. A zero item count throws
                // ArithmeticException, which is not caught here.
                orederDetailReq.setUnitPrice(preSoItemVO.getProductItemAmount().divide(preSoItemVO.getProductItemNum(), 2));
                orederDetailReq.setTotalPrice(preSoItemVO.getProductItemAmount());
                OrderDetailReqList.add(orederDetailReq);
            }
            // For refund or cancel, this replaces any detail list sent by the caller with the
            // stored pre-order items.
            batchUpdateOrdersDTO.setOrderDetailList(OrderDetailReqList);
        }
        if (CollectionUtils.isEmpty(batchUpdateOrdersDTO.getOrderDetailList())) {
            batchUpdateOrdersResponse.setStatus(ResultEnum.F_4000.getStatus());
            batchUpdateOrdersResponse.setCode(String.valueOf(ResultEnum.F_4000.getStatusCode()));
            batchUpdateOrdersResponse.setMessage("订单["+ batchUpdateOrdersDTO.getOrderNumber() +"]没有商品明细记录");
            return batchUpdateOrdersResponse;
        }

        List<PreSoReturnVO> returnList = preSoReturnService.list(new Q().eq("outTid", batchUpdateOrdersDTO.getOrderNumber()).eq("isDeleted", 0));
        PreSoReturnPO preSoReturnPo = null;
        // A header is built only when no return exists yet for this order number. Otherwise
        // preSoReturnPo stays null and the existing header is left unchanged.
        if (CollectionUtils.isEmpty(returnList) && Objects.nonNull(preSoPO)) {
            preSoReturnPo = new PreSoReturnPO();
            preSoReturnPo.setOutTid(batchUpdateOrdersDTO.getOrderNumber());
            preSoReturnPo.setOutOid(batchUpdateOrdersDTO.getOrderNumber());
            preSoReturnPo.setOutRefundId(batchUpdateOrdersDTO.getOrderNumber());
            preSoReturnPo.setTotalFee(preSoPO.getTotalAmount());
            // Refund fee falls back to zero when the order total is null, but totalFee may still
            // be null.
            preSoReturnPo.setRefundFee(Optional.ofNullable(preSoPO.getTotalAmount()).orElse(BigDecimal.ZERO));
            if (Objects.nonNull(refundStatus) && (refundStatus.equals(RefundStatusEnum.STATUS_2.getConvertedCode()) || refundStatus.equals(RefundStatusEnum.STATUS_4.getConvertedCode()))) {
                preSoReturnPo.setReturnStatus(RefundStatusEnum.fromConvertCode(refundStatus).getShouldConvertCode());
            }
            // This check runs after the refund check, so when both statuses are set, the cancel
            // status decides returnStatus.
            if (Objects.nonNull(cancelStatus) && cancelStatus.equals(CancelStatusEnum.STATUS_1.getConvertedCode())) {
                preSoReturnPo.setReturnStatus(RefundStatusEnum.STATUS_0.getShouldConvertCode());
            }
            preSoReturnPo.setSysSource(preSoPO.getSysSource());
            preSoReturnPo.setIsHandled(0);
            preSoReturnPo.setCreated(new Date());
            preSoReturnService.addWithTx(preSoReturnPo);
        }
        // The total counts every detail, including the ones skipped below. Any skip therefore
        // prevents an overall SUCCESS.
        Integer totalItem = batchUpdateOrdersDTO.getOrderDetailList().size();
        int succItem = 0;
        StringBuilder msg = new StringBuilder();
        for (OrderDetailReqDTO orderDetailReqDTO : batchUpdateOrdersDTO.getOrderDetailList()) {
            List<PreSoItemVO> preSoItemVos = null;
            PreSoItemVO preSoItemVO = null;
            if (Objects.nonNull(preSoPO)) {
                // The product must match exactly one live pre-order item. Zero or several matches
                // are reported in msg and do not count as success.
                preSoItemVos = preSoItemService.list(new Q().eq("outOrderCode", batchUpdateOrdersDTO.getOrderNumber()).eq("orderCode", preSoPO.getOrderCode()).eq("channelItemCode", orderDetailReqDTO.getProductId()).eq("isDeleted", 0));
                log.info("批量查询订单查询订单商品明细记录:{}" + JSONObject.toJSONString(preSoItemVos));
                if (!CollectionUtil.isNotEmpty(preSoItemVos)) {
                    msg.append("未查询到productId为[" + orderDetailReqDTO.getProductId() + "]记录；");
                    continue;
                }
                if (preSoItemVos.size() != 1) {
                    msg.append("存在多条productId为[" + orderDetailReqDTO.getProductId() + "]记录；");
                    continue;
                }
                preSoItemVO = preSoItemVos.get(0);
            }
            try {
                // An item already saved for this order and product counts as a success without
                // another insert, so repeating the same request does not duplicate rows.
                if (CollectionUtil.isNotEmpty(preSoReturnItemService.list(new QueryParam().eq("oid", batchUpdateOrdersDTO.getOrderNumber()).eq("numIid", orderDetailReqDTO.getProductId()).eq("isDeleted", 0)))) {
                    succItem++;
                    continue;
                }

                PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
                preSoReturnItemPo.setPrice(orderDetailReqDTO.getUnitPrice());
                preSoReturnItemPo.setExtInfo(null);
                preSoReturnItemPo.setNum(orderDetailReqDTO.getCount().intValue());
                preSoReturnItemPo.setOid(batchUpdateOrdersDTO.getOrderNumber());
                preSoReturnItemPo.setOid(batchUpdateOrdersDTO.getOrderNumber());
                preSoReturnItemPo.setTitle(orderDetailReqDTO.getProductName());
                preSoReturnItemPo.setNumIid(orderDetailReqDTO.getProductId());
                preSoReturnItemPo.setOutRefundId(batchUpdateOrdersDTO.getOrderNumber());
                // Price is recomputed from the stored item with the same rounding as above,
                // overwriting the unit price set earlier.
                preSoReturnItemPo.setPrice(preSoItemVO.getProductItemAmount().divide(preSoItemVO.getProductItemNum(), 2));
                preSoReturnItemPo.setTotalFee(preSoItemVO.getProductItemAmount());
                preSoReturnItemPo.setRefundFee(preSoItemVO.getProductItemAmount());
                if (Objects.nonNull(preSoReturnPo)) {
                    if (Objects.isNull(preSoReturnPo.getRefundFee())) {
                        preSoReturnPo.setRefundFee(BigDecimal.ZERO);
                    }
                    preSoReturnPo.getRefundFee().add(preSoItemVO.getProductItemAmount());
                }
                preSoReturnItemService.addWithTx(preSoReturnItemPo);
                succItem++;
            } catch (Exception e) {
                log.info("B2C-修改订单保存preSoReturnItem表异常======="+e.getMessage());
                msg.append("productId为[" + orderDetailReqDTO.getProductId() + "]保存preSoreturnItem表失败；");
            }
        }
        // Integer.equals(int) autoboxes succItem. The detail list cannot be empty here, because
        // that case returns earlier.
        if (totalItem.equals(succItem)) {
            batchUpdateOrdersResponse.setResultEnum(ResultEnum.SUCCESS);
        } else if (succItem > 0) {
            batchUpdateOrdersResponse.setResultEnum(ResultEnum.F_4003);
            batchUpdateOrdersResponse.setMessage(msg.toString());
        } else {
            batchUpdateOrdersResponse.setResultEnum(ResultEnum.F_4000);
            batchUpdateOrdersResponse.setMessage(msg.toString());
        }
        return batchUpdateOrdersResponse;
    }


    @Override
    public UpdateOrderShipAddressResponseDTO updateOrderShipAddress(APIEventRequestDTO req) throws Exception {
        UpdateOrderShipAddressResponseDTO response = new UpdateOrderShipAddressResponseDTO();
        UpdateOrderShipAddressRequest request = JSON.parseObject(req.getBody(), UpdateOrderShipAddressRequest.class);
        log.info("天猫修改地址入参:[{}]", req.getBody());
        // isHandled and extInfo must stay in the select list, because the branch below and
        // modifyAddressOaid read them.
        PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().withSelectFields(new String[]{"id", "orderCode", "outOrderCode", "orderStatus", "isHandled", "extInfo"}).with("outOrderCode", request.getPlatformOrderId()));
        if (preSoPo == null) {
            log.info("天猫修改地址订单不存在:{}", request.getPlatformOrderId());
            response.setSuccess(false);
            response.setHttpCode(2001);
            response.setMsg("订单不存在");
            return response;
        }
        if (1 == preSoPo.getIsHandled()) {
            InputDTO<UpdateOrderAddressRequest> inputDTO = new InputDTO<>();
            UpdateOrderAddressRequest updateOrderAddressRequest = new UpdateOrderAddressRequest();
            updateOrderAddressRequest.setPlatformOrderId(request.getPlatformOrderId());
            updateOrderAddressRequest.setOrderCode(preSoPo.getOrderCode());
            updateOrderAddressRequest.setShipName(request.getShipName());
            updateOrderAddressRequest.setShipMobile(request.getShipMobile());
            updateOrderAddressRequest.setAddressDetail(request.getAddressDetail());
            updateOrderAddressRequest.setProvince(request.getProvince());
            updateOrderAddressRequest.setCity(request.getCity());
            updateOrderAddressRequest.setArea(request.getArea());
            updateOrderAddressRequest.setStreet(request.getTown());
            updateOrderAddressRequest.setOaid(request.getOaid());
            inputDTO.setData(updateOrderAddressRequest);
            try {
                log.info("调用订单中心soa接口：【更新订单收货地址】 请求参数 -> {}", JSON.toJSONString(inputDTO));
                OutputDTO<UpdateOrderAddressResponse> outputDTO = updateOrderService.updateOrderAddress(inputDTO);
                log.info("调用订单中心soa接口：【更新订单收货地址】 响应参数 -> {}", JSON.toJSONString(outputDTO));
                // If the SOA call returns no data, the response keeps its default fields.
                if (outputDTO != null && outputDTO.getData() != null) {
                    response.setSuccess(true);
                    if (!"1".equals(outputDTO.getData().getResultCode())) {
                        response.setSuccess(false);
                    }
                    // The downstream result code is passed through as the HTTP code, and only "1"
                    // counts as success. A non-numeric code makes parseInt throw, which is caught
                    // below as 3002.
                    response.setHttpCode(Integer.parseInt(outputDTO.getData().getResultCode()));
                    response.setMsg(outputDTO.getData().getResultMsg());
                }
            } catch (Exception e) {
                response.setSuccess(false);
                response.setHttpCode(3002);
                response.setMsg("系统异常->" + e.getMessage());
                return response;
            }
        } else {
            PreSoDTO updateDTO = new PreSoDTO();
            updateDTO.setId(preSoPo.getId());
            updateDTO.setRecipientName(request.getShipName());
            updateDTO.setRecipientMobile(request.getShipMobile());
            updateDTO.setRecipientAddress(request.getAddressDetail());
            updateDTO.setRecipientProvince(request.getProvince());
            updateDTO.setRecipientCity(request.getCity());
            updateDTO.setRecipientArea(request.getArea());
            updateDTO.setRecipientStreet(request.getTown());
            modifyAddressOaid(request.getOaid(), preSoPo, updateDTO);
            omsOdtsService.updatePreSo(updateDTO);
            response.setSuccess(true);
            response.setHttpCode(1);
            response.setMsg("更新预订单表收货地址成功");
        }
        log.info("天猫修改地址返回:[{}]", JSONObject.toJSONString(response));
        return response;
    }


    /**
     * Writes the new OAID into the encoded ship address of the stored extInfo JSON and sets the
     * result on updateDTO. Nothing is written when the OAID or extInfo is blank. Any parse or null
     * error is only logged, so the address update still goes ahead without the OAID change.
     */
    private void modifyAddressOaid(String oaid, PreSoPO preSoPo, PreSoDTO updateDTO) {
        String extInfo = preSoPo.getExtInfo();
        try {
            if (StringUtils.isBlank(oaid) || StringUtils.isBlank(extInfo)) {
                log.info("天猫修改地址OAID为空:{},extInfo:{}", preSoPo.getOutOrderCode(), extInfo);
            } else {
                PopCreateOrderDTO popCreateOrderDTO = JSONObject.parseObject(extInfo, PopCreateOrderDTO.class);
                PopCreateOrderDTO.ShipInfoRequest shipInfo = popCreateOrderDTO.getShipInfo();
                shipInfo.setEncodeShipAddrId(oaid);
                popCreateOrderDTO.setShipInfo(shipInfo);
                // The whole extInfo is re-serialized, so fields unknown to PopCreateOrderDTO are
                // not carried over.
                updateDTO.setExtInfo(JSONObject.toJSONString(popCreateOrderDTO));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.info("天猫修改OAID错误:{},错误信息:{}", preSoPo.getOutOrderCode(), e.getMessage());
        }
    }
}
