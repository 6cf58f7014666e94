// Stand-in for the order centre (OMS) SOA type DeliveryTrackLogRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OmsLogisticsService;
import ody.soa.oms.response.DeliveryTrackLogResponse;

import java.util.List;

/**
 * 查询配送轨迹.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DeliveryTrackLogRequest extends SoaSdkRequest<OmsLogisticsService, List<DeliveryTrackLogResponse>> {

    /** 运单号 */
    private String waybillNumber;

    /** 快递公司编码 */
    private String expressCompanyCode;

    public DeliveryTrackLogRequest() {
        super(OmsLogisticsService.class, "getDeliveryTrackLog");
    }
}
