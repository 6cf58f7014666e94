// Stand-in for the order centre (OMS) SOA type UpdateOrderAddressResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;

/**
 * resultCode "1" when the address was changed.
 */
@Data
public class UpdateOrderAddressResponse implements Serializable {

    /** 结果码 */
    private String resultCode;

    /** 结果信息 */
    private String resultMsg;
}
