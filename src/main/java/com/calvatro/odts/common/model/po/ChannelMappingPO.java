package com.calvatro.odts.common.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 渠道映射: the platform and source a channel code is known under on the POP gateway.
 */
@Data
public class ChannelMappingPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String channelCode;
    private String platform;
    private String source;
    private Integer isDeleted;
}
