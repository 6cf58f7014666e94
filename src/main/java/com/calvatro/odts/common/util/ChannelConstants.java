/*
 * Holds one shared list of channel code strings that other code checks membership against.
 */
package com.calvatro.odts.common.util;

import java.util.Arrays;
import java.util.List;

public class ChannelConstants {


    /**
     * 订单是否只支持处方
     */
    public static List<String> CHANNEL_CODE_ORDER_IS_RX = Arrays.asList("210003", "210007");

}
