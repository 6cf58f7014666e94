package com.calvatro.odts.third.meituan.model;

import com.calvatro.odts.common.model.po.LogPO;

/**
 * 美团库存推送日志：one stock push to Meituan and its answer, with the company it was made for.
 * Log type "1" is the first full push, "3" a push of queued stock changes.
 */
public class MeituanStockLogPO extends LogPO {

    private static final long serialVersionUID = 1L;

    private Long companyId;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
