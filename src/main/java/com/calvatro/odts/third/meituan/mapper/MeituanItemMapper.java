/*
 * Reads and writes Meituan item records through single and batch writes and through queries that
 * take a partly filled MeituanItemPO as the filter. The same persistent-object type serves as both
 * query criteria and result, so callers fill only the fields they want to match.
 */
package com.calvatro.odts.third.meituan.mapper;

import com.calvatro.odts.third.meituan.model.MeituanItemPO;

import java.util.List;

public interface MeituanItemMapper {
    /**
     * 新建美团商品
     * @param meituanItem
     */
    void insert(MeituanItemPO meituanItem);

    /**
     * 通过appFoodCode查询美团商品
     * @param meituanItem
     * @return
     */
    MeituanItemPO selectByAppFoodCode(MeituanItemPO meituanItem);

    List<MeituanItemPO> listMeituanItemByParam(MeituanItemPO meituanItemPO);

    /**
     * Returns one item rather than a list, so callers should pass a filter that narrows to a
     * single row.
     */
    MeituanItemPO getMeituanItemByParam(MeituanItemPO meituanItemPO);

    void update(MeituanItemPO meituanItemPO);

    /**
     * Takes the whole list in one call rather than one row per call.
     */
    void batchInsertOrUpdate(List<MeituanItemPO> itemList);
}
