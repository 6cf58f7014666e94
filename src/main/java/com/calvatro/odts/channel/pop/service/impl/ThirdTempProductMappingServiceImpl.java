/*
 * Copies product records from a per-store source table into a temporary third-party product
 * mapping table, and pages through that temporary table. autoMapTempProduct looks up the stores
 * bound to a channel, reads each store's products by its third-party store code, and hands them to
 * saveTempProductMapping. That method drops products whose third sku code already has a temp row
 * for the channel and batch-inserts the rest. listTempProductList works on its own: it counts
 * matching temp rows and fetches them only when the count is positive.
 */
package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.service.ThirdTempProductMappingService;
import com.calvatro.odts.common.mapper.JztTempProductMappingMapper;
import com.calvatro.odts.common.mapper.TempProductMappingMapper;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.ChannelStoreMappingDTO;
import com.calvatro.odts.common.model.dto.JztTempProductDTO;
import com.calvatro.odts.common.model.dto.TempProductMappingDTO;
import com.calvatro.odts.common.model.vo.TempProductMappingVO;
import com.calvatro.page.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ThirdTempProductMappingServiceImpl implements ThirdTempProductMappingService {

    Logger logger = LoggerFactory.getLogger(ThirdTempProductMappingServiceImpl.class);

    @Resource
    ThirdProductMappingMapper thirdProductMappingMapper;
    @Resource
    TempProductMappingMapper tempProductMappingMapper;
    @Resource
    JztTempProductMappingMapper jztTempProductMappingMapper;

    /**
     * Stores are handled one after another. An exception in one store's save propagates out and
     * ends the loop, so later stores are not processed in that call.
     */
    @Override
    public void autoMapTempProduct(String channel) {
        List<ChannelStoreMappingDTO> channelStoreMappings = thirdProductMappingMapper.queryStoreByChannel(channel);
        if (CollectionUtils.isEmpty(channelStoreMappings)) {
            return;
        }
        for (ChannelStoreMappingDTO channelStore : channelStoreMappings) {
            // A store is skipped only when both ids are missing. When only the third store code is
            // null, the product query still runs with a null shop id.
            if (channelStore.getStoreId() == null && channelStore.getThirdStoreCode() == null) {
                continue;
            }
            //京东云京东店铺Id
            String platformShopId = channelStore.getThirdStoreCode();
            Long storeId = channelStore.getStoreId();
            String storeCode = channelStore.getStoreCode();

            //拉取商品
            List<JztTempProductDTO> productItems = jztTempProductMappingMapper.getJztTempProductMapping(platformShopId);
            // A store with no source products never reaches the temp-table lookup.
            if (CollectionUtils.isNotEmpty(productItems)){
                saveTempProductMapping(productItems,channel,platformShopId,storeId,storeCode);
            }
        }
    }

    /**
     * Expects productItems to belong to one store. Channel scopes the existence check, while the
     * store values are stamped onto every new row.
     */
    private void saveTempProductMapping(List<JztTempProductDTO> productItems,String channel,String platformShopId,Long storeId,String storeCode) {
        if(CollectionUtils.isEmpty(productItems)){
            return;
        }
        // Null sku codes stay in this list and go to the lookup as they are, so the list always
        // has as many entries as productItems.
        List<String> platformSkuIds = productItems.stream().map(JztTempProductDTO::getThirdSkuCode).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(platformSkuIds)){
            return;
        }
        // The lookup receives only the channel and the sku codes, with no store value, so the skip
        // below is keyed on sku code within the channel.
        List<TempProductMappingDTO> listTemp = tempProductMappingMapper.getTempProductMapping(channel,platformSkuIds);
        Map<String, Long> existThirdProductCodeSet = new HashMap<>();
        if (CollectionUtils.isNotEmpty(listTemp)){
            // Collectors.toMap keeps the first id for a repeated third product id. It throws on a
            // null id value, so such rows in the temp table abort the whole store.
            existThirdProductCodeSet = listTemp.stream().collect(Collectors.toMap(TempProductMappingDTO::getThirdProductId,TempProductMappingDTO::getId,(first, second) -> first));
        }
        List<TempProductMappingDTO> addProductMappingPOS = new ArrayList<>();
        for (JztTempProductDTO item : productItems) {
            //京东云京东商品Id
            String merchantSkuId = item.getThirdJztSkuCode();
            //京东商品Id
            String platformGoodsId = item.getThirdSkuCode();
            // Only rows already in the table are checked, so two items with the same sku code in
            // this batch are both queued. For example, codes A, B, B with an existing row for A
            // queue two rows, both for B.
            if(existThirdProductCodeSet.containsKey(platformGoodsId)){
                continue;
            }
            TempProductMappingDTO po = new TempProductMappingDTO();
            po.setType(1);
            //平台店铺id
            po.setThirdStoreId(platformShopId);
            po.setStoreCode(storeCode);
            po.setStoreId(storeId);
            // Optional source fields are copied only when non-null; otherwise those DTO fields are
            // left unset.
            if(null!= item.getCode()){
                po.setCode(item.getCode());
            }
            if(null!= item.getThirdPrice()){
                po.setPrice(item.getThirdPrice());
            }
            //平台商品id
            if(null!=platformGoodsId){
                po.setThirdProductId(platformGoodsId);
            }
            if(null!= item.getThirdJztStoreCode()){
                po.setJdStoreId(item.getThirdJztStoreCode());
            }
            if(null!=merchantSkuId){
                po.setJdProductId(merchantSkuId);
            }

            po.setCreateTime(new Date());
            if (!existThirdProductCodeSet.containsKey(platformGoodsId)) {
                addProductMappingPOS.add(po);
            }

        }
        if (CollectionUtils.isNotEmpty(addProductMappingPOS)) {
            // The whole queued list goes in one mapper call. The log after it serializes every
            // queued row, so its size grows with the batch.
            tempProductMappingMapper.batchInsertIgnore(addProductMappingPOS);
            logger.info("【九鼎迁移】B2C批量保存三方商品临时表,店铺编码:{},临时三方商品:{}", storeCode,
                    JSONObject.toJSONString(addProductMappingPOS));
        }

        // The success count logged is the number of rows queued for insert, not a count returned
        // by the insert.
        logger.info("【九鼎迁移】B2C批量保存三方商品临时表,店铺编码:{},拉取数据总数:{},三方临时表成功数:{}", storeCode, productItems.size(),
                addProductMappingPOS.size());
    }

    /**
     * When the count is zero, the list query is skipped and the result holds an empty list with
     * total 0. Otherwise the total comes from the count query, not from the size of the fetched
     * list.
     */
    @Override
    public PageResult<TempProductMappingVO> listTempProductList(TempProductMappingVO tempProductMappingVO) {
        PageResult<TempProductMappingVO> result = new PageResult<>();
        int count = 0;
        List<TempProductMappingVO> list = new ArrayList<>();
        count = tempProductMappingMapper.countTempProductMapping(tempProductMappingVO);
        if (count > 0) {
            list = tempProductMappingMapper.listTempProductMappingList(tempProductMappingVO);
        }
        result.setTotal(count);
        result.setListObj(list);
        return result;
    }

}
