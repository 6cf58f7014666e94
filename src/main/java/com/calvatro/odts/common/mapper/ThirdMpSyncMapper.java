/*
 * Third-party product sync records: batch selects for price, sale, stock and delete work from one
 * ThirdMpSyncParamDTO, per-record failure and success updates, product and relation lookups, and
 * single, batch and per-product inserts.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.dto.ThirdMpSyncBaseDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncCanSaleDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncParamDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncPriceDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncProductDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncStockDTO;
import com.calvatro.odts.common.model.dto.ThirdProductMappingDTO;
import com.calvatro.odts.common.model.po.ThirdMpSync;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 *  Mapper 接口
 * </p>
 */
@Repository
public interface ThirdMpSyncMapper  extends BaseMapper<ThirdMpSync,Long> {
    /**
     * Takes a ThirdMpSyncBaseDTO, the same type updateSuccess takes.
     */
    int singleUpdateFailNum(ThirdMpSyncBaseDTO thirdMpSyncBaseDTO);


    /**
     * This and the following selects share ThirdMpSyncParamDTO, so one filter object drives the
     * price, sale, stock, delete and product-id queries.
     */
    List<ThirdMpSyncPriceDTO> batchSelectThirdMpPrice(ThirdMpSyncParamDTO thirdMpSyncParamDTO);

    List<ThirdMpSyncCanSaleDTO> batchSelectThirdMpCanSale(ThirdMpSyncParamDTO thirdMpSyncParamDTO);


    List<ThirdMpSyncStockDTO> batchSelectThirdMpStock(ThirdMpSyncParamDTO thirdMpSyncParamDTO);

    List<ThirdMpSyncBaseDTO> batchSelectThirdMpDelete(ThirdMpSyncParamDTO thirdMpSyncParamDTO);
    List<Long> getProductId(ThirdMpSyncParamDTO thirdMpSyncParamDTO);
    int updateSuccess(ThirdMpSyncBaseDTO thirdMpSyncBaseDTO);

    /**
     * channelCode is bound as a list of codes, alongside type, failNum and productIdList.
     */
    List<ThirdMpSyncProductDTO> getPopSyncProductInfo(@Param("type") Integer type, @Param("failNum") Integer failNum, @Param("productIdList") List<Long> productIdList, @Param("channelCode") List<String> channelCode);

    List<ThirdProductMappingDTO> getThirdRelation(List<String> sopProductIds);

    String getBarCodeByProductId(String sopProductId);

    void batchInsert(List<ThirdMpSync> insertList);

    void batchUpdateStatusById(List<Long> thirdMpSyncIdList);

    /**
     * Product ids here are Long values bound as productIds.
     */
    List<ThirdMpSync> getThirdMpSyncByTypeAndProductId(@Param("type") Integer type, @Param("productIds") List<Long> productIdList);

    int insertProductRecord(ThirdMpSync thirdMpSync);

    /**
     * Binds String product ids under the same key productIds that getThirdMpSyncByTypeAndProductId
     * uses for Long ids.
     */
    List<ThirdMpSync> listMpSyncByProductId(@Param("productIds") List<String> productIds);
}
