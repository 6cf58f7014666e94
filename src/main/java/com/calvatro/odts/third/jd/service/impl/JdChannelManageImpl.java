/*
 * Syncs a JD store's on-sale wares and their SKUs into local channel item and SKU tables, sends
 * single stock and price updates to JD, and turns JD after-sales messages into pending return
 * records. Full and incremental syncs both page through the ware search, fetch each ware's SKUs,
 * and pass the result to saveOrUpdateJdItem, which compares it with stored rows and links items
 * and SKUs to merchant products by outer ID. The incremental sync keeps its cursor in a channel
 * item's lastQueryTime. Return handling reads one JSON body as a service bill or a refund
 * application, then creates a pending return or updates the status of an existing one.
 */
package com.calvatro.odts.third.jd.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.jd.open.api.sdk.JdClient;
import com.jd.open.api.sdk.domain.refundapply.RefundApplySoaService.response.queryPageList.RefundApplyVo;
import com.jd.open.api.sdk.domain.shangjiashouhou.ServiceQueryProvider.response.list.ServiceBrief;
import com.jd.open.api.sdk.domain.shangjiashouhou.ServiceQueryProvider.response.view.ServiceBill;
import com.jd.open.api.sdk.domain.shangjiashouhou.ServiceQueryProvider.response.view.ServiceBillDetail;
import com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Sku;
import com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid.Ware;
import com.jd.open.api.sdk.request.ware.PriceWriteUpdateSkuJdPriceRequest;
import com.jd.open.api.sdk.request.ware.SkuReadSearchSkuListRequest;
import com.jd.open.api.sdk.request.ware.StockWriteUpdateSkuStockRequest;
import com.jd.open.api.sdk.request.ware.WareReadSearchWare4ValidRequest;
import com.jd.open.api.sdk.response.ware.PriceWriteUpdateSkuJdPriceResponse;
import com.jd.open.api.sdk.response.ware.SkuReadSearchSkuListResponse;
import com.jd.open.api.sdk.response.ware.StockWriteUpdateSkuStockResponse;
import com.jd.open.api.sdk.response.ware.WareReadSearchWare4ValidResponse;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.OdtsMatchStatusEnum;
import com.calvatro.odts.common.facade.MerchantProductRemoteService;
import com.calvatro.odts.common.model.dto.MerchantProductListByPageOutDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.odts.common.util.UuidUtils;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoItemVO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.third.jd.enums.JdReturnStatus;
import com.calvatro.odts.third.jd.facade.JdClientProxyFactory;
import com.calvatro.odts.third.jd.model.JdItemDTO;
import com.calvatro.odts.third.jd.model.JdReturnDTO;
import com.calvatro.odts.third.jd.model.JdSkuDTO;
import com.calvatro.odts.third.jd.service.JdChannelManage;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.util.BeanUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The instance holds only injected services and the configured picture prefix, and each call gets
 * its JD client from the auth config passed in, so the methods share no mutable state.
 */
@Service
public class JdChannelManageImpl implements JdChannelManage {
	private static final Logger logger = LoggerFactory.getLogger(JdChannelManageImpl.class);

	/**
	 * Comma separated fields requested on every ware search page; convertToJdItem copies only
	 * wareId, title, outerId and modified into the DTO.
	 */
	private static final String ITEM_FIELD = "wareId,title,categoryId,brandId,outerId,itemNum,barCode,wareLocation,modified,created,colType,delivery,wrap,packListing,weight,width,height,length,features,images,logo,brandName,shopId";
	/**
	 * Fields requested for each ware's SKU list; convertToJdSku copies skuId, skuName, outerId and
	 * modified, and serializes multiCateProps to JSON as the properties name.
	 */
	private static final String SKU_FIELD = "wareId,skuId,status,features,outerId,categoryId,imgTag,logo,skuName,wareTitle,fixedDeliveryTime,relativeDeliveryTime,modified,created,multiCateProps,capacity";

	/**
	 * Placed in front of every question picture path in convertPicUrls.
	 */
	@Value("${api.jd.returnPicUrl.prefix}")
	private String picUrlPrefix;

	@Autowired
	private OdtsChannelItemManage channelItemManage;

	@Autowired
	private OdtsChannelSkuManage channelSkuManage;

	@Resource
	private PreSoReturnService preSoReturnService;

	@Resource
	private PreSoReturnItemService preSoReturnItemService;

	@Resource
	PreSoItemService preSoItemService;

	@Resource
	private PreSoService preSoService;

	@Resource
	private OmsOdtsService omsOdtsService;

	@Autowired
	private MerchantProductRemoteService merchantProductRemoteService;

	/**
	 * Full sync with no modified-time bounds, so every ware the search returns is fetched; the
	 * fetch and the save run in one odtsTransactionManager transaction, which any Throwable rolls
	 * back.
	 */
	@Transactional(value = "odtsTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	@Override
	public void dealFullJdProductWithTx(AuthConfigPO authConfigPo, Long companyId) throws Exception {
		List<Ware> wareList = getJdItemOnsale(authConfigPo);
		dealJdItemInfo(authConfigPo, companyId, wareList);
	}

	@Transactional(value = "odtsTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	@Override
	public void dealIncrementJdProductWithTx(AuthConfigPO authConfigPo, Long companyId, ChannelItemPO channelItemPo) throws Exception {
		Date startModified = null;
		Date endModified = null;
		//从channelItem中取出最后一次的查询结束时间
		if (null != channelItemPo) {
			startModified = channelItemPo.getLastQueryTime();
			// Starts one second after the stored time so that consecutive windows do not share
			// their boundary second; a null lastQueryTime makes DateUtils.addSeconds throw
			// IllegalArgumentException.
			startModified = DateUtils.addSeconds(startModified, 1);
			//增量查询一次加2小时
			endModified = DateUtils.addHours(startModified, 2);
			Date now = new Date();
			if (endModified.after(now)) {
				endModified = now;
			}
		}
		List<Ware> itemResults = getJdItemOnsale(authConfigPo, startModified, endModified);
		//没有查询到
		if (CollectionUtils.isEmpty(itemResults)) {
			//更新 最后一次查询的时间为增量区间的结束时间
			if (channelItemPo != null) {
				// With no results the window end becomes the new start, so the next run moves
				// forward up to two hours, never past now, instead of querying the same empty
				// window again.
				channelItemPo.setLastQueryTime(endModified);
				channelItemManage.updateFieldsByIdWithTx(channelItemPo, "lastQueryTime");
			}
		}
		// Runs even when nothing was found; dealJdItemInfo returns at once for an empty list. When
		// wares are found, saveOrUpdateJdItem sets each saved item's lastQueryTime to that item's
		// own modified time.
		dealJdItemInfo(authConfigPo, companyId, itemResults);

	}

	/**
	 * Unbounded search used by the full sync.
	 */
	private List<Ware> getJdItemOnsale(AuthConfigPO authConfigPo) {
		return getJdItemOnsale(authConfigPo, null, null);

	}

	/**
	 * 查询京东商品在售列表
	 *
	 * @param authConfigPo
	 * @return
	 */
	private List<Ware> getJdItemOnsale(AuthConfigPO authConfigPo, Date startModified, Date endModified) {
		// Fetches pages of 100, starting at page 1, while pageNo times 100 is below the total
		// reported by the latest page. For a total of 250 that means pages 1, 2 and 3, and the
		// loop ends because 300 is not below 250.
		JdClient client = JdClientProxyFactory.getJdClientProxy(authConfigPo);
		Integer pageNo = 0; //起始页
		Integer maxPageSize = 100;//每页数量

		List<Ware> wareList = Lists.newArrayList();
		WareReadSearchWare4ValidRequest req = new WareReadSearchWare4ValidRequest();
		req.setField(ITEM_FIELD);
		req.setPageSize(maxPageSize);
		req.setOrderField("onlineTime");
		req.setOrderType("desc");
		// Each bound is sent only when given, so null bounds leave the search unrestricted by
		// modified time.
		if (null != startModified) {
			req.setStartModifiedTime(startModified);
		}
		if (null != endModified) {
			req.setEndModifiedTime(endModified);
		}

		Long totalResults;
		do {
			req.setPageNo(++pageNo);
			WareReadSearchWare4ValidResponse rsp;
			try {
				rsp = client.execute(req);
			} catch (Exception e) {
				OdyExceptionFactory.log(e);
				logger.error("searchJdItemList.WareReadSearchWare4ValidRequest() error", e);
				// A failed page ends the sync, so no partial list is saved and the cursor stays.
				throw new IllegalStateException("searchJdItemList failed at page " + pageNo, e);
			}
			// The total is read again from every page; a null or zero total returns the wares
			// collected so far, which is an empty list on page 1.
			totalResults = rsp.getPage().getTotalItem();
			if (totalResults == null || totalResults < 1) {
				return wareList;
			}
			wareList.addAll(rsp.getPage().getData());
		} while (pageNo * maxPageSize < totalResults);
		return wareList;
	}

	/**
	 * Makes one JD call per ware for its SKUs, attaches the converted SKUs to the DTO, and then
	 * saves all items together. convertToJdItem already handles empty input, so the check after it
	 * only skips the SKU calls and the save.
	 */
	private void dealJdItemInfo(AuthConfigPO authConfigPo, Long companyId, List<Ware> wareList) throws Exception {
		List<JdItemDTO> jdItemDtoList = convertToJdItem(wareList);
		if (CollectionUtils.isEmpty(wareList)) {
			return;
		}

		jdItemDtoList.forEach(item -> {
			List<Sku> skuList = getJdItemSkus(authConfigPo, item.getItemId());
			item.setJdSkuDtoList(convertToJdSku(item, skuList));
		});

		saveOrUpdateJdItem(jdItemDtoList, authConfigPo, companyId);

	}

	/**
	 * The numeric ware ID becomes the string item key that every later lookup and map uses.
	 */
	private List<JdItemDTO> convertToJdItem(List<Ware> wareList) {
		if (CollectionUtils.isEmpty(wareList)) {
			return Collections.emptyList();
		}
		return wareList.stream().map(item -> {
			JdItemDTO jdItemDto = new JdItemDTO();
			jdItemDto.setItemId(String.valueOf(item.getWareId()));
			jdItemDto.setItemName(item.getTitle());
			jdItemDto.setOuterId(item.getOuterId());
			jdItemDto.setModified(item.getModified());
			return jdItemDto;
		}).collect(Collectors.toList());
	}

	/**
	 * Gets a client for each ware; the request sets no page fields, and only the data list of the
	 * response page is returned.
	 */
	private List<Sku> getJdItemSkus(AuthConfigPO authConfigPo, String itemId) {
		SkuReadSearchSkuListRequest request = new SkuReadSearchSkuListRequest();
		request.setWareId(itemId);
		request.setField(SKU_FIELD);
		JdClient client = JdClientProxyFactory.getJdClientProxy(authConfigPo);
		try {
			SkuReadSearchSkuListResponse rsp = client.execute(request);
			return rsp.getPage().getData();
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("getJdItemSkus.SkuReadSearchSkuListRequest() error", e);
			// An error aborts the sync, so the caller's transaction rolls back and stored SKUs
			// are kept.
			throw new IllegalStateException("getJdItemSkus failed for ware " + itemId, e);
		}
	}

	/**
	 * Each SKU DTO carries its parent item ID. An empty or null SKU list gives an empty list, not
	 * null, which processSkuList needs because it iterates the list directly.
	 */
	private List<JdSkuDTO> convertToJdSku(JdItemDTO jdItemDto, List<Sku> skuList) {
		if (CollectionUtils.isEmpty(skuList)) {
			return Collections.emptyList();
		}
		return skuList.stream().map(item -> {
			JdSkuDTO jdSkuDto = new JdSkuDTO();
			jdSkuDto.setSkuId(String.valueOf(item.getSkuId()));
			jdSkuDto.setSkuName(item.getSkuName());
			jdSkuDto.setItemId(jdItemDto.getItemId());
			jdSkuDto.setOuterId(item.getOuterId());
			jdSkuDto.setModified(item.getModified());
			if (item.getMultiCateProps() != null) {
				jdSkuDto.setPropertiesName(JSON.toJSONString(item.getMultiCateProps()));
			}
			return jdSkuDto;
		}).collect(Collectors.toList());
	}

	/**
	 * Compares fetched items with stored rows of the same channel, merchant, store and auth code:
	 * unknown item IDs become inserts and known ones become updates. SKUs are matched by skuId
	 * within their stored item, and leftover SKUs are deleted. All changes are collected first and
	 * written in up to five batches at the end.
	 */
	private void saveOrUpdateJdItem(List<JdItemDTO> jdItemDtoList, AuthConfigPO authConfigPo, Long companyId) throws Exception {
		if (CollectionUtils.isEmpty(jdItemDtoList)) {
			return;
		}

		// The ChannelItemPO getter works on JdItemDTO, so each DTO is a ChannelItemPO; if an item
		// ID appears twice, the later DTO is kept.
		Map<String, JdItemDTO> jdItemMap = jdItemDtoList.stream().collect(Collectors.toMap(ChannelItemPO::getItemId, Function.identity(), (v1, v2) -> v2));

		// 取出所有传回的信息中包含的平台商品id对应的已经存储进数据库中的平台商品信息
		List<ChannelItemPO> itemsInDb = channelItemManage.listPO(new Q()
				.selectAll()
				.in("itemId", jdItemMap.keySet())
				.eq("channelCode", authConfigPo.getChannelCode())
				.eq("merchantId", authConfigPo.getMerchantId())
				.eq("storeId", authConfigPo.getStoreId())
				.eq("authCode", authConfigPo.getAuthCode())
		);

		// Keyed by item ID; if two stored rows share an item ID, the later row is used.
		Map<String, ChannelItemPO> itemMap = itemsInDb.stream().collect(Collectors.toMap(ChannelItemPO::getItemId, Function.identity(), (v1, v2) -> v2));

		// Stays empty when none of the items are stored yet, so every SKU of a new item becomes an
		// insert.
		Map<Long, Map<String, ChannelSkuPO>> skuMap = Maps.newHashMap();

		// 取出所有相关的平台商品的skuid及其信息
		if (CollectionUtils.isNotEmpty(itemsInDb)) {
			// Groups stored SKUs by channel item row ID and then by skuId; two stored SKUs with
			// the same skuId under one item make toMap throw IllegalStateException, which aborts
			// the sync.
			skuMap = channelSkuManage.listPO(new Q()
					.selectAll()
					.in("channelItemId", itemsInDb.stream().map(ChannelItemPO::getId).collect(Collectors.toList()))
					.eq("channelCode", authConfigPo.getChannelCode())
					.eq("merchantId", authConfigPo.getMerchantId())
					.eq("storeId", authConfigPo.getStoreId()))
					.stream().collect(Collectors.groupingBy(ChannelSkuPO::getChannelItemId,
							Collectors.toMap(ChannelSkuPO::getSkuId, Function.identity())));
		}

		List<ChannelItemPO> toUpdateItemList = Lists.newArrayList();
		List<ChannelItemPO> toInsertItemList = Lists.newArrayList();
		List<ChannelSkuPO> toInsertSkuList = Lists.newArrayList();
		List<ChannelSkuPO> toUpdateSkuList = Lists.newArrayList();
		List<ChannelSkuPO> toDeleteSkuList = Lists.newArrayList();

		// Item and SKU outer IDs are pooled, blank ones dropped, and looked up in one remote call;
		// the products are keyed by code, so an outer ID links only to a product whose code equals
		// it.
		Set<String> itemOuterId = jdItemDtoList.stream().map(ChannelItemPO::getOuterId).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
		Set<String> skuOuterId = jdItemDtoList.stream().filter(item -> item.getJdSkuDtoList() != null)
				.flatMap(item -> item.getJdSkuDtoList().stream().map(ChannelSkuPO::getOuterId)).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
		Set<String> outerIds = Sets.newHashSet(itemOuterId);
		outerIds.addAll(skuOuterId);
		List<MerchantProductListByPageOutDTO> products = this.merchantProductRemoteService.getMerchantProductInfo(Lists.newArrayList(outerIds),
				3, authConfigPo);
		Map<String, MerchantProductListByPageOutDTO> productMap = products.stream()
				.collect(Collectors.toMap(MerchantProductListByPageOutDTO::getCode, Function.identity(), (v1, v2) -> v2));

		for (Map.Entry<String, JdItemDTO> entry : jdItemMap.entrySet()) {
			String itemId = entry.getKey();
			JdItemDTO jdItemDTO = entry.getValue();
			// 获取数据中所存的平台商品信息
			ChannelItemPO idDb = itemMap.get(itemId);
			// 如果之前没有此平台商品
			if (idDb == null) {
				// A new row gets a fresh generated ID, default push statuses, and UN_MATCH until
				// processSkuList computes the real match status.
				idDb = new ChannelItemPO(authConfigPo);
				idDb.setId(UuidUtils.getUUID());
				idDb.setItemId(itemId);
				idDb.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
				idDb.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
				// 默认为未匹配
				idDb.setMatchStatus(OdtsMatchStatusEnum.UN_MATCH.getValue());
				toInsertItemList.add(idDb);
			} else {
				toUpdateItemList.add(idDb);
				// When the outer ID changes, with null counted as empty, the old product link,
				// push statuses and push error remarks are cleared; the block below links the item
				// again if the new outer ID matches a product.
				if (!Objects.equals(StringUtils.defaultString(idDb.getOuterId()), StringUtils.defaultString(jdItemDTO.getOuterId()))) {
					idDb.setMpId(null);
					idDb.setStoreMpId(null);
					idDb.setProductCode("");
					idDb.setProductCname("");

					idDb.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
					idDb.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
					idDb.setPricePushErrorRemark(null);
					idDb.setStockPushErrorRemark(null);
				}
			}

			// A matching product overwrites the link even when the outer ID is unchanged, which
			// refreshes code and name; with no match an unchanged outer ID keeps its existing
			// link.
			if (StringUtils.isNotEmpty(jdItemDTO.getOuterId())) {
				MerchantProductListByPageOutDTO product = productMap.get(jdItemDTO.getOuterId());
				if (product != null) {
					idDb.setMpId(product.getMpId());
					idDb.setStoreMpId(product.getId());
					idDb.setProductCode(product.getCode());
					idDb.setProductCname(product.getChineseName());
				}
			}

			// 更新idDB中所存的平台商品信息中的有关属性
			idDb.setOuterId(jdItemDTO.getOuterId());
			idDb.setItemName(jdItemDTO.getItemName());
			idDb.setModified(jdItemDTO.getModified());
			// The item's own modified time becomes its lastQueryTime, which the incremental sync
			// later reads as its cursor.
			idDb.setLastQueryTime(jdItemDTO.getModified());
			// getOrDefault passes this item's stored SKU map, which processSkuList empties as it
			// matches SKUs; a new item gets an empty map.
			processSkuList(authConfigPo, idDb, jdItemDTO.getJdSkuDtoList(), skuMap.getOrDefault(idDb.getId(), Maps.newHashMap()),
					toInsertSkuList, toUpdateSkuList, toDeleteSkuList, productMap);


			// Turns the DTO into JSON, drops the nested SKU list, and merges the rest over the
			// stored ext info, so keys from JD overwrite old values and other stored keys remain.
			JSONObject object = JSON.parseObject(JSON.toJSONString(jdItemDTO));
			object.remove("jdSkuDtoList");
			JSONObject extInfo = JSON.parseObject(idDb.getExtInfo());

			if (extInfo == null) {
				extInfo = new JSONObject();
			}
			extInfo.putAll(object);
			idDb.setExtInfo(JSON.toJSONString(extInfo));
		}

		// Items are written before SKUs, and SKUs are written in insert, update, delete order;
		// each batch is skipped when its list is empty.
		if (CollectionUtils.isNotEmpty(toInsertItemList)) {
			channelItemManage.batchAddWithTx(toInsertItemList);
		}
		if (CollectionUtils.isNotEmpty(toUpdateItemList)) {
			channelItemManage.batchUpdateWithTx(toUpdateItemList);
		}

		if (CollectionUtils.isNotEmpty(toInsertSkuList)) {
			channelSkuManage.batchAddWithTx(toInsertSkuList);
		}
		if (CollectionUtils.isNotEmpty(toUpdateSkuList)) {
			channelSkuManage.batchUpdateWithTx(toUpdateSkuList);
		}
		if (CollectionUtils.isNotEmpty(toDeleteSkuList)) {
			// Deletes by stored row ID the SKUs that JD no longer lists for their item.
			List<Long> deletedIds = toDeleteSkuList.stream().map(ChannelSkuPO::getId).collect(Collectors.toList());
			channelSkuManage.deletesWithTx(deletedIds.toArray(new Long[deletedIds.size()]));
		}
	}

	/**
	 * sku属性信息组装处理
	 *
	 * @param authConfigPo
	 * @param channelItemPo
	 * @param jdSkuDtoList
	 * @param idDbSkuList
	 * @param toInsertSkuList
	 * @param toUpdateSkuList
	 * @param toDeleteSkuList
	 * @param productMap
	 */
	private void processSkuList(AuthConfigPO authConfigPo, ChannelItemPO channelItemPo, List<JdSkuDTO> jdSkuDtoList,
								Map<String, ChannelSkuPO> idDbSkuList,
								List<ChannelSkuPO> toInsertSkuList, List<ChannelSkuPO> toUpdateSkuList, List<ChannelSkuPO> toDeleteSkuList, Map<String, MerchantProductListByPageOutDTO> productMap) {
		// Each fetched SKU is matched by removing it from idDbSkuList, and whatever is left
		// afterwards is queued for deletion. The item reaches a match status only when it has its
		// own mpId: then all SKUs linked gives ALL_MATCH and some gives PARTIAL_MATCH. Example:
		// mpId set, 3 SKUs, 2 linked gives PARTIAL_MATCH; with zero SKUs, 0 equals 0 and the
		// result is ALL_MATCH.
		int matchCount = 0;//匹配的sku数量
		int matchStatus = OdtsMatchStatusEnum.UN_MATCH.getValue();//默认为不匹配

		boolean hasNew = false;
		for (JdSkuDTO jdSkuDto : jdSkuDtoList) {
			// Uses remove, not get, so matched SKUs leave the map and only stale ones stay for
			// deletion; a skuId that JD lists twice finds nothing the second time and is queued as
			// a second insert.
			ChannelSkuPO item = idDbSkuList.remove(jdSkuDto.getSkuId());
			if (item == null) {
				item = new ChannelSkuPO(authConfigPo);
				item.setId(UuidUtils.getUUID());
				item.setItemId(channelItemPo.getItemId());
				hasNew = true;
				toInsertSkuList.add(item);
			} else {
				toUpdateSkuList.add(item);
			}

			// Uses the parent ware's modified time when the SKU has none.
			item.setModified(jdSkuDto.getModified() != null ? jdSkuDto.getModified() : channelItemPo.getModified());
			// Same rule as for the item: an outer ID change, with null counted as empty, clears
			// the product link before any new link is made, but the push statuses are left alone.
			if (!Objects.equals(StringUtils.defaultString(item.getOuterId()), StringUtils.defaultString(jdSkuDto.getOuterId()))) {
				item.setMpId(null);
				item.setStoreMpId(null);
				item.setProductCode("");
				item.setProductCname("");
			}
			if (StringUtils.isNotEmpty(jdSkuDto.getOuterId())) {
				MerchantProductListByPageOutDTO product = productMap.get(jdSkuDto.getOuterId());

				if (product != null) {
					item.setMpId(product.getMpId());
					item.setStoreMpId(product.getId());
					item.setProductCode(product.getCode());
					item.setProductCname(product.getChineseName());
				}
			}
			item.setChannelItemId(channelItemPo.getId());
			item.setSkuId(jdSkuDto.getSkuId());
			item.setSkuName(jdSkuDto.getSkuName());
			item.setOuterId(jdSkuDto.getOuterId());

			// Counts every SKU that is linked after this run, whether the link is new or was kept
			// from before.
			if (item.getMpId() != null) {
				matchCount++;
			}

			JSONObject extInfo = JSON.parseObject(item.getExtInfo());
			if (extInfo == null) {
				extInfo = new JSONObject();
			}
			// The whole SKU DTO is merged over the stored ext info, so fetched keys replace old
			// ones and other stored keys remain.
			extInfo.putAll(JSON.parseObject(JSON.toJSONString(jdSkuDto)));
			item.setExtInfo(JSON.toJSONString(extInfo));
		}

		// idDbSkuList剩下的元素都是之前库中有，但是最新都json中没有的，都看作已经删除的信息
		if (CollectionUtils.isNotEmpty(idDbSkuList.values())) {
			toDeleteSkuList.addAll(idDbSkuList.values());
		}

		// 匹配状态
		if (channelItemPo.getMpId() != null) {
			if (matchCount == jdSkuDtoList.size()) {
				matchStatus = OdtsMatchStatusEnum.ALL_MATCH.getValue();
			} else if (matchCount > 0) {
				matchStatus = OdtsMatchStatusEnum.PARTIAL_MATCH.getValue();
			}
		}
		channelItemPo.setMatchStatus(matchStatus);

		// 如果有新insert的sku或者总父商品的推送状态为空，则更新推送状态
		channelItemPo.setPriceAutoPushStatus(hasNew || channelItemPo.getPriceAutoPushStatus() == null ?
				ProductConstant.PUSH_STATUS_DEFAULT :
				channelItemPo.getPriceAutoPushStatus());
		channelItemPo.setStockAutoPushStatus(hasNew || channelItemPo.getStockAutoPushStatus() == null ?
				ProductConstant.PUSH_STATUS_DEFAULT :
				channelItemPo.getStockAutoPushStatus());
	}

	/**
	 * Sends one stock update with a fresh client; any exception is logged and swallowed, so
	 * callers get null on failure and must check for it.
	 */
	@Override
	public StockWriteUpdateSkuStockResponse updateSkuStock(AuthConfigPO authConfigPo, StockWriteUpdateSkuStockRequest request) {
		JdClient client = JdClientProxyFactory.getJdClientProxy(authConfigPo);
		try {
			StockWriteUpdateSkuStockResponse rsp = client.execute(request);
			return rsp;
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("updateSkuStock.StockWriteUpdateSkuStockRequest() error", e);
			return null;
		}

	}

	/**
	 * Sends one price update with the same failure rule: the error is logged and null is returned.
	 */
	@Override
	public PriceWriteUpdateSkuJdPriceResponse updateSkuPrice(AuthConfigPO authConfigPo, PriceWriteUpdateSkuJdPriceRequest request) {
		JdClient client = JdClientProxyFactory.getJdClientProxy(authConfigPo);
		try {
			PriceWriteUpdateSkuJdPriceResponse rsp = client.execute(request);
			return rsp;
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("updateSkuPrice.PriceWriteUpdateSkuJdPriceResponse() error", e);
			return null;
		}


	}

	@Override
	public void dealJdSoReturnWithTx(String body, AuthConfigPO authConfigPo) throws Exception {
		JdReturnDTO jdReturnDTO = JsonUtils.JsonStringToObject(body, JdReturnDTO.class);

		String preSoReturnStr = jdReturnDTO.getPreSoReturnStr();
		String preSoReturnDetailStr = jdReturnDTO.getPreSoReturnDetailStr();

		PreSoReturnPO preSoReturnPo = null;
		List<PreSoReturnItemPO> preSoReturnItemPos = new ArrayList<>();

		if (StringUtils.isNotEmpty(preSoReturnDetailStr)) {
			ServiceBrief serviceBrief = JsonUtils.JsonStringToObject(preSoReturnStr, ServiceBrief.class);
			ServiceBill serviceBill = JsonUtils.JsonStringToObject(preSoReturnDetailStr, ServiceBill.class);

			// The JD status code is mapped to a local return status through JdReturnStatus, and
			// all comparisons below use that local code.
			JdReturnStatus status = JdReturnStatus.of(String.valueOf(serviceBill.getServiceStatus()));

			PreSoReturnPO existPreSoReturnPo = preSoReturnService.getPO(new Q()
					.selectAll()
					.eq("outRefundId", serviceBrief.getServiceId().toString()));

			if (existPreSoReturnPo == null) {

				//只处理审核通过，待验货，验货通过，已完成的售后单
				if (ReturnConstant.RETURN_STATUS_AUDIT_PASS.equals(status.odyStatusCode)
						|| ReturnConstant.RETURN_STATUS_TO_CHECK.equals(status.odyStatusCode)
						|| ReturnConstant.RETURN_STATUS_CHECK_PASS.equals(status.odyStatusCode)
						|| ReturnConstant.RETURN_STATUS_COMPLETED.equals(status.odyStatusCode)) {
					// Header and items are converted separately; if the local order is missing,
					// the header is null and the already built items are dropped at the null check
					// below.
					preSoReturnPo = convertToPreSoReturn(authConfigPo.getApplicationInfoId(), serviceBrief, serviceBill, authConfigPo.getCompanyId());
					preSoReturnItemPos = convertToPreSoReturnItem(authConfigPo.getApplicationInfoId(), serviceBrief, serviceBill.getServiceBillDetailList(), authConfigPo.getCompanyId());
				} else {
					logger.warn("只处理审核通过，待验货，验货通过，已完成的售后单，当前服务单: {} 对应的状态为：{}", serviceBrief.getServiceId(), status.odyStatusCode);
				}
			} else {
				// The status is written only when it differs; a completed status is passed to
				// updateSoReturnToCompleted on every call, and that method skips returns already
				// completed in the order system.
				if (!status.odyStatusCode.equals(existPreSoReturnPo.getReturnStatus())) {
					preSoReturnService.updateFieldsByParamWithTx(new UF("returnStatus", status.odyStatusCode)
							.eq("outRefundId", existPreSoReturnPo.getOutRefundId()));
				}
				if (ReturnConstant.RETURN_STATUS_COMPLETED.equals(status.odyStatusCode)) {
					updateSoReturnToCompleted(existPreSoReturnPo);
				}
				logger.warn("服务单:" + serviceBrief.getServiceId() + "已存在");
			}
		} else {
			RefundApplyVo applyVo = JsonUtils.JsonStringToObject(preSoReturnStr, RefundApplyVo.class);
			JdReturnStatus status = JdReturnStatus.of(String.valueOf(applyVo.getStatus()));

			PreSoReturnPO existPreSoReturnPo = preSoReturnService.getPO(new Q()
					.selectAll()
					.eq("outRefundId", applyVo.getId().toString())
			);

			if (existPreSoReturnPo == null) {
				if (ReturnConstant.RETURN_STATUS_AUDIT_PASS.equals(status.odyStatusCode)
						|| ReturnConstant.RETURN_STATUS_TO_CHECK.equals(status.odyStatusCode)
						|| ReturnConstant.RETURN_STATUS_CHECK_PASS.equals(status.odyStatusCode)
						|| ReturnConstant.RETURN_STATUS_COMPLETED.equals(status.odyStatusCode)) {
					preSoReturnPo = convertApplyToPreSoReturn(authConfigPo.getApplicationInfoId(), applyVo, authConfigPo.getCompanyId());
					preSoReturnItemPos = convertApplyToPreSoReturnItem(authConfigPo.getApplicationInfoId(), applyVo, authConfigPo.getCompanyId());
				} else {
					logger.warn("只处理审核通过，待验货，验货通过，已完成的售后单，当前退款申请单: {} 对应的状态为：{}", applyVo.getId(), status.odyStatusCode);
				}
			} else {
				if (!status.odyStatusCode.equals(existPreSoReturnPo.getReturnStatus())) {
					preSoReturnService.updateFieldsByParamWithTx(new UF("returnStatus", status.odyStatusCode)
							.eq("outRefundId", existPreSoReturnPo.getOutRefundId()));
				}
				if (ReturnConstant.RETURN_STATUS_COMPLETED.equals(status.odyStatusCode)) {
					updateSoReturnToCompleted(existPreSoReturnPo);
				}
				logger.warn("退款申请单:" + applyVo.getId() + "已存在");
			}
		}

		// A null header covers an existing record, a status outside the accepted four, and a
		// missing local order, so this error log also appears in the first two cases.
		if (preSoReturnPo == null) {
			logger.error("未查询到售后单对应的订单信息");
			return;
		}
		// Items are inserted before the header, and both carry the same outRefundId.
		preSoReturnItemService.batchAddWithTx(preSoReturnItemPos);
		preSoReturnService.addWithTx(preSoReturnPo);
	}

	/**
	 * Acts only when isHandled is 1; it then looks up the order system's return whose
	 * outReturnCode equals the JD refund ID, and if that return is not yet completed it sets it to
	 * completed and sends it as a copied DTO.
	 */
	private void updateSoReturnToCompleted(PreSoReturnPO preSoReturnPo) throws Exception {
		if (preSoReturnPo.getIsHandled() != null && preSoReturnPo.getIsHandled() == 1) {
			SoReturnPO soReturn = omsOdtsService.getSoReturnPo(new QueryArgs().with("outReturnCode", preSoReturnPo.getOutRefundId()));
			if (soReturn != null && !ReturnConstant.RETURN_STATUS_COMPLETED.equals(soReturn.getReturnStatus())) {
				soReturn.setReturnStatus(ReturnConstant.RETURN_STATUS_COMPLETED);
				SoReturnDTO dto = BeanUtils.copyProperties(soReturn, SoReturnDTO.class);
				omsOdtsService.updateSoReturnStatus(dto);
			}
		}
	}

	/**
	 * Builds one item per bill detail, each with quantity 1 and its actual paid price as both
	 * refund and total fee; an empty detail list throws business exception 140051 before anything
	 * is saved.
	 */
	List<PreSoReturnItemPO> convertToPreSoReturnItem(Long applicationId, ServiceBrief serviceBrief, List<ServiceBillDetail> details, Long companyId) throws Exception {
		List<PreSoReturnItemPO> returnItemPos = new ArrayList<>();
		if (CollectionUtils.isEmpty(details)) {
			throw OdyExceptionFactory.businessException("140051");
		}
		details.forEach(applyDetail -> {
			PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
			preSoReturnItemPo.setOid(serviceBrief.getOrderId().toString());
			preSoReturnItemPo.setOutRefundId(serviceBrief.getServiceId().toString());
			preSoReturnItemPo.setTitle(applyDetail.getWareName());
			preSoReturnItemPo.setNumIid(applyDetail.getSkuId().toString());
			preSoReturnItemPo.setPrice(applyDetail.getPayPrice());
			preSoReturnItemPo.setNum(1);
			preSoReturnItemPo.setRefundFee(applyDetail.getActualPayPrice());
			preSoReturnItemPo.setTotalFee(applyDetail.getActualPayPrice());

			Map<String, Object> skuMsg = new HashMap<>();
			skuMsg.put("skuTye", applyDetail.getSkuType());
			skuMsg.put("skuTypeName", applyDetail.getSkuTypeName());
			skuMsg.put("skuUuid", applyDetail.getSkuUuid());
			// Sku type, type name and UUID are stored together as one JSON string.
			preSoReturnItemPo.setSku(JSONObject.toJSONString(skuMsg));

			preSoReturnItemPo.setExtInfo(applyDetail.getExtJsonStr());
			preSoReturnItemPo.setApplicationAuthId(applicationId);
			preSoReturnItemPo.setCompanyId(companyId);
			returnItemPos.add(preSoReturnItemPo);
		});

		return returnItemPos;

	}


	/**
	 * Only checks that the local order exists by outOrderCode; a missing order returns null, and
	 * the caller then skips saving. The refund fee is taken from the first bill detail only, and
	 * the return is marked as having goods returned, type RR.
	 */
	PreSoReturnPO convertToPreSoReturn(Long applicationId, ServiceBrief serviceBrief, ServiceBill serviceBill, Long companyId) {
		PreSoVO preSoVO = preSoService.get(new Q().eq("outOrderCode", serviceBrief.getOrderId()));
		if (preSoVO == null) {
			logger.error("根据外部订单号:{}未查询到preSo信息", serviceBrief.getOrderId());
			return null;
		}

		PreSoReturnPO preSoReturnPo = new PreSoReturnPO();
		preSoReturnPo.setHasGoodReturn(1);
		preSoReturnPo.setSysSource("210008");
		preSoReturnPo.setType(ReturnConstant.RETURN_TYPE_RR);
		preSoReturnPo.setRefundFee(serviceBill.getServiceBillDetailList().get(0).getActualPayPrice());
		preSoReturnPo.setOutRefundId(serviceBrief.getServiceId().toString());
		preSoReturnPo.setCreated(serviceBrief.getApplyTime());
		preSoReturnPo.setOutOid(serviceBrief.getOrderId().toString());
		preSoReturnPo.setOutTid(serviceBrief.getOrderId().toString());
		preSoReturnPo.setSid(serviceBrief.getExpressCode());
		preSoReturnPo.setReason(serviceBrief.getQuestionTypeCid1Name());
		preSoReturnPo.setOutDesc(serviceBill.getQuestionDesc());
		preSoReturnPo.setCompanyId(companyId);
		preSoReturnPo.setIsHandled(0);
		preSoReturnPo.setApplicationAuthId(applicationId);
		preSoReturnPo.setPicUrls(convertPicUrls(serviceBill.getQuestionPic()));
		preSoReturnPo.setCreateTime(new Date());
		preSoReturnPo.setReturnStatus(JdReturnStatus.of(String.valueOf(serviceBill.getServiceStatus())).odyStatusCode);
		return preSoReturnPo;
	}

	/**
	 * One path gets the prefix in front of it. Several comma separated paths each get the prefix
	 * and a trailing comma, so a.jpg,b.jpg becomes prefix plus a.jpg, then prefix plus b.jpg, each
	 * followed by a comma. Empty or null input gives null.
	 */
	private String convertPicUrls(String picUrls) {
		if (StringUtils.isEmpty(picUrls)) {
			return null;
		}
		StringBuffer result = new StringBuffer();
		if (picUrls.contains(",")) {
			String[] split = picUrls.split(",");
			for (String s : split) {
				result.append(picUrlPrefix).append(s).append(",");
			}
			return result.toString();
		}
		return picUrlPrefix+picUrls;
	}

	/**
	 * Refund-only variant: no goods returned, type RO, and both total and refund fee come from
	 * applyRefundSum through changeF2Y; the apply time string is parsed into the created date.
	 */
	PreSoReturnPO convertApplyToPreSoReturn(Long applicationId, RefundApplyVo refundApplyVo, Long companyId) throws Exception {
		PreSoVO preSoVO = preSoService.get(new Q().eq("outOrderCode", refundApplyVo.getOrderId()));
		if (preSoVO == null) {
			logger.error("根据外部订单号:{}未查询到preSo信息", refundApplyVo.getOrderId());
			return null;
		}

		PreSoReturnPO preSoReturnPo = new PreSoReturnPO();
		preSoReturnPo.setSysSource("210008");
		preSoReturnPo.setHasGoodReturn(0);
		preSoReturnPo.setType(ReturnConstant.RETURN_TYPE_RO);
		preSoReturnPo.setTotalFee(changeF2Y(refundApplyVo.getApplyRefundSum()));
		preSoReturnPo.setRefundFee(changeF2Y(refundApplyVo.getApplyRefundSum()));
		preSoReturnPo.setOutRefundId(refundApplyVo.getId().toString());
		preSoReturnPo.setCreated(com.calvatro.util.date.DateUtils.parse2DateTime(refundApplyVo.getApplyTime()));
		preSoReturnPo.setOutOid(refundApplyVo.getOrderId());
		preSoReturnPo.setOutTid(refundApplyVo.getOrderId());
		preSoReturnPo.setReason(refundApplyVo.getReason());
		preSoReturnPo.setOutDesc(refundApplyVo.getReason());
		preSoReturnPo.setCompanyId(companyId);
		preSoReturnPo.setIsHandled(0);
		preSoReturnPo.setApplicationAuthId(applicationId);
		preSoReturnPo.setCreateTime(new Date());
		preSoReturnPo.setReturnStatus(JdReturnStatus.of(String.valueOf(refundApplyVo.getStatus())).odyStatusCode);
		return preSoReturnPo;
	}

	/**
	 * Builds one return item for every stored order line of the refund's order, each refunding
	 * that line's full amount; an order with no lines throws business exception 140052 with the
	 * order code.
	 */
	List<PreSoReturnItemPO> convertApplyToPreSoReturnItem(Long applicationId, RefundApplyVo applyVo, Long companyId) throws Exception {
		List<PreSoReturnItemPO> returnItemPos = new ArrayList<>();
		String outOrderCode = applyVo.getOrderId();
		List<PreSoItemVO> preSoItemVos = preSoItemService.list(new Q().eq("outOrderCode", outOrderCode));
		if (CollectionUtils.isEmpty(preSoItemVos)) {
			throw OdyExceptionFactory.businessException("140052", outOrderCode);
		}
		preSoItemVos.forEach(preSoItemVO -> {
			PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
			preSoReturnItemPo.setOid(outOrderCode);
			preSoReturnItemPo.setOutRefundId(applyVo.getId().toString());
			preSoReturnItemPo.setTitle(preSoItemVO.getProductNameZh());
			preSoReturnItemPo.setNumIid(preSoItemVO.getChannelItemCode());
			// The quantity is cut to an int for num, while the unit price below divides by the
			// full BigDecimal quantity.
			preSoReturnItemPo.setNum(preSoItemVO.getProductItemNum().intValue());
			// Unit price at scale 2, rounded half up: 10.00 over 3 gives 3.33; a zero quantity
			// throws ArithmeticException.
			preSoReturnItemPo.setPrice(preSoItemVO.getProductItemAmount().divide(preSoItemVO.getProductItemNum(), 2, RoundingMode.HALF_UP));
			preSoReturnItemPo.setTotalFee(preSoItemVO.getProductItemAmount());
			preSoReturnItemPo.setRefundFee(preSoItemVO.getProductItemAmount());
			preSoReturnItemPo.setExtInfo(preSoItemVO.getExtInfo());
			preSoReturnItemPo.setApplicationAuthId(applicationId);
			preSoReturnItemPo.setCompanyId(companyId);
			returnItemPos.add(preSoReturnItemPo);
		});

		return returnItemPos;

	}

	/**
	 * Cuts the double to an int and then divides by 100; an integer divided by 100 always ends, so
	 * divide cannot throw. Example: 1234.0 and 1234.9 both give 12.34, and null gives zero.
	 */
	public BigDecimal changeF2Y(Double price) {
		return Objects.isNull(price) ? BigDecimal.ZERO : new BigDecimal(price.intValue()).divide(new BigDecimal(100));
	}


}
