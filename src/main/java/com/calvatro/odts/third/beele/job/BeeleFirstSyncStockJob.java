/*
 * Pushes store stock quantities for channel items still waiting for a stock push. For each channel
 * authorization config, assembleData resolves each pending item's product code to a stock record,
 * preferring plain store stock and falling back to combined-product stock. Items it cannot resolve
 * go into notPushAll instead of the request. All resolved items are sent in one
 * "sku.stock.update.batch" call of "skuId:stock;" pairs, and status and remark are written back by
 * id. notPushAll is filled by assembleData and read afterwards, so assembleData must run before
 * the failure marking.
 */
package com.calvatro.odts.third.beele.job;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.jd.open.api.sdk.request.ware.StockWriteUpdateSkuStockRequest;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.CommonMerchantProductDTO;
import com.calvatro.odts.common.model.dto.StoreStockDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.service.MerchantProductManage;
import com.calvatro.odts.common.service.StoreStockManage;
import com.calvatro.odts.common.util.XXLJobUtil;
import com.calvatro.odts.third.beele.service.BeeleStockManage;
import com.calvatro.odts.third.beele.support.BeeleHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 饿百首次库存同步
 */
@JobHandler("beeleFirstSyncStockJob")
@Service
public class BeeleFirstSyncStockJob extends XxlJobHandler<XXLJobUtil.JobParam> {

	@Autowired
	private BeeleStockManage beeleStockManage;
	
	@Autowired
	private BeeleHttpService beeleHttpService;
	
	@Autowired
	private CommonService commonService;
	
	@Autowired
    private StoreStockManage storeStockManage;
    
    @Autowired
    private MerchantProductManage merchantProductManage;

	@Override
	public void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception {
		// SystemContext is filled only when it has no company, so the stock and product lookups
		// run under this job's company.
		if (SystemContext.getCompanyId() == null && companyId != null) {
			SystemContext.setCompanyId(companyId);
		}
		List<AuthConfigPO> authConfigs = commonService
				.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.BEELE.getChannelCode()));
		// An empty list is only logged here, and the loop below then runs zero times.
		if(CollectionUtils.isEmpty(authConfigs)) {
			logger.info("饿百授权信息为空，推送任务终止");
		}
		for(AuthConfigPO authConfig : authConfigs) {
			// 根据商家渠道ID获取需要同步的渠道商品信息
			List<ChannelItemVO> channelItemList = beeleStockManage.listUnPushItemsByParam(authConfig,
					jobParam.getMaxNum(), "stockAutoPushStatus");
			if (CollectionUtils.isEmpty(channelItemList)) continue;
			// assembleData fills this map with itemId → SKU id list for items that got no request.
			// Its keys keep those items out of successUpdate below.
			Map<String, List<String>> notPushAll = Maps.newHashMap();
			Map<String, List<StockWriteUpdateSkuStockRequest>> requestMap = assembleData(authConfig, channelItemList, notPushAll);
			// The map is keyed by itemId. Collectors.toMap throws IllegalStateException when two
			// pending items share an itemId.
			Map<String, ChannelItemVO> channelItemMap = channelItemList.stream()
					.collect(Collectors.toMap(ChannelItemVO::getItemId, Function.identity()));
			
			// 未能同步库存对象设置推送状态为失败
			for(Map.Entry<String, List<String>> entry : notPushAll.entrySet()) {
				String itemId = entry.getKey();
				List<String> skuIds = entry.getValue();
				// These fields change only the in-memory item. They reach the database only
				// through the loop in the errno 0 branch.
				ChannelItemVO channelItemVo = channelItemMap.get(itemId);
				// A non-empty list would name the SKU ids in the remark, but assembleData adds
				// only empty lists.
				if(CollectionUtils.isNotEmpty(skuIds)) {
					channelItemVo.setStockPushErrorRemark(StringUtils.join(skuIds, ", ") + "未匹配商品/无法获取商品库存，推送失败");
				} else {
					channelItemVo.setStockPushErrorRemark("无法获取商品库存，推送失败");
				}
				channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
			}
			List<ChannelItemPO> updateList = Lists.newArrayList();
			// When no item produced a request, no call is made and nothing is written back for
			// this config, including the failure marks set above.
			if(MapUtils.isNotEmpty(requestMap)) {
				//批量同步库存到饿百
				String response = beeleHttpService.batchUpdateWithCmdType(getBeeleUpdateStockBody(requestMap, String.valueOf(authConfig.getAuthCode())), authConfig,
						"sku.stock.update.batch");
				// body.errno decides the branch: "0" is success, and anything else, null included,
				// is failure.
				JSONObject resultJson = JSONObject.parseObject(response);
				logger.debug("response ==========>："+response);
				JSONObject bodyJson = resultJson.getJSONObject("body");
				String errno = bodyJson.getString("errno");
				String resultData = bodyJson.getString("data");
				if (Objects.equals("0", errno)) {// 饿百库存更新成功
					// Only items that had a request are passed, so unresolved items get no status
					// row from successUpdate.
					successUpdate(channelItemList.stream().filter(item -> !notPushAll.containsKey(item.getItemId()))
							.collect(Collectors.toList()), resultData, updateList);
					// Unresolved items get status 2 together with the remark set in the loop
					// above.
					for (String itemId : notPushAll.keySet()) {
						ChannelItemVO failItem = channelItemMap.get(itemId);
						ChannelItemPO po = new ChannelItemPO();
						po.setId(failItem.getId());
						po.setStockAutoPushStatus(2);
						po.setStockPushErrorRemark(failItem.getStockPushErrorRemark());
						updateList.add(po);
					}
				} else {// 饿百库存更新失败
					// On failure, every pending item gets status 2 and no remark, whether or not
					// it was resolved.
					failUpdate(channelItemList, updateList);
				}
				// Only the two stock push columns are written, matched by id.
				if (CollectionUtils.isNotEmpty(updateList))
					beeleStockManage.updateChannelItemByIdWithFields(updateList, "stockAutoPushStatus", "stockPushErrorRemark");
			}
		}			
	}

	/**
	 * With errno 0, an item whose itemId occurs anywhere in the returned data text is marked 2.
	 * Every other item is marked 1, and blank data marks all of them 1. The caller passes only the
	 * items that had a request in the batch.
	 */
	public void successUpdate(List<ChannelItemVO> items, String resultData, List<ChannelItemPO> updateList){
        for(ChannelItemVO item : items){
        	ChannelItemPO po = new ChannelItemPO();
            po.setId(item.getId());
            // contains is a plain substring test on the whole data text, so item id 12 also
            // matches data that holds 123.
            if (StringUtils.isNotBlank(resultData) && resultData.contains(item.getItemId())) {
            	po.setStockAutoPushStatus(2);
            } else {
            	po.setStockAutoPushStatus(1);
            }
            updateList.add(po);
        }
    }

    /**
     * Marks each item with status 2 by id and leaves the remark unset; the rows are appended to
     * the caller's list.
     */
    public void failUpdate(List<ChannelItemVO> items, List<ChannelItemPO> updateList){
        for(ChannelItemVO item : items){
        	ChannelItemPO po = new ChannelItemPO();
            po.setId(item.getId());
            po.setStockAutoPushStatus(2);
            updateList.add(po);
        }
    }

	/**
	 * Maps each resolvable item id to its stock requests and records every other item in
	 * notPushAll with an empty list. An item is unresolved when its product code is empty, or when
	 * the code has neither a plain nor a combined stock record. Both stock lookups run once for
	 * all codes, before the loop.
	 */
	public Map<String, List<StockWriteUpdateSkuStockRequest>> assembleData(AuthConfigPO authConfig,
	                                                                       List<ChannelItemVO> channelItemList, Map<String, List<String>> notPushAll) throws Exception {
        Set<String> itemProductCodeSet = channelItemList.stream().map(ChannelItemVO::getProductCode).filter(Objects::nonNull).collect(Collectors.toSet());
        Set<String> allProductCodeSet = Sets.newHashSet(itemProductCodeSet);
        allProductCodeSet.addAll(itemProductCodeSet);
        List<StoreStockDTO> stockList = storeStockManage.listStoreStockByCodesAndStoreId(allProductCodeSet, authConfig);
        // A null or empty result becomes an empty list so the map below can still be built.
        if(org.apache.commons.collections4.CollectionUtils.isEmpty(stockList)) {
        	stockList = Collections.emptyList();
        }
        Map<String, List<StockWriteUpdateSkuStockRequest>> requestMap = Maps.newHashMap();
        // store productcode -> stock
        Map<String, StoreStockDTO> odyStockMap = stockList.stream().collect(Collectors.toMap(StoreStockDTO::getCode, Function.identity(), (v1,v2) -> v2));
        Map<String, StoreStockDTO> combinStockMap = generateCombineStoreDTO(allProductCodeSet, authConfig);
        for(ChannelItemVO channelItemVO : channelItemList) {
        	String itemId = channelItemVO.getItemId();
        	String productCode = channelItemVO.getProductCode();
        	if(StringUtils.isEmpty(productCode)) {
        		notPushAll.put(itemId, Lists.newArrayList());
        		continue;
        	}
        	// A plain stock record wins, and the combined record is used only when the code has no
        	// plain record. Example: code A present in both maps takes the plain record, while
        	// code B present only in the combined map takes that one.
        	StoreStockDTO stockVO = odyStockMap.getOrDefault(productCode, combinStockMap.get(productCode));
        	if(stockVO == null) {
        		notPushAll.put(itemId, Lists.newArrayList());
        		continue;
        	}
            StockWriteUpdateSkuStockRequest request = new StockWriteUpdateSkuStockRequest();
            // Long.valueOf throws NumberFormatException for a non-numeric item id, which
            // propagates out of doExecuteOnCompanyId and skips the remaining configs.
            request.setSkuId(Long.valueOf(itemId));
            // 设置库存
            request.setStockNum(stockVO.getVirtualAvailableStockNum() == null ? 0L : stockVO.getVirtualAvailableStockNum().longValue());
            // Requests are grouped per item id, so a repeated item id adds a second request to the
            // same list.
            List<StockWriteUpdateSkuStockRequest> requestList = requestMap.get(itemId);
            if(requestList == null) {
            	requestList = Lists.newArrayList();
            	requestMap.put(itemId, requestList);
            }
            requestList.add(request);
        }
        return requestMap;
    }
	
	private Map<String, StoreStockDTO> generateCombineStoreDTO(Set<String> allProductCodeSet, AuthConfigPO authConfig) {
		// Combined products are looked up by the same codes. When none are found, an empty map is
		// returned without querying their stock.
		List<CommonMerchantProductDTO> combineMpList = merchantProductManage.listCombineMpByCodes(allProductCodeSet, authConfig);
		if(org.apache.commons.collections4.CollectionUtils.isEmpty(combineMpList)) {
			return ImmutableMap.of();
		}
		Map<String, StoreStockDTO> storeStockMap = storeStockManage.getStoreStockByCombineMpIdAndStoreId(combineMpList, authConfig);
		return storeStockMap;
	}

    private Map<String, Object> getBeeleUpdateStockBody(Map<String, List<StockWriteUpdateSkuStockRequest>> stockMap, String storeId) {
		if(stockMap == null || stockMap.isEmpty()) return null;
		// Appends one "skuId:stock;" entry per request in the map's iteration order, not the item
		// list order, and sets shop_id to the auth code. Example: item 101 with 5 and item 102
		// with 0 give "101:5;102:0;", possibly in the other order.
		StringBuilder skuIdStocks = new StringBuilder();
		Map<String, Object> body = new HashMap<>();
		for(List<StockWriteUpdateSkuStockRequest> list : stockMap.values()) {
			for (StockWriteUpdateSkuStockRequest outDTO : list) {
				String channelSkuId = String.valueOf(outDTO.getSkuId());
				Long stockNum = outDTO.getStockNum();
				skuIdStocks.append(channelSkuId).append(":").append(stockNum).append(";");
			}
		}
		body.put("shop_id", storeId);
		body.put("skuid_stocks", skuIdStocks.toString());
		return body;
    }

	@Override
	protected XXLJobUtil.JobParam parseParam(String param) {
		return XXLJobUtil.parseParams(param);
	}

	@Override
	protected String getTaskName(String param) {
		// The name is fixed and the param is ignored.
		return "饿百库存同步";
	}
}
