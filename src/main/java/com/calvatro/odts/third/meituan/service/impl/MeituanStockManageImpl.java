/*
 * Keeps a per-store-stock log of Meituan stock pushes and serves the pending parts of it to
 * callers. A stock-change notification comes into processPushLogWithTx. If that store stock
 * already has unpushed log rows, it only touches them. Otherwise it creates one new row for each
 * channel SKU that has auto-push enabled. listUnPushItemsByParam and listUnPushStockLog page
 * through pending SKUs and log rows for one store authorization. updateStockPushLogStatusByIds
 * lets the caller record the result of a push by row id.
 */
package com.calvatro.odts.third.meituan.service.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.model.dto.OdtsSkuDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.util.UuidUtils;
import com.calvatro.odts.third.meituan.mapper.MeituanSkuMapper;
import com.calvatro.odts.third.meituan.mapper.MeituanStockPushLogMapper;
import com.calvatro.odts.third.meituan.model.MeituanStockPushLogPO;
import com.calvatro.odts.third.meituan.service.MeituanStockManage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述：美团商品库存接口服务实现类
 */
@Service("meituanStockManage")
public class MeituanStockManageImpl implements MeituanStockManage {

    @Autowired
    private MeituanSkuMapper meituanSkuMapper;

    @Autowired
    private MeituanStockPushLogMapper meituanStockPushLogMapper;

    /**
     * Page size that both list methods use when the caller passes zero or a negative size; a null
     * size is rejected instead of defaulted.
     */
    private final static Integer DEFAULT_SIZE = 100;

    @Override
    public List<OdtsSkuDTO> listUnPushItemsByParam(StoreApplicationAuthOutDTO authOutDTO, Integer size) {
        // A null authorization or null size fails with business exception 140022 before any query
        // runs; otherwise a size of 0 becomes 100 and a size of 30 stays 30.
        if(authOutDTO == null || size == null) {
            throw OdyExceptionFactory.businessException("140022");
        }
        OdtsSkuDTO odtsSkuDTO = new OdtsSkuDTO();
        // The authorization's third-party store id is matched as the Meituan store code, and its
        // ISV company id scopes the query rather than the SystemContext value.
        odtsSkuDTO.setAppPoiCode(authOutDTO.getThirdStoreId());
        odtsSkuDTO.setApplicationAuthId(authOutDTO.getApplicationAuthId());
        odtsSkuDTO.setItemsPerPage(size.intValue() <= 0 ? DEFAULT_SIZE : size.intValue());
        odtsSkuDTO.setCompanyId(authOutDTO.getIsvCompanyId());
        return meituanSkuMapper.listSkuNotPush(odtsSkuDTO);
    }

    /**
     * 1、查询库存变化日志中是否有未推送库存，若有则更新其更新时间
     * 2、通过商品sku关系表查询商品信息，不存在直接返回
     * 3、构建库存变化推送日志，写入库存变化日志
     * @param stockInformChannelDTO
     * @param message
     */
    @Override
    public void processPushLogWithTx(StockInformChannelDTO stockInformChannelDTO, String message) {
        // The notification's company id goes into SystemContext before any query and is also set
        // on each query object below.
        SystemContext.setCompanyId(stockInformChannelDTO.getCompanyId());
        MeituanStockPushLogPO queryParam = new MeituanStockPushLogPO();
        queryParam.setStoreStockId(stockInformChannelDTO.getStoreStockId());
        queryParam.setCompanyId(stockInformChannelDTO.getCompanyId());
        List<MeituanStockPushLogPO> meituanStockPushLogPos = meituanStockPushLogMapper.listPushLogUnPushByStoreStockId(queryParam);
        // New rows are created only when this store stock has no unpushed log, so repeated
        // notifications for the same stock only refresh the pending rows instead of adding more.
        if(CollectionUtils.isEmpty(meituanStockPushLogPos)) {
            OdtsSkuDTO queryChannelSkuInfoParam = new OdtsSkuDTO();
            queryChannelSkuInfoParam.setSkuId(stockInformChannelDTO.getItemId().toString());
            queryChannelSkuInfoParam.setCompanyId(stockInformChannelDTO.getCompanyId());
            // Only SKU mappings whose stock auto-push status equals PUSH_STATUS_OK are taken; if
            // none match, the method writes nothing.
            queryChannelSkuInfoParam.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_OK.toString());
            List<OdtsSkuDTO> odtsSkuDtoS = meituanSkuMapper.listOdtsSkuBySkuId(queryChannelSkuInfoParam);
            if(CollectionUtils.isEmpty(odtsSkuDtoS)) {
                return;
            }
            List<MeituanStockPushLogPO> saveList = new ArrayList<>();
            // One log row per matched SKU mapping: two matches give two rows that share the store
            // stock id and message but carry each mapping's own authorization, channel store,
            // channel item and channel SKU.
            for(OdtsSkuDTO odtsSkuDTO : odtsSkuDtoS) {
                MeituanStockPushLogPO saveParam = new MeituanStockPushLogPO();
                saveParam.setId(UuidUtils.getUUID());
                saveParam.setMerchantId(stockInformChannelDTO.getMerchantId());
                saveParam.setStoreId(stockInformChannelDTO.getStoreId());
                saveParam.setChannelCode(stockInformChannelDTO.getChannelCode());
                // The item id is parsed from the mapping's string item id; a non-numeric value
                // throws NumberFormatException inside the loop, before batchSave, so none of the
                // rows is saved.
                saveParam.setItemId(Long.parseLong(odtsSkuDTO.getItemItemId()));
                saveParam.setSkuId(stockInformChannelDTO.getItemId());
                saveParam.setStoreStockId(stockInformChannelDTO.getStoreStockId());
                saveParam.setCompanyId(stockInformChannelDTO.getCompanyId());
                saveParam.setPushMessage(message);
                saveParam.setPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
                saveParam.setApplicationAuthId(odtsSkuDTO.getApplicationAuthId());
                saveParam.setChannelMerchantId(odtsSkuDTO.getChannelMerchantId());
                saveParam.setChannelStoreId(odtsSkuDTO.getChannelStoreId());
                saveParam.setChannelItemId(odtsSkuDTO.getAppFoodCode());
                saveParam.setChannelSkuId(odtsSkuDTO.getChannelSkuId());
                saveList.add(saveParam);
            }
            meituanStockPushLogMapper.batchSave(saveList);
        } else {
            for(MeituanStockPushLogPO pushLogPo : meituanStockPushLogPos) {
                // Existing pending rows are updated one call per row; their status and message
                // stay as they were.
                meituanStockPushLogMapper.updateUpdateTime(pushLogPo);
            }
        }
    }

    @Override
    public List<MeituanStockPushLogPO> listUnPushStockLog(StoreApplicationAuthOutDTO authOutDTO, Integer size) {
        if(authOutDTO == null || size == null) {
            throw OdyExceptionFactory.businessException("140022");
        }
        MeituanStockPushLogPO queryParam = new MeituanStockPushLogPO();
        // Same size defaulting as listUnPushItemsByParam; here the authorization's third-party
        // store id is matched as the channel store id of the log rows.
        queryParam.setItemsPerPage(size.intValue() <= 0 ? DEFAULT_SIZE : size);
        queryParam.setCompanyId(authOutDTO.getIsvCompanyId());
        queryParam.setApplicationAuthId(authOutDTO.getApplicationAuthId());
        queryParam.setChannelStoreId(authOutDTO.getThirdStoreId());
        return meituanStockPushLogMapper.listPushLogUnPush(queryParam);
    }

    @Override
    public void updateStockPushLogStatusByIds(List<Long> ids, Integer pushStatus) {
        // A null or empty id list or a null status is rejected with 140022, so the batch update
        // never runs with an empty id list.
        if(CollectionUtils.isEmpty(ids) || pushStatus == null) {
            throw OdyExceptionFactory.businessException("140022");
        }
        meituanStockPushLogMapper.batchUpdateStatusByIds(ids, pushStatus);
    }
}
