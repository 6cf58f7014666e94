/*
 * Translates an OrderReqDTO into a GetOrderListRequest wrapped in an InputDTO, mapping
 * request-side status and pay codes to the codes the order service expects through each enum's
 * fromConvertCode and getShouldConvertCode. Where a filter has both a list form and a single form,
 * a non-empty list wins and the single value is the fallback. Status filters run in a fixed order,
 * and the delivery-status step writes the same order status list as the order-status step, so when
 * present it replaces that earlier result.
 */
package com.calvatro.odts.common.model.dto.queryorders.request;

import cn.hutool.core.util.StrUtil;

import com.google.common.collect.Lists;
import com.calvatro.odts.common.enums.AuditStatusEnum;
import com.calvatro.odts.common.enums.DeliveryStatusOrderStatusEnum;
import com.calvatro.odts.common.enums.OrderStatusEnum;
import com.calvatro.odts.common.enums.PayTypeEnum;
import com.calvatro.soa.InputDTO;

import java.util.Arrays;
import java.util.stream.Collectors;

import ody.soa.oms.request.GetOrderListRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 请求参数中的编码和OMS实际编码不一样，需要转换
 */
public class QueryOrderReqConvert {
    /**
     * Keeps no state and builds a new request on every call. A null orderReq fails at the first
     * getter, and a list entry that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static InputDTO<GetOrderListRequest>  convert(OrderReqDTO orderReq) {
        InputDTO<GetOrderListRequest> inputDTO = new InputDTO<>();
        GetOrderListRequest request = new GetOrderListRequest();
        /** 平台单号：列表优先，其次单个*/
        if(StrUtil.isNotEmpty(orderReq.getPlatformOrderNumberList())){
            request.setPlatformOrderNumberList(orderReq.getPlatformOrderNumberList());
        }else if(StrUtil.isNotEmpty(orderReq.getPlatformOrderNumber())){
            request.setPlatformOrderNumberList(orderReq.getPlatformOrderNumber());
        }
        // Precedence is orderFlags, then orderFlagList, then orderFlag, and only the last branch
        // also copies the single flag into the list.
        if(StrUtil.isNotEmpty(orderReq.getOrderFlags())){
            request.setOrderFlagList(orderReq.getOrderFlags());
        }else if(StrUtil.isNotEmpty(orderReq.getOrderFlagList())){
            request.setOrderFlagList(orderReq.getOrderFlagList());
        }else if(StrUtil.isNotEmpty(orderReq.getOrderFlag())){
            request.setOrderFlag(orderReq.getOrderFlag());
            request.setOrderFlagList(orderReq.getOrderFlag());
        }
        // Sets the single flag whenever it has non-whitespace text, even when a list was chosen
        // above; a whitespace-only flag can still reach the list through the previous branch,
        // because isNotEmpty accepts it.
        if (StringUtils.isNotBlank(orderReq.getOrderFlag())){
            request.setOrderFlag(orderReq.getOrderFlag());
        }
        request.setPageIndex(orderReq.getPageIndex());
        request.setPageSize(orderReq.getPageSize());
        request.setStartTime(orderReq.getStartTime());
        request.setEndTime(orderReq.getEndTime());
        // The store filter takes the comma-separated list first, otherwise the single shop id is
        // sent as a one-entry list.
        if(StrUtil.isNotEmpty(orderReq.getMerchantShopIdList())){
            request.setStoreIdList(orderReq.getMerchantShopIdList());
        }else if(StrUtil.isNotEmpty(orderReq.getMerchantShopId())){
            request.setStoreIdList(orderReq.getMerchantShopId());
        }
        request.setOrderNumber(orderReq.getOrderNumber());
        request.setReceiver(orderReq.getReceiver());
        request.setReceiverMobile(orderReq.getUserMobile());
        request.setIsRx(orderReq.getIsRx());
        request.setUserId(orderReq.getUserId());
        /**订单状态*/
        if(StrUtil.isNotEmpty(orderReq.getOrderStatusList())){
            // Each comma-separated code is mapped and rejoined, so "1,2" becomes the two mapped
            // codes joined by a comma; entries are not trimmed, so "1, 2" fails to parse.
            request.setOrderStatusList( StrUtil.join(",",Arrays.stream(orderReq.getOrderStatusList().split(",")).map(status ->{
                return  OrderStatusEnum.fromConvertCode(Integer.valueOf(status)).getShouldConvertCode();
            }).collect(Collectors.toList())));
        }else if(orderReq.getOrderStatus() != null){
            // A single status is wrapped in a one-element list, so the join yields just that
            // mapped code as a string.
            request.setOrderStatusList(StringUtils.join(Lists.newArrayList(
                    OrderStatusEnum.fromConvertCode(orderReq.getOrderStatus()).getShouldConvertCode()
                ),","));
        }
        /*审核状态*/
        if(StrUtil.isNotEmpty(orderReq.getAuditStatusList())) {
            // Audit codes get the same treatment: the list is mapped first, and the single value
            // is the fallback.
            request.setAuditStatusList(StrUtil.join(",", Arrays.stream(orderReq.getAuditStatusList().split(",")).map(status -> {
                return AuditStatusEnum.fromConvertCode(Integer.valueOf(status)).getShouldConvertCode();
            }).collect(Collectors.toList())));
        }else if(orderReq.getAuditStatus() != null) {
            request.setAuditStatusList(StringUtils.join(Lists.newArrayList(
                    AuditStatusEnum.fromConvertCode(orderReq.getAuditStatus()).getShouldConvertCode())
                    , ","));
        }

        /*配送状态*/
        if(orderReq.getDeliveryStatus()!= null ){
            // A single delivery status beats deliveryStatusList and overwrites the order status
            // list set above; its mapped value is stored as it is.
            request.setOrderStatusList(DeliveryStatusOrderStatusEnum.fromConvertCode(orderReq.getDeliveryStatus()).getShouldConvertCode());
        }else if(StrUtil.isNotEmpty(orderReq.getDeliveryStatusList())){
            // distinct() drops repeated mapped codes, so two delivery codes that map to one order
            // status appear only once.
            request.setOrderStatusList(StrUtil.join(",",Arrays.stream(orderReq.getDeliveryStatusList().split(",")).map(status ->{
                return  DeliveryStatusOrderStatusEnum.fromConvertCode(Integer.valueOf(status)).getShouldConvertCode();
            }).distinct().collect(Collectors.toList())));
        }


        // Pay type is mapped and then stored as a string, and it stays unset when null.
        if(orderReq.getPayType() != null){
            request.setPayType(String.valueOf(PayTypeEnum.fromConvertCode(orderReq.getPayType()).getShouldConvertCode()));
        }
        // These pass-through numbers become strings, while null stays null instead of turning into
        // "null" through String.valueOf.
        request.setDateType(orderReq.getDateType() == null? null :String.valueOf( orderReq.getDateType()));
        request.setOrderTypeB2c(orderReq.getOrderTypeB2c() == null? null : String.valueOf( orderReq.getOrderTypeB2c()));
        request.setServiceType(orderReq.getServiceType() == null ?null : String.valueOf( orderReq.getServiceType()));
        request.setIsDeliveryToPlatform(orderReq.getIsDeliveryToPlatform() == null ? null : String.valueOf( orderReq.getIsDeliveryToPlatform()));
        if (request != null && StringUtils.isNotEmpty(request.getDeliveryTypesList())) {
            String typesList = request.getDeliveryTypesList();
            if (StrUtil.contains(typesList, "3") || StrUtil.contains(typesList, "4") || StrUtil.contains(typesList, "5")
                    || StrUtil.contains(typesList, "7")) {
                request.setIsDelivery(String.valueOf(1));
            } else {
                request.setIsDelivery(String.valueOf(1));
            }
        }

        // The built request is the InputDTO's payload, and this method sets no other InputDTO
        // field.
        inputDTO.setData(request);
        return inputDTO;

    }
}
