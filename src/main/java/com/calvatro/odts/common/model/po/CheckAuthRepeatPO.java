/*
 * Plain parameter holder that groups an application id, a company id and a list of third-party
 * channel store ids. Unlike the other records, it extends no base class.
 */
package com.calvatro.odts.common.model.po;

import java.util.List;

public class CheckAuthRepeatPO {

    private Long applicationInfoId;

    private List<String> thirdChannelStoreId;

    private Long companyId;

    public Long getApplicationInfoId() {
        return applicationInfoId;
    }

    public void setApplicationInfoId(Long applicationInfoId) {
        this.applicationInfoId = applicationInfoId;
    }

    public List<String> getThirdChannelStoreId() {
        return thirdChannelStoreId;
    }

    /**
     * Keeps the list reference it is given, so later changes to the caller's list show through
     * here. Null is accepted as is.
     */
    public void setThirdChannelStoreId(List<String> thirdChannelStoreId) {
        this.thirdChannelStoreId = thirdChannelStoreId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
