/*
 * Reads store stock through the virtual channel stock mapper, in two ways. The first is a plain
 * lookup of stock rows by product codes for one store. The second derives stock for combination
 * products from their sub-products. It loads every sub-product of the given parents for the store
 * in one query and groups them by parent id. Then, for each parent, it queries the sub-product
 * stock, floors each virtual available amount and divides it by that sub-product's ratio. The
 * smallest quotient is the combination's stock, and a parent with a sub-product lacking a stock
 * row gets zero.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.odts.common.mapper.ImVirtualChannelStockMapper;
import com.calvatro.odts.common.mapper.MerchantProductMapper;
import com.calvatro.odts.common.model.dto.CommonMerchantProductDTO;
import com.calvatro.odts.common.model.dto.StoreStockDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.StoreStockManage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreStockManageImpl implements StoreStockManage {
    @Autowired
    private ImVirtualChannelStockMapper imVirtualChannelStockMapper;
    @Autowired
    private MerchantProductMapper merchantProductMapper;

    @Override
    public List<StoreStockDTO> listStoreStockByCodesAndStoreId(Set<String> codes, AuthConfigPO auth) {
        // A null or empty code set returns an immutable empty list without calling the mapper.
        // Otherwise auth must be non-null, because its store and company ids are read.
        if (CollectionUtils.isEmpty(codes)) {
            return Collections.emptyList();
        }
        StoreStockDTO storeStockDTO = new StoreStockDTO();
        storeStockDTO.setCodes(new ArrayList<>(codes));
        storeStockDTO.setStoreId(auth.getStoreId());
        storeStockDTO.setCompanyId(auth.getCompanyId());
        return imVirtualChannelStockMapper.listStoreStockByCodesAndStoreId(storeStockDTO);
    }

    @Override
    public Map<String, StoreStockDTO> getStoreStockByCombineMpIdAndStoreId(List<CommonMerchantProductDTO> combineMpList, AuthConfigPO authConfig) {
        // Results are keyed by the combination product's code. An empty map comes back for null
        // auth, an empty product list, or when the store has no sub-products for any parent.
        Map<String, StoreStockDTO> result = Maps.newHashMap();
        if (authConfig == null) {
            return result;
        }

        if (CollectionUtils.isEmpty(combineMpList)) {
            return result;
        }

        // Duplicate parent ids keep the last product. The distinct ids go to the mapper in a
        // single query, not one per parent.
        Map<Long, CommonMerchantProductDTO> parentMpMap = combineMpList.stream().collect(Collectors.toMap(CommonMerchantProductDTO::getId, Function.identity(), (v1, v2) -> v2));
        List<CommonMerchantProductDTO> subStoreMpList = merchantProductMapper.listStoreCombineByCombineMpIdAndStoreId(new ArrayList<>(parentMpMap.keySet()), authConfig.getStoreId());
        if (CollectionUtils.isEmpty(subStoreMpList)) {
            return result;
        }

        //map的key为父id，value为子商品
        Map<Long, List<CommonMerchantProductDTO>> productMapByParentId = subStoreMpList.stream().collect(Collectors.groupingBy(CommonMerchantProductDTO::getParentId));

        //处理每个组合商品
        for (CommonMerchantProductDTO commonMerchantProductDTO : combineMpList) {
            Long parentId = commonMerchantProductDTO.getId();
            String code = commonMerchantProductDTO.getCode();

            //查询组合商品的所有子商品
            List<CommonMerchantProductDTO> subMpMap = productMapByParentId.get(parentId);
            // A parent with no sub-products in this store gets no entry at all. This differs from
            // the zero entry written when stock rows are missing.
            if (CollectionUtils.isEmpty(subMpMap)) {
                continue;
            }

            //子商品id与商品信息
            Map<Long, CommonMerchantProductDTO> subStoreMpId2StoreMp = new HashMap<>();
            // Keying by id collapses duplicate sub-products, so the size check below compares
            // against distinct ids.
            for (CommonMerchantProductDTO subMp : subMpMap) {
                subStoreMpId2StoreMp.put(subMp.getId(), subMp);
            }

            List<Long> subStoreMpIds = new ArrayList<>(subStoreMpId2StoreMp.keySet());
            List<StoreStockDTO> stockList = imVirtualChannelStockMapper.listCombineSubMpStock(subStoreMpIds);
            // Fewer stock rows than distinct sub ids means at least one sub-product has no stock
            // row, so the whole combination is reported as zero.
            if (CollectionUtils.isEmpty(stockList) || stockList.size() < subStoreMpIds.size()) {
                //如果子商品有缺货，处理子商品缺货的情况
                result.put(code, buildZeroStock());
                continue;
            }

            // MAX_VALUE is only a seed for the minimum. The list is non-empty here, so the first
            // sub-product always replaces it.
            Long resultStock = Long.MAX_VALUE;
            for (StoreStockDTO stock : stockList) {
                //将虚拟库存向下取整
                Long stockNum = stock.getVirtualAvailableStockNum().setScale(0, BigDecimal.ROUND_DOWN).longValue();
                //获取该子商品的配比数量，除子库存的值,得到实际可用库存
                CommonMerchantProductDTO subStoreMp = subStoreMpId2StoreMp.get(stock.getItemId());
                // Integer division rounds down. For example, 7.9 floors to 7 and with ratio 3
                // gives 2, while 10 with ratio 2 gives 5, so the minimum of 2 complete
                // combinations wins.
                Long realStockNum = stockNum / subStoreMp.getSubNum().intValue();
                resultStock = Math.min(resultStock, realStockNum);
            }

            // Only the virtual available amount is filled; other fields stay unset.
            StoreStockDTO storeStockDTO = new StoreStockDTO();
            storeStockDTO.setVirtualAvailableStockNum(new BigDecimal(resultStock));
            result.put(code, storeStockDTO);
        }
        return result;
    }

    /**
     * Built fresh on each call, so callers get separate objects.
     */
    private StoreStockDTO buildZeroStock() {
        StoreStockDTO storeStockDTO = new StoreStockDTO();
        storeStockDTO.setVirtualAvailableStockNum(BigDecimal.ZERO);
        return storeStockDTO;
    }
}
