/*
 * Adds no fields; the inherited order and shop fields go to PopClientService's pddWaybillGet.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 拼多多电子面单云打印 (orders/waybill-print).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PddWaybillGetRequest extends PopClientBaseRequest {


    public PddWaybillGetRequest() {
        super("pddWaybillGet");
    }
}
