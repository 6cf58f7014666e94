/*
 * Synchronizes a batch of channel products, each an item with its SKUs, into the stored channel
 * item and SKU records of one channel, merchant and store. saveOrUpdateProductWithTx loads the
 * stored items and their SKUs and fetches merchant products by outer code. It then passes each
 * product through handleChannelProduct and handleChanelProductSkuList, which sort records into
 * insert, update and delete lists held in a shared UpdateListVO. A record whose outer code equals
 * a merchant product's code gets that product's link fields, and a changed outer code first clears
 * the old link. All writes run only after every product is processed.
 */
package com.calvatro.odts.channel.job.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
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
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;
import com.calvatro.project.support.base.db.Q;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component. The three injected services are its only state, so calls on one instance share
 * nothing between batches.
 */
@Component
public class ProductHandler {
    @Autowired
    private OdtsChannelItemManage channelItemManage;
    @Autowired
    private OdtsChannelSkuManage channelSkuManage;
    @Autowired
    private MerchantProductRemoteService merchantProductRemoteService;

    /**
     * Returns without any query when the list is null or empty. When two products share an itemId,
     * the later one wins, so only one record per item is written. The remote lookup still sees the
     * outer codes of the discarded duplicate. Writes run in fixed order: item inserts, item
     * updates, SKU inserts, SKU updates, then SKU deletes.
     */
    public void saveOrUpdateProductWithTx(List<ChannelProductDTO> productList, AuthConfigPO authConfig, Long companyId) {
        if(CollectionUtils.isEmpty(productList)){
            return;
        }
        //转map key：itemId
        Map<String, ChannelProductDTO> channelProductMap = productList.stream().collect(Collectors.toMap(v -> v.getItem().getItemId(),
                Function.identity(), (v1, v2) -> v2));

        //查出商品信息
        List<ChannelItemPO> itemsInDb = channelItemManage.listPO(new Q().selectAll()
                .in("itemId", channelProductMap.keySet())
                .eq("channelCode", authConfig.getChannelCode())
                .eq("merchantId", authConfig.getMerchantId())
                .eq("storeId", authConfig.getStoreId()));

        //商品map key：itemId
        Map<String, ChannelItemPO> itemDbMap = itemsInDb.stream().collect(Collectors.toMap(ChannelItemPO::getItemId, Function.identity(), (v1, v2) -> v2));

        // Outer key is the stored item id and inner key is skuId. Two stored SKUs with the same
        // skuId under one item make Collectors.toMap throw IllegalStateException.
        Map<Long, Map<String, ChannelSkuPO>> itemSkuDbMap = Maps.newHashMap();
        // With no stored items the SKU query is skipped, so no query runs with an empty id list.
        // The map then stays empty, and every item later gets a fresh empty SKU map.
        if (CollectionUtils.isNotEmpty(itemsInDb)) {
            itemSkuDbMap = channelSkuManage.listPO(new Q().selectAll()
                    .in("channelItemId", itemsInDb.stream().map(BasePO::getId).collect(Collectors.toList()))
                    .eq("channelCode", authConfig.getChannelCode())
                    .eq("merchantId", authConfig.getMerchantId())
                    .eq("storeId", authConfig.getStoreId())).stream().collect(Collectors.groupingBy(ChannelSkuPO::getChannelItemId, Collectors.toMap(ChannelSkuPO::getSkuId, Function.identity())));
        }
        // One remote call covers every item and SKU outer code in the batch, so the per-product
        // handlers only do map lookups.
        Map<String, MerchantProductListByPageOutDTO> outerProductMap = getOuterMerchantProduct(productList,authConfig);
        // One collector for the whole batch. Each handler call appends to its lists, and the
        // writes below read them.
        UpdateListVO updateListVO = new UpdateListVO();
        for (Map.Entry<String, ChannelProductDTO> entry : channelProductMap.entrySet()) {
            handleChannelProduct(authConfig, itemDbMap, itemSkuDbMap, updateListVO,outerProductMap,entry.getValue());
        }

        // 保存商品
        if (CollectionUtils.isNotEmpty(updateListVO.toInsertItemList)) {
            channelItemManage.batchAddWithTx(updateListVO.toInsertItemList);
        }
        if (CollectionUtils.isNotEmpty(updateListVO.toUpdateItemList)) {
            channelItemManage.batchUpdateWithTx(updateListVO.toUpdateItemList);
        }
        if (CollectionUtils.isNotEmpty(updateListVO.toInsertSkuList)) {
            channelSkuManage.batchAddWithTx(updateListVO.toInsertSkuList);
        }
        if (CollectionUtils.isNotEmpty(updateListVO.toUpdateSkuList)) {
            channelSkuManage.batchUpdateWithTx(updateListVO.toUpdateSkuList);
        }
        if (CollectionUtils.isNotEmpty(updateListVO.toDeleteSkuList)) {
            // Deletes go by primary id only. The list holds stored SKUs that were absent from
            // their item's incoming SKU list.
            List<Long> deletedIds = updateListVO.toDeleteSkuList.stream().map(BasePO::getId).collect(Collectors.toList());
            channelSkuManage.deletesWithTx(deletedIds.toArray(new Long[deletedIds.size()]));
        }
    }

    /**
     * Gathers the non-blank outer codes of items and SKUs into one set, so a code used by both an
     * item and a SKU is requested once. The result is keyed by merchant product code, and a later
     * product with the same code replaces an earlier one.
     */
    private Map<String, MerchantProductListByPageOutDTO> getOuterMerchantProduct(List<ChannelProductDTO> allProducts, AuthConfigPO authConfig) {
        Set<String> itemOuterId = allProducts.stream().map(ChannelProductDTO::getItem)
                .map(ChannelItemPO::getOuterId).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        // Products with a null SKU list add no SKU codes here.
        Set<String> skuOuterId = allProducts.stream().filter(item -> item.getSkuList() != null)
                .flatMap(item -> item.getSkuList().stream().map(ChannelSkuPO::getOuterId))
                .filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        Set<String> outerIds = Sets.newHashSet(itemOuterId);
        outerIds.addAll(skuOuterId);

        List<MerchantProductListByPageOutDTO> products = merchantProductRemoteService.getMerchantProductInfo(Lists.newArrayList(outerIds), 3, authConfig);
        return products.stream().collect(Collectors.toMap(MerchantProductListByPageOutDTO::getCode, Function.identity(), (v1, v2)-> v2));
    }

    /**
     * Handles one product. The stored item is reused when the itemId was found, otherwise a new
     * record is built. Its merchant link and fields are refreshed, then its SKUs are processed,
     * which also sets the item's match and push statuses. Finally its extension JSON is merged.
     */
    private void handleChannelProduct(AuthConfigPO authConfig,
                                      Map<String, ChannelItemPO> itemDbMap, Map<Long, Map<String,
                                              ChannelSkuPO>> itemSkuDbMap, UpdateListVO updateListVO,
                                      Map<String, MerchantProductListByPageOutDTO> outerProductMap, ChannelProductDTO channelProduct) {
        ChannelItemPO productItem = channelProduct.getItem();
        String itemId = productItem.getItemId();
        ChannelItemPO productItemDb = itemDbMap.get(itemId);
        if (productItemDb == null) {
            productItemDb = new ChannelItemPO(authConfig);
            // The new id is assigned before insert so the SKUs handled below can point at this
            // item through channelItemId.
            productItemDb.setId(UuidUtils.getUUID());
            productItemDb.setItemId(itemId);
            productItemDb.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            productItemDb.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            productItemDb.setMatchStatus(OdtsMatchStatusEnum.UN_MATCH.getValue());
            productItemDb.setOuterId(productItem.getOuterId());
            updateListVO.toInsertItemList.add(productItemDb);
        } else {
            // The stored object itself is queued and then mutated below. Everything set later in
            // this method is written by the batch update.
            updateListVO.toUpdateItemList.add(productItemDb);
            // 商品编码有变化，解除下关联关系
            if(!StringUtils.equals(StringUtils.defaultString(productItemDb.getOuterId()), StringUtils.defaultString(productItem.getOuterId()))){
                productItemDb.setMpId(null);
                productItemDb.setStoreMpId(null);
                productItemDb.setProductCode("");
                productItemDb.setProductCname("");
                productItemDb.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
                productItemDb.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
                productItemDb.setPricePushErrorRemark(null);
                productItemDb.setStockPushErrorRemark(null);
            }
        }
        // 编码有关联商品就关联上
        if(StringUtils.isNotEmpty(productItem.getOuterId())){
            // If no merchant product has this code, an unchanged code keeps its existing link. A
            // changed code was cleared above, so the item stays unlinked.
            MerchantProductListByPageOutDTO product = outerProductMap.get(productItem.getOuterId());
            if(product != null){
                productItemDb.setMpId(product.getMpId());
                productItemDb.setStoreMpId(product.getId());
                productItemDb.setProductCode(product.getCode());
                productItemDb.setProductCname(product.getChineseName());
            }
        }

        // The outer code is overwritten only after the comparison above. Moving this earlier would
        // make stored and incoming codes always equal, so a changed code would never clear the old
        // link.
        productItemDb.setOuterId(productItem.getOuterId());
        productItemDb.setItemName(productItem.getItemName());
        productItemDb.setModified(productItem.getModified());
        // The query time is set to the product's own modified time, not the current time.
        productItemDb.setLastQueryTime(productItem.getModified());

        // SKUs are handled after the item's link is settled, because the match status computed
        // there depends on the item's mpId.
        handleChanelProductSkuList(authConfig, productItemDb, channelProduct, itemSkuDbMap.getOrDefault(productItemDb.getId(), Maps.newHashMap()), updateListVO,outerProductMap);
        // Stored and incoming extension JSON are merged. Incoming keys overwrite stored ones, and
        // stored keys missing from the incoming JSON are kept.
        JSONObject extInfo = JSON.parseObject(productItemDb.getExtInfo());
        if (extInfo == null) {
            extInfo = new JSONObject();
        }
        if (productItem.getExtInfo() != null) {
            extInfo.putAll(JSON.parseObject(productItem.getExtInfo()));
        }
        productItemDb.setExtInfo(JSON.toJSONString(extInfo));

    }


    /**
     * Upserts each incoming SKU and counts linked SKUs. Leftover stored SKUs are queued for
     * deletion. The item's match status is then derived from the item link and that count.
     */
    private void handleChanelProductSkuList(AuthConfigPO authOutDTO, ChannelItemPO productItemDb,
                                            ChannelProductDTO channelProduct,
                                            Map<String, ChannelSkuPO> itemSkuDbMap,
                                            UpdateListVO updateListVO,
                                            Map<String, MerchantProductListByPageOutDTO> productMap) {
        int matchCount = 0;
        // A null SKU list is treated as empty. All stored SKUs of the item are then deleted, and
        // matchCount equals size at zero.
        List<ChannelSkuPO> itemSkuList = channelProduct.getSkuList() != null ? channelProduct.getSkuList() : Lists.<ChannelSkuPO>newArrayList();
        for (ChannelSkuPO itemSku : itemSkuList) {
            // remove, not get. Whatever remains in this item's map after the loop is exactly the
            // stored SKUs not present in the incoming list.
            ChannelSkuPO item = itemSkuDbMap.remove(itemSku.getSkuId());
            if (item == null) {
                // A new SKU takes its itemId from the item record, which is set in either branch
                // above.
                item = new ChannelSkuPO(authOutDTO);
                item.setId(UuidUtils.getUUID());
                item.setItemId(productItemDb.getItemId());
                updateListVO.toInsertSkuList.add(item);
            } else {
                updateListVO.toUpdateSkuList.add(item);
            }
            item.setPropertiesName(itemSku.getPropertiesName());
            item.setModified(itemSku.getModified());

            // 商品sku编码有变化，解除下关联关系
            if(!StringUtils.equals(StringUtils.defaultString(item.getOuterId()), StringUtils.defaultString(itemSku.getOuterId()))){
                item.setMpId(null);
                item.setStoreMpId(null);
                item.setProductCode("");
                item.setProductCname("");
            }
            // skuCode有关联商品就关联
            if(StringUtils.isNotEmpty(itemSku.getOuterId())){
                MerchantProductListByPageOutDTO product = productMap.get(itemSku.getOuterId());
                if(product != null){
                    item.setMpId(product.getMpId());
                    item.setStoreMpId(product.getId());
                    item.setProductCode(product.getCode());
                    item.setProductCname(product.getChineseName());
                }
            }

            item.setOuterId(itemSku.getOuterId());
            // Links the SKU to the item's record id. For a new item this is the id generated just
            // before.
            item.setChannelItemId(productItemDb.getId());
            item.setSkuId(itemSku.getSkuId());
            item.setSkuName(itemSku.getSkuName());
            // A SKU counts as matched if it has any mpId after the link step, including a stored
            // link kept because its code did not change.
            if(item.getMpId() != null){
                matchCount ++;
            }

            // Same merge as for the item. Incoming SKU keys overwrite stored ones, and other
            // stored keys survive.
            JSONObject extInfo = JSON.parseObject(item.getExtInfo());
            if (extInfo == null) {
                extInfo = new JSONObject();
            }
            if (itemSku.getExtInfo() != null) {
                extInfo.putAll(JSON.parseObject(itemSku.getExtInfo()));
            }
            item.setExtInfo(JSON.toJSONString(extInfo));
        }
        // 数据库中多余的项作为待删除数据
        if (CollectionUtils.isNotEmpty(itemSkuDbMap.values())) {
            // These SKUs are not in the insert or update lists, so deletion is their only write.
            updateListVO.toDeleteSkuList.addAll(itemSkuDbMap.values());
        }
        Integer matchStatus;
        if(( productItemDb.getMpId()) != null ){
            // Checked before the zero case. A linked item with zero SKUs gives 0 == 0 and is
            // ALL_MATCH. A linked item with 2 of 3 SKUs linked is PARTIAL_MATCH.
            if(matchCount == itemSkuList.size()){
                matchStatus = OdtsMatchStatusEnum.ALL_MATCH.getValue();
            }else if(matchCount == 0){
                matchStatus = OdtsMatchStatusEnum.UN_MATCH.getValue();
            }else{
                matchStatus = OdtsMatchStatusEnum.PARTIAL_MATCH.getValue();
            }
        }else{
            // An unlinked item is UN_MATCH whatever its SKUs' links.
            matchStatus = OdtsMatchStatusEnum.UN_MATCH.getValue();
        }
        productItemDb.setMatchStatus(matchStatus);

        // 如果已经匹配过 保留原来的价格同步状态
        productItemDb.setPriceAutoPushStatus((OdtsMatchStatusEnum.ALL_MATCH.getValue().equals(matchStatus) && productItemDb.getPriceAutoPushStatus() != null ? productItemDb.getPriceAutoPushStatus() : ProductConstant.PUSH_STATUS_DEFAULT));
        // The existing value is kept only for ALL_MATCH with a non-null value. Any other status,
        // such as PARTIAL_MATCH, resets both push statuses to the default.
        productItemDb.setStockAutoPushStatus((OdtsMatchStatusEnum.ALL_MATCH.getValue().equals(matchStatus) && productItemDb.getStockAutoPushStatus() != null ? productItemDb.getStockAutoPushStatus() : ProductConstant.PUSH_STATUS_DEFAULT));
    }

    /**
     * Per-batch collector built fresh in each saveOrUpdateProductWithTx call. An item or SKU lands
     * in at most one of its lists in a batch.
     */
    class UpdateListVO {
        List<ChannelItemPO> toUpdateItemList = Lists.newArrayList();
        List<ChannelItemPO> toInsertItemList = Lists.newArrayList();
        List<ChannelSkuPO> toInsertSkuList = Lists.newArrayList();
        List<ChannelSkuPO> toUpdateSkuList = Lists.newArrayList();
        List<ChannelSkuPO> toDeleteSkuList = Lists.newArrayList();
    }

}
