/*
 * Converts a paged order-list result from the order service into this module's order response
 * shapes. convert unwraps the outer result and copies the paging figures. It then hands the order
 * beans to convertToCreateResponseList, which maps each order field by field. That mapping calls
 * helpers that build the invoice, the first package's shipping data, one group holding every line
 * item, and one split entry per package with that package's items. Nothing is shared between calls
 * except the logger, so the methods can be called in any order and from any thread.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.google.common.collect.Lists;
import com.calvatro.odts.common.enums.AuditStatusEnum;
import com.calvatro.odts.common.enums.DeliveryStatusEnum;
import com.calvatro.odts.common.enums.OrderStatusEnum;
import com.calvatro.odts.common.enums.PayStatusEnum;
import com.calvatro.soa.OutputDTO;

import java.util.List;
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

public final class QueryListOrderConvert {

    /**
     * Used only to record values that fail to parse. Each such failure is logged here and
     * swallowed, so one malformed field never aborts the conversion of an order or of the whole
     * page.
     */
    private static final Logger log = LoggerFactory.getLogger(QueryListOrderConvert.class);

    /**
     * Entry point. The status is set to success before anything is inspected, so an empty or
     * partial source still comes back as a success. The argument itself must not be null, because
     * getData() is called on it straight away.
     */
    public static BaseDTO<List<CreateOrderResponse>> convert(OutputDTO<GetOrderListResponse> getOrderListResponseOutputDTO){

        BaseDTO<List<CreateOrderResponse>> baseDTO = new BaseDTO<>();

        baseDTO.setStatus(BaseDTO.STATUS.SUCCESS.getStatusCode());
        // No inner payload: data is set to null explicitly and pagination is never filled in, so
        // the caller receives a success with neither data nor paging.
        if(getOrderListResponseOutputDTO.getData() == null){
            baseDTO.setData(null);
            return baseDTO;
        }

        PageResponse pagination = getOrderListResponseOutputDTO.getData().getPagination();
        // Paging is optional. Each of the four figures is checked on its own, so a missing total
        // still lets page, rows and totalPage through. For example, totalCount 57 with pageSize 10
        // and totalPage 6 become the Long values 57, 10 and 6, while an absent pageIndex leaves
        // page null.
        if(pagination != null){
            baseDTO.setPagination(BasePageDTO.builder()
                    .total(pagination.getTotalCount() ==null?null: Long.valueOf(pagination.getTotalCount()))
                    .page(pagination.getPageIndex() ==null?null: Long.valueOf(pagination.getPageIndex()))
                    .rows(pagination.getPageSize() ==null ? null : Long.valueOf(pagination.getPageSize()))
                    .totalPage(pagination.getTotalPage()== null?null: Long.valueOf(pagination.getTotalPage())).build());
        }

        List<GetOrderListResponse.OrderBean> orderBeanList = getOrderListResponseOutputDTO.getData().getData();
        // An empty order list leaves data untouched rather than setting it to an empty list.
        // Callers therefore see whatever BaseDTO holds by default, not an empty array.
        if(CollectionUtils.isNotEmpty(orderBeanList)){
            baseDTO.setData(convertToCreateResponseList(orderBeanList));
        }
        return baseDTO;
    }

    /**
     * Builds one CreateOrderResponse per order bean. A sequential stream is collected with toList,
     * so output order matches input order, and duplicate beans produce duplicate responses. The
     * list must not be null, since stream() is called on it directly; convert guards this with
     * isNotEmpty. Many target fields have no source in the bean and are set to null explicitly.
     */
    public static List<CreateOrderResponse> convertToCreateResponseList(List<GetOrderListResponse.OrderBean> orderBeanList) {
        return orderBeanList.stream().map(o -> {
            CreateOrderResponse createOrderResponse = new CreateOrderResponse();
            createOrderResponse.setId(null);
            createOrderResponse.setOrderNumber(o.getOrderNumber());
            createOrderResponse.setPlatformId(null);
            createOrderResponse.setChannelId(null);
            // Store id is used twice: as is for pharmacyId, and as its string form for
            // merchantShopId. For example, 1024 becomes "1024". A null id gives null in both
            // fields.
            createOrderResponse.setPharmacyId(o.getStoreId());
            createOrderResponse.setPharmacyName(o.getStoreName());
            createOrderResponse.setMerchantShopId(o.getStoreId()==null?null:String.valueOf(o.getStoreId()));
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
            createOrderResponse.setItemQuantity(o.getItemTotalQuantity());
            createOrderResponse.setIsInvoice(o.getIsInvoice());
            createOrderResponse.setPlaceOrderType(null);
            createOrderResponse.setTerminalType(null);
            createOrderResponse.setServiceType(null);
            createOrderResponse.setPayType(o.getPayType());
            createOrderResponse.setPaySerialNumber(o.getPaySerialNumber());
            createOrderResponse.setPayMode(null);
            createOrderResponse.setPayModeName(null);
            // The four status fields pass through enum lookups keyed on the source code, and each
            // lookup's result is dereferenced at once. Every code that arrives, null included,
            // must therefore resolve to a constant or the whole list conversion throws. Audit
            // status is keyed on pharmacistCheck, and delivery status on deliveryType.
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
            // The points amount comes from pmUsedMoney. The discount figures come from fields with
            // different names: the platform goods discount and the platform freight discount.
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
            // The province code is parsed as an integer. "310000" gives 310000, while a
            // non-numeric code such as "31A" is logged and leaves receiverProvinceId unset, and
            // the rest of the address is still copied. City, county and street have names but no
            // ids in the source, so their ids stay null.
            try {
                createOrderResponse.setReceiverProvinceId(o.getReceiverProvinceCode()==null?null:Integer.valueOf(o.getReceiverProvinceCode()));
            }catch (NumberFormatException e){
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
            createOrderResponse.setSellerRemark(o.getOrderRemarkMerchant2user());
            // Each timestamp is parsed in its own try block. A malformed cancelTime is logged and
            // leaves only cancelTime unset, and the following fields still convert.
            // DateUtil.parseDateTime expects a "yyyy-MM-dd HH:mm:ss" style string, for example
            // "2023-05-01 12:30:00".
            try {
                createOrderResponse.setCancelTime(DateUtil.parseDateTime(o.getCancelTime()));
            }catch (Exception e){
                log.error("订单主信息转换，时间转换异常,cancelTime取消时间{}", o.getCancelTime());
            }
            createOrderResponse.setCancelReason(o.getOrderCsCancelReason());
            createOrderResponse.setBuyerRemark(o.getBuyerRemark());
            try {
                createOrderResponse.setPlaceOrderTime(DateUtil.parseDateTime(o.getPlaceOrderTime()));
            }catch (Exception e){
                log.error("订单主信息转换，时间转换异常,placeOrderTime下单时间{}", o.getPlaceOrderTime());
            }
            // Unlike the neighbouring times, paymentTime is passed through without parsing, so its
            // type and format follow the source bean directly.
            createOrderResponse.setPaymentTime(o.getPaymentTime());
            createOrderResponse.setDeliveryTime(null);
            createOrderResponse.setSignTime(null);
            try {
                createOrderResponse.setFinnalTime(DateUtil.parseDateTime(o.getOrderCompleteDate()));
            }catch (Exception e){
                log.error("订单主信息转换，时间转换异常,finnalTime交易完成时间{}", o.getOrderCompleteDate());
            }
            createOrderResponse.setCreateUser(null);
            // createTime is filled from placeOrderTime, the same string used for placeOrderTime
            // above. It is parsed a second time, so a bad value logs twice and leaves both fields
            // unset.
            try {
                createOrderResponse.setCreateTime(DateUtil.parseDateTime(o.getPlaceOrderTime()));
            }catch (Exception e){
                log.error("订单主信息转换，时间转换异常,placeOrderTime下单时间{}", o.getPlaceOrderTime());
            }
            createOrderResponse.setUpdateUser(null);
            // updateTime is parsed in its own try block as well, so a bad update time affects only
            // this field.
            try {
                createOrderResponse.setUpdateTime(DateUtil.parseDateTime(o.getUpdateTime()));
            }catch (Exception e){
                log.error("订单主信息转换，时间转换异常,updateTime更新时间{}", o.getUpdateTime());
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
            // Nested parts are built by the helpers below. Each returns null when its source is
            // absent: no invoice, no packages or no items. Order B2C, O2O, extend and Rx blocks
            // are set to null here.
            createOrderResponse.setOrderInvoice(convertCreateOrderInvoiceResponse(o));
            createOrderResponse.setOrderExpress(convertCreateOrderExpressResponse(o));
            createOrderResponse.setOrderRx(null);
            createOrderResponse.setOrderItemOriList(convertOrderItemOriList(o));
            createOrderResponse.setOrderSplitList(convertOrderSplitList(o));
            return createOrderResponse;
        }).collect(Collectors.toList());
    }

    /**
     * Builds one split (sub-order) entry per package, in package order. A null or empty package
     * list yields null rather than an empty list, so callers must check for null before iterating.
     */
    private static List<OrderSplitResponse> convertOrderSplitList(GetOrderListResponse.OrderBean orderRsp) {
        if(CollectionUtil.isEmpty(orderRsp.getPackageList())){
            return null;
        }
        //一个订单对应有N个包裹
        List<OrderSplitResponse> list = orderRsp.getPackageList().stream().map(o -> {
            OrderSplitResponse orderSplitResponse = new OrderSplitResponse();
            orderSplitResponse.setId(null);
            orderSplitResponse.setPlatformId(null);
            orderSplitResponse.setChannelId(null);
            orderSplitResponse.setPharmacyId(null);
            orderSplitResponse.setOrderFlag(null);
            orderSplitResponse.setOrderNumber(null);
            // The package code serves as the sub-order number. The same code is copied onto each
            // item of the package in convertOrderSplitItemResponse, which lets a caller match
            // items back to their package.
            orderSplitResponse.setSubOrderNumber(o.getPackageCode());
            orderSplitResponse.setWhUser(null);
            orderSplitResponse.setWhName(o.getWarehouseName());
            orderSplitResponse.setWhCode(o.getWarehouseId());
            orderSplitResponse.setExpressNo(o.getWaybillNumber());
            // Both the express company id and code take the same expressCompanyCode value. The
            // same pairing is used in convertCreateOrderExpressResponse.
            orderSplitResponse.setExpressComId(o.getExpressCompanyCode());
            orderSplitResponse.setExpressComCode(o.getExpressCompanyCode());
            orderSplitResponse.setExpressComName(o.getExpressCompanyName());
            // Delivery, create and update times are each parsed separately. A bad value is logged
            // and leaves only that field unset on this package.
            try {
                orderSplitResponse.setDeliveryDate(DateUtil.parseDateTime(o.getOrderLogisticsTime()));
            }catch (Exception e){
                log.error("订单包裹信息，时间转换异常,deliveryDate发货时间{}", o.getOrderLogisticsTime());
            }
            orderSplitResponse.setSplitQuantity(null);
            orderSplitResponse.setCustomerCode(null);
            orderSplitResponse.setCreateUser(o.getCreateUser());
            try {
                orderSplitResponse.setCreateTime(DateUtil.parseDateTime(o.getCreateTime()));
            }catch (Exception e){
                log.error("订单包裹信息，时间转换异常,createTime创建时间{}", o.getCreateTime());
            }
            orderSplitResponse.setUpdateUser(o.getUpdateUser());
            try {
                orderSplitResponse.setUpdateTime(DateUtil.parseDateTime(o.getUpdateTime()));
            }catch (Exception e){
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
            //每个包裹中有N个商品
            if(CollectionUtil.isNotEmpty(o.getShipItemList())){
                // The enclosing package is passed along with each item so that the item can take
                // its package code.
                orderSplitResponse.setOrderSplitItemList(o.getShipItemList().stream().map(orderPackageDTO -> convertOrderSplitItemResponse(o, orderPackageDTO)).collect(Collectors.toList()));
            }
            return orderSplitResponse;
        }).collect(Collectors.toList());
        return list;
    }

    /**
     * Maps one shipped item. The package provides the sub-order number and the item provides
     * product details. Unit price comes from salePrice and the line total from totalPrice, both
     * copied unchanged, so no total is recomputed from quantity times price. Order number and
     * audit fields stay null.
     */
    private static OrderSplitItemResponse convertOrderSplitItemResponse(GetOrderListResponse.PackageBean packageBean,OrderPackageDTO o) {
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

    /**
     * All line items of the order go into a single CreateOrderItemOriResponse, which is returned
     * as a one-element list. Three items give a list of size one whose orderItemList has three
     * entries. A null or empty item list gives null.
     */
    private static List<CreateOrderItemOriResponse> convertOrderItemOriList(GetOrderListResponse.OrderBean orderRsp) {
        if(CollectionUtil.isEmpty(orderRsp.getOrderItemList())){
            return null;
        }
        CreateOrderItemOriResponse createOrderItemOriResponse = new CreateOrderItemOriResponse();
        createOrderItemOriResponse.setOrderItemList(orderRsp.getOrderItemList().stream().map(o -> {
            return convertCreateOrderItemResponse(o);
        }).collect(Collectors.toList()));
        return Lists.newArrayList(createOrderItemOriResponse);
    }

    /**
     * Maps one order line item. The pharmacy's outer SKU is taken from thirdMerchantProductCode.
     * Quantity, unit price and total price are copied as is. The discount, pay amount and audit
     * fields are set to null because the source line item supplies none of them.
     */
    private static CreateOrderItemResponse convertCreateOrderItemResponse(OrderItemDTO o) {
        CreateOrderItemResponse createOrderItemResponse = new CreateOrderItemResponse();
        createOrderItemResponse.setId(null);
        createOrderItemResponse.setOrderNumber(null);
        createOrderItemResponse.setChannelSkuIdOri(null);
        createOrderItemResponse.setProductOuterId(null);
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

    /**
     * Returns a new Rx response whose every field is set to null. The given order is not read, so
     * the result is the same for any input.
     */
    private static CreateOrderRxResponse convertCreateOrderRxResponse(OrderQueryListOrderResponse orderRsp) {
        //暂空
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

    /**
     * Shipping data for the whole order is taken only from the first package in list order. Any
     * further packages appear only in the split list built by convertOrderSplitList. With no
     * packages the result is null.
     */
    private static CreateOrderExpressResponse convertCreateOrderExpressResponse(GetOrderListResponse.OrderBean orderBean) {
        if(CollectionUtils.isEmpty(orderBean.getPackageList())){
            return null;
        }
        GetOrderListResponse.PackageBean o = orderBean.getPackageList().stream().findFirst().orElse(null);

        if(o==null){
            return null;
        }
        CreateOrderExpressResponse createOrderExpressResponse = new CreateOrderExpressResponse();
        createOrderExpressResponse.setId(null);
        // The order number comes from the order bean, not from the package, because the package
        // does not carry it here.
        createOrderExpressResponse.setOrderNumber(orderBean.getOrderNumber());
        createOrderExpressResponse.setWarehouseId(null);
        createOrderExpressResponse.setExpressNo(o.getWaybillNumber());
        createOrderExpressResponse.setExpressComId(o.getExpressCompanyCode());
        createOrderExpressResponse.setExpressComCode(o.getExpressCompanyCode());
        createOrderExpressResponse.setExpressComName(o.getExpressCompanyName());
        createOrderExpressResponse.setScheduledDeliveryTime(null);
        // The delivery time is the package's logistics time. If it fails to parse, the error is
        // logged and deliveryTime stays unset, but the carrier and warehouse fields are still
        // returned.
        try {
            createOrderExpressResponse.setDeliveryTime(DateUtil.parseDateTime(o.getOrderLogisticsTime()));
        }catch (Exception e){
            log.error("发货信息转换，时间转换异常,orderLogisticsTime发货时间{}", o.getOrderLogisticsTime());
        }
        createOrderExpressResponse.setSignTime(null);
        createOrderExpressResponse.setWarehouseName(null);
        createOrderExpressResponse.setDeliveryWarehouseUser(null);
        // The warehouse id and name fill whCode and whName. warehouseId and warehouseName on the
        // response stay null, so readers should use the wh* pair.
        createOrderExpressResponse.setWhName(o.getWarehouseName());
        createOrderExpressResponse.setWhCode(o.getWarehouseId());
        createOrderExpressResponse.setWhUser(null);
        createOrderExpressResponse.setShoppingType(null);
        createOrderExpressResponse.setCustomerCode(null);
        createOrderExpressResponse.setCreateUser(o.getCreateUser());
        createOrderExpressResponse.setUpdateUser(o.getUpdateUser());
        // Create and update times are parsed independently, matching the handling of package times
        // in the split list.
        try {
            createOrderExpressResponse.setCreateTime(DateUtil.parseDateTime(o.getCreateTime()));
        }catch (Exception e){
            log.error("发货信息转换，时间转换异常,createTime创建时间{}", o.getCreateTime());
        }
        try {
            createOrderExpressResponse.setUpdateTime(DateUtil.parseDateTime(o.getUpdateTime()));
        }catch (Exception e){
            log.error("发货信息转换，时间转换异常,updateTime更新时间{}", o.getUpdateTime());
        }
        return createOrderExpressResponse;
    }

    /**
     * An order without an invoice yields null. Otherwise the invoice fields are copied across,
     * with the order number taken from the order bean.
     */
    private static CreateOrderInvoiceResponse convertCreateOrderInvoiceResponse(GetOrderListResponse.OrderBean orderBean) {
        OrderInvoiceDTO o = orderBean.getOrderInvoice();
        if(o==null){
            return null;
        }
        CreateOrderInvoiceResponse createOrderInvoiceResponse = new CreateOrderInvoiceResponse();
        // The invoice id is widened to Long and the invoice type is turned into its string form,
        // so a type of 1 becomes "1". A null in either stays null.
        createOrderInvoiceResponse.setId(o.getInvoiceId()==null?null:Long.valueOf(o.getInvoiceId()));
        createOrderInvoiceResponse.setOrderNumber(orderBean.getOrderNumber());
        createOrderInvoiceResponse.setInvoiceTitle(o.getInvoiceTitle());
        createOrderInvoiceResponse.setInvoiceContent(o.getInvoiceContent());
        createOrderInvoiceResponse.setInvoicePrice(o.getInvoiceAmount());
        createOrderInvoiceResponse.setInvoiceType(o.getInvoiceType()==null?null:String.valueOf(o.getInvoiceType()));
        createOrderInvoiceResponse.setInvoiceTitleType(o.getInvoiceTitleType());
        createOrderInvoiceResponse.setInvoiceAddress(o.getInvoiceAddress());
        createOrderInvoiceResponse.setInvoiceMobile(o.getInvoiceMobile());
        createOrderInvoiceResponse.setBankAddress(o.getBankAddress());
        createOrderInvoiceResponse.setBankAccount(o.getBankAccount());
        createOrderInvoiceResponse.setPayerRegisterNo(o.getPayerRegisterNo());
        // The creator comes from createUsername, while the updater comes from updateUser.
        createOrderInvoiceResponse.setCreateUser(o.getCreateUsername());
        createOrderInvoiceResponse.setUpdateUser(o.getUpdateUser());
        // Invoice timestamps follow the same rule as elsewhere: a value that fails to parse is
        // logged and leaves only that one field unset.
        try {
            createOrderInvoiceResponse.setCreateTime(DateUtil.parseDateTime(o.getCreateTime()));
        }catch (Exception e){
            log.error("发票信息转换，时间转换异常,createTime创建时间{}", o.getCreateTime());
        }
        try {
            createOrderInvoiceResponse.setUpdateTime(DateUtil.parseDateTime(o.getUpdateTime()));
        }catch (Exception e){
            log.error("发票信息转换，时间转换异常,updateTime更新时间{}", o.getUpdateTime());
        }
        return createOrderInvoiceResponse;
    }

    /**
     * Produces an O2O response with every delivery-related field set to null. The given order is
     * not consulted.
     */
    private static CreateOrderO2oResponse convertCreateOrderO2oResponse(OrderQueryListOrderResponse orderRsp) {
        CreateOrderO2oResponse createOrderO2oResponse = new CreateOrderO2oResponse();
        createOrderO2oResponse.setReceiveTime(null);
        createOrderO2oResponse.setIsAppoint(null);
        createOrderO2oResponse.setAppointSendTime(null);
        createOrderO2oResponse.setExpressType(null);
        createOrderO2oResponse.setPharmacyIsAccount(null);
        createOrderO2oResponse.setCaptcha(null);
        createOrderO2oResponse.setReceiverLongitude(null);
        createOrderO2oResponse.setReceiverLatitude(null);
        createOrderO2oResponse.setDistance(null);
        createOrderO2oResponse.setCourierName(null);
        createOrderO2oResponse.setCourierMobile(null);
        createOrderO2oResponse.setIsRetention(null);
        createOrderO2oResponse.setRetentionText(null);
        createOrderO2oResponse.setIsNight(null);
        createOrderO2oResponse.setNightTime(null);
        return createOrderO2oResponse;
    }

    /**
     * Produces an extend response with every sync flag and time set to null. The given order is
     * not consulted.
     */
    private static CreateOrderExtendResponse convertCreateOrderExtendResponse(OrderQueryListOrderResponse orderRsp) {
        CreateOrderExtendResponse createOrderExtendResponse = new CreateOrderExtendResponse();
        createOrderExtendResponse.setId(null);
        createOrderExtendResponse.setOrderNumber(null);
        createOrderExtendResponse.setWhSignsignStatus(null);
        createOrderExtendResponse.setIsDeliveryToPlatform(null);
        createOrderExtendResponse.setIsCancelToPlatform(null);
        createOrderExtendResponse.setIsCancelToErp(null);
        createOrderExtendResponse.setCancelToErpTime(null);
        createOrderExtendResponse.setIsToErp(null);
        createOrderExtendResponse.setToErpTime(null);
        createOrderExtendResponse.setIsToLogistic(null);
        createOrderExtendResponse.setIsJcDeliveryToErp(null);
        createOrderExtendResponse.setJcDeliveryToErpTime(null);
        createOrderExtendResponse.setIsJcSignToErp(null);
        createOrderExtendResponse.setJcSignToErpTime(null);
        createOrderExtendResponse.setIsSignToPlatform(null);
        createOrderExtendResponse.setSignToPlatformTime(null);
        createOrderExtendResponse.setIsWhSignToPlatform(null);
        createOrderExtendResponse.setWhSignToPlatformTime(null);
        createOrderExtendResponse.setCreateUser(null);
        createOrderExtendResponse.setCreateTime(null);
        createOrderExtendResponse.setUpdateUser(null);
        createOrderExtendResponse.setUpdateTime(null);
        return createOrderExtendResponse;
    }

    /**
     * Produces a B2C response with every field set to null, including field_144. The given order
     * is not consulted.
     */
    private static CreateOrderB2cResponse convertCreateOrderB2cResponse(OrderQueryListOrderResponse orderRsp) {
        CreateOrderB2cResponse createOrderB2cResponse = new CreateOrderB2cResponse();
        createOrderB2cResponse.setPayDeclareOrderNumber(null);
        createOrderB2cResponse.setOrderTypeB2c(null);
        createOrderB2cResponse.setExpressType(null);
        createOrderB2cResponse.setIsHwg(null);
        createOrderB2cResponse.setTaxAmount(null);
        createOrderB2cResponse.setSplitStatus(null);
        createOrderB2cResponse.setSplitAmount(null);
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
