/*
 * Adds no fields; the inherited order and shop fields go to PopClientService's getPddAddrList.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 拼多多地址标准库获取 (orders/address-query).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PddAddrListRequest extends PopClientBaseRequest {


    public PddAddrListRequest() {
        super("getPddAddrList");
    }
}
