// Stand-in for the merchant centre SOA type ChannelQuerySystemChannelsRequest: the members the program uses.
package ody.soa.merchant.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.merchant.ChannelService;
import ody.soa.merchant.response.ChannelQuerySystemChannelsResponse;

import java.util.List;

/**
 * 按编码查询系统渠道.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ChannelQuerySystemChannelsRequest extends SoaSdkRequest<ChannelService, ChannelQuerySystemChannelsResponse> {

    /** 渠道编码 */
    private List<String> channelCodes;

    public ChannelQuerySystemChannelsRequest() {
        super(ChannelService.class, "querySystemChannel");
    }
}
