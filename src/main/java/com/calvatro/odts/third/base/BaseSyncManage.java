/*
 * Shared column names for the price and stock push status and error remarks, plus a helper that
 * scopes any filter to one merchant, store and channel.
 */
package com.calvatro.odts.third.base;

import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.odts.common.model.po.AuthConfigPO;

public interface BaseSyncManage {
    String PUSH_FIELD_PRICE = "priceAutoPushStatus";
    String PUSH_FIELD_STOCK = "stockAutoPushStatus";
    String PUSH_FIELD_PRICE_ERROR = "pricePushErrorRemark";
    String PUSH_FIELD_STOCK_ERROR = "stockPushErrorRemark";

    /**
     * Adds three equality conditions taken from the auth config, so each query or update built
     * with it only touches rows of that store and channel.
     */
    default void setAuthConfigInfo(AbstractFilterParam<?> param, AuthConfigPO authConfig) {
        param.eq("merchantId", authConfig.getMerchantId());
        param.eq("storeId", authConfig.getStoreId());
        param.eq("channelCode", authConfig.getChannelCode());
    }
}
