// Stand-in for the order centre (OMS) SOA type GetOrderDetailResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of one order: the receiver and the packages.
 */
@Data
public class GetOrderDetailResponse implements Serializable {

    /** 收货人手机 */
    private String receiverMobile;

    /** 包裹 */
    private List<PackageBean> packageList;

    /**
     * One package and whether it was synced to the channel.
     */
    @Data
    public static class PackageBean implements Serializable {

        /** 包裹号 */
        private String packageCode;

        /** 运单号 */
        private String waybillNumber;

        /** 快递公司编码 */
        private String expressCompanyCode;

        /** 快递公司名称 */
        private String expressCompanyName;

        /** 1: synced to the channel */
        private Integer channelSyncFlag;
    }
}
