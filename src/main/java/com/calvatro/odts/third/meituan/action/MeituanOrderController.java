/*
 * Receives Meituan order pushes over HTTP (creation, confirmation, cancellation, and partial or
 * full returns) and answers each with {"data":"ok"}. Each handler reads the request parameters
 * into a map and finds the Meituan auth config: by app_id for creation, or through the stored
 * order's store for the other pushes. It checks the signature with that config's secret, then
 * passes the data to MeituanOrderService. Creation and the two return handlers run under a
 * per-order lock from IProjectLock, so repeated pushes for one order are handled one at a time.
 * The two static maps turn Meituan status and pay-type codes into internal codes.
 */
package com.calvatro.odts.third.meituan.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.util.Validator;
import com.calvatro.odts.third.meituan.model.MeituanAddReturnArgsDTO;
import com.calvatro.odts.third.meituan.model.MeituanCreateOrderDTO;
import com.calvatro.odts.third.meituan.model.MeituanOrderItemDTO;
import com.calvatro.odts.third.meituan.model.MeituanReturnFoodListDTO;
import com.calvatro.odts.third.meituan.service.MeituanOrderService;
import com.calvatro.odts.third.meituan.util.MeituanHelper;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.project.util.WebUtils;
import com.calvatro.util.BeanUtils;
import com.calvatro.util.value.ValueUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping({"/open/meituan/order"})
public class MeituanOrderController {

	protected Logger logger = LoggerFactory.getLogger(MeituanOrderController.class);

	@Resource
	private MeituanOrderService service;

	@Resource
	private CommonService commonService;

	@Resource
	private OmsOdtsService omsOdtsService;

	// Keyed lock that makes pushes for the same order wait for each other; every lock call below
	// is paired with an unlock in a finally block, so a thrown exception still releases the key.
	@Resource
	private IProjectLock projectLock;

	/**
	 * 接口测试地址
	 *
	 * @param request
	 * @return
	 */
	@GetMapping("/testData")
	@ResponseBody
	public Map<String, Object> testData(HttpServletRequest request) throws Exception {
		// Signed as the platform's pushes are, with the secret of the app of app_id.
		MeituanHelper.checkSign(WebUtils.getParameterMap(request), getAuthByAppKey(request.getParameter("app_id")).getAppSecret());
		// Picks what to send through testMq: the stored order if orderCode matches one, otherwise
		// the pre-order, otherwise the raw code. Without orderCode, the literal "testMQ" is sent.
		String orderCode = request.getParameter("orderCode");
		if (StringUtils.isNotEmpty(orderCode)) {
			SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("orderCode", orderCode));
			if (so != null) {
				omsOdtsService.testMq(so);
			} else {
				PreSoPO preSo = omsOdtsService.getPreSoPo(new QueryArgs().with("orderCode", orderCode));
				if (preSo != null) {
					omsOdtsService.testMq(preSo);
				} else {
					omsOdtsService.testMq(orderCode);
				}
			}
		} else {
			omsOdtsService.testMq("testMQ");
		}

		return ImmutableMap.of("data", "ok");
	}

	/**
	 * 订单取消
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@GetMapping("/cancel")
	@ResponseBody
	public Map<String, Object> cancel(HttpServletRequest request) throws Exception {
		// order_id is the Meituan order code stored as outOrderCode. getAuthByOutOrderCode throws
		// when no order, pre-order or auth is found, so a push for an unknown order fails before
		// the service is called.
		Map<String, Object> param = WebUtils.getParameterMap(request);
		String outOrderCode = ValueUtils.convert(param.get("order_id"), String.class);
		AuthConfigPO auth = getAuthByOutOrderCode(outOrderCode);
		if (auth != null) {
			MeituanHelper.checkSign(param, auth.getAppSecret());
		}

		Integer reasonCode = ValueUtils.convert(param.get("reason_code"), Integer.class);
		String reason = ValueUtils.convert(param.get("reason"), String.class);
		service.cancelOrder(outOrderCode, reasonCode, reason);
		return ImmutableMap.of("data", "ok");
	}

	/**
	 * 订单确认
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@PostMapping("/confirm")
	@ResponseBody
	public Map<String, Object> confirm(HttpServletRequest request) throws Exception {

		// Same lookup and signature check as cancel; only the order code is then handed to the
		// service.
		Map<String, Object> param = WebUtils.getParameterMap(request);
		String outOrderCode = ValueUtils.convert(param.get("order_id"), String.class);
		AuthConfigPO auth = getAuthByOutOrderCode(outOrderCode);
		if (auth != null) {
			MeituanHelper.checkSign(param, auth.getAppSecret());
		}

		service.confirmOrder(outOrderCode);
		return ImmutableMap.of("data", "ok");
	}

	@PostMapping(value = "/create")
	@ResponseBody
	public Map<String, Object> create(HttpServletRequest request) throws Exception {
		Map<String, Object> param = WebUtils.getParameterMap(request);
		// The whole parameter map is bound onto the create DTO; the signature check below still
		// runs on the raw map, so every pushed parameter takes part in it.
		MeituanCreateOrderDTO dto = BeanUtils.map2Bean(param, MeituanCreateOrderDTO.class);

		// The order is not stored yet, so the auth can only be found by app_id; a missing config
		// throws here.
		AuthConfigPO auth = getAuthByAppKey(dto.getApp_id());
		if (auth != null) {
			MeituanHelper.checkSign(param, auth.getAppSecret());
		}

		// The header is built before locking because the lock key needs its outOrderCode.
		PreSoDTO preSoDTO = getPreSoDTO(dto);
		if (auth != null) {
			// The auth's store, merchant code and merchant name replace the app_poi_code and shop
			// name copied from the push.
			preSoDTO.setCompanyId(auth.getCompanyId());
			preSoDTO.setStoreId(String.valueOf(auth.getStoreId()));
			preSoDTO.setMerchantCode(String.valueOf(auth.getMerchantId()));
			preSoDTO.setMerchantName(auth.getMerchantName());
		}
		// The session's company is used only when the auth gave none.
		if (preSoDTO.getCompanyId() == null && SessionHelper.getCompanyId() != null) {
			preSoDTO.setCompanyId(SessionHelper.getCompanyId());
		}

		// One key per Meituan order, e.g. "_odts_create_12345". Checking existence inside the lock
		// means two concurrent pushes of order 12345 create one pre-order. Later duplicates are
		// skipped and still answered "ok".
		String key = "_odts_create_" + preSoDTO.getOutOrderCode();
		projectLock.lock(key);
		try {
			boolean exist = omsOdtsService.existPreSo(ImmutableMap.of("outOrderCode", preSoDTO.getOutOrderCode()));
			if (!exist) {
				// Items are parsed only for a new order, so a duplicate push with a malformed
				// detail does not fail.
				List<PreSoItemDTO> soItemDTOList = getPreSoItemDTOList(dto, preSoDTO);
				service.createOrderWithTx(preSoDTO, soItemDTOList);
			}
		} finally {
			projectLock.unlock(key);
		}

		return ImmutableMap.of("data", "ok");
	}


	@GetMapping(value = "/partialReturn")
	@ResponseBody
	public Map<String, Object> partialRefund(HttpServletRequest request) throws Exception {
		Map<String, Object> param = WebUtils.getParameterMap(request);
		MeituanAddReturnArgsDTO dto = new MeituanAddReturnArgsDTO();
		dto.setOrder_id(ValueUtils.convert(param.get("order_id"), Long.class));

		// The auth is found through the stored order before any other field is read, so an unknown
		// order_id fails first.
		AuthConfigPO auth = getAuthByOutOrderCode(String.valueOf(dto.getOrder_id()));
		if (auth != null) {
			MeituanHelper.checkSign(param, auth.getAppSecret());
		}
		dto.setNotify_type(ValueUtils.convert(param.get("notify_type"), String.class));
		dto.setReason(ValueUtils.convert(param.get("reason"), String.class));
		dto.setMoney(ValueUtils.convert(param.get("money"), BigDecimal.class));
		dto.setRes_type(ValueUtils.convert(param.get("res_type"), Integer.class));
		// Required fields for a partial return include money; reason may be missing.
		Validator.fieldNotNull("order_id", "notify_type", "money", "res_type").accept(dto);

		String foodData = ValueUtils.convert(param.get("food"), String.class);

		// food arrives as a JSON array string. A missing, unparsable-to-null or empty array is
		// rejected with business error 140067.
		JSONArray array = JSON.parseArray(foodData);
		if (array == null || array.size() == 0) {
			throw OdyExceptionFactory.businessException("140067");
		}
		List<MeituanReturnFoodListDTO> items = new ArrayList<>();
		// Every returned item must carry all ten listed fields, or the whole push is rejected
		// before locking.
		for (int i = 0; i < array.size(); i++) {
			MeituanReturnFoodListDTO item = array.getObject(i, MeituanReturnFoodListDTO.class);
			Validator.fieldNotNull("app_food_code", "food_name", "sku_id", "spec",
					"food_price", "count", "box_num", "box_price", "origin_food_price", "refund_price").accept(item);
			items.add(item);
		}
		dto.setFood(items);
		// The key prefix differs from fullReturn's, so a partial and a full return for the same
		// order do not wait for each other.
		String key = "_odts_partialReturn_" + dto.getOrder_id();
		projectLock.lock(key);
		try {
			service.checkReturnAboutType(dto);
		}finally {
			projectLock.unlock(key);
		}

		return ImmutableMap.of("data", "ok");
	}

	@GetMapping(value = "/fullReturn")
	@ResponseBody
	public Map<String, Object> fullReturn(HttpServletRequest request) throws Exception {
		Map<String, Object> param = WebUtils.getParameterMap(request);
		MeituanAddReturnArgsDTO dto = new MeituanAddReturnArgsDTO();
		dto.setOrder_id(ValueUtils.convert(param.get("order_id"), Long.class));

		AuthConfigPO auth = getAuthByOutOrderCode(String.valueOf(dto.getOrder_id()));
		if (auth != null) {
			MeituanHelper.checkSign(param, auth.getAppSecret());
		}
		dto.setNotify_type(ValueUtils.convert(param.get("notify_type"), String.class));
		dto.setReason(ValueUtils.convert(param.get("reason"), String.class));
		dto.setRes_type(ValueUtils.convert(param.get("res_type"), Integer.class));
		Validator.fieldNotNull("order_id", "notify_type", "res_type").accept(dto);
		// A full return carries no food list, and money is not read.
		dto.setFood(null);

		String key = "_odts_fullReturn_" + dto.getOrder_id();
		projectLock.lock(key);
		try {
			service.checkReturnAboutType(dto);
		}finally {
			projectLock.unlock(key);
		}

		return ImmutableMap.of("data", "ok");
	}


	// detail is a JSON array string with one element per line item. A missing detail makes array
	// null and fails on array.size().
	private List<PreSoItemDTO> getPreSoItemDTOList(MeituanCreateOrderDTO dto, PreSoDTO preSoDTO) {
		JSONArray array = JSON.parseArray(dto.getDetail());
		List<PreSoItemDTO> soItemDTOList = Lists.newArrayListWithCapacity(array.size());
		for (int i = 0; i < array.size(); i++) {
			PreSoItemDTO itemDTO = new PreSoItemDTO();
			MeituanOrderItemDTO orderItemDTO = array.getObject(i, MeituanOrderItemDTO.class);
			itemDTO.setOutOrderCode(preSoDTO.getOutOrderCode());
			itemDTO.setChannelItemCode(orderItemDTO.getSku_id());
			itemDTO.setProductCode(orderItemDTO.getApp_food_code());
			itemDTO.setProductNameZh(orderItemDTO.getFood_name());
			itemDTO.setProductItemNum(BigDecimal.valueOf(orderItemDTO.getQuantity().intValue()));
			// The line amount is unit price times whole quantity, e.g. 12.50 × 3 = 37.50. intValue
			// drops any fraction of the quantity.
			itemDTO.setProductItemAmount(orderItemDTO.getPrice().multiply(new BigDecimal(orderItemDTO.getQuantity().intValue())));
			itemDTO.setUnit(orderItemDTO.getUnit());
			soItemDTOList.add(itemDTO);
		}
		return soItemDTOList;
	}

	// Maps the Meituan push onto a pre-order header. Several values are set twice, and the later
	// assignment is the one kept.
	private PreSoDTO getPreSoDTO(MeituanCreateOrderDTO dto) {
		PreSoDTO preSoDTO = new PreSoDTO();
		preSoDTO.setSysSource(O2OChannelEnum.MEITUAN.getCode());
		preSoDTO.setOutOrderCode(dto.getWm_order_id_view());
		preSoDTO.setStoreId(dto.getApp_poi_code());
		preSoDTO.setMerchantName(dto.getWm_poi_name());
		preSoDTO.setMerchantAddress(dto.getWm_poi_address());
		preSoDTO.setMerchantPhone(dto.getWm_poi_phone());
		preSoDTO.setRecipientAddress(dto.getRecipient_address());
		preSoDTO.setRecipientName(dto.getRecipient_name());
		preSoDTO.setRecipientPhone(dto.getRecipient_phone());
		// Meituan sends one phone number, so it fills both phone and mobile.
		preSoDTO.setRecipientMobile(dto.getRecipient_phone());
		preSoDTO.setOrderDeliveryFee(dto.getShipping_fee());
		preSoDTO.setTotalAmount(dto.getTotal());
		preSoDTO.setPrice(dto.getOriginal_price());
		// Product amount is total minus shipping, e.g. 35.00 − 5.00 = 30.00. If either value is
		// null, the total is kept as is, even when it is null.
		BigDecimal productAmount = dto.getTotal();
		BigDecimal deliveryFee = dto.getShipping_fee();
		if (productAmount != null && deliveryFee != null) {
			productAmount = productAmount.subtract(deliveryFee);
		}
		preSoDTO.setProductAmount(productAmount);
		preSoDTO.setNote(dto.getCaution());
		preSoDTO.setShipperPhone(dto.getShipper_phone());
		// Listed Meituan statuses map directly, e.g. 4 becomes CONFIRMED. Any other or missing
		// status becomes TO_CONFIRM.
		preSoDTO.setOrderStatus(MEITUAN_STATUS_MAPPING.get(dto.getStatus()) == null ? OrderStatus.TO_CONFIRM.code : MEITUAN_STATUS_MAPPING.get(dto.getStatus()));
		preSoDTO.setIsNeedInvoice(dto.getHas_invoiced());
		preSoDTO.setInvoiceTitle(dto.getInvoice_title());
		preSoDTO.setTaxNumber(dto.getTaxpayer_id());
		// Meituan times are Unix seconds, so they are multiplied by 1000 for Date. ctime and utime
		// must be present, because longValue is called on them unguarded.
		preSoDTO.setCreateTime(new Date((dto.getCtime().longValue() * 1000L)));
		preSoDTO.setUpdateTime(new Date((dto.getUtime().longValue() * 1000L)));

		// A delivery time of 0 or null leaves the field unset instead of creating a 1970 date.
		if (dto.getDelivery_time() != null && dto.getDelivery_time().longValue() != 0L) {
			preSoDTO.setDeliveryTime(new Date((dto.getDelivery_time().longValue() * 1000L)));
		}
		preSoDTO.setOrderDeliveryMethodId(String.valueOf(dto.getIs_third_shipping()));
		preSoDTO.setOrderPaymentType(dto.getPay_type());
		preSoDTO.setPickType(dto.getPick_type());
		preSoDTO.setLatitude(dto.getLatitude());
		preSoDTO.setLongitude(dto.getLongitude());
		preSoDTO.setDaySeq(null == dto.getDay_seq() ? null : dto.getDay_seq() + "");
		preSoDTO.setExtInfo(dto.getExtras());
		// Price ends up as the product amount, replacing the original_price set earlier.
		preSoDTO.setPrice(preSoDTO.getProductAmount());
		preSoDTO.setOrderPaymentConfirmAmount(dto.getTotal());
		// This replaces the raw pay_type set above. Codes 1 and 2 are swapped by the mapping, and
		// any other or missing code becomes 1.
		preSoDTO.setOrderPaymentType(MEITUAN_PAYMENT_MAPPING.get(dto.getPay_type()) == null ? 1 : MEITUAN_PAYMENT_MAPPING.get(dto.getPay_type()));
		return preSoDTO;
	}

	// Only storeId is selected, and a pre-order is queried only when no order exists. Either both
	// are missing, or a pre-order without a store throws IllegalStateException.
	private AuthConfigPO getAuthByOutOrderCode(String outOrderCode) {
		SoPO so = omsOdtsService.getSoPo(new QueryArgs().withSelectFields("storeId").with("outOrderCode", outOrderCode));
		// A push may come before the pre-order becomes an order; the store is then the pre-order's.
		PreSoPO preSo = so != null ? null : omsOdtsService.getPreSoPo(new QueryArgs().withSelectFields("storeId").with("outOrderCode", outOrderCode));
		if (so == null && (preSo == null || StringUtils.isEmpty(preSo.getStoreId()))) {
			logger.error(String.format("无法获取美团的订单信息，outOrderCode=%s", outOrderCode));
			throw new IllegalStateException(String.format("无法获取美团的订单信息，outOrderCode=%s", outOrderCode));
		}
		// The pre-order keeps its store id as a String, so it is parsed to Long. A non-numeric
		// value throws NumberFormatException.
		AuthConfigPO auth = commonService.getAuthConfigByStoreId(O2OChannelEnum.MEITUAN.getCode(), so != null ? so.getStoreId() : Long.valueOf(preSo.getStoreId()));
		if (auth == null) {
			logger.error(String.format("无法获取美团的授权信息，outOrderCode=%s", outOrderCode));
			throw new IllegalStateException(String.format("无法获取美团的授权信息，outOrderCode=%s", outOrderCode));
		}
		return auth;
	}

	// Never returns null: a missing config for this app key is logged and thrown.
	private AuthConfigPO getAuthByAppKey(String appKey) {
		AuthConfigPO auth = commonService.getAuthConfigByAppkey(O2OChannelEnum.MEITUAN.getCode(), appKey);
		if (auth == null) {
			logger.error(String.format("无法获取美团的授权信息，appKey=%s", appKey));
			throw new IllegalStateException(String.format("无法获取美团的授权信息，appKey=%s", appKey));
		}
		return auth;
	}

	// Meituan order status -> internal order status
	private static final Map<Integer, Integer> MEITUAN_STATUS_MAPPING = new HashMap<Integer, Integer>() {
		// The anonymous HashMap subclass is Serializable, so it declares a serial version.
		private static final long serialVersionUID = 1L;

		{
			// Only these four Meituan codes are mapped; getPreSoDTO sends every other code to
			// TO_CONFIRM.
			put(2, OrderStatus.TO_CONFIRM.code);
			put(4, OrderStatus.CONFIRMED.code);
			put(8, OrderStatus.COMPLETED.code);
			put(9, OrderStatus.CLOSED.code);
		}
	};

	// Meituan pay type -> internal payment type
	private static final Map<Integer, Integer> MEITUAN_PAYMENT_MAPPING = new HashMap<Integer, Integer>() {
		private static final long serialVersionUID = 1L;

		{
			// pay_type 1 becomes 2 and 2 becomes 1. getPreSoDTO defaults any other value to 1.
			put(1, 2);
			put(2, 1);
		}
	};
}
