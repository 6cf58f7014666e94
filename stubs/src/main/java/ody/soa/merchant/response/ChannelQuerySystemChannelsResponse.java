// Stand-in for the merchant centre SOA type ChannelQuerySystemChannelsResponse: the members the program uses.
package ody.soa.merchant.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * The system channels asked for.
 */
@Data
public class ChannelQuerySystemChannelsResponse implements Serializable {

    /** 渠道 */
    private List<SystemChannelDTO> channels;

    /**
     * One system channel.
     */
    @Data
    public static class SystemChannelDTO implements Serializable {

        /** 渠道编码 */
        private String channelCode;

        /** 渠道名称 */
        private String channelName;
    }
}
