/*
 * Serializable row that links a channel code to a platform and source pair; Lombok @Data generates
 * its accessors.
 */
package com.calvatro.odts.common.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 渠道映射VO.
 */
@Data
public class ChannelMappingVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String channelCode;
    private String platform;
    private String source;
}
