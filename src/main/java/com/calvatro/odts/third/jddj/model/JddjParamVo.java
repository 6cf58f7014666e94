/*
 * Reuses JddjBaseRequestDTO unchanged as the parameter type for JDDJ product message pushes.
 */
package com.calvatro.odts.third.jddj.model;

/**
 * 京东到家商品消息推送的参数，与其它推送消息的系统参数相同
 */
public class JddjParamVo extends JddjBaseRequestDTO {
    private static final long serialVersionUID = 1L;
}
