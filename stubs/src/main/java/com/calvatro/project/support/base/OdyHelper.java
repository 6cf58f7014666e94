// Stand-in for the maker's query helper (com.calvatro.project.support.base): the company and soft-delete filter.
package com.calvatro.project.support.base;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.AbstractFilterParam;

public final class OdyHelper {

    private OdyHelper() {
    }

    /**
     * Keeps the rows of the running request's company (when it names one) that are not deleted.
     */
    public static void filterCompanyIdAndUndeleted(AbstractFilterParam<?> param) {
        Long companyId = SystemContext.getCompanyId();
        if (companyId != null) {
            param.eq("companyId", companyId);
        }
        param.eq("isDeleted", 0);
    }
}
