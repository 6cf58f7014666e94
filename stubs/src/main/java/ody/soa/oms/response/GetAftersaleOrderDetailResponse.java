// Stand-in for the order centre (OMS) SOA type GetAftersaleOrderDetailResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;

/**
 * The state of one return.
 */
@Data
public class GetAftersaleOrderDetailResponse implements Serializable {

    /** 三方订单号 */
    private String outOrderCode;

    /** 三方售后单号 */
    private String outReturnCode;

    /** 售后状态 */
    private Integer returnStatus;
}
