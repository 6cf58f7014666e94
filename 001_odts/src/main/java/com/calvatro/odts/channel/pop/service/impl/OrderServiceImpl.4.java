package com.calvatro.odts.channel.pop.service.impl;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.enums.OrderIsRx;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;
import com.calvatro.odts.common.model.dto.queryStore.response.StoreQueryStoreOrgInfoResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.syncOrders.request.InvoiceInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoExtendRequest;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.response.EachSyncOrderResponse;
import com.calvatro.odts.common.service.StoreMappingManage;
import com.calvatro.odts.order.oms.api.EnvironmentGrayLogService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.util.OrderUtils;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.util.date.DateUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

// Turns incoming third-party orders into pre-sales orders and saves them, mapping request data
// into order, item, invoice, prescription, shipping and amount objects.
@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Resource
    private OmsOdtsService omsOdtsService;

    @Resource
    private StoreMappingManage storeMappingManage;

    /**
     * Comma-separated list of channel codes treated as B2C.
     */
    @Value("${all.b2c.channel.code}")
    private String b2cChannelCodes;

    @Resource
    private EnvironmentGrayLogService environmentGrayLogService;

    /**
     * Only business tags listed here get an order label; any other tag leaves the label unchanged.
     */
    private final Map<String, String> convertMap = new HashMap<String, String>() {{
        put("OC00006", "JDXSG");
        put("YB", "YB");
    }};

    /**
     * 数据信息转换及保存
     */
    private EachSyncOrderResponse creatPreSoLogic(OrderInfoRequest orderInfoRequest) throws Exception {
        log.info("creatPreSoLogic：{}，数据信息转换及保存方法开始", JSONObject.toJSONString(orderInfoRequest));
        Date curDate = new Date();
        PreSoDTO preSoDTO = new PreSoDTO();
        //根据订单标识查询店铺渠道信息
        StoreQueryStoreOrgInfoResponse response = storeMappingManage.queryStoreOrgInfoByOrderFlag(orderInfoRequest.getOrderFlag());
        // Without store and channel data nothing can be mapped, so the order fails with a checked
        // exception and nothing is saved.
        if (Objects.isNull(response)) {
            log.info("三方订单编号为：{}，根据订单标识查询店铺渠道信息返回结果为空", orderInfoRequest.getOrderNumber());
            throw new Exception("订单编号为：" + orderInfoRequest.getOrderNumber() + "根据订单标识查询店铺渠道信息返回结果为空");
        }

        // Null platform and trade-free prices become zero before switchRequest copies them into
        // the amount info. This changes the caller's request object.
        if (Objects.isNull(orderInfoRequest.getPlatformPrice())) {
            orderInfoRequest.setPlatformPrice(BigDecimal.ZERO);
        }

        if (Objects.isNull(orderInfoRequest.getTradeFreePrice())) {
            orderInfoRequest.setTradeFreePrice(BigDecimal.ZERO);
        }

        //报文对象转换
        PopCreateOrderDTO order = switchRequest(orderInfoRequest, response);

        // This must be set before the item loop, which reads sysSource to pick how item amounts
        // are computed.
        preSoDTO.setSysSource(response.getChannelCode());
        preSoDTO.setOutOrderCode(orderInfoRequest.getOrderNumber());
        // The code is generated here, not taken from the request. A collision with an existing
        // pre_so row returns a FAILURE response instead of throwing.
        String orderCode = OrderUtils.getOrderCode();
        preSoDTO.setOrderCode(orderCode);
        preSoDTO.setOrderFlag(order.getOrderFlag());
        preSoDTO.setMerchantCode(StringUtils.isBlank(response.getMerchantCode()) ? null : response.getMerchantCode());
        preSoDTO.setMerchantName(StringUtils.isBlank(response.getMerchantName()) ? null : response.getMerchantName());
        preSoDTO.setStoreId(Objects.isNull(response.getOrgId()) ? null : String.valueOf(response.getOrgId()));
        preSoDTO.setStoreCode(StringUtils.isBlank(response.getThirdStoreCode()) ? null : response.getThirdStoreCode());
        //单号是否存在查询
        PreSoVO vo = omsOdtsService.getPreSo(new QueryArgs().with("orderCode", orderCode));
        if (Objects.nonNull(vo)) {
            log.info("三方订单号为：{},生成中台订单编号为：{}，查询pre_so数据表，返回结果不为空", orderInfoRequest.getOrderNumber(), orderCode);
            return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.FAILURE, "生成中台订单号" + orderCode + "已存在");
        }

        // 开票信息
        preSoDTO.setIsNeedInvoice(Objects.isNull(order.getInvoiceInfo()) ? 0 : 1);
        // Title and tax number are copied only when invoice info was present in the request.
        if (preSoDTO.getIsNeedInvoice() == 1) {
            PopCreateOrderDTO.InvoiceInfoRequestDTO invoice = order.getInvoiceInfo();
            preSoDTO.setInvoiceTitle(invoice.getInvoiceTitle());
            preSoDTO.setTaxNumber(invoice.getDutyParagraph());
        }

        if (StringUtils.isNotBlank(order.getBusinessTag())) {
            if (null != convertMap.get(order.getBusinessTag())) {
                // The mapped value is wrapped in commas, so tag "YB" gives the label ",YB,".
                order.setOrderLabel("," + convertMap.get(order.getBusinessTag()) + ",");
            }
        }
        // extInfo is serialized here, before the NA check, merging and discount handling below, so
        // it keeps the item list exactly as received and the label set just above.
        preSoDTO.setExtInfo(JSON.toJSONString(order));
        preSoDTO.setOrderStatus(order.getOrderStatus());
        // 配送信息
        this.handleShipInfo(order, preSoDTO);
        // 订单价格
        this.handleAmountInfo(order, preSoDTO);

        // "10" is used only when the shopping type is null. A blank string passes through
        // unchanged.
        preSoDTO.setOrderDeliveryMethodId(Objects.isNull(orderInfoRequest.getShoppingType()) ? "10" : orderInfoRequest.getShoppingType());

        JSONObject matchInfoJsonObject = new JSONObject();
        matchInfoJsonObject.put("merchantId", response.getMerchantId());
        matchInfoJsonObject.put("merchantName", response.getMerchantName());
        matchInfoJsonObject.put("storeId", response.getOrgId());
        matchInfoJsonObject.put("storeName", response.getOrgName());
        preSoDTO.setMatchInfo(matchInfoJsonObject.toJSONString());

        preSoDTO.setNote(order.getMemo());
        preSoDTO.setMerchantNote(order.getMerchantMemo());
        preSoDTO.setShipperPhone(null);
        // The create time comes from the request start time, while the update time is the local
        // clock.
        preSoDTO.setCreateTime(DateUtils.parse2DateTime(orderInfoRequest.getStartTime()));
        preSoDTO.setDeliveryTime(null);
        preSoDTO.setUpdateTime(curDate);
        preSoDTO.setIsDeliveryPush(0);
        //商品信息
        List<PreSoItemDTO> itemList = Lists.newArrayList();
        JSONObject itemExtInfo = null;
        BigDecimal productItemSum = null, price, itemDiscountTotalAmount = null, itemCouponTotalAmount = null, itemMerchantDiscountTotalAmount = null, itemMerchantCouponTotalAmount = null;
        BigDecimal itemPlatformDiscountTotalAmount = null, itemPlatformCouponTotalAmount = null;
        BigDecimal itemMjkPlatformDiscountTotalAmount = null;
        BigDecimal itemMjkPlatformCouponTotalAmount = null;

        //如果订单明细中有存在NA的商品编码
        Long naProductCount = order.getOrderItemList().stream().filter(item -> Objects.equals(item.getMerchantSkuId(), "NA")).count();
        if(naProductCount > 0){
            log.info("【pop->odts订单同步】订单: {},含NA的商品编码，跳过此单同步", orderInfoRequest.getOrderNumber());
            throw new RuntimeException("订单: " + orderInfoRequest.getOrderNumber() + ",含NA的商品编码，跳过此单同步" );
        }

        //相同订单明细合并
        this.mergeSameOrderItem(order);

        // 相同订单明细处理订单明细折扣金额字段
        this.handleOrderItemDiscount(order, response.getChannelCode());

        for (PopCreateOrderDTO.OrderItemRequestDTO item : order.getOrderItemList()) {
            PreSoItemDTO itemDTO = new PreSoItemDTO();
            // Fallback order is platform SKU, then platform goods id, then merchant SKU.
            itemDTO.setChannelItemCode(StringUtils.isNotBlank(item.getPlatformSkuId()) ? item.getPlatformSkuId() : StringUtils.isNotBlank(item.getPlatformGoodsId()) ? item.getPlatformGoodsId() : item.getMerchantSkuId());
            itemDTO.setOutOrderCode(orderInfoRequest.getOrderNumber());
            itemDTO.setOrderCode(orderCode);
            itemDTO.setOutTradeCode(item.getOutTradeCode());
            itemDTO.setProductCode(item.getMerchantSkuId());
            // The zero default applies only to the ext-info value. The amount and quantity below
            // read item.getNums() directly.
            productItemSum = null == item.getNums() ? new BigDecimal(0) : item.getNums();
            // 商家折扣金额
            itemMerchantDiscountTotalAmount = null == item.getItemMerchantDiscountTotalAmount() ? new BigDecimal(0) : item.getItemMerchantDiscountTotalAmount();
            // 商家优惠券金额
            itemMerchantCouponTotalAmount = null == item.getItemMerchantCouponTotalAmount() ? new BigDecimal(0) : item.getItemMerchantCouponTotalAmount();
            // 平台折扣金额
            itemPlatformDiscountTotalAmount = null == item.getItemPlatformDiscountTotalAmount() ? new BigDecimal(0) : item.getItemPlatformDiscountTotalAmount();
            // 平台优惠券金额
            itemPlatformCouponTotalAmount = null == item.getItemPlatformCouponTotalAmount() ? new BigDecimal(0) : item.getItemPlatformCouponTotalAmount();

            // Mjk 平台折扣金额
            itemMjkPlatformDiscountTotalAmount = null == item.getItemMjkPlatformDiscountTotalAmount() ? new BigDecimal(0) : item.getItemMjkPlatformDiscountTotalAmount();
            // Mjk 平台优惠券金额
            itemMjkPlatformCouponTotalAmount = null == item.getItemMjkPlatformCouponTotalAmount() ? new BigDecimal(0) : item.getItemMjkPlatformCouponTotalAmount();

            // 订单项总优惠金额
            itemDiscountTotalAmount = itemMerchantDiscountTotalAmount.add(itemPlatformDiscountTotalAmount).add(itemMjkPlatformDiscountTotalAmount);
            // 订单项总优惠券金额
            itemCouponTotalAmount = itemMerchantCouponTotalAmount.add(itemPlatformCouponTotalAmount).add(itemMjkPlatformCouponTotalAmount);

            itemExtInfo = new JSONObject();
            price = item.getPrice();
            itemExtInfo.put("price", price);
            itemExtInfo.put("productItemSum", productItemSum);
            itemExtInfo.put("itemDiscountTotalAmount", itemDiscountTotalAmount);
            itemExtInfo.put("itemCouponTotalAmount", itemCouponTotalAmount);

            // 平台折扣金额 单独写入
            itemExtInfo.put("itemPlatformDiscountTotalAmount", itemPlatformDiscountTotalAmount);
            // 平台优惠券金额 单独写入
            itemExtInfo.put("itemPlatformCouponTotalAmount", itemPlatformCouponTotalAmount);

            // 商家折扣金额 单独写入
            itemExtInfo.put("itemMerchantDiscountTotalAmount", itemMerchantDiscountTotalAmount);
            // 商家优惠券金额 单独写入
            itemExtInfo.put("itemMerchantCouponTotalAmount", itemMerchantCouponTotalAmount);

            // Mjk 平台折扣金额 单独写入
            itemExtInfo.put("itemMjkPlatformDiscountTotalAmount", itemMjkPlatformDiscountTotalAmount);
            // Mjk 平台优惠券金额 单独写入
            itemExtInfo.put("itemMjkPlatformCouponTotalAmount", itemMjkPlatformCouponTotalAmount);
            itemDTO.setExtInfo(itemExtInfo.toJSONString());

            // For channel 210001 the purchase amount is stored as given. Other channels use price
            // × nums rounded to 2 places, minus the item discount total. For example, 3.335 × 3 =
            // 10.005 rounds to 10.01, and minus 1.50 gives 8.51. Coupon totals are not subtracted.
            if ("210001".equals(preSoDTO.getSysSource())) {
                itemDTO.setProductItemAmount(item.getPurchaseAmount());
            } else {
                //保留2位
                itemDTO.setProductItemAmount(item.getPrice().multiply(item.getNums()).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(itemDiscountTotalAmount));
            }
            itemDTO.setProductItemNum(item.getNums());
            itemDTO.setProductNameZh(item.getItemName());
            itemDTO.setItemUsedMode(0);
            itemDTO.setOutMpCusSkuId(item.getOutMpCusSkuId());
            itemList.add(itemDTO);
        }
        preSoDTO.setItems(itemList);
        // The gray flag is written only after the pre-sales order is saved. If the save throws, no
        // flag is written.
        omsOdtsService.addPreSo(preSoDTO);
        //存储灰度标识
        environmentGrayLogService.SetEnvironmentGrayLog(preSoDTO.getOrderCode(), 1);
        log.info("三方订单编号为：{}，数据信息转换及保存方法结束", orderInfoRequest.getOrderNumber());
        return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, "订单同步成功");
    }

    private PopCreateOrderDTO switchRequest(OrderInfoRequest order, StoreQueryStoreOrgInfoResponse response) throws Exception {
        PopCreateOrderDTO request = new PopCreateOrderDTO();
        request.setPlatformOrderId(order.getOrderNumber());
        request.setPlatformReqJson(JSON.toJSONString(order));
        request.setMerchantShopId(response.getMerchantId());
        request.setOrderStatus(this.switchPreOrderStatus(order));
        String channelCode = response.getChannelCode();
        // An empty channel code, or one failing checkChannelCodeExist, marks the order's Rx flag
        // as unknown. Otherwise the flag is left unset here.
        if (ObjectUtils.isEmpty(channelCode) ||
                !checkChannelCodeExist(channelCode)
        ) {
            request.setIsRx(OrderIsRx.UNKNOWN.code);
        }

        //支付类型（线上、货到付款）
        request.setPayment(Objects.equals(order.getPayType(), "COD") ? 2 : 1);
        request.setPaymentTime(order.getPaymentTime());
        //支付状态（已支付、货到付款类型未付款）
        request.setPayStatus(Objects.equals(order.getPayStatus(), "NOPAY") ? 0 : 1);
        request.setCreateTime(order.getStartTime());
        //处方审核状态
        request.setRxAuditStatus(order.getRxAuditStatus());
        //物流类型
        request.setLogisticsType(0);
        //备注信息
        request.setMemo(order.getRemark());
        request.setMerchantMemo(order.getSellerMemo());
        //是否配送
        request.setIsDelivery(1);

        request.setOrderType(order.getOrderType());
        //中台订单标识
        request.setOrderFlag(order.getOrderFlag());
        //物流配送类型
        request.setShippingLogisticsCompany(order.getShoppingType());
        //商品信息
        request.setOrderItemList(this.switchOrderItemList(order));
        //金额信息
        request.setOrderAmountInfo(this.switchOrderAmount(order));
        //配送信息
        request.setShipInfo(this.switchShipInfo(order));
        //用药人信息
        request.setPrescriptionInfo(this.switchPrescriptionInfo(order, response));
        //开票信息
        request.setInvoiceInfo(this.switchInvoiceInfo(order));
        //用户编码
        request.setThirdUserId(order.getThirdUserId());
        return request;
    }
    private boolean isB2CChannel(String channelCode) {
        // A blank config means no channel is B2C.
        if (StringUtils.isBlank(b2cChannelCodes)) {
            return false;
        }
        // Entries are compared exactly after splitting on commas, so spaces around a code keep it
        // from matching.
        String[] channelCodeArr = b2cChannelCodes.split(",");
        return !Arrays.asList(channelCodeArr).isEmpty() && Arrays.asList(channelCodeArr).contains(channelCode);
    }


    private PopCreateOrderDTO.InvoiceInfoRequestDTO switchInvoiceInfo(OrderInfoRequest order) {
        if (Objects.nonNull(order.getInvoiceInfo())) {
            InvoiceInfoRequest invoice = order.getInvoiceInfo();
            PopCreateOrderDTO.InvoiceInfoRequestDTO request = new PopCreateOrderDTO.InvoiceInfoRequestDTO();
            //普通类型
            request.setInvoiceType(Objects.equals("PLAIN", invoice.getInvoiceType()) ? "0" : "1");
            //发票抬头类型
            request.setInvoiceHeadType(Objects.nonNull(invoice.getInvoiceTitleType()) ? String.valueOf(invoice.getInvoiceTitleType()) : StringUtils.isNotBlank(invoice.getPayerRegisterNo()) ? "1" : "0");
            request.setDutyParagraph(invoice.getPayerRegisterNo());
            request.setInvoiceAmount(invoice.getInvoicePrice());
            request.setMemo(invoice.getRemark());
            //发票抬头
            request.setInvoiceTitle(invoice.getInvoiceTitle());
            request.setContent("明细");
            return request;
        }
        return null;
    }

    private PopCreateOrderDTO.PrescriptionInfoRequestDTO switchPrescriptionInfo(OrderInfoRequest order, StoreQueryStoreOrgInfoResponse response) {
        // Drug-user info is built only for channel 210001, prescription type "1", and a non-blank
        // seller memo. The memo is read as name-gender-age split on "-". For example, "A-男-35"
        // gives name A, gender 男 and age 35.0.
        if ("210001".equals(response.getChannelCode()) &&
                Objects.equals(order.getPrescriptionType(), "1") &&
                StringUtils.isNotBlank(order.getSellerMemo())) {
            // A non-numeric age is caught here. The method then returns null, and the order
            // continues without prescription info.
            try {
                PopCreateOrderDTO.PrescriptionInfoRequestDTO request = new PopCreateOrderDTO.PrescriptionInfoRequestDTO();
                String[] patientArr = order.getSellerMemo().split("-");
                if (patientArr.length > 0) {
                    // 用药人姓名
                    request.setDrugUserName(patientArr[0]);
                }
                if (patientArr.length > 1) {
                    // 用药人性别
                    request.setDrugUserGender(Objects.equals(patientArr[1], "男") ? "男" : "女");
                }
                if (patientArr.length > 2) {
                    // 用药人年龄
                    request.setDrugUserAge(Double.valueOf(patientArr[2]));
                }
                request.setRelationship("1");
                return request;
            } catch (Exception e) {
                e.printStackTrace();
                log.error("【同步订单】订单编号为：{}，用药人信息转换异常：{}", order.getOrderNumber(), e);
            }
        }
        return null;
    }

    private PopCreateOrderDTO.ShipInfoRequest switchShipInfo(OrderInfoRequest order) {
        PopCreateOrderDTO.ShipInfoRequest request = new PopCreateOrderDTO.ShipInfoRequest();
        //普通地址信息
        request.setShipName(order.getReceiver());
        // The telephone is used when the mobile number is blank.
        request.setShipMobile(StrUtil.isBlank(order.getMobile()) ? order.getTelephone() : order.getMobile());
        request.setShipAddr(order.getAddressDetail());
        request.setProvince(order.getProvince());
        request.setProvinceId(order.getProvinceId());
        request.setCity(order.getCity());
        request.setCityId(order.getCityId());
        request.setArea(order.getCounty());
        request.setAreaId(order.getCountyId());
        request.setStreet(order.getTown());
        request.setStreetId(order.getTownId());
        //加密后的相关收件人信息
        if (Objects.nonNull(order.getOrderInfoExtend())) {
            OrderInfoExtendRequest extend = order.getOrderInfoExtend();
            request.setEncodeShipAddr(extend.getEncodeAddress());
            request.setEncodeShipName(extend.getEncodeReceiverName());
            request.setEncodeShipMobile(extend.getEncodeReceiverMobile());
            request.setEncodeShipTelephone(extend.getEncodeReceiverTelephone());
            request.setEncodeShipAddrId(extend.getOaid());
        }
        return request;
    }

    private PopCreateOrderDTO.OrderAmountRequestDTO switchOrderAmount(OrderInfoRequest order) throws Exception {
        PopCreateOrderDTO.OrderAmountRequestDTO request = new PopCreateOrderDTO.OrderAmountRequestDTO();
        //订单总金额（商品总金额，运费）
        request.setOrderAmount(order.getOrderPrice().add(order.getExpressPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
        //商品总金额（所有商品下单金额总和）
        request.setGoodsAmount(order.getOrderPrice());
        //应付实付总金额
        request.setPayAmount(order.getPaymentPrice());
        //商家优惠金额
        request.setMerchantsReducedAmount(Objects.isNull(order.getTradeFreePrice()) ? BigDecimal.ZERO : order.getTradeFreePrice());
        //平台优惠金额
        request.setPlatformReducedAmount(Objects.isNull(order.getPlatformPrice()) ? BigDecimal.ZERO : order.getPlatformPrice());
        //商家运费优惠
        request.setMerchantsFreightReducedAmount(BigDecimal.ZERO);
        //包装金额
        request.setPackageMoney(BigDecimal.ZERO);
        //运费金额
        request.setFreightAmount(order.getExpressPrice());
        // 保价费用
        request.setInsuranceClaimsAmount(Objects.isNull(order.getReceivableInsuredAmount()) ? BigDecimal.ZERO : order.getReceivableInsuredAmount());
        //商品级优惠金额
        request.setMerchantsGoodsReducedAmount(Objects.isNull(order.getTradeFreePrice()) ? BigDecimal.ZERO : order.getTradeFreePrice());
        request.setPlatformGoodsReducedAmount(Objects.isNull(order.getPlatformPrice()) ? BigDecimal.ZERO : order.getPlatformPrice());
        request.setTradeNo(order.getPaymentOrderNumber());
        return request;
    }


}
