/*
 * Queries the merchant's return addresses of one address type through PopClientService's
 * refundAddressQuery, along with the inherited shop fields.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商家退货地址库查询 (orders/refund-address-query).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RefundAddressQueryRequest extends PopClientBaseRequest {

    /** 地址类型 */
    private Integer addressType;

    public RefundAddressQueryRequest() {
        super("refundAddressQuery");
    }
}
