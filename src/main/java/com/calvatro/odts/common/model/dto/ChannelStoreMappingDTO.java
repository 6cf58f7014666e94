/*
 * Links a local store id and store code to a channel and its third-party store code.
 */
package com.calvatro.odts.common.model.dto;

import lombok.Data;

@Data
public class ChannelStoreMappingDTO {
    private Long storeId;
    private String thirdStoreCode;
    private String channelCode;
    private String storeCode;
}
