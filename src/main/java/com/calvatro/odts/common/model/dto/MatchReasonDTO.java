package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 匹配失败原因: one entry of the match-failure reason list.
 */
@Data
public class MatchReasonDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String matchFailReasonCode;
    private String reasonDesc;
}
