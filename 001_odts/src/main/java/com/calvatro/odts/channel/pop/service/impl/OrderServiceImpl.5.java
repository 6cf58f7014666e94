package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.channel.pop.service.OrderRefundService;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.RefundStatusEnum;
import com.calvatro.odts.common.enums.SPopOrderStatusEnum;
import com.calvatro.odts.common.model.dto.APIEventOrderRefundRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO.OrderItemRequestDTO;
import com.calvatro.odts.common.model.dto.PopOrderCancelDTO;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderDetailRequest;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;
import com.calvatro.odts.common.util.LogHelper;
import com.calvatro.odts.common.util.PriceUtil;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnVO;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoReturnService;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {

	private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);
	private static final Log logger = LogFactory.getLog(OrderServiceImpl.class);

	@Resource
	private OmsOdtsService omsOdtsService;

	@Resource
	private PreSoReturnService preSoReturnService;
	@Resource
	private PreSoService preSoService;
	@Resource
	private OrderRefundService orderRefundService;
	@Resource
	private SoReturnService soReturnService;


	/**
	 * lineNum is 1-based in input order. productId fills both merchantSkuId and outMpCusSkuId. The
	 * detail list must be non-null.
	 */
	private List<OrderItemRequestDTO> switchOrderItemList(OrderInfoRequest order) throws Exception{
		List<OrderItemRequestDTO> itemList = new ArrayList<>();
		for (int i = 0; i < order.getOrderDetailList().size(); i++) {
			OrderDetailRequest item = order.getOrderDetailList().get(i);
			OrderItemRequestDTO request = new OrderItemRequestDTO();
			request.setPlatformSkuType(0);
			request.setPlatformSkuId(item.getProductOuterId());
			request.setMerchantSkuId(item.getProductId());
			request.setPlatformGoodsId(item.getProductOuterGoodsId());
			request.setItemName(item.getProductName());
			request.setLineNum(i + 1);
			request.setPrice(item.getUnitPrice()); // 商品单价
			request.setPurchaseAmount(item.getPurchaseAmount());
			request.setDiscountAmount(item.getDiscountAmount());
			request.setItemMerchantDiscountTotalAmount(item.getItemMerchantDiscountTotalAmount());
			request.setItemPlatformDiscountTotalAmount(item.getItemPlatformDiscountTotalAmount());
			request.setNums(item.getCount());
			request.setProductItemSum(item.getTotalPrice());
			request.setOutMpCusSkuId(item.getProductId());
			request.setOutTradeCode(item.getOutTradeCode());
			itemList.add(request);
		}
		return itemList;
	}

	/**
	 * 处理订单商品优惠，将优惠分摊到商品上
	 *
	 * @param order
	 */
	private void handleOrderItemDiscount(PopCreateOrderDTO order, String channelCode) {
		BigDecimal platformReducedAmount = order.getOrderAmountInfo().getPlatformReducedAmount();
		BigDecimal merchantsReducedAmount = order.getOrderAmountInfo().getMerchantsReducedAmount();
		BigDecimal mjkPlatformReducedAmount = order.getOrderAmountInfo().getMjkPlatformReducedAmount();
		// Items are sorted by ascending unit price and renumbered 1..n before any split, because
		// lineNum is the key of every share map below. Every price must be non-null or the sort
		// throws.
		order.setOrderItemList(order.getOrderItemList().stream().sorted(Comparator.comparing(OrderItemRequestDTO::getPrice)).collect(Collectors.toList()));
		List<OrderItemRequestDTO> orderItemList = order.getOrderItemList();
		for (int i = 0; i < orderItemList.size(); i++) {
			OrderItemRequestDTO item = orderItemList.get(i);
			item.setLineNum((i + 1));
		}
		// If all prices are zero, every weight is zero, so nothing is split. An empty item list
		// also returns here, because allMatch on an empty stream is true.
		if (orderItemList.stream().map(OrderItemRequestDTO::getPrice).allMatch(v -> v.compareTo(BigDecimal.ZERO) == 0)) {
			return;
		}

		if ("210001".equals(channelCode)) {//天猫按权重分摊
			log.info("天猫优惠分摊订单:{}平台优惠：{}商家优惠：{}", order.getPlatformOrderId(), platformReducedAmount, merchantsReducedAmount);
			// Only the platform amount is split here, weighted by price × nums (price 5.00 × nums
			// 2 gives weight 10.00). The merchant share is the remainder of the line's own
			// discount: discountAmount 10 minus platform share 3 gives merchant 7. A line with no
			// entry in the map gets zero.
			Map<Integer, BigDecimal> platformShareLineNumAmount = PriceUtil.splitByWeight(platformReducedAmount, orderItemList, OrderItemRequestDTO::getLineNum,
					o -> o.getPrice().multiply(o.getNums()));
			orderItemList.forEach(i -> {
				i.setItemPlatformDiscountTotalAmount(Objects.isNull(platformShareLineNumAmount.get(i.getLineNum())) ? BigDecimal.ZERO : platformShareLineNumAmount.get(i.getLineNum()));
				i.setItemMerchantDiscountTotalAmount(i.getDiscountAmount().subtract(i.getItemPlatformDiscountTotalAmount()));
				log.info("天猫优惠分摊订单:{}商品：{}平台优惠：{}商家优惠:{}", order.getPlatformOrderId(), i.getItemName(), i.getItemPlatformDiscountTotalAmount(), i.getItemMerchantDiscountTotalAmount());
			});
			return;
		} else if ("210008".equals(channelCode)) {//京东优惠可不分摊
			log.info("京东优惠分摊订单:{}平台优惠：{}商家优惠：{}", order.getPlatformOrderId(), platformReducedAmount, merchantsReducedAmount);
			return;
		}

		// All three reductions are split with the same price × nums weight and keyed by the
		// renumbered lineNum. A line absent from a map gets zero rather than null.
		Map<Integer, BigDecimal> merchantShareLineNumAmount = PriceUtil.splitByWeight(merchantsReducedAmount, orderItemList, OrderItemRequestDTO::getLineNum,
				o -> o.getPrice().multiply(o.getNums()));
		Map<Integer, BigDecimal> platformShareLineNumAmount = PriceUtil.splitByWeight(platformReducedAmount, orderItemList, OrderItemRequestDTO::getLineNum,
				o -> o.getPrice().multiply(o.getNums()));
		Map<Integer, BigDecimal> mjkPlatformShareLineNumAmount = PriceUtil.splitByWeight(mjkPlatformReducedAmount, orderItemList, OrderItemRequestDTO::getLineNum,
				o -> o.getPrice().multiply(o.getNums()));
		orderItemList.forEach(i -> {
			i.setItemPlatformDiscountTotalAmount(Objects.isNull(platformShareLineNumAmount.get(i.getLineNum())) ? BigDecimal.ZERO : platformShareLineNumAmount.get(i.getLineNum()));
			i.setItemMerchantDiscountTotalAmount(Objects.isNull(merchantShareLineNumAmount.get(i.getLineNum())) ? BigDecimal.ZERO : merchantShareLineNumAmount.get(i.getLineNum()));
			i.setItemMjkPlatformDiscountTotalAmount(Objects.isNull(mjkPlatformShareLineNumAmount.get(i.getLineNum())) ? BigDecimal.ZERO : mjkPlatformShareLineNumAmount.get(i.getLineNum()));
		});

	}

	/**
	 * 合并相同sku商品
	 *
	 * @param order
	 */
	private void mergeSameOrderItem(PopCreateOrderDTO order) {
		List<OrderItemRequestDTO> orderDetailList = order.getOrderItemList();
		List<OrderItemRequestDTO> mergeOrderDetailList = Lists.newArrayList();
		List<OrderItemRequestDTO> noEmptyProduceIdDetailList = orderDetailList.stream().filter(e -> StringUtils.isNotBlank(e.getMerchantSkuId()) && StringUtils.isNotBlank(e.getPlatformSkuId())).collect(Collectors.toList());
		// Lines missing either SKU id are never merged; they are appended after the merged lines.
		List<OrderItemRequestDTO> emptyProductIdDetailList = orderDetailList.stream().filter(e -> StringUtils.isBlank(e.getMerchantSkuId()) || StringUtils.isBlank(e.getPlatformSkuId())).collect(Collectors.toList());
		if (!CollectionUtils.isEmpty(noEmptyProduceIdDetailList)) {
			//相同sku商品个数合并
			noEmptyProduceIdDetailList.stream().collect(Collectors.groupingByConcurrent(e -> e.getMerchantSkuId() + "_" + e.getPlatformSkuId() + "_" + e.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP))).forEach((k, v) -> {
				if (v.size() > 1) {
					BigDecimal sameItemItemNumSum = v.stream().map(item -> item.getNums()).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					BigDecimal purchaseAmountSum = v.stream().map(OrderItemRequestDTO::getPurchaseAmount).filter(Objects::nonNull).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					BigDecimal discountAmountSum = v.stream().map(OrderItemRequestDTO::getDiscountAmount).filter(Objects::nonNull).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					BigDecimal itemPlatformDiscountTotalAmountSum = v.stream().map(OrderItemRequestDTO::getItemPlatformDiscountTotalAmount).filter(Objects::nonNull).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					BigDecimal itemMerchantDiscountTotalAmountSum = v.stream().map(OrderItemRequestDTO::getItemMerchantDiscountTotalAmount).filter(Objects::nonNull).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					if (Objects.nonNull(v.get(0))) {
						v.get(0).setNums(sameItemItemNumSum);
						v.get(0).setPurchaseAmount(purchaseAmountSum);
						v.get(0).setDiscountAmount(discountAmountSum);
						v.get(0).setItemPlatformDiscountTotalAmount(itemPlatformDiscountTotalAmountSum);
						v.get(0).setItemMerchantDiscountTotalAmount(itemMerchantDiscountTotalAmountSum);
					}
				}
				if (Objects.nonNull(v.get(0))) {
					mergeOrderDetailList.add(v.get(0));
				}
			});
			mergeOrderDetailList.addAll(emptyProductIdDetailList);
			order.setOrderItemList(mergeOrderDetailList);
		} else {
			order.setOrderItemList(orderDetailList);
		}
	}

	/**
	 * 转换支付方式 (COD货到付款返回0，其他返回1)
	 *
	 * @param payType
	 * @return
	 */
	private Integer switchPaymentType(String payType) {
		// The match ignores case. Null or any other value maps to 1.
		if ("COD".equalsIgnoreCase(payType)) {
			return 0;
		}
		return 1;
	}


	/**
	 * 订单状态
	 *
	 * @param orderInfoRequest
	 */
	private void switchPreOrderStatus(OrderInfoRequest orderInfoRequest, PreSoDTO preSoDTO) {
		String orderStatus = orderInfoRequest.getOrderStatus();
		String cancelStatus = orderInfoRequest.getCancelStatus();
		// A cancel flag of "1" overrides any order status.
		if (Objects.equals(cancelStatus, "1")) {
			preSoDTO.setOrderStatus(OrderStatus.CLOSED.code);
			return;
		}
		// 待确认
		if ("S00".equalsIgnoreCase(orderStatus)) {
			preSoDTO.setOrderStatus(OrderStatus.TO_CONFIRM.code);
			return;
		}
		// "S02" is compared case-sensitively, unlike the other codes, so "s02" falls through to
		// TO_CONFIRM.
		if ("S01".equalsIgnoreCase(orderStatus) || "S02".equals(orderStatus)) {
			preSoDTO.setOrderStatus(OrderStatus.DELIVERED.code);
			return;
		}
		if ("S03".equalsIgnoreCase(orderStatus)) {
			preSoDTO.setOrderStatus(OrderStatus.COMPLETED.code);
			return;
		}
		// 其他状态
		preSoDTO.setOrderStatus(OrderStatus.TO_CONFIRM.code);
	}

	private Integer switchPreOrderStatus(OrderInfoRequest orderInfoRequest) {
		String orderStatus = orderInfoRequest.getOrderStatus();
		String cancelStatus = orderInfoRequest.getCancelStatus();
		if (Objects.equals(cancelStatus, "1")) {
			return OrderStatus.CLOSED.code;
		}
		// The enum's order status must parse as an integer. An unknown or null status maps to
		// TO_CONFIRM.
		SPopOrderStatusEnum byPopOrderStatus = SPopOrderStatusEnum.getByPopOrderStatus(orderStatus);
		if (Objects.nonNull(byPopOrderStatus)) {
			return Integer.parseInt(byPopOrderStatus.getZtOrderStatus());
		}
		return OrderStatus.TO_CONFIRM.code;
	}

	@Override
	public APIEventResponseDTO cancelOrder(APIEventRequestDTO request) throws Exception {
		logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("/push/cancel").desc("请求参数").body(request).build()));
		String body = request.getBody();
		PopOrderCancelDTO orderCancelRequest = JSONObject.parseObject(body, PopOrderCancelDTO.class);
		// Validation failures still answer HTTP 200 with success false, carrying only one
		// violation message.
		Set<ConstraintViolation<PopOrderCancelDTO>> constraintViolationSet = ValidationUtils.validate(orderCancelRequest, true);
		if (!CollectionUtils.isEmpty(constraintViolationSet)) {
			String msg = constraintViolationSet.stream().findFirst().get().getMessage();
			return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
		}
		String platformOrderId = orderCancelRequest.getPlatformOrderId();
		SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("outOrderCode", platformOrderId));
		if (StringUtils.isNotBlank(orderCancelRequest.getPlatformReqJson())) {
			JSONObject reqJson = JSONObject.parseObject(orderCancelRequest.getPlatformReqJson());
			// This channel closes an existing order and reports success even when no order is
			// found.
			if (Objects.equals("1002460003", reqJson.getString("channelCode"))) {
				log.info("美团药划算处理:{},req:{}", JSONObject.toJSONString(reqJson), reqJson.getString("channelCode"));
				if (Objects.nonNull(so)) {
					updateOrderStatus(so, orderCancelRequest.getReason());
				}
				return new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
			} else if (Objects.equals("1002520003", reqJson.getString("channelCode")) || Objects.equals("1002570003", reqJson.getString("channelCode"))) {
				log.info("好大夫TPA取消处理:{},req:{}", JSONObject.toJSONString(reqJson), reqJson.getString("channelCode"));
				if (Objects.nonNull(so)) {
					if (Objects.equals(so.getOrderStatus(), OrderStatus.COMPLETED.code)) {
						return new APIEventResponseDTO(HttpStatus.OK.value(), false, "已完成订单不能取消");
					}
					updateOrderStatus(so, orderCancelRequest.getReason());
					return new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
				} else {
					return new APIEventResponseDTO(HttpStatus.OK.value(), false, "订单不存在");
				}
			}
		}
		if (Objects.isNull(so)) {
			PreSoVO preSoVO = preSoService.get(new Q().eq("outOrderCode", platformOrderId));
			if (Objects.isNull(preSoVO)) {
				return new APIEventResponseDTO(HttpStatus.OK.value(), false, "订单:" + platformOrderId + "不存在");
			} else {
				preSoService.updateFieldsByParamWithTx(new UpdateFieldParam("orderStatus", 9000).eq("outOrderCode", platformOrderId));
			}
			so = new SoPO();
			so.setOutOrderCode(platformOrderId);
			so.setOrderCode(preSoVO.getOrderCode());
			so.setSysSource(preSoVO.getSysSource());
		}
		// The refund route is taken when the order status is above 1050 or the source is one of
		// the four listed codes. Otherwise the order is closed directly.
		if ((so.getOrderStatus() != null && so.getOrderStatus() > 1050) || "210017".equals(so.getSysSource()) || "210005".equals(so.getSysSource()) || "1001820003".equals(so.getSysSource()) || "1002020003".equals(so.getSysSource())) {//走退单流程
			List<PreSoReturnVO> preSoReturnVOList = preSoReturnService.list(new Q().eq("out_oid", platformOrderId));
			List<SoReturnVO> soReturnVOS = soReturnService.list(new Q().eq("outOrderCode", platformOrderId).in("returnStatus", Arrays.asList(ReturnConstant.RETURN_STATUS_COMPLETED, ReturnConstant.RETURN_STATUS_TO_AUDIT, ReturnConstant.RETURN_STATUS_AUDIT_PASS)).selectAll());
			for (PreSoReturnVO preSoReturnVO : preSoReturnVOList) {
				// No new refund is pushed while a pre-return is unhandled, or is handled and a
				// completed, to-audit or audit-passed return exists, so a repeated cancel returns
				// success without a second refund. Entries with null isHandled are ignored.
				if (preSoReturnVO != null && preSoReturnVO.getIsHandled() != null && (preSoReturnVO.getIsHandled() == 0 || (preSoReturnVO.getIsHandled() == 1 && !CollectionUtils.isEmpty(soReturnVOS)))) {
					return new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
				}
			}
			APIEventOrderRefundRequestDTO orderRefundRequestDTO = new APIEventOrderRefundRequestDTO();
			orderRefundRequestDTO.setPlatformOrderId(platformOrderId);
			// The refund id is the order id, so each order yields at most one refund id.
			orderRefundRequestDTO.setPlatformRefundId(platformOrderId);
			orderRefundRequestDTO.setRefundType("agree");
			// These eight sources get STATUS_2 with an audit time of now; all others get STATUS_0.
			if (("210017".equals(so.getSysSource()) || "210005".equals(so.getSysSource()) || "1001820003".equals(so.getSysSource()) || "1002020003".equals(so.getSysSource()))
					|| "210003".equals(so.getSysSource()) || "210004".equals(so.getSysSource()) || "210015".equals(so.getSysSource()) || "210016".equals(so.getSysSource())) {
				orderRefundRequestDTO.setRefundStatus(RefundStatusEnum.STATUS_2.getConvertedCode());
				orderRefundRequestDTO.setAuditTime(System.currentTimeMillis());
			} else {
				orderRefundRequestDTO.setRefundStatus(RefundStatusEnum.STATUS_0.getConvertedCode());
			}
			orderRefundRequestDTO.setReason(orderCancelRequest.getReason());
			orderRefundRequestDTO.setRefundTime(System.currentTimeMillis());
			orderRefundRequestDTO.setServiceType(1);
			orderRefundRequestDTO.setIsAppeal(0);
			// The raw cancel body is forwarded as the refund's platform request JSON.
			orderRefundRequestDTO.setPlatformReqJson(body);
			APIEventRequestDTO apiEventRequestDTO = new APIEventRequestDTO();
			apiEventRequestDTO.setBody(JSON.toJSONString(orderRefundRequestDTO));
			return orderRefundService.pushOrderRefund(apiEventRequestDTO);
		} else {
			so.setOrderCsCancelReason(orderCancelRequest.getReason());
			so.setOrderCanceOperateType(0);
			omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED, so.getOrderCode());
		}
		APIEventResponseDTO response = new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
		return response;
	}

	//更新订单状态为已关闭
	private void updateOrderStatus(SoPO so, String orderCsCancelReason) throws Exception {
		so.setOrderCsCancelReason(orderCsCancelReason);
		so.setOrderCanceOperateType(0);
		omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED, so.getOrderCode());
	}


}
