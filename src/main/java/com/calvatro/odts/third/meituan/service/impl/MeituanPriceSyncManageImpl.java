/*
 * Pushes a price change for one item in one store to Meituan. syncPrice sets the company in
 * SystemContext and loads the Meituan SKU mappings for the item and store. For each mapping it
 * looks up the matching store application authorization and sends a batch price update holding a
 * single SKU through MeituanHttpService, with a LogPO built from the authorization. Mappings
 * without an authorization are skipped.
 */
package com.calvatro.odts.third.meituan.service.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.facade.OdtsMerchantService;
import com.calvatro.odts.common.model.dto.OdtsSkuDTO;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.LogPO;
import com.calvatro.odts.third.meituan.mapper.MeituanSkuMapper;
import com.calvatro.odts.third.meituan.service.MeituanPriceSyncManage;
import com.calvatro.odts.third.meituan.support.MeituanHttpService;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuPriceParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;
import com.sankuai.meituan.waimai.opensdk.vo.skuPriceParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MeituanPriceSyncManageImpl implements MeituanPriceSyncManage {
    @Autowired
    private OdtsMerchantService odtsMerchantService;

    @Autowired
    MeituanHttpService meituanHttpService;


    @Autowired
    private MeituanSkuMapper meituanSkuMapper;

    @Override
    public void syncPrice(PriceInformChannelDTO priceInformChannelDTO) {
        // Sets the company in SystemContext before the mapper query runs.
        SystemContext.setCompanyId(priceInformChannelDTO.getCompanyId());
        OdtsSkuDTO param = new OdtsSkuDTO();
        param.setSkuId(priceInformChannelDTO.getItemId().toString());
        param.setStoreId(priceInformChannelDTO.getStoreId());
        param.setCompanyId(priceInformChannelDTO.getCompanyId());

        // Each returned row yields its own price request; an empty result ends the call with
        // nothing sent.
        List<OdtsSkuDTO> odtsSkuDTOList = meituanSkuMapper.listOdtsSkuInfoByParam(param);
        if (CollectionUtils.isEmpty(odtsSkuDTOList)) {
            return;
        }
        for(OdtsSkuDTO dto : odtsSkuDTOList) {
            StoreApplicationAuthInDTO storeApplicationAuthInDTO = new StoreApplicationAuthInDTO();
            storeApplicationAuthInDTO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
            // Narrows the authorization query to this row's store, its authorization id and the
            // company. Only the first result is used.
            storeApplicationAuthInDTO.setIsvStoreIds(Arrays.asList(dto.getStoreId()));
            storeApplicationAuthInDTO.setApplicationAuthIds(Arrays.asList(dto.getApplicationAuthId()));
            storeApplicationAuthInDTO.setIsvCompanyId(priceInformChannelDTO.getCompanyId());
            List<StoreApplicationAuthOutDTO> authOutDtos = odtsMerchantService.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
            if (CollectionUtils.isEmpty(authOutDtos)) {
                continue;
            }
            StoreApplicationAuthOutDTO authOutDTO = authOutDtos.get(0);
            LogPO logPo = new LogPO();
            logPo.setApplicationAuthId(authOutDTO.getApplicationAuthId());
            logPo.setChannelMerchantId(authOutDTO.getThirdMerchantId());
            logPo.setChannelStoreId(authOutDTO.getThirdStoreId());
            logPo.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
            logPo.setLogType("2");
            SystemParam systemParam = new SystemParam(authOutDTO.getAppKey(), authOutDTO.getAppSecret());

            List<RetailSkuPriceParam> retailSkuPriceParams = new ArrayList<>();
            RetailSkuPriceParam retailSkuPriceParam = new RetailSkuPriceParam();
            List<skuPriceParam> skus = new ArrayList<>();
            skuPriceParam skuPriceParam1 = new skuPriceParam();
            skuPriceParam1.setSku_id(dto.getChannelSkuId());
            // The price is the string form of the sale price with tax, sent without conversion;
            // only this one SKU goes in the request.
            skuPriceParam1.setPrice(priceInformChannelDTO.getSalePriceWithTax().toString());
            skus.add(skuPriceParam1);
            retailSkuPriceParam.setSkus(skus);
            retailSkuPriceParam.setApp_food_code(dto.getAppFoodCode());
            retailSkuPriceParams.add(retailSkuPriceParam);

            // Sends to the authorization's own API URL for its third store code, passing the
            // prepared log row along with the request.
            meituanHttpService.batchUpdatePrice(systemParam, authOutDTO.getThirdStoreCode(), retailSkuPriceParams, logPo, authOutDTO.getApiUrl());
        }
    }
}
