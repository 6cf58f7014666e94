package com.calvatro.odts.third.jddj.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.xxl.job.core.biz.model.ReturnT;

/**
 * 同步MP信息
 */
public interface JddjSyncMpManage {
    /**
     * 商品生成渠道数据
     */
    ReturnT<String> syncFullJddjMps(Long companyId, AuthConfigPO configPO);
}
