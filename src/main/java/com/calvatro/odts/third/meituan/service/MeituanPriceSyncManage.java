/*
 * Declares one operation that takes a channel price notice and returns nothing.
 */
package com.calvatro.odts.third.meituan.service;

import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;

public interface MeituanPriceSyncManage {
    void syncPrice(PriceInformChannelDTO priceInform);
}
