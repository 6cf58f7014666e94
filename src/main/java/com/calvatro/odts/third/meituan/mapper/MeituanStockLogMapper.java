/*
 * Saves one Meituan stock log record; the interface offers no reads.
 */
package com.calvatro.odts.third.meituan.mapper;

import com.calvatro.odts.third.meituan.model.MeituanStockLogPO;

public interface MeituanStockLogMapper {

    void saveMeituanStockLog(MeituanStockLogPO meituanStockLogPO);
}
