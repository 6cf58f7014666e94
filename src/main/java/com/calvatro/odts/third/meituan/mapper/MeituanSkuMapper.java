/*
 * Stores and queries Meituan SKU records and also reads ODTS SKU views used for price and stock
 * pushing. Lookups take a partly filled object as the filter, while the id-list updates change the
 * price or stock auto-push flag on many rows in one call. Each id list is bound under the name ids
 * through @Param, so the mapping must refer to it by that name.
 */
package com.calvatro.odts.third.meituan.mapper;

import com.calvatro.odts.common.model.dto.OdtsSkuDTO;
import com.calvatro.odts.third.meituan.model.MeituanSkuPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MeituanSkuMapper {
    /**
     * 新增美团sku
     * @param meituanSkuPO
     * @return
     */
    long insert(MeituanSkuPO meituanSkuPO);

    /**
     * 根据条件查询美团sku列表
     * @param meituanSkuPO
     * @return
     */
    List<MeituanSkuPO> listMeituanSkuByParam(MeituanSkuPO meituanSkuPO);

    /**
     * 根据条件查询美团sku
     * @param meituanSkuPO
     * @return
     */
    MeituanSkuPO getMeituanSkuByParam(MeituanSkuPO meituanSkuPO);

    /**
     * 修改美团sku
     * @param meituanSkuPO
     */
    void update(MeituanSkuPO meituanSkuPO);

    /**
     * 查询Odts的sku列表
     * @param odtsSkuDTO
     * @return
     */
    List<OdtsSkuDTO> listOdtsSkuByParam(OdtsSkuDTO odtsSkuDTO);

    /**
     * 批量修改自动推送状态
     * @param ids
     */
    void updatePriceAutoPushStatusByIds(@Param(value = "ids") List<Long> ids);

    /**
     * 查询Odts的sku包含库存价格信息
     * @param odtsSkuDTO
     * @return
     */
    List<OdtsSkuDTO> listOdtsSkuInfoByParam(OdtsSkuDTO odtsSkuDTO);

    /**
     * Returns ODTS SKU views as OdtsSkuDTO, the same type used for the filter.
     */
    List<OdtsSkuDTO> listSkuNotPush(OdtsSkuDTO odtsSkuQueryDTO);

    /**
     * Stock counterpart of the price auto-push status update; the list is likewise bound as ids
     * for the mapping.
     */
    void updateStockAutoPushStatusByIds(@Param(value = "ids") List<Long> ids);

    List<OdtsSkuDTO> listOdtsSkuBySkuId(OdtsSkuDTO odtsSkuQueryDTO);

    /**
     * Inserts the whole list in one call, unlike insert, which takes one row and returns a long.
     */
    void batchInsert(List<MeituanSkuPO> meituanSkuList);

    /**
     * Batch write used where rows may already exist, as opposed to batchInsert, which only
     * inserts.
     */
    void batchInsertOrUpdate(List<MeituanSkuPO> insertMeituanSkuPOList);

}
