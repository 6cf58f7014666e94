// Stand-in for the merchant centre SOA service ChannelService: the methods the program calls.
package ody.soa.merchant;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.merchant.request.ChannelQuerySystemChannelsRequest;
import ody.soa.merchant.response.ChannelQuerySystemChannelsResponse;

/**
 * 渠道服务.
 */
public interface ChannelService {

    /**
     * 按编码查询系统渠道.
     */
    OutputDTO<ChannelQuerySystemChannelsResponse> querySystemChannel(InputDTO<ChannelQuerySystemChannelsRequest> inputDTO);
}
