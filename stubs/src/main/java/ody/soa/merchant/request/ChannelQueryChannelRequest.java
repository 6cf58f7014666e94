// Stand-in for the merchant centre SOA type ChannelQueryChannelRequest: the members the program uses.
package ody.soa.merchant.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.merchant.response.ChannelQueryChannelResponse;

import java.util.Map;

/**
 * 查询渠道, keyed by channel code.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ChannelQueryChannelRequest extends SoaSdkRequest<MerchantCentreStandIn, Map<String, ChannelQueryChannelResponse>> {

    /** 是否删除 */
    private Integer isDeleted;

    /** 是否可用 */
    private Integer isAvailable;

    public ChannelQueryChannelRequest() {
        super(MerchantCentreStandIn.class, "queryChannel");
    }
}
