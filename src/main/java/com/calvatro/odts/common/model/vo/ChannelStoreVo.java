/*
 * Lombok generates the accessors for these channel and store identifiers.
 */
package com.calvatro.odts.common.model.vo;

import lombok.Data;

@Data
public class ChannelStoreVo {

    private String channelName;

    private String storeName;

    private Long storeId;

    private String channelCode;

}
