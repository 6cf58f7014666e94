// Stand-in for the order centre (OMS) SOA type OrderRxSaveResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;

/**
 * The answer for one saved prescription.
 */
@Data
public class OrderRxSaveResponse implements Serializable {

    /** 三方订单号 */
    private String outOrderCode;

    /** 处方笺编号 */
    private String cfjNumber;

    /** 200: saved */
    private Integer code;

    /** 状态 */
    private Integer status;

    /** 信息 */
    private String message;
}
