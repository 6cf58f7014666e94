package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One channel area and the platform area it maps to.
 */
@Data
public class AuthQueryAreaMappingListResponse implements Serializable {

    /** id */
    private Long id;

    /** 渠道编码 */
    private String channelCode;

    /** 渠道区域名称 */
    private String channelAreaName;

    /** 区域编码 */
    private String areaCode;

    /** 区域名称 */
    private String areaName;

    /** 省编码 */
    private String provinceCode;

    /** 省名称 */
    private String provinceName;

    /** 市编码 */
    private String cityCode;

    /** 市名称 */
    private String cityName;
}
