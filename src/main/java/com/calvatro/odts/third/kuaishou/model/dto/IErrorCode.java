/*
 * Contract for an error that carries a string code and a message.
 */
package com.calvatro.odts.third.kuaishou.model.dto;

public interface IErrorCode {
    //错误码
    String code();

    String getMessage();
}
