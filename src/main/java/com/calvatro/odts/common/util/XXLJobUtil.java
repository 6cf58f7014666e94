/*
 * Turns a job parameter string of the form "companyId,maxNum" into a JobParam, starting from the
 * session company id and a limit of 100.
 */
package com.calvatro.odts.common.util;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.session.SessionHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XXLJobUtil {
    private static final Logger logger = LoggerFactory.getLogger(XXLJobUtil.class);

    private static final Integer MAX_NUM = 100;

    public static JobParam parseParams(String param) {
        JobParam jobParam = new JobParam();
        jobParam.setCompanyId(SessionHelper.getCompanyId());
        jobParam.setMaxNum(MAX_NUM);
        // For example, "42,500" gives company 42 and limit 500, "42,0" keeps the limit at 100, and
        // a null param keeps both defaults.
        if (param != null) {
            String[] arr = param.split(",");
            try {
                Long companyId = Long.parseLong(arr[0]);
                jobParam.setCompanyId(companyId);
                if (arr.length > 1) {
                    // 最大处理数据
                    Integer syncNum = Integer.valueOf(arr[1]);
                    if (syncNum != null && syncNum > 0) {
                        jobParam.setMaxNum(syncNum);
                    }
                }
            } catch (NumberFormatException e) {
                OdyExceptionFactory.log(e);
                logger.warn("xxl-job, 参数解析有误", e);
            }
        }
        return jobParam;
    }

    public static class JobParam {
        private Long companyId;
        private Integer maxNum;

        public Long getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Long companyId) {
            this.companyId = companyId;
        }

        public Integer getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(Integer maxNum) {
            this.maxNum = maxNum;
        }
    }

}
