/*
 * Serializable message body for a group-buy instance result, keyed by company and instance code.
 */
package com.calvatro.odts.common.model.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 拼团实例结果消息体
 */
@Data
public class PatchGrouponInstanceMessageInputDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Scopes the instance code to one company.
     */
    private Long companyId;
    /**
     * 拼团实例编码
     */
    private Long sourceCode;
    private Integer status;
    private Integer type;
}
