package com.calvatro.odts.common.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 批量同步订单结果: status (0 success, -1 failure), code ("0" all, "4003" some, "4000" none synced), message and the
 * outcome of each order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BatchCreateOrderResponseDTO<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonIgnore
    private Integer httpCode;
    private Integer status;
    private String msg;
    private String code;
    private List<T> data;
}
