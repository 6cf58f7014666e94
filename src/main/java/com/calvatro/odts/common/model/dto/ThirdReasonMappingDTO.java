package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 第三方原因映射: a channel's own reason and the internal reason it stands for.
 */
@Data
public class ThirdReasonMappingDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String channelCode;
    private String outerReasonId;
    private String outerReasonDesc;
    private String reasonId;
    private String reasonDesc;
}
