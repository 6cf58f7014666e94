package com.calvatro.odts.common.util;

import cn.hutool.core.util.IdUtil;

/**
 * New row ids: unique, increasing longs of this process (snowflake).
 */
public class UuidUtils {

    public static Long getUUID() {
        return IdUtil.getSnowflakeNextId();
    }
}
