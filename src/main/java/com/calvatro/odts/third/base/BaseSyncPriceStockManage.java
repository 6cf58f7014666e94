/*
 * Adds the channel code an implementation serves, used for switch lookups.
 */
package com.calvatro.odts.third.base;

public interface BaseSyncPriceStockManage extends BaseSyncManage {

    String channelCode();

}
