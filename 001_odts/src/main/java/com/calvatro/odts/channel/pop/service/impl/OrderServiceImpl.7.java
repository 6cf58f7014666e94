package com.calvatro.odts.channel.pop.service.impl;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.OrderIsRx;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;
import com.calvatro.odts.order.oms.api.EnvironmentGrayLogService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.util.OrderUtils;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.util.date.DateUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import ody.soa.merchant.response.StoreQueryStoreOrgPageByParamsResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {
    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Resource
    private OmsOdtsService omsOdtsService;
    @Value("${all.o2o.channel.code}")
    private String allO2OChannelCode;
	@Resource
	private EnvironmentGrayLogService environmentGrayLogService;
	
    /**
     * Maps business tags to order labels. Only these keys reach orderLabel.
     */
    private final Map<String, String> convertMap = new HashMap<String, String>() {{
        put("OC00006", "JDXSG");
        put("YB", "YB");
    }};

    /**
     * Builds a pre-order from a POP order, saves it and marks its environment. Returns null for a
     * repeated order. Throws for NA product codes, for items with neither SKU id, and for a
     * missing amount info block.
     */
    private PreSoDTO creatOrderLogic(PopCreateOrderDTO order, String platform) throws Exception {
        Date curDate = new Date();
        PreSoDTO preSoDTO = new PreSoDTO();
        // Any non-null createOrderModel maps to 1, whatever its value.
        preSoDTO.setCreateOrderModel(Objects.isNull(order.getCreateOrderModel()) ? 0 : 1);
        log.info("O2O订单下单，odts pop 入参 platform : {},orderStatus :{}", platform, order.getOrderStatus());
        // Only JDDJ orders arriving with status 0 are marked -1. Other orders keep the default.
        if (StringUtils.isNotEmpty(platform) && "JDDJ".equals(platform) && order.getOrderStatus() != null && order.getOrderStatus() == 0) {
            preSoDTO.setIsHandled(-1);
        }
        // 获取门店渠道信息
        PageResponse<StoreQueryStoreOrgPageByParamsResponse> page = getStoreChannel(order);
        // Only the first store in the page is used. Without one, merchant fields and sysSource
        // stay null.
        StoreQueryStoreOrgPageByParamsResponse storeChannel = Objects.nonNull(page) && !CollectionUtils.isEmpty(page.getData()) ? page.getData().get(0) : null;
        String channelCodesStr = Objects.isNull(storeChannel) ? null : storeChannel.getChannelCodesStr();
        preSoDTO.setSysSource(channelCodesStr);
        String channelOrderCode = order.getPlatformOrderId();
        preSoDTO.setOutOrderCode(channelOrderCode);
        // The order code comes from the String hashCode of the platform order id, so the same id
        // always gives the same code. A null platformOrderId throws here, before the duplicate
        // check.
        String orderCode = OrderUtils.getOrderCode(Long.valueOf(preSoDTO.getOutOrderCode().hashCode()));
        preSoDTO.setOrderCode(orderCode);
        preSoDTO.setMerchantCode(Objects.isNull(storeChannel) ? null : storeChannel.getMerchantCode());
        preSoDTO.setMerchantName(Objects.isNull(storeChannel) ? null : storeChannel.getMerchantName());
        // Falls back to merchantShopId when no store id is found.
        preSoDTO.setStoreId(Objects.nonNull(storeChannel) && Objects.nonNull(storeChannel.getStoreId()) ? Objects.toString(storeChannel.getStoreId())
                : order.getMerchantShopId());
        preSoDTO.setStoreCode(StringUtils.isNotBlank(order.getPlatformShopId()) ? order.getPlatformShopId() : order.getPlatformPharmacyId());

        // 同一订单重复下发直接跳过
        PreSoVO vo = omsOdtsService.getPreSo(new QueryArgs().with("orderCode", channelOrderCode));
        if (vo != null) {
            log.info("Received duplicated info for order[{}], drop it.", channelOrderCode);
            return null;
        }

        preSoDTO.setDaySeq(order.getDaySeq());

        preSoDTO.setIsNeedInvoice(Objects.isNull(order.getInvoiceInfo()) ? 0 : 1);
        if (preSoDTO.getIsNeedInvoice() == 1) {
            preSoDTO.setInvoiceTitle(order.getInvoiceInfo().getInvoiceTitle());
            preSoDTO.setTaxNumber(order.getInvoiceInfo().getDutyParagraph());
        }

        //非o2o渠道的订单处方信息设为未知
        if (!checkChannelCodeExist(channelCodesStr) || null == channelCodesStr) {
            order.setIsRx(OrderIsRx.UNKNOWN.code);
        }

        //订单标签，逗号分隔
        if (StringUtils.isNotBlank(order.getBusinessTag())) {
            // The label starts and ends with a comma. For example, tags "OC00006,YB" give
            // ",JDXSG,YB,". Tags are not trimmed, and tags not in convertMap are dropped. If none
            // match, the label is ",,".
            StringBuilder orderLabel = new StringBuilder(",");
            List<String> tags = Arrays.asList(order.getBusinessTag().split(","));
            for (String tag : tags) {
                if (convertMap.get(tag) != null) {
                    orderLabel = orderLabel.append(convertMap.get(tag));
                    orderLabel = orderLabel.append(",");
                }
            }
            if (orderLabel.toString().equals(",")) {
                orderLabel = orderLabel.append(",");
            }
            order.setOrderLabel(orderLabel.toString());
        }

        // Serialized after isRx and orderLabel are set, so both are in extInfo. It runs before
        // mergeSameItem and handleDiscount, so extInfo keeps the item list as received, not
        // merged.
        preSoDTO.setExtInfo(JSONObject.toJSONString(order));
        // Defaults to TO_CONFIRM. Only the channel codes below take the incoming status, which may
        // be null.
        preSoDTO.setOrderStatus(OrderStatus.TO_CONFIRM.code);
        //如果渠道是百度、华为、唯品会、平安好医生B2C、小红书、拼多多渠道，订单状态取渠道传入的状态
        if ("0000420003".equals(channelCodesStr) || "0000880003".equals(channelCodesStr) ||
                "0000790003".equals(channelCodesStr) || "1002440003".equals(channelCodesStr) ||
                "1001910003".equals(channelCodesStr) || "210010".equals(channelCodesStr)) {
            log.info("百度、华为、唯品会、平安好医生B2C、小红书、拼多多渠道状态转换：{}", order.getOrderStatus());
            preSoDTO.setOrderStatus(order.getOrderStatus());
            //百度渠道的特殊商品
            if ("0000420003".equals(channelCodesStr) && OrderStatus.COMPLETED.code.equals(order.getOrderStatus())) {
                // Only completed orders on this channel are checked. Any item with this SKU sets
                // isHandled to 99.
                if (order.getOrderItemList().stream().anyMatch(orderItem -> "600246367089598465".equals(orderItem.getPlatformSkuId()))) {
                    preSoDTO.setIsHandled(99);
                }
            }
        }
        //地址信息
        handleShipInfo(order, preSoDTO);
        // 金额相关
        handleAmountInfo(order, preSoDTO);
        //配送方式（取货方式)
        preSoDTO.setOrderDeliveryMethodId(Objects.isNull(order.getShippingId()) ? "10" : (Objects.equals(order.getShippingId(), 2) ? "20" : "10"));


        JSONObject matchInfoJsonObject = new JSONObject();
        matchInfoJsonObject.put("merchantId", Objects.isNull(storeChannel) ? null : storeChannel.getMerchantId());
        matchInfoJsonObject.put("merchantName", Objects.isNull(storeChannel) ? null : storeChannel.getMerchantName());
        matchInfoJsonObject.put("storeId", Objects.isNull(storeChannel) ? null : storeChannel.getStoreId());
        matchInfoJsonObject.put("storeName", Objects.isNull(storeChannel) ? null : storeChannel.getStoreName());
        preSoDTO.setMatchInfo(matchInfoJsonObject.toJSONString());
        preSoDTO.setNote(order.getMemo());
        preSoDTO.setMerchantNote(order.getMerchantMemo());
        preSoDTO.setShipperPhone(order.getCourierMobile());
        // A bad createTime or deliveryTime is logged and the order still proceeds. If createTime
        // fails, deliveryTime is never parsed and stays unset.
        try {
            preSoDTO.setCreateTime(StringUtils.isNotBlank(order.getCreateTime()) ? DateUtils.parse2DateTime(order.getCreateTime()) : null);
            preSoDTO.setDeliveryTime(StringUtils.isNotBlank(order.getDeliveryTime()) ? DateUtils.parse2DateTime(order.getDeliveryTime()) : null);
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            log.info("没有解析传来的生效时间[{}]", order.getCreateTime());
        }
        preSoDTO.setUpdateTime(curDate);
        preSoDTO.setIsDeliveryPush(0);
        List<PreSoItemDTO> itemList = Lists.newArrayList();
        JSONObject itemExtInfo = null;
        BigDecimal productItemSum = null;
        BigDecimal itemDiscountTotalAmount = null;
        BigDecimal itemCouponTotalAmount = null;
        BigDecimal itemMerchantDiscountTotalAmount = null;
        BigDecimal itemMerchantCouponTotalAmount = null;
        BigDecimal itemPlatformDiscountTotalAmount = null;
        BigDecimal itemPlatformCouponTotalAmount = null;
        BigDecimal itemMjkPlatformDiscountTotalAmount = null;
        BigDecimal itemMjkPlatformCouponTotalAmount = null;
        BigDecimal price = null;
        //若有商品编码为NA，则跳过此单同步
        long naProductCount = order.getOrderItemList().stream().filter(item -> Objects.equals(item.getMerchantSkuId(), "NA")).count();
        if (naProductCount > 0) {
            log.info("【pop->odts订单同步】订单: {},含NA的商品编码，跳过此单同步", order.getPlatformOrderId());
            throw new RuntimeException(("订单: " + order.getPlatformOrderId() + ",含NA的商品编码，跳过此单同步"));
        }
        // 合并相同商品
        mergeSameItem(order);
        //处理优惠信息
        handleDiscount(order);
        //子单
        for (PopCreateOrderDTO.OrderItemRequestDTO item : order.getOrderItemList()) {
            //sku和商品编码都为空,报错
            if (Objects.isNull(item.getPlatformSkuId()) && Objects.isNull(item.getMerchantSkuId())) {
                throw new RuntimeException("订单: " + order.getPlatformOrderId() + ",商品platformSkuId、merchantSkuId不能同时为空");
            }
            PreSoItemDTO itemDTO = new PreSoItemDTO();
            itemDTO.setChannelItemCode(StringUtils.isNotBlank(item.getPlatformSkuId()) ? item.getPlatformSkuId() : item.getMerchantSkuId());
            //这里取的是渠道的订单号
            itemDTO.setOutOrderCode(channelOrderCode);
            itemDTO.setOutTradeCode(item.getOutTradeCode());
            itemDTO.setOrderCode(orderCode);
            itemDTO.setProductCode(item.getMerchantSkuId());
            // Missing item amounts count as zero so the sums below never see null.
            productItemSum = null == item.getProductItemSum() ? new BigDecimal(0) : item.getProductItemSum();//子单商品小计
            itemMerchantDiscountTotalAmount = null == item.getItemMerchantDiscountTotalAmount() ? new BigDecimal(0) : item.getItemMerchantDiscountTotalAmount();//子单商家优惠金额合计
            itemMerchantCouponTotalAmount = null == item.getItemMerchantCouponTotalAmount() ? new BigDecimal(0) : item.getItemMerchantCouponTotalAmount();//子单商家优惠券金额合计
            itemPlatformDiscountTotalAmount = null == item.getItemPlatformDiscountTotalAmount() ? new BigDecimal(0) : item.getItemPlatformDiscountTotalAmount();//子单平台优惠金额合计
            itemPlatformCouponTotalAmount = null == item.getItemPlatformCouponTotalAmount() ? new BigDecimal(0) : item.getItemPlatformCouponTotalAmount();//子单平台优惠券金额合计
            itemMjkPlatformDiscountTotalAmount = null == item.getItemMjkPlatformDiscountTotalAmount() ? new BigDecimal(0) : item.getItemMjkPlatformDiscountTotalAmount();//子单Mjk平台优惠金额合计
            itemMjkPlatformCouponTotalAmount = null == item.getItemMjkPlatformCouponTotalAmount() ? new BigDecimal(0) : item.getItemMjkPlatformCouponTotalAmount();//子单Mjk平台优惠券金额合计
            // Item discount is merchant + platform + Mjk. For example, 1.00 + 0.50 + 0 = 1.50.
            itemDiscountTotalAmount = itemMerchantDiscountTotalAmount.add(itemPlatformDiscountTotalAmount).add(itemMjkPlatformDiscountTotalAmount);//子单计算优惠
            itemCouponTotalAmount = itemMerchantCouponTotalAmount.add(itemPlatformCouponTotalAmount).add(itemMjkPlatformCouponTotalAmount);//子单计算优惠券
            itemExtInfo = new JSONObject();
            price = item.getPrice();
            itemExtInfo.put("price", price);
            itemExtInfo.put("productItemSum", productItemSum);
            itemExtInfo.put("itemDiscountTotalAmount", itemDiscountTotalAmount);
            itemExtInfo.put("itemCouponTotalAmount", itemCouponTotalAmount);
            itemExtInfo.put("itemPlatformDiscountTotalAmount", itemPlatformDiscountTotalAmount);
            itemExtInfo.put("itemPlatformCouponTotalAmount", itemPlatformCouponTotalAmount);
            itemExtInfo.put("itemMerchantDiscountTotalAmount", itemMerchantDiscountTotalAmount);
            itemExtInfo.put("itemMerchantCouponTotalAmount", itemMerchantCouponTotalAmount);
            itemExtInfo.put("itemMjkPlatformDiscountTotalAmount", itemMjkPlatformDiscountTotalAmount);
            itemExtInfo.put("itemMjkPlatformCouponTotalAmount", itemMjkPlatformCouponTotalAmount);
            itemExtInfo.put("outMpCusSkuId", item.getMerchantSkuId());

            // 医保
            itemExtInfo.put("medicareTotalPayAmount", item.getMedicareTotalPayAmount());
            itemExtInfo.put("medicareQuantity", item.getMedicareQuantity());
            // O2O渠道扩展信息
            if (StrUtil.isNotBlank(item.getThirdGoodName())) {
                itemExtInfo.put("thirdGoodName", item.getThirdGoodName());
            }
            if (StrUtil.isNotBlank(item.getThirdUpc())) {
                itemExtInfo.put("thirdUpc", item.getThirdUpc());
            }
            if (StrUtil.isNotBlank(item.getThirdUnit())) {
                itemExtInfo.put("thirdUnit", item.getThirdUnit());
            }
            if (StrUtil.isNotBlank(item.getThirdPicture())) {
                itemExtInfo.put("thirdPicture", item.getThirdPicture());
            }
            itemDTO.setExtInfo(itemExtInfo.toJSONString());

            // Line amount is price × nums rounded half-up to 2 places, minus the item discount
            // total. Coupons are not subtracted. For example, 12.345 × 2 = 24.69, and with a 1.00
            // discount this gives 23.69. A null price or nums throws.
            itemDTO.setProductItemAmount(item.getPrice().multiply(item.getNums()).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(itemDiscountTotalAmount));
            itemDTO.setProductItemNum(item.getNums());
            itemDTO.setProductNameZh(item.getItemName());
            //设置商品使用方式，默认为0
            if (null != item.getPlatformSkuType()) {
                itemDTO.setItemUsedMode(item.getPlatformSkuType());
            } else {
                itemDTO.setItemUsedMode(0);
            }
            itemDTO.setOutSkuCode(item.getPlatformSkuId());
            itemDTO.setOutSpuCode(item.getPlatformGoodsId());

            itemList.add(itemDTO);
        }
        preSoDTO.setItems(itemList);
        // The environment mark is written only after the pre-order is added.
        omsOdtsService.addPreSo(preSoDTO);
        // 设置环境标记
        environmentGrayLogService.SetEnvironmentGrayLog(preSoDTO.getOrderCode(), 1);
        return preSoDTO;
    }

    private boolean checkChannelCodeExist(String channelCodesStr) {
        // The match is exact against the comma-split config, and entries are not trimmed.
        String[] channelCodeArr = allO2OChannelCode.split(",");
        return !Arrays.asList(channelCodeArr).isEmpty() && Arrays.asList(channelCodeArr).contains(channelCodesStr);
    }

    /**
     * Order amount info must be present, or this throws. Unlike createTime, a bad paymentTime is
     * not caught and fails the whole order.
     */
    private void handleAmountInfo(PopCreateOrderDTO order, PreSoDTO preSoDTO) throws ParseException {
        PopCreateOrderDTO.OrderAmountRequestDTO amount = order.getOrderAmountInfo();
        preSoDTO.setOrderPaymentConfirmAmount(amount.getPayAmount());
        if (StringUtils.isNotBlank(order.getPaymentTime())) {
            preSoDTO.setOrderPaymentConfirmDate(DateUtils.parse2DateTime(order.getPaymentTime()));
        }
        preSoDTO.setOrderDeliveryFee(amount.getFreightAmount());
        preSoDTO.setOrderPaymentType(order.getPayment());
        preSoDTO.setPrice(amount.getGoodsAmount());
        preSoDTO.setTotalAmount(amount.getOrderAmount());
        preSoDTO.setProductAmount(amount.getGoodsAmount());
        BigDecimal merchantsReducedAmount = Objects.nonNull(amount.getMerchantsReducedAmount()) ? amount.getMerchantsReducedAmount() : BigDecimal.ZERO;
        BigDecimal platformReducedAmount = Objects.nonNull(amount.getPlatformReducedAmount()) ? amount.getPlatformReducedAmount() : BigDecimal.ZERO;
        BigDecimal mjkPlatformReduceAmount = Objects.nonNull(amount.getMjkPlatformReducedAmount()) ? amount.getMjkPlatformReducedAmount() : BigDecimal.ZERO;
        // Order promotion discount is the sum of merchant, platform and Mjk reductions, with null
        // taken as zero. For example, 3 + 2 + 0 = 5.
        preSoDTO.setOrderPromotionDiscount(merchantsReducedAmount.add(platformReducedAmount).add(mjkPlatformReduceAmount));
        preSoDTO.setOrderPackagingFee(amount.getPackageMoney());
    }

    /**
     * Without ship info, all recipient fields and coordinates stay unset. Coordinates are set only
     * when numeric. Phone and mobile both take shipMobile.
     */
    private void handleShipInfo(PopCreateOrderDTO order, PreSoDTO preSoDTO) {
        PopCreateOrderDTO.ShipInfoRequest ship = order.getShipInfo();
        if (ship != null) {
            if (StringUtils.isNotBlank(ship.getShipLng()) && NumberUtils.isNumber(ship.getShipLng())) {
                preSoDTO.setLongitude(new BigDecimal(ship.getShipLng()));
            }
            if (StringUtils.isNotBlank(ship.getShipLat()) && NumberUtils.isNumber(ship.getShipLat())) {
                preSoDTO.setLatitude(new BigDecimal(ship.getShipLat()));
            }
            preSoDTO.setRecipientAddress(ship.getShipAddr());
            preSoDTO.setRecipientPhone(ship.getShipMobile());
            preSoDTO.setRecipientMobile(ship.getShipMobile());
            preSoDTO.setRecipientProvince(ship.getProvince());
            preSoDTO.setRecipientCity(ship.getCity());
            preSoDTO.setRecipientArea(ship.getArea());
            preSoDTO.setRecipientStreet(ship.getStreet());
            preSoDTO.setRecipientName(ship.getShipName());
        }
    }

    /**
     * 合并相同商品
     */
    private void mergeSameItem(PopCreateOrderDTO order) throws Exception {
        List<PopCreateOrderDTO.OrderItemRequestDTO> itemList = order.getOrderItemList();
        List<PopCreateOrderDTO.OrderItemRequestDTO> itemListNew = Lists.newArrayList();
        // 按商品编码和价格分组
        itemList.stream().collect(Collectors.groupingByConcurrent(e -> (StringUtils.isNotBlank(e.getPlatformSkuId()) ?
                e.getPlatformSkuId() : e.getMerchantSkuId()) + "_" + e.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP)))
                .forEach((k, v) -> {
                    if (v.size() > 1) {
                        // 当订单中的商品相同时，相加其数量
                        BigDecimal sameItemItemNumSum = v.stream().map(item -> item.getNums()).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
                        Integer quantity = null;
                        BigDecimal medicarePrice = null;
                        for (PopCreateOrderDTO.OrderItemRequestDTO dto : v) {
                            if (dto.getMedicareTotalPayAmount() != null) {
                                if (medicarePrice == null) {
                                    medicarePrice = dto.getMedicareTotalPayAmount();
                                } else {
                                    medicarePrice = medicarePrice.add(dto.getMedicareTotalPayAmount());
                                }
                            }

                            if (dto.getMedicareQuantity() != null) {
                                if (quantity == null) {
                                    quantity = dto.getMedicareQuantity();
                                } else {
                                    quantity = quantity + dto.getMedicareQuantity();
                                }
                            }
                        }
                        if (Objects.nonNull(v.get(0))) {
                            v.get(0).setNums(sameItemItemNumSum);
                            //合计医保数量
                            v.get(0).setMedicareQuantity(quantity);
                            //合计医保支付金额
                            v.get(0).setMedicareTotalPayAmount(medicarePrice);
                        }
                    }
                    if (Objects.nonNull(v.get(0))) {
                        itemListNew.add(v.get(0));
                    }
                });
        order.setOrderItemList(itemListNew);
    }
}
