package com.calvatro.odts.common.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 渠道指令服务配置: whether a POP command is served for a channel (isAvailable 0 switches it off).
 */
@Data
public class ThirdChannelCmdServiceConfigPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String channelCode;
    private String cmd;
    private Integer isAvailable;
}
