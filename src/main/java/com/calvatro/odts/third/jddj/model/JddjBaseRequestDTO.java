/*
 * Holds the seven JDDJ system parameters with Lombok accessors. JddjSignUtils signs six of them,
 * leaving sign out, and JddjWebUtil sends all seven as form fields.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 京东到家请求的系统参数：推送给本系统的消息和本系统调用京东到家接口都用它，sign 覆盖其余参数
 */
@Data
public class JddjBaseRequestDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 商家token
     */
    private String token;

    /**
     * Named as the wire parameter, so binding uses app_key directly.
     */
    private String app_key;

    /**
     * 时间戳 yyyy-MM-dd HH:mm:ss
     */
    private String timestamp;

    /**
     * MD5签名
     */
    private String sign;

    /**
     * 返回值格式 json
     */
    private String format;

    /**
     * API版本 1.0
     */
    private String v;

    /**
     * 业务参数（JSON）
     */
    private String jd_param_json;
}
