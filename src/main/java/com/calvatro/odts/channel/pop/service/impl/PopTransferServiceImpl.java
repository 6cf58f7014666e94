/*
 * Answers a stock and price query for a channel's product list. It translates the channel's sku
 * ids into store product ids, queries the middle platform, and translates the ids back.
 * getStoreInfo resolves the store and merchant from the request's orderFlag through two
 * CenterMerchantService lookups. The mapping table supplies the sku-to-mpId pairs, and one SoaSdk
 * call returns the store products. Each failed step returns a FAILURE BaseDTO with its own message
 * instead of throwing.
 */
package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.service.PopTransferService;
import com.calvatro.odts.common.center.CenterMerchantService;
import com.calvatro.odts.common.mapper.StoreMappingMapper;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.ApiEventStockRequestDTO;
import com.calvatro.odts.common.model.dto.ApiEventStockResponseDTO;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.queryStore.response.StoreQueryStoreOrgInfoResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.SoaSdk;
import ody.soa.merchant.response.StoreBasicInfoCacheResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgInfoByOrderFlagResponse;
import ody.soa.product.request.MdtQueryStoreProductRequest;
import ody.soa.product.response.MdtQueryStoreProductListResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PopTransferServiceImpl implements PopTransferService {

    private static final Logger log = LoggerFactory.getLogger(PopTransferServiceImpl.class);

    private final StoreMappingMapper storeMappingMapper;
    private final ThirdProductMappingMapper thirdProductMappingMapper;

    @Resource
    CenterMerchantService centerMerchantService;

    @Override
    public BaseDTO<?> getProductStock(PermitRequestDTO request) {
        String body = request.getBody();
        ApiEventStockRequestDTO dto = JSONObject.parseObject(body, ApiEventStockRequestDTO.class);
        // The 500 cap on product ids equals the page size requested below, and only page 1 is
        // fetched.
        if (CollectionUtils.isEmpty(dto.getProductIds()) || (dto.getProductIds().size() > 500)) {
            return new BaseDTO(BaseDTO.STATUS.FAILURE, "店铺商品为空或商品数量超过500限制");
        }
        //需要映射的storeId
        StoreQueryStoreOrgInfoResponse result = getStoreInfo(dto.getOrderFlag());
        if (Objects.isNull(result)) {
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, "未查询到门店信息");
        }
        //查商户id和门店id
        Long merchantId = Long.valueOf(result.getMerchantId());
        Long storeId = result.getOrgId();

        // 查询实际storeMpId
        List<ThirdProductMappingPO> thirdProductList = thirdProductMappingMapper.getMpIdBySkuId(dto.getProductIds());
        if (CollectionUtils.isEmpty(thirdProductList)) {
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, "未查询到商品编码的映射信息");
        }
        // mpIdList keeps duplicates, while mpIdMap keeps the later sku when two rows share a store
        // mpId: rows (7, A) then (7, B) give 7 mapped to B.
        List<Long> mpIdList = thirdProductList.stream().map(ThirdProductMappingPO::getStoreMpId).collect(Collectors.toList());
        // mpId --> SkuId Map
        Map<Long, String> mpIdMap = thirdProductList.stream().collect(Collectors.toMap(ThirdProductMappingPO::getStoreMpId, ThirdProductMappingPO::getSkuId, (key1, key2)-> key2));

        // soa调用
        MdtQueryStoreProductRequest soaRequest = new MdtQueryStoreProductRequest();
        soaRequest.setStoreIds(Collections.singletonList(storeId));
        soaRequest.setMerchantIds(Collections.singletonList(merchantId));
        soaRequest.setMpIds(mpIdList);
        soaRequest.setCurrentPage(1);
        soaRequest.setItemsPerPage(500);

        log.info("调用中台查库存入参：{}", JSON.toJSONString(soaRequest));
        // Blocking call for the one store and one merchant resolved above, with no retry and no
        // pages beyond the first.
        List<MdtQueryStoreProductListResponse> response = SoaSdk.invoke(soaRequest);
        log.info("调用中台查库存出参：{}", JSON.toJSONString(response));
        // 返回数据 组装返回结果
        if (CollectionUtils.isEmpty(response)) {
            return new BaseDTO(BaseDTO.STATUS.FAILURE, "查询库存结果为空");
        }
        List<ApiEventStockResponseDTO> respList = new ArrayList<>();
        for (MdtQueryStoreProductListResponse resp : response) {
            ApiEventStockResponseDTO addDto = new ApiEventStockResponseDTO();
            // The response id is looked up in mpIdMap to give the caller back its own sku id; an
            // id not in the map yields a null id.
            addDto.setId(mpIdMap.get(resp.getId()));
            addDto.setStock(resp.getStoreStock());
            addDto.setPrice(resp.getStoreProductPrice());
            addDto.setIsPrescription(resp.getMedicalTypeNum());
            respList.add(addDto);
        }

        BaseDTO<List<ApiEventStockResponseDTO>> resp = new BaseDTO(BaseDTO.STATUS.SUCCESS);
        resp.setData(respList);
        return resp;
    }
    /**
     * Two-step lookup: the orderFlag resolves an org record, whose orgId then keys the cached
     * store basic info, which is converted to the response type. Returns null if either lookup
     * returns null, which getProductStock reports as 未查询到门店信息.
     */
    private StoreQueryStoreOrgInfoResponse getStoreInfo(String orderFlag){
        // 查询商家信息
        StoreQueryStoreOrgInfoByOrderFlagResponse response = centerMerchantService.getStoreOrgInfoWithOrderFlag(orderFlag);
        if (Objects.nonNull(response)) {
            // 查询门店信息
            StoreBasicInfoCacheResponse basicInfoCacheResponse = centerMerchantService.getStoreBasicInfoCacheByStoreId(response.getOrgId());
            if (Objects.nonNull(basicInfoCacheResponse)) {
                return StoreQueryStoreOrgInfoResponse.convertBy(basicInfoCacheResponse);
            }
        }
        return null;
    }

    public PopTransferServiceImpl(final StoreMappingMapper storeMappingMapper,
            final ThirdProductMappingMapper thirdProductMappingMapper,
            final CenterMerchantService centerMerchantService) {
        this.storeMappingMapper = storeMappingMapper;
        this.thirdProductMappingMapper = thirdProductMappingMapper;
        this.centerMerchantService = centerMerchantService;
    }

}
