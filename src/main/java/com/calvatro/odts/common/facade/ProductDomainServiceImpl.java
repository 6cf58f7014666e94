/*
 * Implements the product-center lookups. Each method builds the matching remote request, invokes
 * it synchronously through SoaSdk and deep-copies the response list into local VO or DTO types. No
 * method catches exceptions, so remote failures reach the caller, and the bean keeps no state
 * between calls.
 */
package com.calvatro.odts.common.facade;

import com.calvatro.odts.common.model.dto.MulStoreAvailableStockNumInDTO;
import com.calvatro.odts.common.model.dto.StoreAvailableStockNumOutDTO;
import com.calvatro.odts.common.model.dto.StoreStockQueryInDTO;
import com.calvatro.odts.common.model.vo.MerchantProductPriceVO;

import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.product.request.PriceListStoreMpPriceByItemIdsRequest;
import ody.soa.product.request.StockListMulStoreAvailableStockNumByParamRequest;
import ody.soa.product.request.StockListStoreMpStockByItemIdsRequest;
import ody.soa.product.request.model.StockListMulStoreAvailableStockNumByParamDTO;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;
import ody.soa.product.response.StockListMulStoreAvailableStockNumByParamResponse;
import ody.soa.product.response.StockListStoreMpStockByItemIdsResponse;
import ody.soa.util.DeepCopier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ProductDomainServiceImpl implements ProductDomainService {

    private static final Logger logger = LoggerFactory.getLogger(ProductDomainService.class);
    @Override
    public List<MerchantProductPriceVO> listStoreMpPriceByItemIds(List<Long> itemIds) {
        // The item ids are passed through as given; no batching or empty check is done here.
        PriceListStoreMpPriceByItemIdsRequest merchantProductInDTO = new PriceListStoreMpPriceByItemIdsRequest();
        merchantProductInDTO.setItemIds(itemIds);
        List<PriceListStoreMpPriceByItemIdsResponse> invoke = SoaSdk.invoke(merchantProductInDTO);
        return DeepCopier.copy(invoke,MerchantProductPriceVO.class) ;
    }

    @Override
    public List<StoreAvailableStockNumOutDTO> listItemStockItemIds(List<MulStoreAvailableStockNumInDTO> params) {
        StockListMulStoreAvailableStockNumByParamRequest request =
                new StockListMulStoreAvailableStockNumByParamRequest();
        // The input DTOs are deep-copied into the remote parameter type and set as the request's
        // whole value.
        request.setValue(DeepCopier.copy(params, StockListMulStoreAvailableStockNumByParamDTO.class));
        List<StockListMulStoreAvailableStockNumByParamResponse> invoke = SoaSdk.invoke(request);
        // Both stock lookups return the same StoreAvailableStockNumOutDTO type, so callers can
        // treat results from either query alike.
        return DeepCopier.copy(invoke,StoreAvailableStockNumOutDTO.class);
    }
    @Override
    public List<StoreAvailableStockNumOutDTO> listStoreMpStockByItemIds(StoreStockQueryInDTO storeStockQueryInDTO) {
        // copyFrom fills the request from the query DTO, and its return value is used as the
        // request itself.
        StockListStoreMpStockByItemIdsRequest request =new StockListStoreMpStockByItemIdsRequest().copyFrom(storeStockQueryInDTO);
        List<StockListStoreMpStockByItemIdsResponse> invoke = SoaSdk.invoke(request);
        return DeepCopier.copy(invoke,StoreAvailableStockNumOutDTO.class);
    }

}
