// Stand-in for the Meituan open SDK's local error before a call is sent (com.sankuai.meituan.waimai.opensdk.exception.ApiSysException).
package com.sankuai.meituan.waimai.opensdk.exception;

/**
 * A call the SDK did not send, e.g. for missing system parameters.
 */
public class ApiSysException extends Exception {

    private static final long serialVersionUID = 1L;

    private final ExceptionEnum exceptionEnum;

    public ApiSysException(ExceptionEnum exceptionEnum) {
        super(exceptionEnum.getMsg());
        this.exceptionEnum = exceptionEnum;
    }

    public ExceptionEnum getExceptionEnum() {
        return exceptionEnum;
    }

    public enum ExceptionEnum {
        SYSTEM_PARAM_MISSING("系统参数缺失：app_id 或 app_secret 为空");

        private final String msg;

        ExceptionEnum(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}
