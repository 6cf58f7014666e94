/*
 * Declares the product-center lookups for merchant product prices by item id and for available
 * stock by item and store.
 */
package com.calvatro.odts.common.facade;

import com.calvatro.odts.common.model.dto.MulStoreAvailableStockNumInDTO;
import com.calvatro.odts.common.model.dto.StoreAvailableStockNumOutDTO;
import com.calvatro.odts.common.model.dto.StoreStockQueryInDTO;
import com.calvatro.odts.common.model.vo.MerchantProductPriceVO;

import java.util.List;

/**
 * The signatures use only this module's own VO and DTO types; the remote request and response
 * classes appear only in the implementation.
 */
public interface ProductDomainService {

	/**
	 * 根据商家商品id获取价格信息
	 * @param itemId
	 * @return
	 */
	List<MerchantProductPriceVO> listStoreMpPriceByItemIds(List<Long> itemId);

	/**
	 * 根据多个商家id、商品编码和多个门店id查询库存信息
	 *
	 * @param storeAvailableStockNumInDTOList
	 * @return
	 */
	List<StoreAvailableStockNumOutDTO> listItemStockItemIds(List<MulStoreAvailableStockNumInDTO> storeAvailableStockNumInDTOList);

	/**
	 * 根据商家商品id，门店id，获取门店商品可用库存。
	 *
	 * @param storeStockQueryInDTO
	 * @return
	 */
	List<StoreAvailableStockNumOutDTO> listStoreMpStockByItemIds(StoreStockQueryInDTO storeStockQueryInDTO);
	
	
}
