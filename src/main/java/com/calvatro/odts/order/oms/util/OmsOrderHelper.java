/*
 * Checks whether an order's channel appears in a comma-separated list of channel codes.
 */
package com.calvatro.odts.order.oms.util;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单判断
 */
public final class OmsOrderHelper {

    private OmsOrderHelper() {
    }

    /**
     * 订单渠道 sysSource 是否在逗号分隔的渠道编码 channelCodes 中
     */
    public static boolean matchAnyChannels(String sysSource, String channelCodes) {
        if (StringUtils.isBlank(sysSource) || StringUtils.isBlank(channelCodes)) {
            return false;
        }
        // List entries are trimmed but sysSource is not: "b" matches "a, b", while " b" does not.
        return Arrays.stream(channelCodes.split(",")).anyMatch(c -> sysSource.equals(c.trim()));
    }
}
