/*
 * Declares a full Meituan sync for one store id, returning an XXL-Job ReturnT result.
 */
package com.calvatro.odts.third.meituan.service;

import com.xxl.job.core.biz.model.ReturnT;

public interface MeituanSyncMpManage {
    public ReturnT<String> syncFullMeituanMps(Long storeId);
}
