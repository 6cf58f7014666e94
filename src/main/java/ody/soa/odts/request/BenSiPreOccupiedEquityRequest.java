/*
 * Adds no fields of its own; the inherited order and shop fields go to PopClientService's
 * benSiPreOccupiedEquity, answered with a PopResponse.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 犇思保险人下单权益预占 (orders/lock-equities).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BenSiPreOccupiedEquityRequest extends PopClientBaseRequest {


    public BenSiPreOccupiedEquityRequest() {
        super("benSiPreOccupiedEquity");
    }
}
