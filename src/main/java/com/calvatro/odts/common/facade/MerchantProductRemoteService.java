/*
 * Fetches merchant product records from the product center for a list of codes, splitting the
 * codes into batches of MAX_SIZE and making one remote call per batch. A single request, scoped to
 * the merchant and store from the auth config, is reused and only its codes change between calls.
 * The copied results of every batch are appended into one list.
 */
package com.calvatro.odts.common.facade;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.calvatro.odts.common.model.dto.MerchantProductListByPageOutDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;

import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.product.request.MerchantProductListMerchantProductByPageRequest;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

import org.springframework.stereotype.Service;

@Service("merchantProductRemoteService")
public class MerchantProductRemoteService {

    private static final Integer MAX_SIZE = 100;

    /**
     * 调用商品中心接口获取商品信息，按每批 MAX_SIZE 个编码分批查询
     * @param dataType 为空时默认为 3
     */
    public List<MerchantProductListByPageOutDTO> getMerchantProductInfo(List<String> codes, Integer dataType, AuthConfigPO authConfig) {

        List<MerchantProductListByPageOutDTO> result = Lists.newArrayList();

        MerchantProductListMerchantProductByPageRequest merchantProductPriceChannelInputVO = new MerchantProductListMerchantProductByPageRequest();
        // authConfig must be non-null, because both ids are read from it before any call is made.
        merchantProductPriceChannelInputVO.setMerchantIds(ImmutableList.of(authConfig.getMerchantId()));
        merchantProductPriceChannelInputVO.setStoreIds(ImmutableList.of(authConfig.getStoreId()));
        merchantProductPriceChannelInputVO.setDataType(dataType == null ? 3 : dataType);
        merchantProductPriceChannelInputVO.setCurrentPage(1);
        merchantProductPriceChannelInputVO.setItemsPerPage(MAX_SIZE);

        int maxSize = codes.size();
        // With 250 codes the loop runs for pages 0, 1 and 2, covering indexes 0-99, 100-199 and
        // 200-249. An empty list skips the loop and returns an empty result without a remote call.
        for (int page = 0; page * MAX_SIZE < maxSize; page++) {
            List<String> searchCodes = codes.subList(page * MAX_SIZE, Math.min((page + 1) * MAX_SIZE, maxSize));

            merchantProductPriceChannelInputVO.setCodes(searchCodes);
            PageResponse<MerchantProductListMerchantProductByPageResponse> invoke =
                    SoaSdk.invoke(merchantProductPriceChannelInputVO);
            result.addAll(DeepCopier.copy(invoke.getList(), MerchantProductListByPageOutDTO.class));
        }

        return result;
    }

}
