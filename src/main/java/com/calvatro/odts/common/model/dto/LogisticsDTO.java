package com.calvatro.odts.common.model.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 物流信息
 */
@Data
public class LogisticsDTO {
    /**
     * 物流单号
     */
    @NotBlank(message = "{NotBlank.order.waybillNumber}")
    private String waybillNumber;

    /**
     * 物流公司代码
     */
    @NotBlank(message = "{NotBlank.order.expressCompanyCode}")
    private String expressCompanyCode;
}
