/*
 * Receives JDDJ item add and update callbacks and mirrors the channel's SKUs into local channel
 * item rows. processItem first resolves the auth config from the request's app key, falling back
 * to the token when several configs share that key. It then checks the signature and parses
 * jd_param_json, and only when statusId matches the expected status does it page SKUs through
 * getJddjItems and pass them to processChannelItemList. That method binds each SKU to a merchant
 * product by outer id and batch inserts new rows and updates existing ones. Results go back as a
 * code/msg/data map rather than as exceptions once inside processItem's try block.
 */
package com.calvatro.odts.third.jddj.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.enums.OdtsMatchStatusEnum;
import com.calvatro.odts.common.facade.MerchantProductRemoteService;
import com.calvatro.odts.common.model.dto.MerchantProductListByPageOutDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.util.UuidUtils;
import com.calvatro.odts.third.jddj.enums.OdtsForJddjInterfaceStatusEnum;
import com.calvatro.odts.third.jddj.model.JddjItemPO;
import com.calvatro.odts.third.jddj.model.JddjParamVo;
import com.calvatro.odts.third.jddj.model.JddjSkuDetailVO;
import com.calvatro.odts.third.jddj.service.JddjItemManage;
import com.calvatro.odts.third.jddj.util.JddjSignValidator;
import com.calvatro.odts.third.jddj.util.JddjWebUtil;
import com.calvatro.project.support.base.db.Q;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("jddjItemManage")
public class JddjItemManageImpl implements JddjItemManage {
	private static Logger logger = LoggerFactory.getLogger(JddjItemManageImpl.class);

	@Autowired
	private CommonService commonService;
	@Autowired
	private OdtsChannelItemManage channelItemManage;
	@Autowired
	private MerchantProductRemoteService merchantProductRemoteService;

	/**
	 * Relative query path; getJddjItems appends it to the application's apiUrl and inserts a "/"
	 * only when apiUrl does not already end with one.
	 */
	private static final String QUERY_SKU_URL_WITH_OUT = "djapi/pms/querySkuInfos";


	@Override
	public Map<String, Object> updateItem(JddjParamVo vo) {
		return processItem(vo, OdtsForJddjInterfaceStatusEnum.UPDATE);
	}

	@Override
	public Map<String, Object> addItem(JddjParamVo vo) {
		return processItem(vo, OdtsForJddjInterfaceStatusEnum.ADD);
	}

	/**
	 * Shared by addItem and updateItem, which differ only in the status name the callback's
	 * statusId must equal. The result starts as code "0", and each failure branch overwrites code
	 * and msg before returning.
	 */
	private Map<String, Object> processItem(JddjParamVo vo, OdtsForJddjInterfaceStatusEnum jddjStatusEnum) {
		Map<String, Object> result = new HashMap<>();
		result.put("code", "0");
		result.put("msg", "success");
		result.put("data", "");

		// Runs outside the try block, so an exception during the auth lookup reaches the caller
		// instead of becoming a code -1 result.
		AuthConfigPO authConfig = getJddjAuth(vo);
		if (authConfig == null) {
			result.put("code", "-1");
			result.put("msg", "无法根据appKey获取授权信息");
			return result;
		}

		try {
			try {
				// A failed signature check returns code 10014 before the payload is parsed or any
				// remote call is made.
				JddjSignValidator.validate(authConfig, vo);
			} catch (Exception e) {
				OdyExceptionFactory.log(e);
				result.put("code", "10014");
				result.put("msg", "无效的签名");
				return result;
			}

			// An empty payload, or one missing billId, statusId or outBillId, returns the
			// untouched success result and does no work.
			if (!StringUtils.isNotBlank(vo.getJd_param_json())) {
				return result;
			}

			JSONObject data = JSON.parseObject(vo.getJd_param_json());
			String billId = data.getString("billId");
			String statusId = data.getString("statusId");
			String outBillId = data.getString("outBillId");

			if (!StringUtils.isNotBlank(billId) || !StringUtils.isNotBlank(statusId) || !StringUtils.isNotBlank(outBillId)) {
				return result;
			}

			// Compared against the enum name, so for example a callback sent to updateItem whose
			// statusId carries the ADD name gets code -1 and nothing is synced.
			if (statusId.equals(jddjStatusEnum.getName())) {
				// billId is passed as the skuId filter of the SKU query, so only the item named by
				// the callback is fetched and reconciled.
				List<JddjItemPO> jddjItemPos = getJddjItems(authConfig, billId);
				processChannelItemList(authConfig, jddjItemPos);
			} else {
				result.put("code", "-1");
				result.put("msg", "statusId don't equals " + jddjStatusEnum.getName());
			}
			return result;
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error(e.getMessage(), e);
			result.put("code", "-1");
			result.put("msg", e.getMessage());
			return result;
		}

	}


	@Override
	public List<JddjItemPO> getJddjItems(AuthConfigPO authConfig, String skuId) throws Exception {
		if (authConfig == null || StringUtils.isEmpty(authConfig.getApplicationInfo().getApiUrl())) {
			logger.error("JddjSyncMpManageImpl getJddjItemsAndChannelProduct StoreApplicationAuthOutDTO apiUrl is null");
			return null;
		}
		String apiUrl = authConfig.getApplicationInfo().getApiUrl();
		String queryUrl = null;
		if (!apiUrl.endsWith("/")) {
			queryUrl = apiUrl + "/" + QUERY_SKU_URL_WITH_OUT;
		} else {
			queryUrl = apiUrl + QUERY_SKU_URL_WITH_OUT;
		}
		List<JddjItemPO> channelItemPoList = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		Integer pageNo = 1;
		// 返回数量小于pageSize时停止翻页
		Integer pageSize = 20;
		String isFilterDel = "0";

		if (StringUtils.isNotEmpty(skuId)) {
			params.put("skuId", skuId);
		}
		params.put("pageSize", pageSize);
		params.put("isFilterDel", isFilterDel);
		String responseStr = null;
		try {
			// The local pageSize is overwritten with each page's item count, so paging continues
			// only while pages come back full. For example, pages of 20, 20 and 7 give three
			// requests and 47 items. The request map's pageSize stays the 20 put earlier.
			while (pageSize >= 20) {
				params.put("pageNo", pageNo);
				// Incremented after being put, so the next iteration asks for the following page.
				pageNo++;

				responseStr = JddjWebUtil.doPostWithJson(queryUrl, params, authConfig.getAccessToken(),
						authConfig.getAppKey(), authConfig.getAppSecret());

				if (StringUtils.isNotBlank(responseStr)) {
					JSONObject jsonObject = JSONObject.parseObject(responseStr);
					String responseCode = jsonObject.getString("code");
					if ("0".equals(responseCode)) {
						// When data or data.result is missing, pageSize is set to 0 and paging
						// ends with the items gathered so far.
						if (jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").getJSONObject("result") != null) {
							JSONArray array = jsonObject.getJSONObject("data").getJSONObject("result").getJSONArray("result");
							pageSize = array.size();
							List<JddjSkuDetailVO> skuList = array.toJavaList(JddjSkuDetailVO.class);
							for (JddjSkuDetailVO sku : skuList) {
								// A JSON round trip copies the SKU's same-named fields into the
								// PO. The category and city id lists are then joined with commas,
								// so [3, 7] becomes "3,7" once the trailing comma is cut. An empty
								// list skips the setter.
								JddjItemPO jddjItemPo = JSONObject.parseObject(JSONObject.toJSONString(sku), JddjItemPO.class);
								StringBuilder shopSb = new StringBuilder();
								for (Long shopCategory : sku.getShopCategories()) {
									shopSb.append(shopCategory + ",");
								}
								if (!StringUtils.isEmpty(shopSb.toString())) {
									jddjItemPo.setShopCategories(shopSb.toString().substring(0, shopSb.toString().length() - 1));
								}
								StringBuilder sellCitiesSb = new StringBuilder();
								for (Long sell : sku.getSellCities()) {
									sellCitiesSb.append(sell + ",");
								}
								if (!StringUtils.isEmpty(sellCitiesSb.toString())) {
									jddjItemPo.setSellCities(sellCitiesSb.toString().substring(0, sellCitiesSb.toString().length() - 1));
								}
								channelItemPoList.add(jddjItemPo);
							}
						} else {
							pageSize = 0;
						}
					} else {
						logger.error("JddjFullSyncMpJob 调用京东到家查询商品列表接口异常，{}", jsonObject.getString("msg"));
						return null;
					}
				} else {
					logger.error("JddjFullSyncMpJob 调用京东到家查询商品列表接口失败，入参：{}", JsonUtils.objectToJsonString(params));
					return null;
				}
			}
		} catch (Exception e) {
			logger.error("JddjSyncMpManageImpl getJddjItems exception:{}", e);

			// The exception is wrapped with error code 140097 and rethrown, so callers see no
			// partial list.
			throw   OdyExceptionFactory.businessException(e, "140097");
		}
		return channelItemPoList;
	}

	@Override
	public void processChannelItemList(AuthConfigPO authConfigPo, List<JddjItemPO> jddjItemPos) {

		// Keyed by skuId; when a SKU appears twice, the later copy wins.
		Map<Long, JddjItemPO> itemIdToChannelItemMap = jddjItemPos.stream().collect(Collectors.toMap(JddjItemPO::getSkuId, Function.identity(), (v1, v2) -> v2));
		// 查询渠道商品关系表
		List<ChannelItemPO> itemsInDb = channelItemManage.listPO(new Q().selectAll()
				.in("itemId", itemIdToChannelItemMap.keySet())
				.eq("channelCode", authConfigPo.getChannelCode())
				.eq("merchantId", authConfigPo.getMerchantId())
				.eq("storeId", authConfigPo.getStoreId())
				.eq("authCode", authConfigPo.getAuthCode()));
		// Keyed by the stored item id string, which the loop looks up with String.valueOf of each
		// skuId.
		Map<String, ChannelItemPO> itemMap = itemsInDb.stream().collect(Collectors.toMap(ChannelItemPO::getItemId, Function.identity(), (v1, v2) -> v2));

		List<ChannelItemPO> toUpdateItemList = Lists.newArrayList();
		List<ChannelItemPO> toInsertItemList = Lists.newArrayList();

		// Only non-blank outer ids are sent to the product lookup, and the remote call is skipped
		// entirely when there are none.
		Set<String> itemOuterId = jddjItemPos.stream().map(JddjItemPO::getOutSkuId).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
		Set<String> outerIds = Sets.newHashSet(itemOuterId);
		// 查询商品信息！

		List<MerchantProductListByPageOutDTO> products = Collections.emptyList();
		if (CollectionUtils.isNotEmpty(outerIds)) {
			products = merchantProductRemoteService.getMerchantProductInfo(Lists.newArrayList(outerIds), 3,
					authConfigPo);
		}
		// Keyed by product code, so a SKU is matched when its outSkuId equals a merchant product's
		// code; on duplicate codes the later product wins.
		Map<String, MerchantProductListByPageOutDTO> productMap = products.stream()
				.collect(Collectors.toMap(MerchantProductListByPageOutDTO::getCode, Function.identity(), (v1, v2) -> v2));

		for (Map.Entry<Long, JddjItemPO> entry : itemIdToChannelItemMap.entrySet()) {
			String itemId = String.valueOf(entry.getKey());
			JddjItemPO jddjItemDTO = entry.getValue();

			ChannelItemPO idDb = itemMap.get(itemId);
			// An unseen SKU becomes a new row with a fresh UUID, default push statuses and
			// UN_MATCH, which may be upgraded just below.
			if (idDb == null) {
				idDb = new ChannelItemPO(authConfigPo);
				idDb.setId(UuidUtils.getUUID());
				idDb.setItemId(itemId);
				idDb.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
				idDb.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
				idDb.setMatchStatus(OdtsMatchStatusEnum.UN_MATCH.getValue());
				toInsertItemList.add(idDb);
			} else {
				toUpdateItemList.add(idDb);
				// 解绑了
				if (!StringUtils.equals(StringUtils.defaultString(idDb.getOuterId()), StringUtils.defaultString(jddjItemDTO.getOutSkuId()))) {
					idDb.setMpId(null);
					idDb.setStoreMpId(null);
					idDb.setProductCode("");
					idDb.setProductCname("");
					// 设置默认值
					idDb.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
					idDb.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
					// 设置错误备注为空
					idDb.setPricePushErrorRemark(null);
					idDb.setStockPushErrorRemark(null);
					// 设置为初始化
					idDb.setMatchStatus(OdtsMatchStatusEnum.UN_MATCH.getValue());
				}
			}
			// A product found for the current outSkuId binds the row and marks it ALL_MATCH,
			// whether the row is new, unchanged or was just cleared above.
			if (StringUtils.isNotEmpty(jddjItemDTO.getOutSkuId())) {
				MerchantProductListByPageOutDTO product = productMap.get(jddjItemDTO.getOutSkuId());
				if (product != null) {
					idDb.setMpId(product.getMpId());
					idDb.setStoreMpId(product.getId());
					idDb.setProductCode(product.getCode());
					idDb.setProductCname(product.getChineseName());
					idDb.setMatchStatus(OdtsMatchStatusEnum.ALL_MATCH.getValue());
				}
			}

			// Outer id, name and both timestamps are always overwritten from the channel's copy.
			idDb.setOuterId(jddjItemDTO.getOutSkuId());
			idDb.setItemName(jddjItemDTO.getSkuName());
			idDb.setModified(new Date());
			idDb.setLastQueryTime(new Date());
			JSONObject object = JSON.parseObject(JSON.toJSONString(jddjItemDTO));
			// Existing extInfo JSON is kept, and the SKU's fields are merged over it, replacing
			// only keys of the same name.
			JSONObject extInfo = JSON.parseObject(idDb.getExtInfo());
			if (extInfo == null) {
				extInfo = new JSONObject();
			}
			extInfo.putAll(object);
			idDb.setExtInfo(JSON.toJSONString(extInfo));
		}


		// Inserts run before updates, and each batch call is made only when its list has rows.
		if (CollectionUtils.isNotEmpty(toInsertItemList)) {
			channelItemManage.batchAddWithTx(toInsertItemList);
		}
		if (CollectionUtils.isNotEmpty(toUpdateItemList)) {
			channelItemManage.batchUpdateWithTx(toUpdateItemList);
		}
	}

	/**
	 * Looks up all JDDJ auth configs and groups them by app key. A single match is returned, no
	 * match gives null, and several matches are narrowed to the first whose access token equals
	 * the request's token, or null if none does.
	 */
	private AuthConfigPO getJddjAuth(JddjParamVo vo) {
		List<AuthConfigPO> authConfigList = commonService.getAuthConfigByChannelCodes(
				ImmutableList.of(OdtsChannelEnums.JDDJ.getChannelCode()));
		Map<String, List<AuthConfigPO>> authConfigMap = authConfigList.stream()
				.collect(Collectors
						.groupingBy(AuthConfigPO::getAppKey));
		List<AuthConfigPO> appKeytoAuthConfigList = authConfigMap.getOrDefault(vo.getApp_key(), Collections.emptyList());
		if (appKeytoAuthConfigList.size() == 1) {
			return appKeytoAuthConfigList.iterator().next();
		}
		if (appKeytoAuthConfigList.size() == 0) {
			return null;
		}

		Optional<AuthConfigPO> result = appKeytoAuthConfigList
				.stream().filter(item -> StringUtils.equals(item.getAccessToken(), vo.getToken())).findFirst();
		return result.orElse(null);
	}

}
