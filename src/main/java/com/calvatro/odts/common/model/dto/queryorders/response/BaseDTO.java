package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Envelope of the answers to the POP gateway: status (0 success, -1 failure), code, message, data
 * and paging.
 */
@Data
@NoArgsConstructor
public class BaseDTO<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer status;
    private Integer code;
    private String msg;
    private T data;
    private BasePageDTO pagination;

    public BaseDTO(STATUS status) {
        this.status = status.getStatusCode();
    }

    public BaseDTO(STATUS status, String msg) {
        this.status = status.getStatusCode();
        this.msg = msg;
    }

    /**
     * Outcome of a call: the status code sent to the gateway and its text, as in ResultEnum.
     */
    public enum STATUS {
        SUCCESS(0, "success"),
        FAILURE(-1, "failure");

        private final Integer statusCode;
        private final String status;

        STATUS(Integer statusCode, String status) {
            this.statusCode = statusCode;
            this.status = status;
        }

        public Integer getStatusCode() {
            return statusCode;
        }

        public String getStatus() {
            return status;
        }
    }
}
