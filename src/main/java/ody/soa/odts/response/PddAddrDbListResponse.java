package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One region of the local PDD standard address library.
 */
@Data
public class PddAddrDbListResponse implements Serializable {

    /** 区域id */
    private Long thirdRegionId;

    /** 上级区域id */
    private Long thirdRegionParentId;

    /** 区域编码 */
    private String thirdRegionCode;

    /** 区域名称 */
    private String thirdRegionName;

    /** 区域级别 */
    private Integer regionType;
}
