// Stand-in for the product centre SOA type MayiStandardProductNotifyRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.MayiStandardProductNotifyService;
import ody.soa.product.response.MayiStandardProductNotifyResponse;

/**
 * 蚂蚁标品变更通知, forwarded to POP.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MayiStandardProductNotifyRequest extends SoaSdkRequest<MayiStandardProductNotifyService, MayiStandardProductNotifyResponse> {

    /** 1 新增, 2/3 修改, 4 上架, 5 下架, 6 删除 */
    private Integer type;

    /** 渠道编码 */
    private String channelCode;

    public MayiStandardProductNotifyRequest() {
        super(MayiStandardProductNotifyService.class, "mayiStandardProductNotify");
    }
}
