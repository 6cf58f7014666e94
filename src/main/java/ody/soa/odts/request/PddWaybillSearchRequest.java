/*
 * Adds no fields; the inherited order and shop fields go to PopClientService's pddWaybillSearch,
 * answered with a PopResponse.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 拼多多查询面单服务订购及面单使用 (orders/waybill-query).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PddWaybillSearchRequest extends PopClientBaseRequest {


    public PddWaybillSearchRequest() {
        super("pddWaybillSearch");
    }
}
