/*
 * Builds OutputDTO results for service calls: success carries code "0", and errors carry a false
 * flag and a code. The of method checks the input, sets the session company when one is given, and
 * runs a SoaFunction whose invoke wraps its return value as a success.
 */
package com.calvatro.odts.common.util;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

public class SOAs {

    private SOAs() {
        // 工具类不可实例化
    }

    public static <T> OutputDTO<T> sucess(T data) {
        OutputDTO<T> outputDTO = new OutputDTO<>();
        outputDTO.setFlag(true);
        outputDTO.setData(data);
        outputDTO.setCode("0");
        outputDTO.setSuccessMsg("处理成功!");
        return outputDTO;
    }

    public static <T> OutputDTO<T> error(String errorMessage) {
        OutputDTO<T> outputDTO = new OutputDTO<>();
        outputDTO.setFlag(false);
        outputDTO.setCode("1");
        outputDTO.setErrorMessage(errorMessage);
        return outputDTO;
    }

    public static <T> OutputDTO<T> resultError(String errorMessage, String code) {
        OutputDTO<T> outputDTO = new OutputDTO<>();
        outputDTO.setFlag(false);
        outputDTO.setErrorMessage(errorMessage);
        outputDTO.setCode(code);
        return outputDTO;
    }

    /**
     * Null input or null data returns code ORN-1000-00-000 without calling the function; a null
     * function returns code 1.
     */
    public static <T, R> OutputDTO<R> of(InputDTO<T> inputDTO, SoaFunction<T, R> function) {
        if (inputDTO == null || inputDTO.getData() == null) {
            return resultError("参数不能为空", "ORN-1000-00-000");
        }
        if (function == null) {
            return resultError("系统错误，请联系订单线", "1");
        }
        if (inputDTO.getCompanyId() != null) {
            SessionHelper.setCompanyId(inputDTO.getCompanyId());
        }
        return function.invoke(inputDTO.getData());

    }

    @FunctionalInterface
    public interface SoaFunction<T, R> {

        R apply(T t) throws Exception;

        /**
         * Any exception from apply, checked or runtime, is rethrown as a business exception with
         * code 080026, so failures surface as exceptions rather than as an error OutputDTO.
         */
        default OutputDTO<R> invoke(T t) {
            try {
                return SOAs.sucess(this.apply(t));
            } catch (Exception e) {
                throw OdyExceptionFactory.businessException(e, "080026");
            }
        }
    }
}
