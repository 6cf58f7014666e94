/*
 * Adds no fields; the inherited order fields go to PopClientService's cancelOrderWithOutUseInfo,
 * which answers with a PopResponse.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 疫情药品无用药人信息取消订单 (orders/cfy-audit).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderEpidemicDrugUseInfoRequest extends PopClientBaseRequest {


    public OrderEpidemicDrugUseInfoRequest() {
        super("cancelOrderWithOutUseInfo");
    }
}
