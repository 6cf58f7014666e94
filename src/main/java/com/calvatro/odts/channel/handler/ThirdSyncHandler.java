/*
 * Common parent of the sync handler interfaces; getChannelCode names the channel that an
 * implementation serves.
 */
package com.calvatro.odts.channel.handler;

public interface ThirdSyncHandler {

    /**
     * 指定的渠道code。
     */
    String getChannelCode();

}
