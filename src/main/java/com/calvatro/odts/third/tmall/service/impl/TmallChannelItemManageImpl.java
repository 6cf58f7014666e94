/*
 * Pulls on-sale items from the Taobao open platform through TmallHttpService, fetches each item's
 * SKUs, and merges both into stored channel item and channel SKU rows scoped by the auth config's
 * channel, merchant and store. A full sync pages through every on-sale item, while an incremental
 * sync pages only through a modified-time window that begins after the stored last query time.
 * Items become DTOs and get their SKU lists attached. One pass then compares them with stored rows
 * and with merchant products found by outer id, and fills insert, update and delete lists. The
 * lists are written in batches at the end, inside the caller's transaction. Each item's match
 * status and auto-push statuses are recomputed from how many of its SKUs link to a merchant
 * product.
 */
package com.calvatro.odts.third.tmall.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsMatchStatusEnum;
import com.calvatro.odts.common.facade.MerchantProductRemoteService;
import com.calvatro.odts.common.model.dto.MerchantProductListByPageOutDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.BasePO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.odts.common.util.UuidUtils;
import com.calvatro.odts.third.tmall.model.TmallItemDTO;
import com.calvatro.odts.third.tmall.model.TmallItemPO;
import com.calvatro.odts.third.tmall.model.TmallSkuPO;
import com.calvatro.odts.third.tmall.service.TmallChannelItemManage;
import com.calvatro.odts.third.tmall.support.TmallHttpService;
import com.calvatro.project.support.base.db.Q;
import com.taobao.api.domain.Item;
import com.taobao.api.domain.Sku;
import com.taobao.api.request.ItemSkusGetRequest;
import com.taobao.api.request.ItemsOnsaleGetRequest;
import com.taobao.api.response.ItemSkusGetResponse;
import com.taobao.api.response.ItemsOnsaleGetResponse;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds only injected collaborators; every map and list used during a sync is local to a method
 * call, so concurrent syncs share no mutable state here.
 */
@Service
public class TmallChannelItemManageImpl implements TmallChannelItemManage {

    // 获取用户出售（上架）的商品列表的字段
    private static final String ITEM_FIELDS = "approve_status,num_iid,title,nick,type,cid,pic_url,num,props,valid_thru,list_time,price,has_discount,has_invoice,has_warranty,has_showcase,modified,delist_time,postage_id,seller_cids,outer_id,sold_quantity ";

    // 获取单个商品的sku信息字段
    private static final String SKU_FIELDS = "sku_id,iid,num_iid,properties,quantity,price,created,modified,status,properties_name,sku_spec_id,outer_id,barcode";

    /**
     * Reads and writes stored channel item rows, including the lastQueryTime cursor used by
     * incremental syncs.
     */
    @Autowired
    private OdtsChannelItemManage channelItemManage;

    /**
     * Stored SKU rows are loaded, inserted, updated and deleted through this, keyed by their
     * parent channel item id.
     */
    @Autowired
    private OdtsChannelSkuManage channelSkuManage;

    /**
     * Performs the on-sale item and SKU API calls for the auth config passed in.
     */
    @Autowired
    private TmallHttpService tmallHttpService;

    /**
     * Resolves item and SKU outer ids to merchant products in one remote call per sync.
     */
    @Autowired
    private MerchantProductRemoteService merchantProductRemoteService;

    /**
     * 全量获取天猫商品
     *
     * @param authOutDTO
     * @throws Exception
     */
    @Override
    @Transactional(value = "odtsTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void dealFullTmallProductWithTx(AuthConfigPO authOutDTO, Long companyId) throws Exception {

        // Null start and end times mean no modified-time filter, so every on-sale page is fetched.
        List<Item> itemResults = this.getTaobaoItemOnsale(authOutDTO, null, null);
        // Runs within this method's transaction, and rollbackFor is Throwable, so a failure in any
        // later batch write undoes the whole sync.
        dealTmallItemInfo(authOutDTO, companyId, itemResults);

    }

    /**
     * 增量获取天猫商品
     *
     * @param authOutDTO
     * @throws Exception
     */
    @Override
    @Transactional(value = "odtsTransactionManager", propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
    public void dealIncrementTmallProductWithTx(AuthConfigPO authOutDTO, Long companyId, ChannelItemPO tmallItemPo) throws Exception {
        // Both stay null when no stored item is given, which turns the fetch below into a full,
        // unfiltered one.
        Date startModified = null;
        Date endModified = null;
        if (null != tmallItemPo) {
            // lastQueryTime must be non-null here, because DateUtils.addSeconds throws
            // IllegalArgumentException for a null date.
            startModified = tmallItemPo.getLastQueryTime();
            // Start one second after the last query time so items stamped exactly at that time are
            // not fetched again, then cover a window of up to two hours that ends no later than
            // now. For example, a last query time of 10:00:00 gives 10:00:01 to 12:00:01.
            startModified = DateUtils.addSeconds(startModified, 1); // 从上次查询时间的下一秒开始
            endModified = DateUtils.addHours(startModified, 2);
            Date now = new Date();
            if (endModified.after(now)) {
                endModified = now;
            }
        }
        List<Item> itemResults = this.getTaobaoItemOnsale(authOutDTO, startModified, endModified);
        // An empty window still moves the cursor to the window end, so the next run queries the
        // following span instead of the same empty one; when items are found, each stored row
        // instead takes its own modified time as lastQueryTime.
        if (CollectionUtils.isEmpty(itemResults)) {
            if (tmallItemPo != null) {
                tmallItemPo.setLastQueryTime(endModified);
            }
            channelItemManage.updateFieldsByIdWithTx(tmallItemPo, "lastQueryTime");
        }
        // With an empty list this returns at once, because assemblyTmallItemDTO yields an empty
        // list.
        dealTmallItemInfo(authOutDTO, companyId, itemResults);
    }

    /**
     * @param authOutDTO
     * @param itemResults
     * @throws Exception
     */
    private void dealTmallItemInfo(AuthConfigPO authOutDTO, Long companyId, List<Item> itemResults) throws Exception {
        // One SKU request is made per item, so API calls grow with the number of items; all SKU
        // lists are attached before the single persistence pass.
        List<TmallItemDTO> tmallItemDTOList = this.assemblyTmallItemDTO(itemResults);
        if (CollectionUtils.isEmpty(tmallItemDTOList)) {
            return;
        }
        for (TmallItemDTO tmallItemDTO : tmallItemDTOList) {

            // 请求查询指定商品下所有的sku
            List<Sku> skuList = this.getTaobaoItemSkus(authOutDTO, tmallItemDTO);
            // 转换Sku对象
            List<TmallSkuPO> tmallSkuPoList = this.assemblyTmallSkuPo(tmallItemDTO, skuList);

            // The list is never null, since assemblyTmallSkuPo returns an empty list for missing
            // SKUs; processSkuList iterates it directly.
            tmallItemDTO.setTmallSkuPOList(tmallSkuPoList);
        }
        this.saveOrUpdateTmallInfo(tmallItemDTOList, authOutDTO, companyId);
    }

    /**
     * Diffs fetched items against stored rows, links items and SKUs to merchant products by outer
     * id, and then issues the batch writes.
     */
    private void saveOrUpdateTmallInfo(List<TmallItemDTO> tmallItemDTOList, AuthConfigPO authOutDTO, Long companyId) throws Exception {
        if (CollectionUtils.isEmpty(tmallItemDTOList)) {
            return;
        }

        // Keyed by num_iid; if the same item arrives twice, for example on two pages, the later
        // entry wins.
        Map<String, TmallItemDTO> tamlItemMap = tmallItemDTOList.stream().collect(Collectors.toMap(TmallItemPO::getNumIid, Function.identity(), (v1, v2) -> v2));
        // Stored items are filtered by channel, merchant, store and auth code, while the SKU query
        // below omits auth code and relies on the parent item ids instead.
        List<ChannelItemPO> itemsInDb = channelItemManage.listPO(new Q().selectAll()
                .in("itemId", tamlItemMap.keySet())
                .eq("channelCode", authOutDTO.getChannelCode())
                .eq("merchantId", authOutDTO.getMerchantId())
                .eq("storeId", authOutDTO.getStoreId())
                .eq("authCode", authOutDTO.getAuthCode()));
        Map<String, ChannelItemPO> itemMap = itemsInDb.stream().collect(Collectors.toMap(ChannelItemPO::getItemId, Function.identity(), (v1, v2) -> v2));
        // Stays empty when no item is stored yet, so every lookup falls back to an empty map and
        // every fetched SKU becomes an insert.
        Map<Long, Map<String, ChannelSkuPO>> skuMap = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(itemsInDb)) {
            // Grouped first by channelItemId, then by skuId; this inner toMap has no merge
            // function, so two stored SKUs of one item with the same sku id make it throw
            // IllegalStateException.
            skuMap = channelSkuManage.listPO(new Q().selectAll()
                    .in("channelItemId", itemsInDb.stream().map(BasePO::getId).collect(Collectors.toList()))
                    .eq("channelCode", authOutDTO.getChannelCode())
                    .eq("merchantId", authOutDTO.getMerchantId())
                    .eq("storeId", authOutDTO.getStoreId())).stream().collect(Collectors.groupingBy(ChannelSkuPO::getChannelItemId, Collectors.toMap(ChannelSkuPO::getSkuId, Function.identity())));
        }

        List<ChannelItemPO> toUpdateItemList = Lists.newArrayList();
        List<ChannelItemPO> toInsertItemList = Lists.newArrayList();
        List<ChannelSkuPO> toInsertSkuList = Lists.newArrayList();
        List<ChannelSkuPO> toUpdateSkuList = Lists.newArrayList();
        List<ChannelSkuPO> toDeleteSkuList = Lists.newArrayList();

        Set<String> itemOuterId = tmallItemDTOList.stream()
                .map(TmallItemPO::getOuterId)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
        // Items without a SKU list are skipped; blank outer ids are dropped so they never reach
        // the product lookup.
        Set<String> skuOuterId = tmallItemDTOList.stream()
                .filter(item -> item.getTmallSkuPOList() != null)
                .flatMap(item -> item.getTmallSkuPOList().stream().map(TmallSkuPO::getOuterId))
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
        // Item and SKU outer ids share one set, which removes duplicates and allows a single
        // remote lookup for both.
        Set<String> outerIds = Sets.newHashSet(itemOuterId);
        outerIds.addAll(skuOuterId);
        List<MerchantProductListByPageOutDTO> products = merchantProductRemoteService.getMerchantProductInfo(Lists.newArrayList(outerIds),
                3, authOutDTO);
        // Keyed by product code, so an outer id matches the merchant product whose code equals it;
        // for duplicate codes the last one is kept.
        Map<String, MerchantProductListByPageOutDTO> productMap = products.stream().collect(Collectors.toMap(MerchantProductListByPageOutDTO::getCode, Function.identity(), (v1, v2) -> v2));

        for (Map.Entry<String, TmallItemDTO> entry : tamlItemMap.entrySet()) {
            String itemId = entry.getKey();
            TmallItemDTO tmallItemDTO = entry.getValue();
            ChannelItemPO idDb = itemMap.get(itemId);
            // A new row gets a generated id, UN_MATCH and default push statuses, and is queued for
            // insert.
            if (idDb == null) {
                idDb = new ChannelItemPO(authOutDTO);
                idDb.setId(UuidUtils.getUUID());
                idDb.setItemId(itemId);
                idDb.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
                idDb.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
                idDb.setMatchStatus(OdtsMatchStatusEnum.UN_MATCH.getValue());
                idDb.setOuterId(tmallItemDTO.getOuterId());
                toInsertItemList.add(idDb);
            } else {
                toUpdateItemList.add(idDb);
                // Null and empty outer ids count as equal. When the outer id changed, the old
                // product link and push state are cleared before re-matching; for example, stored
                // "A" and fetched "B" clears the link, then relinks it only if a product with code
                // "B" exists.
                if (!StringUtils.equals(StringUtils.defaultString(idDb.getOuterId()), StringUtils.defaultString(tmallItemDTO.getOuterId()))) {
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
            // The link is overwritten only when a product is found, so an unchanged outer id with
            // no matching product keeps its earlier link.
            if (StringUtils.isNotEmpty(tmallItemDTO.getOuterId())) {
                MerchantProductListByPageOutDTO product = productMap.get(tmallItemDTO.getOuterId());
                if (product != null) {
                    idDb.setMpId(product.getMpId());
                    idDb.setStoreMpId(product.getId());
                    idDb.setProductCode(product.getCode());
                    idDb.setProductCname(product.getChineseName());
                }
            }
            idDb.setOuterId(tmallItemDTO.getOuterId());
            idDb.setItemName(tmallItemDTO.getTitle());
            idDb.setModified(tmallItemDTO.getModified());
            // Each item's own modified time becomes its lastQueryTime.
            idDb.setLastQueryTime(tmallItemDTO.getModified());
            // getOrDefault supplies a fresh mutable map because processSkuList removes entries
            // from it. This call must follow the item's product link above, since the match status
            // depends on the item's mpId.
            this.processSkuList(authOutDTO, idDb, tmallItemDTO.getTmallSkuPOList(), skuMap.getOrDefault(idDb.getId(), Maps.newHashMap()), toInsertSkuList, toUpdateSkuList, toDeleteSkuList, productMap);

            // The DTO minus its SKU list is merged over the existing extInfo, so API fields
            // overwrite stored keys of the same name while other stored keys are kept.
            JSONObject object = JSON.parseObject(JSON.toJSONString(tmallItemDTO));
            object.remove("tmallSkuPOList");
            JSONObject extInfo = JSON.parseObject(idDb.getExtInfo());
            if (extInfo == null) {
                extInfo = new JSONObject();
            }
            extInfo.putAll(object);
            idDb.setExtInfo(JSON.toJSONString(extInfo));
        }
        // All writes happen after the loop: items first, then SKU inserts, updates and deletes.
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
            // deletesWithTx takes an array of ids, so the removed rows are reduced to their ids
            // first.
            List<Long> deletedIds = toDeleteSkuList.stream().map(BasePO::getId).collect(Collectors.toList());
            channelSkuManage.deletesWithTx(deletedIds.toArray(new Long[deletedIds.size()]));
        }
    }

    /**
     * Compares one item's fetched SKUs with its stored SKUs by sku id. Matches go to the update
     * list, unknown ids to the insert list, and stored SKUs left unmatched go to the delete list;
     * the item's match status is derived afterwards.
     */
    private void processSkuList(AuthConfigPO authOutDTO, ChannelItemPO channelItem, List<TmallSkuPO> tmallSkuPoList, Map<String, ChannelSkuPO> idDbSkuList, List<ChannelSkuPO> toInsertSkuList, List<ChannelSkuPO> toUpdateSkuList, List<ChannelSkuPO> toDeleteSkuList, Map<String, MerchantProductListByPageOutDTO> productMap) throws ParseException {
        int matchCount = 0;
        int matchStatus = OdtsMatchStatusEnum.UN_MATCH.getValue();
        for (TmallSkuPO tmallSkuPo : tmallSkuPoList) {
            // Removing, not just reading, is what makes the entries left over after the loop the
            // stored SKUs that are no longer on the platform.
            ChannelSkuPO item = idDbSkuList.remove(tmallSkuPo.getSkuId());
            if (item == null) {
                item = new ChannelSkuPO(authOutDTO);
                item.setId(UuidUtils.getUUID());
                item.setItemId(channelItem.getItemId());
                toInsertSkuList.add(item);
            } else {
                toUpdateSkuList.add(item);
            }
            item.setPropertiesName(tmallSkuPo.getPropertiesName());
            // The SKU's own modified string is parsed when present; otherwise the parent item's
            // modified time is used.
            item.setModified(StringUtils.isNotEmpty(tmallSkuPo.getModified()) ? this.parseDate(tmallSkuPo.getModified()) : channelItem.getModified());
            // Same reset as for items: a changed outer id, with null treated as empty, drops the
            // previous product link before re-matching.
            if (!StringUtils.equals(StringUtils.defaultString(item.getOuterId()), StringUtils.defaultString(tmallSkuPo.getOuterId()))) {
                item.setMpId(null);
                item.setStoreMpId(null);
                item.setProductCode("");
                item.setProductCname("");
            }
            if (StringUtils.isNotEmpty(tmallSkuPo.getOuterId())) {
                MerchantProductListByPageOutDTO product = productMap.get(tmallSkuPo.getOuterId());
                if (product != null) {
                    item.setMpId(product.getMpId());
                    item.setStoreMpId(product.getId());
                    item.setProductCode(product.getCode());
                    item.setProductCname(product.getChineseName());
                }
            }
            item.setOuterId(tmallSkuPo.getOuterId());
            item.setChannelItemId(channelItem.getId());
            item.setSkuId(tmallSkuPo.getSkuId());
            // An empty result, for example from a null properties name, falls back to the item's
            // title.
            String skuName = getSkuNameByPropertiesName(tmallSkuPo.getPropertiesName());
            if (StringUtils.isEmpty(skuName)) {
                skuName = channelItem.getItemName();
            }
            item.setSkuName(skuName);
            // Counted after re-matching, so only SKUs that are linked after this sync add to the
            // item's match status.
            if (item.getMpId() != null) {
                matchCount++;
            }
            JSONObject extInfo = JSON.parseObject(item.getExtInfo());
            if (extInfo == null) {
                extInfo = new JSONObject();
            }
            extInfo.putAll(JSON.parseObject(JSON.toJSONString(tmallSkuPo)));
            item.setExtInfo(JSON.toJSONString(extInfo));
        }
        // These are stored SKUs with no counterpart in the fetched list.
        if (CollectionUtils.isNotEmpty(idDbSkuList.values())) {
            toDeleteSkuList.addAll(idDbSkuList.values());
        }
        // With a linked item and three SKUs: three linked SKUs give ALL_MATCH, two give
        // PARTIAL_MATCH, and none gives UN_MATCH. An unlinked item is always UN_MATCH. A linked
        // item with no SKUs gives ALL_MATCH, because 0 equals the size 0.
        if (channelItem.getMpId() != null) {
            if (matchCount == tmallSkuPoList.size()) {
                matchStatus = OdtsMatchStatusEnum.ALL_MATCH.getValue();
            } else if (matchCount == 0) {
                matchStatus = OdtsMatchStatusEnum.UN_MATCH.getValue();
            } else {
                matchStatus = OdtsMatchStatusEnum.PARTIAL_MATCH.getValue();
            }
        } else {
            matchStatus = OdtsMatchStatusEnum.UN_MATCH.getValue();
        }
        channelItem.setMatchStatus(matchStatus);
        // Existing auto-push statuses survive only on ALL_MATCH items where they are non-null; in
        // every other case they reset to the default.
        channelItem.setPriceAutoPushStatus(matchStatus == OdtsMatchStatusEnum.ALL_MATCH.getValue() && channelItem.getPriceAutoPushStatus() != null ? channelItem.getPriceAutoPushStatus() : ProductConstant.PUSH_STATUS_DEFAULT);
        channelItem.setStockAutoPushStatus(matchStatus == OdtsMatchStatusEnum.ALL_MATCH.getValue() && channelItem.getStockAutoPushStatus() != null ? channelItem.getStockAutoPushStatus() : ProductConstant.PUSH_STATUS_DEFAULT);
    }

    /**
     * Accepts the pattern yyyy-MM-dd HH:mm:ss; a parse failure is rethrown as a business exception
     * carrying code 140107.
     */
    private Date parseDate(String dateString) throws ParseException {
        try {
            return DateUtils.parseDate(dateString, new String[]{"yyyy-MM-dd HH:mm:ss"});
        } catch (ParseException e) {
            throw OdyExceptionFactory.businessException(e, "140107");
        }
    }

    /**
     * Keeps the last two colon parts of each semicolon-separated property; for example
     * "1:2:Color:Black;3:4:Size:XL" becomes "Color:Black; Size:XL". Segments without a colon are
     * kept as they are, and empty input gives "".
     */
    private String getSkuNameByPropertiesName(String propertiesName) {
        if (StringUtils.isEmpty(propertiesName)) {
            return "";
        }
        String[] properties = propertiesName.split(";");
        List<String> propertiesList = Lists.newArrayList();
        for (String prop : properties) {
            String[] keyValue = prop.split(":");
            if (keyValue.length >= 2) {
                propertiesList.add(keyValue[keyValue.length - 2] + ":" + keyValue[keyValue.length - 1]);
            } else {
                propertiesList.add(prop);
            }
        }
        return StringUtils.join(propertiesList, "; ");
    }

    /**
     * Requests the SKUs of a single item by its num_iid; a null SKU list is handled by
     * assemblyTmallSkuPo as empty.
     */
    private List<Sku> getTaobaoItemSkus(AuthConfigPO authOutDTO, TmallItemDTO tmallItemDTO) {
        ItemSkusGetRequest req = new ItemSkusGetRequest();
        req.setFields(SKU_FIELDS);
        req.setNumIids(tmallItemDTO.getNumIid());
        ItemSkusGetResponse rsp = tmallHttpService.getTaobaoItemSkus(authOutDTO, req);

        List<Sku> skus = rsp.getSkus();
        return skus;
    }

    /**
     * 分页请求获取指定修改时间范围内的在售商品列表
     */
    private List<Item> getTaobaoItemOnsale(AuthConfigPO authOutDTO, Date startModified, Date endModified) {

        // Pre-incremented in the loop, so the first request asks for page 1.
        Long pageNo = 0L;
        Long maxPageSize = 200L;
        List<Item> itemResults = new ArrayList<>();

        Long totalResults;
        ItemsOnsaleGetRequest req = new ItemsOnsaleGetRequest();
        req.setFields(TmallChannelItemManageImpl.ITEM_FIELDS);
        req.setPageSize(maxPageSize);
        req.setOrderBy("list_time:desc");
        if (null != startModified) {
            req.setStartModified(startModified);
        }
        if (null != endModified) {
            req.setEndModified(endModified);
        }
        do {
            req.setPageNo(++pageNo);
            ItemsOnsaleGetResponse rsp = tmallHttpService.getTaobaoItemOnsale(authOutDTO, req);
            totalResults = rsp.getTotalResults();
            // A null or zero total returns what has been collected so far, which on the first page
            // is an empty list.
            if (totalResults == null || totalResults < 1) {
                return itemResults;
            }
            List<Item> items = rsp.getItems();
            itemResults.addAll(items);
        } while (pageNo * maxPageSize < totalResults);
        return itemResults;
    }

    /**
     * sku组装
     *
     * @param tmallItemDTO
     * @param skus
     * @return
     */
    private List<TmallSkuPO> assemblyTmallSkuPo(TmallItemDTO tmallItemDTO, List<Sku> skus) {
        // Returns an empty list, never null, so callers can attach and iterate it directly.
        List<TmallSkuPO> result = new ArrayList<>();

        if (CollectionUtils.isEmpty(skus)) {
            return result;
        }

        for (Sku sku : skus) {
            TmallSkuPO tmallSkuPo = new TmallSkuPO();
            tmallSkuPo.setIid(sku.getIid());
            // num_iid and sku_id are stored as strings; sku_id is the key used to match stored SKU
            // rows.
            tmallSkuPo.setNumIid(sku.getNumIid().toString());
            tmallSkuPo.setSkuId(sku.getSkuId().toString());
            tmallSkuPo.setProperties(sku.getProperties());
            tmallSkuPo.setQuantity(sku.getQuantity());
            tmallSkuPo.setPrice(sku.getPrice());
            tmallSkuPo.setCreated(sku.getCreated());
            tmallSkuPo.setModified(sku.getModified());
            tmallSkuPo.setStatus(sku.getStatus());
            tmallSkuPo.setPropertiesName(sku.getPropertiesName());
            tmallSkuPo.setSkuSpecId(sku.getSkuSpecId());
            tmallSkuPo.setOuterId(sku.getOuterId());
            tmallSkuPo.setBarcode(sku.getBarcode());
            result.add(tmallSkuPo);
        }

        return result;
    }

    /**
     * list item 转换
     *
     * @param itemList
     * @return
     */
    private List<TmallItemDTO> assemblyTmallItemDTO(List<Item> itemList) {

        if (CollectionUtils.isEmpty(itemList)) {
            return Collections.emptyList();
        }

        List<TmallItemDTO> result = new ArrayList<>();

        for (Item item : itemList) {
            TmallItemDTO tmallItemDTO = new TmallItemDTO();
            tmallItemDTO.setIid(item.getIid());
            // num_iid must be non-null; its string form becomes the key for matching stored items.
            tmallItemDTO.setNumIid(item.getNumIid().toString());
            tmallItemDTO.setTitle(item.getTitle());
            tmallItemDTO.setNick(item.getNick());
            tmallItemDTO.setType(item.getType());
            tmallItemDTO.setCid(item.getCid());
            tmallItemDTO.setSellerCids(item.getSellerCids());
            tmallItemDTO.setProps(item.getProps());
            tmallItemDTO.setPicUrl(item.getPicUrl());
            tmallItemDTO.setNum(item.getNum());
            tmallItemDTO.setValidThru(item.getValidThru());
            tmallItemDTO.setListTime(item.getListTime());
            tmallItemDTO.setDelistTime(item.getDelistTime());
            tmallItemDTO.setPrice(new BigDecimal(item.getPrice()));
            tmallItemDTO.setHasDiscount(transBool2Integer(item.getHasDiscount()));
            tmallItemDTO.setHasInvoice(transBool2Integer(item.getHasInvoice()));
            tmallItemDTO.setHasWarranty(transBool2Integer(item.getHasWarranty()));
            tmallItemDTO.setHasShowcase(transBool2Integer(item.getHasShowcase()));
            tmallItemDTO.setModified(item.getModified());
            // The modified time is copied into both fields.
            tmallItemDTO.setModifiedQuery(item.getModified());
            tmallItemDTO.setApproveStatus(item.getApproveStatus());
            tmallItemDTO.setPostageId(item.getPostageId());
            tmallItemDTO.setOuterId(item.getOuterId());
            tmallItemDTO.setIsVirtual(transBool2Integer(item.getIsVirtual()));
            tmallItemDTO.setIsTaobao(transBool2Integer(item.getIsTaobao()));
            tmallItemDTO.setIsEx(transBool2Integer(item.getIsEx()));
            tmallItemDTO.setSoldQuantity(item.getSoldQuantity());
            tmallItemDTO.setIsCspu(transBool2Integer(item.getIsCspu()));

            result.add(tmallItemDTO);
        }
        return result;
    }

    /**
     * 布尔值转换成数字
     *
     * @param flag
     * @return
     */
    private Integer transBool2Integer(Boolean flag) {

        // Null stays null, so an absent flag is stored separately from false.
        if (null == flag) {
            return null;
        }

        return true == flag ? 1 : 0;
    }
}
