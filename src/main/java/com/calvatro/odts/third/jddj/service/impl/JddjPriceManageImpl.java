/*
 * Pushes sale prices of pending JDDJ channel items and records each item's outcome. Items are
 * listed by the inherited lister by priceAutoPushStatus and maxNum, and their prices are fetched
 * by store product id. A price list keyed by outer id is posted for the station named by the auth
 * code, and the response is parsed. Entries in data.result are marked failed with their own error
 * message, while other sent items take OK or FAIL from the top-level code. Only the status and
 * remark fields are written back.
 */
package com.calvatro.odts.third.jddj.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.BasePO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.MerchantProductPriceVO;
import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;
import com.calvatro.odts.third.jddj.model.JddjSkuPriceInfoVO;
import com.calvatro.odts.third.jddj.service.JddjPriceManage;
import com.calvatro.odts.third.jddj.support.JddjHttpService;
import com.calvatro.odts.third.jddj.support.JddjSystemParam;
import com.xxl.job.core.log.XxlJobLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class JddjPriceManageImpl extends AbstractSyncManageImpl implements JddjPriceManage {

	@Resource
	private ProductDomainService productDomainService;
	@Resource
	private JddjHttpService jddjHttpService;

	@Override
	public void pushPriceToJddj(Long companyId, AuthConfigPO authOutDTO, Integer maxNum) throws Exception {

		List<ChannelItemVO> channelItemList = listUnPushItemsByParam(authOutDTO, maxNum, "priceAutoPushStatus");

		if (CollectionUtils.isEmpty(channelItemList)) {
			XxlJobLogger.log("没有需要同步的价格数据！");
			return;
		}
		// One map pairs prices back by storeMpId and the other pairs JDDJ results by outerId;
		// items sharing a key keep the later one.
		Map<Long, ChannelItemVO> channelItemMap = new HashMap<>();
		Map<String, ChannelItemVO> channelItemForResultMap = new HashMap<>();
		List<Long> mpIds = new ArrayList<>();
		for (ChannelItemVO channelItemVO : channelItemList) {
			channelItemMap.put(channelItemVO.getStoreMpId(), channelItemVO);
			channelItemForResultMap.put(channelItemVO.getOuterId(), channelItemVO);
			mpIds.add(channelItemVO.getStoreMpId());
		}

		XxlJobLogger.log("调用productDomainService.listStoreMpPriceByMpIds的请求参数为：mpids=" + JSONArray.toJSONString(mpIds));
		List<MerchantProductPriceVO> prices = productDomainService.listStoreMpPriceByItemIds(mpIds);
		XxlJobLogger.log("调用productDomainService.listStoreMpPriceByMpIds的调用结果为：" + JSONArray.toJSONString(prices));

		if (CollectionUtils.isEmpty(prices)) {
			XxlJobLogger.log("没有找到匹配商品的价格数据！");
			return;
		}

		// 发送请求
		Map<String, Object> param = new HashMap<>();
		param.put("stationNo", authOutDTO.getAuthCode());
		List<JddjSkuPriceInfoVO> skuPriceInfoList = new ArrayList<>();
		Set<String> sentOuterIds = new HashSet<>();
		for (MerchantProductPriceVO dto : prices) {
			ChannelItemVO channelItemVO = channelItemMap.get(dto.getItemId());
			if (null == channelItemVO) {
				continue;
			}
			String outSkuId = channelItemVO.getOuterId();
			// Multiplied by 100 and truncated by longValue, for example 12.345 becomes 1234.
			Long price = dto.getSalePriceWithTax().multiply(new BigDecimal(100)).longValue();
			skuPriceInfoList.add(new JddjSkuPriceInfoVO(outSkuId, price));
			// Items that get no price are left out of sentOuterIds, so their push status is not
			// written and they stay as listed.
			sentOuterIds.add(outSkuId);
		}
		XxlJobLogger.log("同步的列表skuPriceInfoList为："	+ JSONArray.toJSONString(skuPriceInfoList));
		if(CollectionUtils.isEmpty(skuPriceInfoList)){
			return;
		}
		param.put("skuPriceInfoList", skuPriceInfoList);
		JddjSystemParam jddjSystemParam = new JddjSystemParam(authOutDTO.getAccessToken(), authOutDTO.getAppKey(), authOutDTO.getAppSecret());
		String syncResult = jddjHttpService.batchUpdatePrice(jddjSystemParam, param, authOutDTO.getApplicationInfo().getApiUrl());
		XxlJobLogger.log("同步京东到家返回为："	+ syncResult);
		// A blank response writes no status, leaving every item as it was.
		if (StringUtils.isBlank(syncResult)) {
			return;
		}

		// 处理结果
		JSONObject resultJson = JSONObject.parseObject(syncResult);
		String code = resultJson.getString("code");
		List<ChannelItemPO> addList = Lists.newArrayList();
		// 表示部分更新成功
		if (Objects.equals("0", code)) {
			JSONObject dataJson = JSONObject.parseObject(resultJson.getString("data"));
			String resultData = dataJson.getString("result");
			JSONArray jdReturnStocks = JSONArray.parseArray(resultData);
			if (jdReturnStocks != null && !jdReturnStocks.isEmpty()) {
				jdReturnStocks.stream().forEach(jsonobejct -> {
					JSONObject jsonItem = (JSONObject) jsonobejct;
					ChannelItemVO itemVO = channelItemForResultMap.get(jsonItem.getString("outSkuId"));
					getReturnChannelItemPO(itemVO, addList, ProductConstant.PUSH_STATUS_FAIL, jsonItem.getString("errorMessage"));
				});
			}
		}
		String msg = resultJson.getString("msg");
		// Ids already marked failed, so the blanket status below does not overwrite their specific
		// error.
		Set idSet = addList.stream().map(BasePO::getId).collect(Collectors.toSet());
		// Every sent item not already marked failed is marked with the top-level msg, OK when
		// code is "0" and failed otherwise.
		Integer restStatus = Objects.equals("0", code) ? ProductConstant.PUSH_STATUS_OK : ProductConstant.PUSH_STATUS_FAIL;
		channelItemForResultMap.values().stream().filter(row -> !idSet.contains(row.getId()) && sentOuterIds.contains(row.getOuterId())).forEach(item -> getReturnChannelItemPO(item, addList, restStatus, msg));

		// Only the two price push fields are written for the collected ids.
		updateChannelItemByIdWithFields(addList, "priceAutoPushStatus", "pricePushErrorRemark");
	}

	/**
	 * Builds a partial PO holding just id, status and remark for the field-limited update above.
	 */
	private void getReturnChannelItemPO(ChannelItemVO item, List<ChannelItemPO> addList, Integer status, String errorMsg) {
		ChannelItemPO po = new ChannelItemPO();
		po.setId(item.getId());
		po.setPriceAutoPushStatus(status);
		po.setPricePushErrorRemark(errorMsg);
		addList.add(po);
	}

}
