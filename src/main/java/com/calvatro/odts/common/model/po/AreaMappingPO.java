package com.calvatro.odts.common.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * ODTS ody和渠道的区域映射表: a level-3 area of the platform and its name and code on a channel.
 */
@Data
public class AreaMappingPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String channelCode;
    private String channelName;
    private String channelAreaCode;
    private String channelAreaName;
}
