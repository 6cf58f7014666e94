/*
 * Request body carrying one prescription's order, patient and channel details. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString. Each @ApiModelProperty label only
 * feeds the Swagger documentation.
 */
package com.calvatro.odts.common.model.dto.synprescription.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class SynPrescriptionsReqDTO {

    @ApiModelProperty("平台订单号")
    private String orderNumber;

    @ApiModelProperty("订单标识")
    private String orderFlag;

    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("姓名")
    private String patientName;

    @ApiModelProperty("性别")
    private String patientSex;

    /**
     * patientAge is a boxed Integer, so an absent age arrives as null rather than zero.
     */
    @ApiModelProperty("年龄")
    private Integer patientAge;

    @ApiModelProperty("处方笺编号")
    private String cfjNumber;

    @ApiModelProperty("处方笺访问url地址")
    private String prescUrl;

    @ApiModelProperty("平台id")
    private String platformId;

    @ApiModelProperty("渠道id")
    private String channelId;

}
