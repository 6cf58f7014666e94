package com.calvatro.odts.common.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 渠道接口调用日志: one request sent to a channel's API and its answer.
 */
@Data
public class LogPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long applicationAuthId;
    private String channelCode;
    private String channelMerchantId;
    private String channelStoreId;
    /** 日志类型 */
    private String logType;
    private String requestUrl;
    private String requestData;
    private String responseData;
}
