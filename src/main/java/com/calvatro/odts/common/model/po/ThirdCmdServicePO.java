/*
 * Serializable holder of a single id; Lombok @Data generates its accessors, equals and hashCode.
 */
package com.calvatro.odts.common.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 三方指令服务.
 */
@Data
public class ThirdCmdServicePO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
}
