package com.calvatro.odts.common.model.dto;

import com.calvatro.odts.core.base.BasePageDTO;
import lombok.Data;

import java.util.Date;

/**
 * 三方回推指令日志 query and row; store and channel names come from the merchant centre.
 */
@Data
public class ThirdChannelCmdLogDTO extends BasePageDTO {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long refId;
    private String type;
    private String subType;
    private String content;
    private Long storeId;
    private String storeName;
    private String channelCode;
    private String channelName;
    private Date createTime;
}
