/*
 * Wraps outgoing request data in an InputDTO tagged with the current company id. It also unwraps
 * an OutputDTO, turning a null response into business code 140024 and a non-success code into
 * 140025 after logging the error message.
 */
package com.calvatro.odts.common.util;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dubbo接口调用帮助类
 */
public class DubboUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(DubboUtil.class);

    private DubboUtil() {

    }

    public static <T> InputDTO<T> getInputDTO(T data) {
        InputDTO<T> inputDTO = new InputDTO<>();
        inputDTO.setCompanyId(SystemContext.getCompanyId());
        inputDTO.setData(data);
        return inputDTO;
    }

    public static <T> T getOutData(OutputDTO<T> outputDTO) {
        if (outputDTO == null) {
            throw OdyExceptionFactory.businessException("140024");
        }
        // Only the string "0" counts as success. A null code fails this check too, because
        // Objects.equals handles null.
        if (!Objects.equals("0", outputDTO.getCode())) {
            LOGGER.error(outputDTO.getErrorMessage());
            throw OdyExceptionFactory.businessException("140025");
        }
        return outputDTO.getData();
    }
}
