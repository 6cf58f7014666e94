/*
 * Response record for a prescription-order query. It carries order, platform, channel and pharmacy
 * identifiers plus the customer-service and pharmacist audit details. Lombok @Data generates
 * getters, setters, equals, hashCode and toString for every field. The Swagger annotations only
 * describe the fields in generated API docs.
 */
package com.calvatro.odts.common.model.dto.queryorderrxs;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class OrderRxQueryResponse {

    @ApiModelProperty(value = "平台订单号")
    private String orderNumber;
    @ApiModelProperty(value = "平台Id")
    private String platformId;
    @ApiModelProperty(value = "渠道id")
    private String channelId;
    @ApiModelProperty(value = "药店id")
    private String pharmacyId;
    @ApiModelProperty(value = "订单标识")
    private String orderFlag;
    @ApiModelProperty(value = "三方平台订单号")
    private String platformOrderNumber;
    @ApiModelProperty(value = "三方平台展示订单号（o2o使用：饿百）,给三方订单号")
    private String platformOrderViewnumber;
    /**
     * Typed Object rather than a number, so readers must check the runtime type; the documented
     * codes run from -1 (no audit) to 4 (pharmacist rejection).
     */
    @ApiModelProperty(value = "审核状态:-1=不用审核;0=待客服审核;1=待药师审核;2=审核药师通过;3=审核客服驳回;4=药师审核驳回")
    private Object auditStatus;
    @ApiModelProperty(value = "审核客服id")
    private String auditKfId;
    @ApiModelProperty(value = "审核客服名称")
    private String auditKfName;

    @ApiModelProperty(value = "客服时间")
    private Date auditKfTime;

    @ApiModelProperty(value = "审核描述")
    private String auditDescription;

    @ApiModelProperty(value = "审核药师id")
    private String auditYsId;

    @ApiModelProperty(value = "审核药师名称")
    private String auditYsName;

    @ApiModelProperty(value = "药师审核时间")
    private Date auditYsTime;

    @ApiModelProperty(value = "审核备注")
    private String auditRemark;

    /**
     * Customer-service and pharmacist rejections each have their own reason and description
     * fields, so one role's values do not overwrite the other's.
     */
    @ApiModelProperty(value = "客服驳回理由")
    private String kfRejectType;


    @ApiModelProperty(value = "客服驳回审核说明")
    private String kfRejectTypeDesc;

    @ApiModelProperty(value = "药师驳回理由")
    private String ysRejectType;

    @ApiModelProperty(value = "药师驳回审核说明")
    private String ysRejectTypeDesc;

    @ApiModelProperty(value = "处方笺编码")
    private String prescriptionNumber;

    @ApiModelProperty(value = "发药人")
    private String drugDelivery;

    @ApiModelProperty(value = "发药人URL")
    private String drugDeliveryURL;

}
