package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 确认接单 (orders/confirm).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderReceiveRequest extends PopClientBaseRequest {

    /** 是否同意 */
    private Boolean isAgreed;

    /** 拒绝原因 */
    private String reason;

    /** 系统标识, handed back to the OMS as sysType */
    private String ident;

    public OrderReceiveRequest() {
        super("orderReceive");
    }
}
