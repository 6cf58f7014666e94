package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 京东到家的应答：外层是 code、msg 和 data（内层应答的JSON串），内层是 code、msg 和 result（业务结果的JSON串）。
 * 本系统应答京东到家的推送时只用 code 和 msg
 */
@Data
public class JddjBaseResponseDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;

    private String msg;

    private String data;

    private String result;
}
