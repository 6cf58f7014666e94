package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One application (app key and secret of a channel).
 */
@Data
public class AuthQueryApplicationInfoResponse implements Serializable {

    /** 应用id */
    private Long id;

    /** 渠道编码 */
    private String channelCode;

    /** 应用key */
    private String appKey;

    /** 应用secret */
    private String appSecret;
}
