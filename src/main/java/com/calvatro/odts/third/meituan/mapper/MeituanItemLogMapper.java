/*
 * Persistence interface with one write that stores a Meituan item push log record; it offers no
 * reads.
 */
package com.calvatro.odts.third.meituan.mapper;

import com.calvatro.odts.third.meituan.model.MeituanItemLogPO;

public interface MeituanItemLogMapper {
    /**
     * 新增美团商品推送日志
     * @param meituanItemLog
     */
    void insert(MeituanItemLogPO meituanItemLog);
}
