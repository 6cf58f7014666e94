/*
 * Lists the child regions of one parent region in the locally held Pdd address library through
 * OdtsThirdRegionService's getPddAddrDbList, with the company id and store id alongside.
 * merchantShopId is a String, while the other two ids are Long.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.OdtsThirdRegionService;
import ody.soa.odts.response.PddAddrDbListResponse;

import java.util.List;

/**
 * 查询本地拼多多标准地址库: the regions under one parent region.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PddAddrDbListRequest extends SoaSdkRequest<OdtsThirdRegionService, List<PddAddrDbListResponse>> {

    /** 上级区域id */
    private Long thirdRegionParentId;

    /** 公司id */
    private Long companyId;

    /** 中台店铺id */
    private String merchantShopId;

    public PddAddrDbListRequest() {
        super(OdtsThirdRegionService.class, "getPddAddrDbList");
    }
}
