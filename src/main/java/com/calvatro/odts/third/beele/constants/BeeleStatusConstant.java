/*
 * Integer status codes for beele responses, including the success value.
 */
package com.calvatro.odts.third.beele.constants;

/**
 * beele返回的响应状态
 */
public class BeeleStatusConstant {

    public static Integer SUCCESS_STATUS=0;
    public static Integer SIGN_ERROR = 20114; //beele token验证失败

}
