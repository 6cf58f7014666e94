/*
 * Maintains the table that links store products to third-party channel SKUs. It inserts rows for
 * pop product items and for products fetched through each channel auth. It fills in the store
 * product on rows that are still unmapped, and reads rows back by store product id or by row id.
 * Both insert paths first read the rows already stored and skip SKUs found there, so repeated runs
 * add only new SKUs. Queries are built with Q on ThirdProductMappingMapper. Unmapped rows come
 * from ThirdProductMappingManage, and the per-auth iteration comes from ThirdChannelSwitchService.
 */
package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.util.StrUtil;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.db.mybatis.QueryParam;
import com.alibaba.fastjson.JSON;
import com.calvatro.odts.channel.handler.ThirdFullSyncMpHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.channel.pop.service.ThirdProductMappingService;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.PopProductItem;
import com.calvatro.odts.common.model.dto.ThirdProductMappingParamDto;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;
import com.calvatro.odts.common.model.dto.ChannelStoreMappingDTO;
import com.calvatro.odts.common.model.dto.ProductDTO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.model.vo.ThirdGoodsMappingUpdateDTO;
import com.calvatro.odts.common.service.ThirdProductMappingManage;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;
import com.calvatro.project.support.base.db.Q;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.util.CommonConstant;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ThirdProductMappingServiceImpl implements ThirdProductMappingService {

  private static final Logger log = LoggerFactory.getLogger(ThirdProductMappingServiceImpl.class);
  Logger logger = LoggerFactory.getLogger(ThirdProductMappingServiceImpl.class);

  @Resource ThirdProductMappingMapper thirdProductMappingMapper;

  @Resource private ThirdProductMappingManage thirdProductMappingManage;

  @Resource private ThirdChannelSwitchService thirdChannelSwitchService;

  /**
   * Inserts one row per item whose store product id has no live row (isDeleted 0) on this channel.
   * Items without a platform SKU id are skipped, and every item is skipped when platformShopId is
   * empty.
   */
  @Override
  public void saveStoreProductMapping(
      List<PopProductItem> productItems, String channel, String platformShopId, String merchantShopId) {
    if (CollectionUtils.isEmpty(productItems)) {
      return;
    }
    List<Long> storeSkuIds =
        productItems.stream().map(PopProductItem::getStoreMpId).collect(Collectors.toList());
    // Only storeMpId is selected, so that listForLong returns the ids alone.
    QueryParam q =
        new Q()
            .in("storeMpId", storeSkuIds)
            .eq("channelCode", channel)
            .eq("isDeleted", 0)
            .select("storeMpId");
    List<Long> existStoreMpId = thirdProductMappingMapper.listForLong(q);
    List<ThirdProductMappingPO> productItemMappingPOs = new ArrayList<>();
    // The set starts empty, so an empty or null lookup result skips nothing.
    Set<Long> existStoreMpIdSet = new HashSet<>();
    if (CollectionUtils.isNotEmpty(existStoreMpId)) {
      existStoreMpIdSet = new HashSet<>(existStoreMpId);
    }
    for (PopProductItem item : productItems) {
      // The set is not updated inside the loop, so two items with the same store product id in one
      // call both pass this check.
      if (existStoreMpIdSet.contains(item.getStoreMpId())) {
        continue;
      }
      if (StringUtils.isEmpty(item.getPlatformSkuId()) || StringUtils.isEmpty(platformShopId)) {
        continue;
      }
      ThirdProductMappingPO po = new ThirdProductMappingPO();
      po.setChannelCode(channel);
      po.setStoreId(item.getStoreId());
      po.setStoreMpId(item.getStoreMpId());
      // platformShopId is stored as thirdStoreCode and merchantShopId as platformStoreId.
      po.setThirdStoreCode(platformShopId);
      po.setPlatformStoreId(merchantShopId);
      po.setThirdProductCode(item.getPlatformSkuId());
      po.setSkuId(item.getMerchantSkuId());
      po.setCompanyId(CommonConstant.COMPANY_ID);
      // The same company constant written on the row is also put into SystemContext before the
      // batch insert.
      SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
      Timestamp createTime = new Timestamp(new Date().getTime());
      po.setCreateTime(createTime);
      productItemMappingPOs.add(po);
    }
    // There is one batch insert per call, and none when every item was skipped.
    if (CollectionUtils.isNotEmpty(productItemMappingPOs)) {
      BatchInsertParam param = new BatchInsertParam(productItemMappingPOs);
      thirdProductMappingMapper.batchAdd(param);
    }
  }

  /**
   * Runs the full product handler of the channel for each of its auth configs; the shop's third
   * store id is the one its token brought (extParams thirdStoreId).
   */
  @Override
  public void getAndSaveProductItems(String channelCode) {
    // doHandle runs the callback once per auth config of the channel, with the handler it resolves
    // for ThirdFullSyncMpHandler.
    thirdChannelSwitchService.doHandle(ThirdFullSyncMpHandler.class, channelCode, (auth, handler) -> {
      List<ChannelProductDTO> products = handler.getAllProducts(auth, auth.getCompanyId());
      if (CollectionUtils.isEmpty(products)) {
        return;
      }
      // kept starts with every third product code stored for this channel and store, deleted rows
      // included since isDeleted is not filtered. Set.add returns false for a code already
      // present, so a SKU id shared by two products, or already stored, is inserted only once.
      Set<String> kept = thirdProductMappingMapper.list(new Q().eq("channelCode", channelCode).eq("storeId", auth.getStoreId()))
          .stream().map(ThirdProductMappingPO::getThirdProductCode).collect(Collectors.toSet());
      // Empty extParams leave thirdStoreCode null; otherwise extParams is parsed as JSON.
      String thirdStoreCode = StringUtils.isEmpty(auth.getExtParams()) ? null : JSON.parseObject(auth.getExtParams()).getString("thirdStoreId");
      List<ThirdProductMappingPO> items = new ArrayList<>();
      for (ChannelProductDTO product : products) {
        for (ChannelSkuPO sku : product.getSkuList()) {
          if (!kept.add(sku.getSkuId())) {
            continue;
          }
          ThirdProductMappingPO po = new ThirdProductMappingPO();
          po.setChannelCode(channelCode);
          po.setStoreId(auth.getStoreId());
          po.setThirdStoreCode(thirdStoreCode);
          // The channel SKU id becomes the third product code, and its outer id becomes skuId.
          po.setThirdProductCode(sku.getSkuId());
          po.setSkuId(sku.getOuterId());
          po.setThirdGoodsId(product.getItem().getItemId());
          po.setThirdGoodsName(product.getItem().getItemName());
          po.setSpecification(sku.getPropertiesName());
          po.setCompanyId(auth.getCompanyId());
          po.setIsDeleted(0L);
          po.setCreateTime(new Date());
          items.add(po);
        }
      }
      // Rows gathered from all products of one auth go in as a single batch.
      if (CollectionUtils.isNotEmpty(items)) {
        thirdProductMappingMapper.batchAdd(new BatchInsertParam(items));
      }
    }, "获取三方商品");
  }

  @Override
  public void autoMapProduct(String channelCode) {
    // Gathers the distinct, non-null third store codes of the channel's stores and the distinct
    // codes of the unmapped rows. It returns early when either list is empty, because the product
    // query would then have nothing to match.
    List<ThirdProductMappingPO> unMapped = thirdProductMappingManage.getUnMappedThirdProductMapping(channelCode);
    List<String> channelStoreIds = thirdProductMappingMapper.queryStoreByChannel(channelCode).stream()
        .map(ChannelStoreMappingDTO::getThirdStoreCode).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    List<String> codes = unMapped.stream().map(ThirdProductMappingPO::getThirdProductCode).filter(Objects::nonNull)
        .distinct().collect(Collectors.toList());
    if (channelStoreIds.isEmpty() || codes.isEmpty()) {
      return;
    }
    // The store product of each (store, third product code).
    Map<String, ProductDTO> products = thirdProductMappingMapper.querySingleProductByChannelStoreId(channelCode, channelStoreIds, codes)
        .stream().collect(Collectors.toMap(p -> p.getStoreId() + "/" + p.getThirdProductCode(), Function.identity(), (a, b) -> a));
    for (ThirdProductMappingPO po : unMapped) {
      // The lookup uses the row's own storeId, so a row whose store has no matching product keeps
      // its empty mapping.
      ProductDTO product = products.get(po.getStoreId() + "/" + po.getThirdProductCode());
      if (product != null) {
        ThirdGoodsMappingUpdateDTO update = new ThirdGoodsMappingUpdateDTO();
        update.setId(po.getId());
        update.setStoreId(String.valueOf(product.getStoreId()));
        update.setStoreMpId(String.valueOf(product.getStoreMpId()));
        // Each matched row is updated on its own; there is no batch.
        thirdProductMappingMapper.updateMappingById(update);
      }
    }
  }

  @Override
  public String convertToProductOuterIdByProductId(String storeSkuId) {
    // Returns null for an empty id, when no live row exists, or when the row has an empty third
    // product code; otherwise it returns that code.
    if (StrUtil.isEmpty(storeSkuId)) {
      return null;
    }
    QueryParam queryParam =
        new Q().eq("store_mp_id", storeSkuId).eq("is_deleted", 0);
    ThirdProductMappingPO po =
        thirdProductMappingMapper.list(queryParam).stream().findFirst().orElse(null);
    if (po == null) {
      return null;
    }
    if (StrUtil.isEmpty(po.getThirdProductCode())) {
      return null;
    }
    return po.getThirdProductCode();
  }

  /**
   * The mapping row of this id, as the mapping page shows it: store product, third product code
   * (the channel sku), third goods name and spec, third store code and sku id.
   */
  @Override
  public ThirdProductMappingParamDto getThirdProductMapping(Long id) {
    // The lookup is by primary id; when no row matches, the method returns null.
    ThirdProductMappingPO po = thirdProductMappingMapper.get(new Q().eq("id", id));
    if (po == null) {
      return null;
    }
    ThirdProductMappingParamDto dto = new ThirdProductMappingParamDto();
    dto.setId(po.getId());
    dto.setStoreId(po.getStoreId());
    dto.setChannelCode(po.getChannelCode());
    dto.setStoreProductId(po.getStoreMpId());
    dto.setThirdProductSkuId(po.getThirdProductCode());
    dto.setThirdProductName(po.getThirdGoodsName());
    dto.setThirdProductSpec(po.getSpecification());
    dto.setThirdStoreCode(po.getThirdStoreCode());
    dto.setSkuId(po.getSkuId());
    return dto;
  }
}
