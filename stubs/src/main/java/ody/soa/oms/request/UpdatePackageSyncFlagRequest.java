// Stand-in for the order centre (OMS) SOA type UpdatePackageSyncFlagRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;

import java.io.Serializable;

/**
 * 标记订单包裹已同步到三方平台; without packageId every package of the order.
 */
@Data
public class UpdatePackageSyncFlagRequest implements Serializable {

    /** 三方订单号 */
    private String platformOrderNumber;

    /** 包裹号 */
    private String packageId;
}
