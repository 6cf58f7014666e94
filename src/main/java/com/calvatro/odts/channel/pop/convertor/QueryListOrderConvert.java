/*
 * Turns a paged order-list query result into a paged list of CreateOrderResponse objects, copying
 * pagination numbers and converting each order bean one to one. The per-order conversion fills the
 * header fields directly and delegates the nested parts (invoice, first package as express info,
 * B2C split data, the original item list, and one split entry per package) to private helpers.
 * Express company codes are translated per channel through the delivery mapping cache, and store
 * SKU ids through the product mapping service. Bad dates or numeric codes are logged and leave
 * only that field unset, so one bad value never drops the order.
 */
package com.calvatro.odts.channel.pop.convertor;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.google.common.collect.Lists;
import com.calvatro.odts.channel.pop.service.impl.ThirdProductMappingServiceImpl;
import com.calvatro.odts.common.enums.AuditStatusEnum;
import com.calvatro.odts.common.enums.DeliveryStatusEnum;
import com.calvatro.odts.common.enums.OrderStatusEnum;
import com.calvatro.odts.common.enums.PayStatusEnum;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.BasePageDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderB2cResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderExpressResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderInvoiceResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderItemOriResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderItemResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderRxResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.OrderSplitItemResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.OrderSplitResponse;
import com.calvatro.odts.common.service.DeliveryMappingService;
import com.calvatro.odts.common.util.LogHelper;
import com.calvatro.soa.OutputDTO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import ody.soa.common.response.PageResponse;
import ody.soa.oms.response.GetOrderListResponse;
import ody.soa.oms.response.OrderInvoiceDTO;
import ody.soa.oms.response.OrderItemDTO;
import ody.soa.oms.response.OrderPackageDTO;
import ody.soa.oms.response.OrderQueryListOrderResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton that keeps no per-call state; the two injected services below are its only
 * dependencies.
 */
@Component
public class QueryListOrderConvert {

    private final static Logger log = LoggerFactory.getLogger(QueryListOrderConvert.class);

    /**
     * Used only when converting order item lines, to turn each store SKU id into the outer product
     * id; this means one call per item line of every order.
     */
    @Autowired
    private ThirdProductMappingServiceImpl thirdProductMappingService;
    /**
     * Used only by convertExpressCode, which loads the channel's express company code map once for
     * the order's express info and once for each package.
     */
    @Autowired
    private DeliveryMappingService        deliveryMappingService;

    /**
     * Entry point. The status is set to success before anything is checked, so even an empty
     * result reports success. The outer OutputDTO itself must be non-null; only its data part is
     * null-checked.
     */
    public BaseDTO<List<CreateOrderResponse>> convert(OutputDTO<GetOrderListResponse> getOrderListResponseOutputDTO) {
        BaseDTO<List<CreateOrderResponse>> baseDTO = new BaseDTO();
        baseDTO.setStatus(BaseDTO.STATUS.SUCCESS.getStatusCode());
        // With no data part there is also no pagination, so the caller gets a success status with
        // neither pagination nor data.
        if(getOrderListResponseOutputDTO.getData() == null){
            baseDTO.setData(null);
            return baseDTO;
        }
        //分页信息
        PageResponse pagination = getOrderListResponseOutputDTO.getData().getPagination();
        if (pagination != null) {
            // Each pagination number is read with intValue() and boxed into a Long, and a null
            // source stays null; for example totalCount 250, pageIndex 2, pageSize 20 become total
            // 250, page 2, rows 20.
            baseDTO.setPagination(BasePageDTO.builder().total(pagination.getTotalCount() == null ? null : Long.valueOf(pagination.getTotalCount().intValue())).page(pagination.getPageIndex() == null ? null : Long.valueOf(pagination.getPageIndex().intValue())).rows(pagination.getPageSize() == null ? null : Long.valueOf(pagination.getPageSize().intValue())).totalPage((pagination.getTotalPage() == null ? null : Long.valueOf(pagination.getTotalPage().intValue()))).build());
        }
        //数据
        List<GetOrderListResponse.OrderBean> orderBeanList = getOrderListResponseOutputDTO.getData().getData();
        // A null or empty order list leaves data unset, so the caller can still get pagination
        // (e.g. total 0) with no list.
        if (CollectionUtils.isNotEmpty(orderBeanList)) {
            baseDTO.setData(convertToCreateResponseList(orderBeanList));
        }
        return baseDTO;
    }

    /**
     * Converts each bean in list order into one response, so output index i matches input bean i.
     * Fields with no source in the bean are set to null explicitly. A null element in the list
     * would fail on its first getter.
     */
    public List<CreateOrderResponse> convertToCreateResponseList(List<GetOrderListResponse.OrderBean> orderBeanList) {
        return orderBeanList.stream().map(o -> {
            CreateOrderResponse createOrderResponse = new CreateOrderResponse();
            createOrderResponse.setOrderFlag(o.getOrderFlag());
            createOrderResponse.setId(null);
            createOrderResponse.setOrderNumber(o.getOrderNumber());
            createOrderResponse.setPlatformId(null);
            try {
                // The channel code arrives as a string; "1001" becomes 1001L. Long.parseLong also
                // throws NumberFormatException for null, so a missing code is logged here too and
                // channelId stays unset.
                createOrderResponse.setChannelId(Long.parseLong(o.getChannelCode()));
            } catch (NumberFormatException e) {
                log.error("channelCode转换异常，channelCode is{}", o.getChannelCode());
            }
            createOrderResponse.setPharmacyId(o.getStoreId());
            createOrderResponse.setPharmacyName(o.getStoreName());
            // The store id fills both pharmacyId and merchantShopId, the latter as its decimal
            // string, e.g. 88 and "88"; a null store id gives null in both.
            createOrderResponse.setMerchantShopId(o.getStoreId() == null ? null : String.valueOf(o.getStoreId()));
            createOrderResponse.setCpsFlag(null);
            createOrderResponse.setChannelCid(null);
            createOrderResponse.setChannelWi(null);
            createOrderResponse.setPlatformOrderNumber(o.getPlatformOrderNumber());
            createOrderResponse.setPlatformOrderViewnumber(null);
            createOrderResponse.setUserPromoId(null);
            createOrderResponse.setPromoGroupId(null);
            createOrderResponse.setPromoId(null);
            createOrderResponse.setUserId(o.getUserId());
            createOrderResponse.setUserMobile(o.getUserMobile());
            createOrderResponse.setImportUser(null);
            createOrderResponse.setAuditKfName(null);
            createOrderResponse.setAuditKfTime(null);
            createOrderResponse.setKfRejectType(null);
            createOrderResponse.setKfRejectTypeDesc(null);
            createOrderResponse.setAuditYsId(null);
            createOrderResponse.setAuditYsName(null);
            createOrderResponse.setAuditYsTime(null);
            createOrderResponse.setYsRejectType(null);
            createOrderResponse.setYsRejectTypeDesc(null);
            createOrderResponse.setAuditRemark(null);
            createOrderResponse.setAuditKfId(null);
            createOrderResponse.setShipId(null);
            createOrderResponse.setShipName(null);
            // The order-level item quantity comes from the bean's item total quantity, not from
            // summing the item lines.
            createOrderResponse.setItemQuantity(o.getItemTotalQuantity());
            createOrderResponse.setIsInvoice(o.getIsInvoice());
            createOrderResponse.setPlaceOrderType(null);
            createOrderResponse.setTerminalType(null);
            createOrderResponse.setServiceType(null);
            createOrderResponse.setPayType(o.getPayType());
            createOrderResponse.setPaySerialNumber(o.getPaySerialNumber());
            createOrderResponse.setPayMode(null);
            createOrderResponse.setPayModeName(null);
            // Each status goes through its enum's fromShouldConvertCode lookup and only the
            // converted code is stored. Note the source fields: audit status comes from
            // pharmacistCheck and delivery status from deliveryType.
            createOrderResponse.setPayStatus(PayStatusEnum.fromShouldConvertCode(o.getPayStatus()).getConvertedCode());
            createOrderResponse.setPaySmsSendStatus(null);
            createOrderResponse.setPaySmsSendKf(null);
            createOrderResponse.setPaySmsSendContent(null);
            createOrderResponse.setPaySmsSendTime(null);
            createOrderResponse.setIsCinema(null);
            createOrderResponse.setIsInternal(null);
            createOrderResponse.setIsRx(o.getIsRx());
            createOrderResponse.setOrderStatus(OrderStatusEnum.fromShouldConvertCode(o.getOrderStatus()).getConvertedCode());
            createOrderResponse.setAfterSaleStatus(null);
            createOrderResponse.setAuditStatus(AuditStatusEnum.fromShouldConvertCode(o.getPharmacistCheck()).getConvertedCode());
            createOrderResponse.setDeliveryStatus(DeliveryStatusEnum.fromShouldConvertCode(o.getDeliveryType()).getConvertedCode());
            createOrderResponse.setCommentStatus(null);
            createOrderResponse.setIsDelete(null);
            createOrderResponse.setRefundStatus(null);
            createOrderResponse.setUsePoint(null);
            createOrderResponse.setUserPayAmount(o.getUserPayAmount());
            createOrderResponse.setOtherPayAmount(null);
            // Amount fields are renamed on the way: pmUsedMoney becomes pointAmount,
            // platformGoodsDiscountAmount the platform discount, and platformFreightDiscountAmount
            // the ship fee discount further down.
            createOrderResponse.setPointAmount(o.getPmUsedMoney());
            createOrderResponse.setBalancePayAmount(null);
            createOrderResponse.setOrderTotalAmount(o.getOrderTotalAmount());
            createOrderResponse.setItemTotalAmount(o.getItemTotalAmount());
            createOrderResponse.setDiscountTotalAmount(o.getTotalDiscountAmount());
            createOrderResponse.setMerchantDiscountAmount(null);
            createOrderResponse.setPlatformDiscountAmount(o.getPlatformGoodsDiscountAmount());
            createOrderResponse.setPackageAmount(o.getPackageAmount());
            createOrderResponse.setShipFee(o.getShipFee());
            createOrderResponse.setShipFeeDiscount(o.getPlatformFreightDiscountAmount());
            createOrderResponse.setReceiver(o.getReceiver());
            createOrderResponse.setReceiverMobile(o.getReceiverMobile());
            createOrderResponse.setReceiverPhone(o.getReceiverPhone());
            createOrderResponse.setReceiverCountry(o.getReceiverCountry());
            try {
                // The province code string becomes an Integer, e.g. "310000" gives 310000. Null
                // stays null, and a non-numeric code is logged and leaves the id unset. City,
                // county and street ids have no source and stay null.
                createOrderResponse.setReceiverProvinceId(o.getReceiverProvinceCode() == null ? null : Integer.valueOf(o.getReceiverProvinceCode()));
            } catch (NumberFormatException e) {
                log.error("ReceiverProvinceCode{}->ReceiverProvinceId 类型转换错误", o.getReceiverProvinceCode());
            }
            createOrderResponse.setReceiverProvince(o.getReceiverProvince());
            createOrderResponse.setReceiverCityId(null);
            createOrderResponse.setReceiverCity(o.getReceiverCity());
            createOrderResponse.setReceiverCountyId(null);
            createOrderResponse.setReceiverCounty(o.getReceiverCounty());
            createOrderResponse.setReceiverStreetId(null);
            createOrderResponse.setReceiverStreet(o.getReceiverStreet());
            createOrderResponse.setReceiverAddress(null);
            // The seller remark comes from the merchant-to-user order remark.
            createOrderResponse.setSellerRemark(o.getOrderRemarkMerchant2user());
            // Time strings are parsed with Hutool's DateUtil.parseDateTime. A null value skips the
            // parse, and a value that fails to parse is logged and leaves cancelTime unset, so the
            // rest of the order still converts.
            if (Objects.nonNull(o.getCancelTime())) {
                try {
                    createOrderResponse.setCancelTime(DateUtil.parseDateTime(o.getCancelTime()));
                } catch (Exception e) {
                    log.error("订单主信息转换，时间转换异常,cancelTime取消时间{}", o.getCancelTime());
                }
            }
            createOrderResponse.setCancelReason(o.getOrderCsCancelReason());
            createOrderResponse.setBuyerRemark(o.getBuyerRemark());
            if (Objects.nonNull(o.getPlaceOrderTime())) {
                try {
                    createOrderResponse.setPlaceOrderTime(DateUtil.parseDateTime(o.getPlaceOrderTime()));
                } catch (Exception e) {
                    log.error("订单主信息转换，时间转换异常,placeOrderTime下单时间{}", o.getPlaceOrderTime());
                }
            }
            // Unlike the other times, the payment time is passed through without parsing, so its
            // value is kept exactly as the bean holds it.
            if (Objects.nonNull(o.getPaymentTime())) {
                createOrderResponse.setPaymentTime(o.getPaymentTime());
            }
            createOrderResponse.setDeliveryTime(null);
            createOrderResponse.setSignTime(null);
            // The bean's order complete date becomes finnalTime, with the same skip on null and
            // log on a failed parse.
            if (Objects.nonNull(o.getOrderCompleteDate())) {
                try {
                    createOrderResponse.setFinnalTime(DateUtil.parseDateTime(o.getOrderCompleteDate()));
                } catch (Exception e) {
                    log.error("订单主信息转换，时间转换异常,finnalTime交易完成时间{}", o.getOrderCompleteDate());
                }
            }
            createOrderResponse.setCreateUser(null);
            // createTime is parsed from the same placeOrderTime as above, so the two always match;
            // a bad value is therefore logged twice for one order.
            if (Objects.nonNull(o.getPlaceOrderTime())) {
                try {
                    createOrderResponse.setCreateTime(DateUtil.parseDateTime(o.getPlaceOrderTime()));
                } catch (Exception e) {
                    log.error("订单主信息转换，时间转换异常,placeOrderTime下单时间{}", o.getPlaceOrderTime());
                }
            }
            createOrderResponse.setUpdateUser(null);
            if (Objects.nonNull(o.getUpdateTime())) {
                try {
                    createOrderResponse.setUpdateTime(DateUtil.parseDateTime(o.getUpdateTime()));
                } catch (Exception e) {
                    log.error("订单主信息转换，时间转换异常,updateTime更新时间{}", o.getUpdateTime());
                }
            }
            createOrderResponse.setPlatformName(null);
            createOrderResponse.setChannelName(null);
            createOrderResponse.setCpsFlagName(null);
            createOrderResponse.setPharmacyType(null);
            createOrderResponse.setExceptionReasonType(null);
            createOrderResponse.setRevokeCancelInfo(null);
            createOrderResponse.setNeedPrescription(null);
            createOrderResponse.setPrescriptionSupplementTime(null);
            createOrderResponse.setOrderB2c(null);
            createOrderResponse.setOrderO2o(null);
            createOrderResponse.setOrderExtend(null);
            // Invoice and express info may come back null (no invoice, no packages). The B2C part
            // below is always a new object.
            createOrderResponse.setOrderInvoice(convertCreateOrderInvoiceResponse(o));
            createOrderResponse.setOrderExpress(convertCreateOrderExpressResponse(o));
            createOrderResponse.setOrderB2c(convertCreateOrderB2cResponse(o));
            createOrderResponse.setOrderRx(null);
            // The original items come wrapped in at most one holder object; the split list has one
            // entry per package, or is null when there are none.
            createOrderResponse.setOrderItemOriList(convertOrderItemOriList(o));
            createOrderResponse.setOrderSplitList(convertOrderSplitList(o));
            return createOrderResponse;
        }).collect(Collectors.toList());
    }

    //子订单
    private List<OrderSplitResponse> convertOrderSplitList(GetOrderListResponse.OrderBean orderRsp) {
        // A null or empty package list gives null rather than an empty list, and then the
        // per-package mapping is skipped entirely.
        if (CollectionUtil.isEmpty(orderRsp.getPackageList())) {
            return null;
        }
        List<OrderSplitResponse> list = orderRsp.getPackageList().stream().map(o -> {
            OrderSplitResponse orderSplitResponse = new OrderSplitResponse();
            orderSplitResponse.setId(null);
            orderSplitResponse.setPlatformId(null);
            orderSplitResponse.setChannelId(null);
            orderSplitResponse.setPharmacyId(null);
            orderSplitResponse.setOrderFlag(null);
            orderSplitResponse.setOrderNumber(null);
            // The package code becomes the sub-order number. The parent order number is left null
            // on each split entry, so callers relate splits to orders through the enclosing
            // response.
            orderSplitResponse.setSubOrderNumber(o.getPackageCode());
            orderSplitResponse.setWhUser(null);
            orderSplitResponse.setWhName(o.getWarehouseName());
            orderSplitResponse.setWhCode(o.getWarehouseId());
            orderSplitResponse.setExpressNo(o.getWaybillNumber());
            // Here the id gets the code mapped through the package's own channel code, while the
            // code field keeps the raw source code. The express info built further down puts the
            // mapped code in both fields and maps it with the order's channel code.
            orderSplitResponse.setExpressComId(convertExpressCode(o.getChannelCode(), o.getExpressCompanyCode()));
            orderSplitResponse.setExpressComCode(o.getExpressCompanyCode());
            orderSplitResponse.setExpressComName(o.getExpressCompanyName());
            try {
                // The package times have no null guard. Any exception from parsing, including from
                // a missing value, is caught and logged, and only that date stays unset.
                orderSplitResponse.setDeliveryDate(DateUtil.parseDateTime(o.getOrderLogisticsTime()));
            } catch (Exception e) {
                log.error("订单包裹信息，时间转换异常,deliveryDate发货时间{}", o.getOrderLogisticsTime());
            }
            orderSplitResponse.setSplitQuantity(null);
            orderSplitResponse.setCustomerCode(null);
            orderSplitResponse.setCreateUser(o.getCreateUser());
            try {
                orderSplitResponse.setCreateTime(DateUtil.parseDateTime(o.getCreateTime()));
            } catch (Exception e) {
                log.error("订单包裹信息，时间转换异常,createTime创建时间{}", o.getCreateTime());
            }
            orderSplitResponse.setUpdateUser(o.getUpdateUser());
            try {
                orderSplitResponse.setUpdateTime(DateUtil.parseDateTime(o.getUpdateTime()));
            } catch (Exception e) {
                log.error("订单包裹信息，时间转换异常,updateTime{}", o.getUpdateTime());
            }
            orderSplitResponse.setWhSignStatus(null);
            orderSplitResponse.setWhSignTime(null);
            orderSplitResponse.setOrgId(null);
            orderSplitResponse.setSendOrg(null);
            orderSplitResponse.setIsToLogistic(null);
            orderSplitResponse.setToLogisticTime(null);
            orderSplitResponse.setIsDeliveryToPlatform(null);
            orderSplitResponse.setDeliveryToPlatformTime(null);
            // Split item lines are set only when the package has ship items; otherwise the split
            // keeps its item list unset.
            if (CollectionUtil.isNotEmpty(o.getShipItemList())) {
                // The package is passed along with each shipped line so every split item can carry
                // the package code as its sub-order number.
                orderSplitResponse.setOrderSplitItemList(o.getShipItemList().stream().map(orderPackageDTO -> convertOrderSplitItemResponse(o, orderPackageDTO)).collect(Collectors.toList()));
            }
            return orderSplitResponse;
        }).collect(Collectors.toList());
        return list;
    }

    //子订单商品信息
    private OrderSplitItemResponse convertOrderSplitItemResponse(GetOrderListResponse.PackageBean packageBean,
                                                                 OrderPackageDTO o) {

        // Builds one split item from a shipped line. Only the package code comes from the package;
        // name, unit, manufacturer, spec, quantity and prices come from the line. The unit price
        // comes from the line's sale price.
        OrderSplitItemResponse orderSplitItemResponse = new OrderSplitItemResponse();
        orderSplitItemResponse.setId(null);
        orderSplitItemResponse.setOrderNumber(null);
        orderSplitItemResponse.setSubOrderNumber(packageBean.getPackageCode());
        orderSplitItemResponse.setChannelSkuId(null);
        orderSplitItemResponse.setChannelSkuIdOri(null);
        orderSplitItemResponse.setProductOuterId(null);
        orderSplitItemResponse.setChainCode(null);
        orderSplitItemResponse.setPharmacyOuterSku(o.getPharmacyOuterSku());
        orderSplitItemResponse.setPrescriptionType(null);
        orderSplitItemResponse.setItemName(o.getItemName());
        orderSplitItemResponse.setItemUnit(o.getItemUnit());
        orderSplitItemResponse.setManufacturer(o.getManufacturer());
        orderSplitItemResponse.setItemSpec(o.getItemSpec());
        orderSplitItemResponse.setItemQuantity(o.getItemQuantity());
        orderSplitItemResponse.setItemUnitPrice(o.getSalePrice());
        orderSplitItemResponse.setItemTotalPrice(o.getTotalPrice());
        orderSplitItemResponse.setCreateUser(null);
        orderSplitItemResponse.setCreateTime(null);
        orderSplitItemResponse.setUpdateUser(null);
        orderSplitItemResponse.setUpdateTime(null);
        orderSplitItemResponse.setAttachUrl(null);
        return orderSplitItemResponse;
    }

    //原始订单item
    private List<CreateOrderItemOriResponse> convertOrderItemOriList(GetOrderListResponse.OrderBean orderRsp) {
        // Returns null when the order has no item lines. Otherwise all lines go into one holder,
        // so 3 items give a one-element list whose holder has 3 item responses.
        if (CollectionUtil.isEmpty(orderRsp.getOrderItemList())) {
            return null;
        }
        CreateOrderItemOriResponse createOrderItemOriResponse = new CreateOrderItemOriResponse();
        createOrderItemOriResponse.setOrderItemList(orderRsp.getOrderItemList().stream().map(orderItemDTO -> convertCreateOrderItemResponse(orderItemDTO)).collect(Collectors.toList()));
        return Lists.newArrayList(createOrderItemOriResponse);
    }

    /**
     * Maps one order item line. The only field not copied straight across is the outer product id,
     * which needs a lookup through the product mapping service.
     */
    private CreateOrderItemResponse convertCreateOrderItemResponse(OrderItemDTO o) {
        CreateOrderItemResponse createOrderItemResponse = new CreateOrderItemResponse();
        createOrderItemResponse.setId(null);
        createOrderItemResponse.setOrderNumber(null);
        createOrderItemResponse.setChannelSkuIdOri(null);
        // The lookup runs once per item line, with no batching or caching here, so a page of
        // orders with many lines makes as many calls.
        createOrderItemResponse
                .setProductOuterId(thirdProductMappingService.convertToProductOuterIdByProductId(o.getStoreSkuId()));
        // Logs the store SKU id next to the mapped outer id so that a mapping miss can be traced
        // per line.
        log.info("批量查询订单，中台商品编码转换为三方商品编码，转换前中台商品编码为:{},转换后三方商品编码为：{}", o.getStoreSkuId(), createOrderItemResponse.getProductOuterId());
        // The pharmacy outer SKU comes from the third-party merchant product code on the line.
        createOrderItemResponse.setPharmacyOuterSku(o.getThirdMerchantProductCode());
        createOrderItemResponse.setChannelSkuId(null);
        createOrderItemResponse.setPrescriptionType(null);
        createOrderItemResponse.setItemName(o.getItemName());
        createOrderItemResponse.setItemQuantity(o.getItemQuantity());
        createOrderItemResponse.setItemUnitPrice(o.getUnitPrice());
        createOrderItemResponse.setItemTotalPrice(o.getTotalPrice());
        createOrderItemResponse.setActualPayAmount(null);
        createOrderItemResponse.setItemMerchantDiscountTotalAmount(null);
        createOrderItemResponse.setItemPlatformDiscountTotalAmount(null);
        createOrderItemResponse.setGiftType(null);
        createOrderItemResponse.setCreateUser(null);
        createOrderItemResponse.setCreateTime(null);
        createOrderItemResponse.setUpdateUser(null);
        createOrderItemResponse.setUpdateTime(null);
        return createOrderItemResponse;
    }

    //处方信息
    private CreateOrderRxResponse convertCreateOrderRxResponse(OrderQueryListOrderResponse orderRsp) {
        CreateOrderRxResponse createOrderRxResponse = new CreateOrderRxResponse();
        createOrderRxResponse.setId(null);
        createOrderRxResponse.setPlatformId(null);
        createOrderRxResponse.setChannelId(null);
        createOrderRxResponse.setPlatformOrderNumber(null);
        createOrderRxResponse.setOrderNumber(null);
        createOrderRxResponse.setOrderFlag(null);
        createOrderRxResponse.setDemandId(null);
        createOrderRxResponse.setRxType(null);
        createOrderRxResponse.setPatientName(null);
        createOrderRxResponse.setPatientMobile(null);
        createOrderRxResponse.setPatientSex(null);
        createOrderRxResponse.setPatientAge(null);
        createOrderRxResponse.setCardNo(null);
        createOrderRxResponse.setBirthday(null);
        createOrderRxResponse.setPrescriptionUrl(null);
        createOrderRxResponse.setMedicalInstitution(null);
        createOrderRxResponse.setDrugDelivery(null);
        createOrderRxResponse.setPharmacyPharmacist(null);
        createOrderRxResponse.setDoctor(null);
        createOrderRxResponse.setRemark(null);
        createOrderRxResponse.setCreateUser(null);
        createOrderRxResponse.setCreateTime(null);
        createOrderRxResponse.setUpdateUser(null);
        createOrderRxResponse.setUpdateTime(null);
        return createOrderRxResponse;
    }

    //物流信息
    private CreateOrderExpressResponse convertCreateOrderExpressResponse(GetOrderListResponse.OrderBean orderBean) {
        // An order with no packages gets no express info.
        if(CollectionUtils.isEmpty(orderBean.getPackageList())){
            return null;
        }
        //查询该订单的第一个物流包裹
        GetOrderListResponse.PackageBean o = orderBean.getPackageList().stream().findFirst().orElse(null);
        if(o==null){
            return null;
        }
        CreateOrderExpressResponse createOrderExpressResponse = new CreateOrderExpressResponse();
        createOrderExpressResponse.setId(null);
        // The order number comes from the order bean, since the package carries none.
        createOrderExpressResponse.setOrderNumber(orderBean.getOrderNumber());
        createOrderExpressResponse.setWarehouseId(null);
        createOrderExpressResponse.setExpressNo(o.getWaybillNumber());
        // The code is translated once with the order's channel code and stored as both the company
        // id and the company code.
        String targetExpressCode = convertExpressCode(orderBean.getChannelCode(), o.getExpressCompanyCode());
        createOrderExpressResponse.setExpressComId(targetExpressCode);
        createOrderExpressResponse.setExpressComCode(targetExpressCode);
        createOrderExpressResponse.setExpressComName(o.getExpressCompanyName());
        createOrderExpressResponse.setScheduledDeliveryTime(null);
        try {
            // The package's logistics time becomes the delivery time; as in the split list, a
            // parse failure is logged and only this field stays unset.
            createOrderExpressResponse.setDeliveryTime(DateUtil.parseDateTime(o.getOrderLogisticsTime()));
        } catch (Exception e) {
            log.error("发货信息转换，时间转换异常,orderLogisticsTime发货时间{}", o.getOrderLogisticsTime());
        }
        createOrderExpressResponse.setSignTime(null);
        createOrderExpressResponse.setWarehouseName(null);
        createOrderExpressResponse.setDeliveryWarehouseUser(null);
        createOrderExpressResponse.setWhName(o.getWarehouseName());
        createOrderExpressResponse.setWhCode(o.getWarehouseId());
        createOrderExpressResponse.setWhUser(null);
        createOrderExpressResponse.setShoppingType(null);
        createOrderExpressResponse.setCustomerCode(null);
        createOrderExpressResponse.setCreateUser(o.getCreateUser());
        createOrderExpressResponse.setUpdateUser(o.getUpdateUser());
        try {
            createOrderExpressResponse.setCreateTime(DateUtil.parseDateTime(o.getCreateTime()));
        } catch (Exception e) {
            log.error("发货信息转换，时间转换异常,createTime创建时间{}", o.getCreateTime());
        }
        try {
            createOrderExpressResponse.setUpdateTime(DateUtil.parseDateTime(o.getUpdateTime()));
        } catch (Exception e) {
            log.error("发货信息转换，时间转换异常,updateTime更新时间{}", o.getUpdateTime());
        }
        return createOrderExpressResponse;
    }

    /**
     * Translates a source express company code into the channel's code. If the channel code or
     * source code is empty, no lookup is made and the source code comes back as is. If the
     * channel's map is empty, the error is logged and the source code also comes back. Otherwise
     * the mapped value is returned, which is null when the code is not a key: with map {A1 -> X9},
     * "A1" gives "X9" but "B2" gives null.
     */
    private String convertExpressCode(String channelCode,String sourceExpressCode) {
        //物流编码转换
        String targetExpressCode = sourceExpressCode;
        // Logs the lookup key before the lookup, and again below with the map that was found, so
        // an empty or missing mapping shows in the logs.
        log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().desc("sql查询物流编码映射").id(Lists.newArrayList(channelCode,sourceExpressCode)).build()));

        if (StrUtil.isNotEmpty(channelCode) && StrUtil.isNotEmpty(sourceExpressCode)){
            // Loads the whole mapping for the channel and reads a single entry from it.
            Map<String, String> deliveryMappingMap = deliveryMappingService.getDeliveryMappingCache(channelCode);
            log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().desc("sql查询物流编码映射")
                    .id(Lists.newArrayList(channelCode, sourceExpressCode))
                    .body(deliveryMappingMap).build()));
            if (CollectionUtil.isEmpty(deliveryMappingMap)){
                log.error("分页查询订单 渠道编码：{}，查询物流编码映射信息异常", channelCode);
            }else {
                targetExpressCode = deliveryMappingMap.get(sourceExpressCode);
            }
        }

        return targetExpressCode;
    }

    //发票信息
    private CreateOrderInvoiceResponse convertCreateOrderInvoiceResponse(GetOrderListResponse.OrderBean orderBean) {
        // An order without an invoice gets a null invoice response; everything below needs a
        // non-null invoice.
        OrderInvoiceDTO o = orderBean.getOrderInvoice();
        if (o == null) {
            return null;
        }
        CreateOrderInvoiceResponse createOrderInvoiceResponse = new CreateOrderInvoiceResponse();
        try {
            // The invoice id is read with longValue() and boxed into a Long, so null stays null;
            // any exception is logged and leaves the id unset.
            createOrderInvoiceResponse.setId(o.getInvoiceId() == null ? null : Long.valueOf(o.getInvoiceId().longValue()));
        } catch (Exception e) {
            log.error("发票信息转换，InvoiceId 转换异常,InvoiceId {}", o.getInvoiceId());
        }
        // The order number comes from the order bean, not from the invoice.
        createOrderInvoiceResponse.setOrderNumber(orderBean.getOrderNumber());
        createOrderInvoiceResponse.setInvoiceTitle(o.getInvoiceTitle());
        createOrderInvoiceResponse.setInvoiceContent(o.getInvoiceContent());
        // The invoice amount becomes the invoice price, and the invoice type is stored as its
        // decimal string (e.g. 2 gives "2").
        createOrderInvoiceResponse.setInvoicePrice(o.getInvoiceAmount());
        createOrderInvoiceResponse.setInvoiceType(o.getInvoiceType() == null ? null : String.valueOf(o.getInvoiceType()));
        createOrderInvoiceResponse.setInvoiceTitleType(o.getInvoiceTitleType());
        createOrderInvoiceResponse.setInvoiceAddress(o.getInvoiceAddress());
        createOrderInvoiceResponse.setInvoiceMobile(o.getInvoiceMobile());
        createOrderInvoiceResponse.setBankAddress(o.getBankAddress());
        createOrderInvoiceResponse.setBankAccount(o.getBankAccount());
        createOrderInvoiceResponse.setPayerRegisterNo(o.getPayerRegisterNo());
        // The create user comes from the invoice's create username.
        createOrderInvoiceResponse.setCreateUser(o.getCreateUsername());
        createOrderInvoiceResponse.setUpdateUser(o.getUpdateUser());
        try {
            // Invoice times are parsed like the package times, with no null guard; any exception
            // is logged and leaves only that time unset.
            createOrderInvoiceResponse.setCreateTime(DateUtil.parseDateTime(o.getCreateTime()));
        } catch (Exception e) {
            log.error("发票信息转换，时间转换异常,createTime创建时间{}", o.getCreateTime());
        }
        try {
            createOrderInvoiceResponse.setUpdateTime(DateUtil.parseDateTime(o.getUpdateTime()));
        } catch (Exception e) {
            log.error("发票信息转换，时间转换异常,updateTime更新时间{}", o.getUpdateTime());
        }
        return createOrderInvoiceResponse;
    }

    //b2c订单信息
    private CreateOrderB2cResponse convertCreateOrderB2cResponse(GetOrderListResponse.OrderBean o) {
        // Always returns a new object, even when the order was not split. Only the split status
        // and split amount are copied; every other B2C field is set to null.
        CreateOrderB2cResponse createOrderB2cResponse = new CreateOrderB2cResponse();
        createOrderB2cResponse.setPayDeclareOrderNumber(null);
        createOrderB2cResponse.setOrderTypeB2c(null);
        createOrderB2cResponse.setExpressType(null);
        createOrderB2cResponse.setIsHwg(null);
        createOrderB2cResponse.setTaxAmount(null);
        createOrderB2cResponse.setSplitStatus(o.getSplitStatus());
        createOrderB2cResponse.setSplitAmount(o.getSplitAmount());
        createOrderB2cResponse.setBondedWarehouseId(null);
        createOrderB2cResponse.setIdNumber(null);
        createOrderB2cResponse.setIdName(null);
        createOrderB2cResponse.setBuyerServiceAmount(null);
        createOrderB2cResponse.setTradeServiceAmount(null);
        createOrderB2cResponse.setIdUrlPositive(null);
        createOrderB2cResponse.setIdUrlOpposite(null);
        createOrderB2cResponse.setField_144(null);
        return createOrderB2cResponse;
    }

}
