package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.enums.CancelStatusEnum;
import com.calvatro.odts.common.enums.OrderStatusEnum;
import com.calvatro.odts.common.enums.RefundStatusEnum;
import com.calvatro.odts.common.enums.ResultEnum;
import com.calvatro.odts.common.enums.SOrderStatusEnum;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.BatchUpdateOrdersResponse;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.BatchUpdateOrdersDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.util.LogHelper;
import com.calvatro.odts.common.util.PriceUtil;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.msg.OrderStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.msg.RefundStatusUpdateMsg;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;

import ody.soa.SoaSdk;
import ody.soa.merchant.request.StoreQueryStoreOrgPageByParamsRequest;
import ody.soa.merchant.response.StoreQueryStoreOrgPageByParamsResponse;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.request.UpdatePackageSyncFlagRequest;
import ody.soa.oms.response.UpdatePackageSyncFlagResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean. With RefreshScope it is rebuilt when configuration is refreshed, and its
 * services are injected again.
 */
@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Resource
    private OmsOdtsService omsOdtsService;

    @Resource
    private OrderQueryService orderQueryService;

    /**
     * 处理优惠
     *
     * @param popCreateOrderDTO
     */
    private void handleDiscount(PopCreateOrderDTO popCreateOrderDTO) {
        // Spreads the order-level merchant and platform goods reductions onto each order item,
        // filling itemMerchantDiscountTotalAmount and itemPlatformDiscountTotalAmount. Only
        // discounts of type 0 take part. The mjk amount is compared against the discounts but is
        // never split onto products or items.
        List<PopCreateOrderDTO.Discount> handleDiscountList = popCreateOrderDTO.getDiscountList();
        // Both totals are set to zero first. So an early return, a discount list with no type 0
        // entry, or a SKU that no discount names leaves zero on the item, not null.
        popCreateOrderDTO.getOrderItemList().stream().forEach(item -> {
            item.setItemPlatformDiscountTotalAmount(BigDecimal.ZERO);
            item.setItemMerchantDiscountTotalAmount(BigDecimal.ZERO);
        });
        // Only the merchant and platform amounts are tested here, so an order whose only reduction
        // is the mjk amount also stops here. Past this point all three order amounts must be
        // non-null.
        if (popCreateOrderDTO.getOrderAmountInfo().getMerchantsGoodsReducedAmount().compareTo(BigDecimal.ZERO) == 0
        && popCreateOrderDTO.getOrderAmountInfo().getPlatformGoodsReducedAmount().compareTo(BigDecimal.ZERO) == 0){
            return;
        }
        log.info("【pop->odts订单同步】订单: {},商品优惠前：{}", popCreateOrderDTO.getPlatformOrderId(), JSON.toJSONString(popCreateOrderDTO.getOrderItemList()));
        BigDecimal orderMerchantsGoodsReducedAmount = popCreateOrderDTO.getOrderAmountInfo().getMerchantsGoodsReducedAmount();
        BigDecimal orderPlatformGoodsReducedAmount = popCreateOrderDTO.getOrderAmountInfo().getPlatformGoodsReducedAmount();
        BigDecimal orderMjkPlatformGoodsReducedAmount = popCreateOrderDTO.getOrderAmountInfo().getMjkPlatformGoodsReducedAmount();
        //如果discount为空，那么就手动创建一个
        if (CollectionUtils.isEmpty(handleDiscountList)) {
            // When no discounts are given, one type 0 discount is built. It carries the whole
            // order amounts and names every item, so all items share the reduction by value.
            handleDiscountList = new ArrayList<>();
            List<PopCreateOrderDTO.Discount.DiscountProduct> productList = new ArrayList<>();
            PopCreateOrderDTO.Discount dis = new PopCreateOrderDTO.Discount();
            dis.setMerchantsReducedAmount(orderMerchantsGoodsReducedAmount);
            dis.setPlatformReducedAmount(orderPlatformGoodsReducedAmount);
            dis.setMjkPlatformReducedAmount(orderMjkPlatformGoodsReducedAmount);
            dis.setDiscountType(0);
            popCreateOrderDTO.getOrderItemList().stream().forEach(item -> {
                PopCreateOrderDTO.Discount.DiscountProduct product = new PopCreateOrderDTO.Discount.DiscountProduct();
                product.setMerchantSkuId(item.getMerchantSkuId());
                product.setPlatformSkuId(item.getPlatformSkuId());
                productList.add(product);
            });
            dis.setProducts(productList);
            handleDiscountList.add(dis);
        }
        //只获取类型为0的数据，其他类型舍弃
        handleDiscountList = handleDiscountList.stream().filter(d -> Objects.equals(d.getDiscountType(), 0)).collect(Collectors.toList());
        // Only type 0 entries are kept. If the incoming list held none, the list is empty here and
        // every item keeps zero.
        if(!CollectionUtils.isEmpty(handleDiscountList)){
            BigDecimal disMerchantSum = handleDiscountList.stream().map(PopCreateOrderDTO.Discount::getMerchantsReducedAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal disPlatformSum = handleDiscountList.stream().map(PopCreateOrderDTO.Discount::getPlatformReducedAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal disMjkPlatformSum = handleDiscountList.stream().map(PopCreateOrderDTO.Discount::getMjkPlatformReducedAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            //订单优惠汇总和discount优惠汇总再比较下
            if(orderMerchantsGoodsReducedAmount.compareTo(disMerchantSum) > 0
                    || orderPlatformGoodsReducedAmount.compareTo(disPlatformSum) > 0
                    || orderMjkPlatformGoodsReducedAmount.compareTo(disMjkPlatformSum) > 0){
                // When any order total is larger than the sum over the type 0 discounts, the
                // difference is added as one more discount over all items. Example: a merchant
                // reduction of 10 with discounts summing to 7 gives a remainder discount of 3,
                // spread across every item.
                List<PopCreateOrderDTO.Discount.DiscountProduct> productList = new ArrayList<>();
                PopCreateOrderDTO.Discount dis = new PopCreateOrderDTO.Discount();
                dis.setMerchantsReducedAmount(orderMerchantsGoodsReducedAmount.subtract(disMerchantSum));
                dis.setPlatformReducedAmount(orderPlatformGoodsReducedAmount.subtract(disPlatformSum));
                dis.setMjkPlatformReducedAmount(orderMjkPlatformGoodsReducedAmount.subtract(disMjkPlatformSum));
                dis.setDiscountType(0);
                popCreateOrderDTO.getOrderItemList().stream().forEach(item -> {
                    PopCreateOrderDTO.Discount.DiscountProduct product = new PopCreateOrderDTO.Discount.DiscountProduct();
                    product.setMerchantSkuId(item.getMerchantSkuId());
                    product.setPlatformSkuId(item.getPlatformSkuId());
                    productList.add(product);
                });
                dis.setProducts(productList);
                handleDiscountList.add(dis);
            }

            //同款商品设置进lineNum行
            Map<String,BigDecimal> itemPriceMap = new HashMap<>();
            Map<String,List<PopCreateOrderDTO.OrderItemRequestDTO>> itemMap = new HashMap<>();
            String skuId = null;
            List<PopCreateOrderDTO.OrderItemRequestDTO> sameItemList = null;
            // Items are keyed by platform SKU id, or by merchant SKU id when that is blank. Lines
            // of the same SKU get lineNum 1, 2, … in list order, and itemPriceMap holds the SKU's
            // summed price × nums. Example: two lines of one SKU at 5 × 2 and 5 × 1 get lineNum 1
            // and 2 and a SKU value of 15.
            for(PopCreateOrderDTO.OrderItemRequestDTO item : popCreateOrderDTO.getOrderItemList()){
                skuId = StringUtils.isNotBlank(item.getPlatformSkuId()) ? item.getPlatformSkuId() : item.getMerchantSkuId();
                item.setSkuId(skuId);
                item.setLineNum(1);

                if(itemPriceMap.containsKey(skuId)){
                    sameItemList = itemMap.get(skuId);
                    item.setLineNum(sameItemList.size() + 1);
                    itemPriceMap.put(skuId, item.getPrice().multiply(item.getNums()).add(itemPriceMap.get(skuId)) );
                }else{
                    sameItemList = new ArrayList<>();
                    itemPriceMap.put(skuId, item.getPrice().multiply(item.getNums()));
                }
                sameItemList.add(item);
                itemMap.put(skuId, sameItemList);
            }

            //先将优惠分摊到同款商品的对应lineNum行
            handleDiscountList.stream().forEach(discount -> {
                PopCreateOrderDTO.Discount.DiscountProduct discountProduct = null;
                // Within a discount, lineNum is the product's 1-based position, so each product
                // has its own key for splitByWeight. The weight is the SKU's summed value from
                // itemPriceMap. A product whose SKU matches no order item gets a null weight.
                for(int i=0; i<discount.getProducts().size();i++){
                    discountProduct = discount.getProducts().get(i);
                    discountProduct.setLineNum(i+1);
                    discountProduct.setSkuId(StringUtils.isNotBlank(discountProduct.getPlatformSkuId()) ? discountProduct.getPlatformSkuId() : discountProduct.getMerchantSkuId());
                    discountProduct.setPrice(itemPriceMap.get(discountProduct.getSkuId()));
                }

                // The split depends only on the discount, so every pass builds the same maps. Each
                // product takes the entry for its own lineNum.
                discount.getProducts().stream().forEach(p -> {
                    Map<Integer, BigDecimal> merchantShareLineNumAmount = PriceUtil.splitByWeight(discount.getMerchantsReducedAmount(),
                            discount.getProducts(),PopCreateOrderDTO.Discount.DiscountProduct::getLineNum,o ->o.getPrice());
                    Map<Integer, BigDecimal> platformShareLineNumAmount = PriceUtil.splitByWeight(discount.getPlatformReducedAmount(),
                            discount.getProducts(),PopCreateOrderDTO.Discount.DiscountProduct::getLineNum,o ->o.getPrice());
                    p.setMerchantReducedAmount(merchantShareLineNumAmount.get(p.getLineNum()));
                    p.setPlatformReducedAmount(platformShareLineNumAmount.get(p.getLineNum()));
                });
            });

            //再将各discount优惠进行汇总
            Map<String,BigDecimal> itemMerchantDiscountMap = new HashMap<>();
            Map<String,BigDecimal> itemPlatformDiscountMap = new HashMap<>();
            // Shares are summed per SKU across all discounts, so a SKU named by several discounts
            // collects every share. The merchant and platform maps are always filled together,
            // which lets the merchant map's key check stand for both.
            handleDiscountList.stream().forEach(discount -> {
                for(PopCreateOrderDTO.Discount.DiscountProduct p : discount.getProducts()){
                    if(itemMerchantDiscountMap.containsKey(p.getSkuId())){

                        itemMerchantDiscountMap.put(p.getSkuId(), itemMerchantDiscountMap.get(p.getSkuId()).add(p.getMerchantReducedAmount()));
                        itemPlatformDiscountMap.put(p.getSkuId(), itemPlatformDiscountMap.get(p.getSkuId()).add(p.getPlatformReducedAmount()));
                    }else{
                        itemMerchantDiscountMap.put(p.getSkuId(), p.getMerchantReducedAmount());
                        itemPlatformDiscountMap.put(p.getSkuId(), p.getPlatformReducedAmount());
                    }
                }
            });

            //最后按各商品金额（单价×数量），将同款商品优惠按lineNum再次分摊
            for(PopCreateOrderDTO.OrderItemRequestDTO item :  popCreateOrderDTO.getOrderItemList()){
                // A SKU with more than one line has its total split again by each line's price ×
                // nums, keyed by the item's lineNum. A single line takes the whole SKU total.
                // Continuing the example, that SKU's total splits in the ratio 10 : 5 between
                // lineNum 1 and 2.
                skuId = item.getSkuId();
                if(itemMerchantDiscountMap.containsKey(item.getSkuId())){
                    if(itemMap.get(item.getSkuId()).size() > 1){
                        Map<Integer,BigDecimal> merchantDiscountMap = PriceUtil.splitByWeight(itemMerchantDiscountMap.get(skuId) ,itemMap.get(item.getSkuId()),
                                PopCreateOrderDTO.OrderItemRequestDTO::getLineNum ,i-> i.getPrice().multiply(i.getNums()));
                        Map<Integer,BigDecimal> platformDiscountMap = PriceUtil.splitByWeight(itemPlatformDiscountMap.get(skuId) ,itemMap.get(item.getSkuId()),
                                PopCreateOrderDTO.OrderItemRequestDTO::getLineNum ,i-> i.getPrice().multiply(i.getNums()));
                        item.setItemMerchantDiscountTotalAmount(merchantDiscountMap.get(item.getLineNum()));
                        item.setItemPlatformDiscountTotalAmount(platformDiscountMap.get(item.getLineNum()));
                    } else {
                        item.setItemMerchantDiscountTotalAmount(itemMerchantDiscountMap.get(skuId));
                        item.setItemPlatformDiscountTotalAmount(itemPlatformDiscountMap.get(skuId));
                    }
                }
            }
            log.info("【pop->odts订单同步】订单: {},商品优惠后：{}", popCreateOrderDTO.getPlatformOrderId(), JSON.toJSONString(popCreateOrderDTO.getOrderItemList()));
        }
    }



    /**
     * 根据店铺id（为空时用药店id）查询渠道店铺信息
     *
     * @param order
     */
    private PageResponse<StoreQueryStoreOrgPageByParamsResponse> getStoreChannel(PopCreateOrderDTO order) throws Exception {
        PageResponse<StoreQueryStoreOrgPageByParamsResponse> page = null;
        try {
            StoreQueryStoreOrgPageByParamsRequest storeOrgPageByParamsRequest = new StoreQueryStoreOrgPageByParamsRequest();
            // The store is looked up by platform shop id, or by pharmacy id when the shop id is
            // blank, within the current company from SystemContext.
            storeOrgPageByParamsRequest.setThirdStoreCode(StringUtils.isNotBlank(order.getPlatformShopId()) ? order.getPlatformShopId() : order.getPlatformPharmacyId());
            storeOrgPageByParamsRequest.setCompanyId(SystemContext.getCompanyId());
            log.info("【创建订单】【根据药店id查渠道店铺信息】请求：{}", JSONObject.toJSONString(storeOrgPageByParamsRequest));
            page = SoaSdk.invoke(storeOrgPageByParamsRequest);
            // DisableCircularReferenceDetect makes fastjson write repeated objects in full in this
            // log instead of as $ref references.
            log.info("【创建订单】【根据药店id查渠道店铺信息】请求：{},返回：{}", JSONObject.toJSONString(storeOrgPageByParamsRequest), JSONObject.toJSONString(page, SerializerFeature.DisableCircularReferenceDetect ));
            return page;
        } catch (Exception e) {
            // The failure is logged with the order id and rethrown, so callers get the original
            // exception.
            log.error("【pop创建订单】订单：{},获取渠道编码异常：", order.getPlatformOrderId(), e);
            throw e;
        }
    }


    @Override
    public BaseDTO<List<BatchUpdateOrdersResponse>> batchUpdateOrders(PermitRequestDTO permitRequest) throws Exception {

        String body = permitRequest.getBody();
        // The body is parsed as a JSON array of BatchUpdateOrdersDTO. If the body yields no list,
        // the overload answers with a failure result.
        List<BatchUpdateOrdersDTO> batchUpdateOrdersListReqList = JSONObject.parseArray(body, BatchUpdateOrdersDTO.class);

        return batchUpdateOrders(batchUpdateOrdersListReqList);
    }


    @Override
    public BaseDTO batchUpdateOrders(List<BatchUpdateOrdersDTO> batchUpdateOrdersDTOList) throws Exception {
        log.info("====批量修改订单接口,参数详情:" + JSON.toJSONString(batchUpdateOrdersDTOList));
        // Null or empty input fails at once with "参数为空".
        if (Objects.isNull(batchUpdateOrdersDTOList) || CollectionUtils.isEmpty(batchUpdateOrdersDTOList)) {
            log.info("====批量修改订单接口,参数异常:" + JSON.toJSONString(batchUpdateOrdersDTOList));
            return new BaseDTO(BaseDTO.STATUS.FAILURE, "参数为空");
        }
        //校验逻辑
        for (BatchUpdateOrdersDTO batchUpdateOrdersReq : batchUpdateOrdersDTOList) {
            Set<ConstraintViolation<BatchUpdateOrdersDTO>> constraintViolationSet = ValidationUtils.validate(batchUpdateOrdersReq, true);
            if (!CollectionUtils.isEmpty(constraintViolationSet)) {
                String msg = constraintViolationSet.stream().findFirst().get().getMessage();
                return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
            }
        }
        List<BatchUpdateOrdersResponse> resDatas = new ArrayList<>();
        Integer totalCount = batchUpdateOrdersDTOList.size();
        int succNum = 0;
        for (BatchUpdateOrdersDTO batchUpdateOrdersDTO : batchUpdateOrdersDTOList) {
            //售后状态
            Integer refundStatus = batchUpdateOrdersDTO.getRefundStatus();
            String cancelStatus = batchUpdateOrdersDTO.getCancelStatus();
            String orderStatus = batchUpdateOrdersDTO.getOrderStatus();
            //售后状态为STATUS_2/STATUS_4，或取消状态为STATUS_1时，校验该订单
            if ((Objects.nonNull(refundStatus) && (refundStatus.equals(RefundStatusEnum.STATUS_2.getConvertedCode()) || refundStatus.equals(RefundStatusEnum.STATUS_4.getConvertedCode())))||
            (Objects.nonNull(cancelStatus) && cancelStatus.equals(CancelStatusEnum.STATUS_1.getConvertedCode()))
            ) {
                // Entries on this path are settled by checkBatchUpdateOrdersDTO, and continue
                // skips the refund, order-status and package steps below. Only these entries add a
                // row to resDatas, and only they can count as failures.
                BatchUpdateOrdersResponse batchUpdateOrdersResponse = checkBatchUpdateOrdersDTO(batchUpdateOrdersDTO);
                //已取消时按退款单号发送退款状态消息
                if (Objects.equals(CancelStatusEnum.STATUS_1.getConvertedCode(), cancelStatus)) {

                    // For cancelled orders the refund message is keyed by refundId, set to the
                    // order number. It is sent whatever the check returned.
                    String refund_status = String.valueOf(RefundStatusEnum.STATUS_1.getShouldConvertCode());

                    RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder()
                            .data(RefundStatusUpdateMsg.Data.builder().refundId(batchUpdateOrdersDTO.getOrderNumber()).build())
                            .update(RefundStatusUpdateMsg.Update.builder().refundStatus(refund_status).build())
                            .build();
                    log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                            .u("pushOrderRefund mq 发送消息")
                            .desc("refundType is agree")
                            .body(msg)
                            .build()));
                    omsOdtsService.sendRefundStatusMsgByRefundId(msg);
                }
                if (batchUpdateOrdersResponse.getStatus().equals(BaseDTO.STATUS.SUCCESS.getStatus())) {
                    succNum++;
                }
                resDatas.add(batchUpdateOrdersResponse);
                continue;
            }

            // Outside the path above, refund status STATUS_1 sends a refund message keyed by
            // outOrderCode instead of refundId.
            if (Objects.nonNull(refundStatus) && refundStatus.intValue() == RefundStatusEnum.STATUS_1.getConvertedCode()) {
                RefundStatusUpdateMsg msg = RefundStatusUpdateMsg
                        .builder()
                        .data(RefundStatusUpdateMsg.Data.builder().outOrderCode(batchUpdateOrdersDTO.getOrderNumber()).build())
                        .update(RefundStatusUpdateMsg.Update.builder().refundStatus(String.valueOf(RefundStatusEnum.STATUS_1.getShouldConvertCode())).build())
                        .build();
                omsOdtsService.sendRefundStatusMsg(msg);
            }
            //未取消且订单状态为S03时，发送订单状态消息
            if ((Objects.isNull(cancelStatus) || cancelStatus.equals(CancelStatusEnum.STATUS_0.getConvertedCode())) && Objects.nonNull(orderStatus) && orderStatus.equals(SOrderStatusEnum.STATUS_S03.getConvertedCode())
                    ) {
                // An order status message with STATUS_5 goes out only when the order is not
                // cancelled (cancel status absent or STATUS_0) and the order status is S03.
                OrderStatusUpdateMsg orderStatusUpdateMsg = OrderStatusUpdateMsg
                        .builder()
                        .data(OrderStatusUpdateMsg.Data.builder().outOrderCode(batchUpdateOrdersDTO.getOrderNumber()).build())
                        .update(OrderStatusUpdateMsg.Update.builder().orderStatus(String.valueOf(OrderStatusEnum.STATUS_5.getShouldConvertCode())).build())
                        .build();
                omsOdtsService.sendOrderStatusMsg(orderStatusUpdateMsg);
            }
            // 订单状态为S02时更新包裹同步标记
            if (Objects.nonNull(orderStatus) && orderStatus.equals(SOrderStatusEnum.STATUS_S02.getConvertedCode())) {
                // S02 marks the package sync flag by platform order number, with no package id.
                // The response is logged but not inspected.
                InputDTO<List<UpdatePackageSyncFlagRequest>> listInputDTO = new InputDTO<>();
                UpdatePackageSyncFlagRequest updatePackageSyncFlagRequest = new UpdatePackageSyncFlagRequest();
                updatePackageSyncFlagRequest.setPlatformOrderNumber(batchUpdateOrdersDTO.getOrderNumber());
                updatePackageSyncFlagRequest.setPackageId(null);
                listInputDTO.setData(Lists.newArrayList(updatePackageSyncFlagRequest));
                log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                        .u("批量更新订单")
                        .desc(" 更新状态已发货,已同步到三方平台")
                        .body(listInputDTO)
                        .build()));
                OutputDTO<List<UpdatePackageSyncFlagResponse>> listOutputDTO = orderQueryService.updatePackageSyncFlag(listInputDTO);
                log.info(LogHelper.generateResponseInfoLog(LogHelper.LogInfo.builder()
                        .u("批量更新订单")
                        .desc(" 更新状态已发货,已同步到三方平台")
                        .body(listOutputDTO)
                        .build()));

            }
            // Every entry that reaches here counts as a success, including one that matched no
            // branch. An exception from any send stops the batch, and messages already sent for
            // earlier entries stay sent.
            succNum++;
        }
        // 封装返回结果
        BaseDTO<List<BatchUpdateOrdersResponse>> response = new BaseDTO(BaseDTO.STATUS.SUCCESS);
        // Status is set to 0, and the code tells the outcome: all succeeded gives the success
        // code, some gives F_4003, none gives F_4000. Example: 5 entries with one failed check
        // give succNum 4 and F_4003.
        response.setStatus(0);
        if (totalCount.equals(succNum)) {
            response.setCode(BaseDTO.STATUS.SUCCESS.getStatusCode());
        } else if (succNum > 0) {
            response.setCode(ResultEnum.F_4003.getStatusCode());
        } else {
            response.setCode(ResultEnum.F_4000.getStatusCode());
        }
        response.setData(resDatas);
        return response;
    }


}
