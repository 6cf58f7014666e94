/*
 * Adds no fields of its own; the inherited order and shop fields go to PopClientService's
 * benSiEquityGet.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 犇思保险人权益查询 (orders/privilege-query).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BenSiEquityGetRequest extends PopClientBaseRequest {


    public BenSiEquityGetRequest() {
        super("benSiEquityGet");
    }
}
