package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.PopClientService;
import ody.soa.odts.response.PopResponse;

/**
 * Common part of the requests that PopClientService forwards to the POP gateway: the order, the channel
 * and shop it belongs to and the action (SoConstant.POP_ACTION_TYPE_*) that picks the POP command.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public abstract class PopClientBaseRequest extends SoaSdkRequest<PopClientService, PopResponse> {

    /** 中台订单号 */
    private String orderCode;

    /** 操作类型, SoConstant.POP_ACTION_TYPE_* */
    private Integer actionType;

    /** 渠道编码 */
    private String channelCode;

    /** 三方订单号 */
    private String platformOrderId;

    /** 中台店铺id */
    private String merchantShopId;

    /** 三方店铺id */
    private String platformShopId;

    /** 医保登记号 */
    private String doctorRegisterId;

    /** 外部处方单号 */
    private String prescriptionCode;

    /** 业务单号CSN号 */
    private String serBizNo;

    /** 售后编号 */
    private String serProdNo;

    protected PopClientBaseRequest(String serviceMethod) {
        super(PopClientService.class, serviceMethod);
    }
}
