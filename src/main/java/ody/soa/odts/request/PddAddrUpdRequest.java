/*
 * Adds no fields; the inherited order and shop fields go to PopClientService's pddAddrUpd.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 拼多多收件人信息修改 (orders/address-change).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PddAddrUpdRequest extends PopClientBaseRequest {


    public PddAddrUpdRequest() {
        super("pddAddrUpd");
    }
}
