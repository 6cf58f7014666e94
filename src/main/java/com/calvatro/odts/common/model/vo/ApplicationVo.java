/*
 * Serializable list row that pairs a company and channel with one application's key and secret;
 * Lombok @Data generates its accessors.
 */
package com.calvatro.odts.common.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 应用信息列表项 (application_info), filtered by company.
 */
@Data
public class ApplicationVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long companyId;
    private String channelCode;
    private String appKey;
    private String appSecret;
}
