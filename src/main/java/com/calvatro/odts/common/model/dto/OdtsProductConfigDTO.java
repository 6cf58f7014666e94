package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 商品配置项 (odts_product_config): a switch or number of a channel's product jobs and interfaces,
 * found by base code, type, key, company and channel.
 */
@Data
public class OdtsProductConfigDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String baseCode;
    private Integer type;
    private String key;
    private String value;
    private Long companyId;
    private String channelCode;
}
