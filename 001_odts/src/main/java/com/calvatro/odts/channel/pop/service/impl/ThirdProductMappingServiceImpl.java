package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.util.StrUtil;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.channel.pop.service.ThirdProductMappingService;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.PopProductItem;
import com.calvatro.odts.common.model.dto.ThirdProductMappingParamDto;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.project.support.base.db.Q;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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

  /**
   * Adds a mapping row for each item whose store product has no undeleted mapping on this channel
   * yet. Items without a platform sku id are skipped, and every item is skipped when
   * platformShopId is empty. No insert is issued when no rows remain.
   */
  @Override
  public void saveStoreProductMapping(
      List<PopProductItem> productItems, String channel, String platformShopId, String merchantShopId) {
    if (CollectionUtils.isEmpty(productItems)) {
      return;
    }
    List<Long> storeSkuIds =
        productItems.stream().map(PopProductItem::getStoreMpId).collect(Collectors.toList());
    QueryParam q =
        new Q()
            .in("storeMpId", storeSkuIds)
            .eq("channelCode", channel)
            .eq("isDeleted", 0)
            .select("storeMpId");
    // Only store product ids already mapped on this channel and not deleted come back; they decide
    // which items are skipped.
    List<Long> existStoreMpId = thirdProductMappingMapper.listForLong(q);
    List<ThirdProductMappingPO> productItemMappingPOs = new ArrayList<>();
    Set<Long> existStoreMpIdSet = new HashSet<>();
    if (CollectionUtils.isNotEmpty(existStoreMpId)) {
      existStoreMpIdSet = new HashSet<>(existStoreMpId);
    }
    for (PopProductItem item : productItems) {
      // The set is built once before the loop, so repeated storeMpIds inside productItems each
      // produce a row.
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
      // thirdStoreCode holds the platform shop id and platformStoreId holds the merchant shop id.
      po.setThirdStoreCode(platformShopId);
      po.setPlatformStoreId(merchantShopId);
      po.setThirdProductCode(item.getPlatformSkuId());
      po.setSkuId(item.getMerchantSkuId());
      po.setCompanyId(CommonConstant.COMPANY_ID);
      SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
      Timestamp createTime = new Timestamp(new Date().getTime());
      po.setCreateTime(createTime);
      productItemMappingPOs.add(po);
    }
    if (CollectionUtils.isNotEmpty(productItemMappingPOs)) {
      BatchInsertParam param = new BatchInsertParam(productItemMappingPOs);
      thirdProductMappingMapper.batchAdd(param);
    }
  }

  /**
   * Returns the third-party product code of the first undeleted mapping for this store product, or
   * null when the id is empty, no mapping exists or the code is empty.
   */
  @Override
  public String convertToProductOuterIdByProductId(String storeSkuId) {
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
