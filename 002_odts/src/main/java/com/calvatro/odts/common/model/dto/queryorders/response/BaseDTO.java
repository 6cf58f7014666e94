package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Envelope of the answers to the POP gateway: status text, code, message, data and paging.
 */
@Data
@NoArgsConstructor
public class BaseDTO<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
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
     * Outcome of a call: success flag and the status text sent to the gateway.
     */
    public enum STATUS {
        SUCCESS(true, "success"),
        FAILURE(false, "failure");

        private final boolean status;
        private final String statusCode;

        STATUS(boolean status, String statusCode) {
            this.status = status;
            this.statusCode = statusCode;
        }

        public boolean getStatus() {
            return status;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }
}
