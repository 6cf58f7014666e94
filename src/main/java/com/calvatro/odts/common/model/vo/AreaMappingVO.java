/*
 * Serializable row that pairs a province, city and area, each with a code and a name, with a
 * channel's own area code and name; Lombok @Data generates its accessors, equals and hashCode.
 */
package com.calvatro.odts.common.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * ODTS ody和渠道的区域映射表VO.
 */
@Data
public class AreaMappingVO implements Serializable {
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
