package com.calvatro.odts.third.meituan.mapper;

import com.calvatro.odts.third.meituan.model.MeituanStockPushLogPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 商品库存推送日志
 */
public interface MeituanStockPushLogMapper {

    /**
     * 查询有推送记录但未推送完成的店铺库存信息PO
     * @param storeStockPushLogPO
     * @return
     */
    List<MeituanStockPushLogPO> listPushLogUnPushByStoreStockId(MeituanStockPushLogPO storeStockPushLogPO);

    /**
     * 更新减库存的商品推送日志
     * @param storeStockPushLogPO
     */
    void updateUpdateTime(MeituanStockPushLogPO storeStockPushLogPO);

    /**
     * 批量新增
     * @param meituanStockPushLogPOS
     */
    void batchSave(@Param(value = "addList") List<MeituanStockPushLogPO> meituanStockPushLogPOS);

    /**
     * 查询未推送订单返回PO
     * @param query
     * @return
     */
    List<MeituanStockPushLogPO> listPushLogUnPush(MeituanStockPushLogPO query);

    /**
     * 批量修改状态
     */
    void batchUpdateStatusByIds(@Param(value = "ids") List<Long> ids, @Param(value = "pushStatus") Integer pushStatus);
}
