/*
 * Pushes store prices for channel items still waiting for a price push. For each channel
 * authorization config, it lists the pending items and loads their store prices by store product
 * id. It then sends every price row in one "sku.price.update.batch" call and writes status 1 or 2,
 * plus an error remark, back by id. Price rows are joined to channel items where the price's
 * itemId equals the item's storeMpId. The request body and the failure list use the item's own
 * itemId.
 */
package com.calvatro.odts.third.beele.job;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.facade.OdtsMerchantService;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.MerchantProductPriceVO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.util.XXLJobUtil;
import com.calvatro.odts.third.beele.service.BeeleStockManage;
import com.calvatro.odts.third.beele.support.BeeleHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 饿百首次价格同步
 */
@JobHandler("beeleFirstSyncPriceJob")
@Service
public class BeeleFirstSyncPriceJob extends XxlJobHandler<XXLJobUtil.JobParam> {

	private static final Logger logger = LoggerFactory.getLogger(BeeleFirstSyncPriceJob.class);
	
	@Autowired
	private OdtsMerchantService odtsMerchantService;
	
	@Autowired
	private ProductDomainService productDomainService;
	
	@Autowired
	private BeeleHttpService beeleHttpService;
	
	@Autowired
	private CommonService commonService;
	
	@Autowired
	private BeeleStockManage beeleStockManage;

	@Override
	public void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception {
		// SystemContext is filled only when it holds no company yet, so the lookups below run
		// under this job's company. An id that is already present is kept.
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
					jobParam.getMaxNum(), "priceAutoPushStatus");
			if (CollectionUtils.isEmpty(channelItemList)) continue;
			// The price service is queried with store product ids, not channel item ids.
			List<Long> itemIds = new ArrayList<>();
			for (ChannelItemVO vo : channelItemList) {
				itemIds.add(vo.getStoreMpId());
			}
			logger.debug("调用productDomainService.listStoreMpPriceByItemIds的请求参数为："+itemIds);
			List<MerchantProductPriceVO> odyPriceList = productDomainService.listStoreMpPriceByItemIds(itemIds);
			logger.debug("调用productDomainService.listStoreMpPriceByItemIds的请求结果为："+JSONArray.toJSONString(odyPriceList));
			if (CollectionUtils.isEmpty(odyPriceList)) continue;
			// The map is keyed by storeMpId so it matches each price row's itemId.
			// Collectors.toMap throws IllegalStateException if two pending items share a
			// storeMpId.
			Map<Long, ChannelItemVO> channelItemMap = channelItemList.stream()
					.collect(Collectors.toMap(ChannelItemVO::getStoreMpId, Function.identity()));
			List<ChannelItemPO> updateDBList = Lists.newArrayList();
			// This picks one channel item per price row, and distinct collapses several rows for
			// the same item so each item gets a single status row. Pending items with no price row
			// are not included and get no update.
			List<ChannelItemVO> sentItems = odyPriceList.stream()
					.map(p -> channelItemMap.get(p.getItemId())).distinct().collect(Collectors.toList());
			if(CollectionUtils.isNotEmpty(odyPriceList)) {
				//批量同步价格到饿百
				String response = beeleHttpService.batchUpdateWithCmdType(getBeeleUpdatePriceBody(odyPriceList, channelItemMap, String.valueOf(authConfig.getAuthCode())), authConfig,
						"sku.price.update.batch");
				logger.debug("response ==========>："+response);
				JSONObject resultJson = JSONObject.parseObject(response);
				JSONObject bodyJson = resultJson.getJSONObject("body");
				String errno = bodyJson.getString("errno");
				String resultData = bodyJson.getString("data");
				// Objects.equals sends a missing errno (null) to the failure branch, the same as
				// any value other than "0".
				if (Objects.equals("0", errno)) {
					// Only items that had an entry in odyPriceList are marked 1; the rest stay
					// pending.
					successUpdate(sentItems, updateDBList);
				} else {
					// failed_list is read from the top level of the response, while errno and data
					// come from body.
					JSONArray returnPrices = JSONArray.parseArray(resultJson.getString("failed_list"));
					failUpdate(sentItems, updateDBList, returnPrices);
				}
				// Only the two price push columns are written, matched by id, and no call is made
				// when the list is empty.
				if (CollectionUtils.isNotEmpty(updateDBList))
					beeleStockManage.updateChannelItemByIdWithFields(updateDBList, "priceAutoPushStatus", "pricePushErrorRemark");
			}
		}			
	}
	
	/**
	 * Adds one row per item to the caller's list, holding only the id and status 1; the list is
	 * not cleared first. Example: items with ids 7 and 9 add the rows 7→1 and 9→1.
	 */
	public void successUpdate(List<ChannelItemVO> items, List<ChannelItemPO> updateList){
        for(ChannelItemVO item : items){
        	ChannelItemPO po = new ChannelItemPO();
            po.setId(item.getId());
            po.setPriceAutoPushStatus(1);
            updateList.add(po);
        }
    }

    /**
     * Failed entries are indexed by their "sku_id" text and compared with each item's channel item
     * id as a string. A matched item gets status 2 and the entry's error_msg; every other item gets 1. A
     * null or empty returnPrices marks all items 1, and a repeated sku_id keeps the later entry.
     */
    public void failUpdate(List<ChannelItemVO> items, List<ChannelItemPO> updateList, JSONArray returnPrices){
        Map<String,JSONObject> map = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(returnPrices)){
            for (Object obj : returnPrices){
                // Each element is parsed again from its JSON text, so the map always holds
                // JSONObject values.
                JSONObject dataObj = JSONObject.parseObject(obj.toString());
                map.put(dataObj.getString("sku_id"), dataObj);//key为skuId
            }
        }
        for (ChannelItemVO item : items){
        	ChannelItemPO po = new ChannelItemPO();
            po.setId(item.getId());
            if(map.containsKey(String.valueOf(item.getItemId()))){
                JSONObject dataObj = map.get(String.valueOf(item.getItemId()));
                // 价格推送状态。0: 待推送 1:推送成功 2:推送失败
                po.setPriceAutoPushStatus(2);
                // The remark is the entry's error_msg, or null when that key is missing.
                po.setPricePushErrorRemark(dataObj.getString("error_msg"));
            } else{
                po.setPriceAutoPushStatus(1);
            }
            updateList.add(po);
        }
    }

	/**
	 * 组装同步价格数据
	 */
	private Map<String, Object> getBeeleUpdatePriceBody(List<MerchantProductPriceVO> priceList, Map<Long, ChannelItemVO> channelItemMap, String storeId) {
		// Sets shop_id to the given auth code and builds skuid_price with one
		// "itemId:salePrice,marketPrice;" entry per price row, each price multiplied by 100.
		// Example: sale 12.5 and market 15 for channel item 123 give "123:1250.0,1500;", because
		// BigDecimal keeps each input's scale. An empty list gives null.
		if (CollectionUtils.isEmpty(priceList)) return null;
		StringBuilder skuIdPrices = new StringBuilder();
		Map<String, Object> body = new HashMap<>();
		for (MerchantProductPriceVO priceVO : priceList) {
			// 转换商品价格
			String salePrice = priceVO.getSalePriceWithTax().multiply(new BigDecimal(100)).toString();
			String marketPrice = priceVO.getMarketPrice().multiply(new BigDecimal(100)).toString();
			// The lookup uses the price row's itemId, which the caller keyed by storeMpId, but the
			// SKU id written is the channel item's itemId.
			ChannelItemVO skuVO = channelItemMap.get(priceVO.getItemId());
			skuIdPrices.append(skuVO.getItemId() + ":" + salePrice +"," + marketPrice).append(";");
		}
		body.put("shop_id", storeId);
		body.put("skuid_price", skuIdPrices.toString());
		return body;
	}
	
	@Override
	protected XXLJobUtil.JobParam parseParam(String param) {
		// The parsed maxNum is passed to listUnPushItemsByParam for each config.
		return XXLJobUtil.parseParams(param);
	}

	@Override
	protected String getTaskName(String param) {
		// The name is fixed and the param is ignored.
		return "饿百价格同步";
	}
}
