// Stand-in for the merchant centre SOA type ChannelQueryChannelResponse: the members the program uses.
package ody.soa.merchant.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One channel.
 */
@Data
public class ChannelQueryChannelResponse implements Serializable {

    /** 渠道编码 */
    private String channelCode;

    /** 渠道类型 */
    private String channelType;

    /** 渠道名称 */
    private String channelName;
}
