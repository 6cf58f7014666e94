/*
 * Saves a Meituan price log entry using the shared common LogPO type.
 */
package com.calvatro.odts.third.meituan.mapper;

import com.calvatro.odts.common.model.po.LogPO;

public interface MeituanPriceLogMapper {

    void saveMeituanPriceLog(LogPO logPO);
}
