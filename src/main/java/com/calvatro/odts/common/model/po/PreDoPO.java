/*
 * Maps one row of the pre_do shipment table through MyBatis-Plus, with Lombok generating
 * accessors, equals, hashCode and toString, and Swagger annotations documenting each column.
 */
package com.calvatro.odts.common.model.po;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;

@TableName("pre_do")
@ApiModel(value = "PreDo对象", description = "发货单表")
@Data
public class PreDoPO {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("唯一主键")
    private Long id;

    @ApiModelProperty("发货单编号")
    private String shipmentNo;

    @ApiModelProperty("发货单ID")
    private String shipmentId;

    /**
     * Codes come in tens-groups, with 11 and 31 as the cancel and reject outcomes of groups 10 and
     * 30.
     */
    @ApiModelProperty("发货状态：10=未发货；11=取消发货；20=已发货；30=已签收；31=拒签")
    private Integer deliveryStatus;

    @ApiModelProperty("店铺ID")
    private Long storeId;

    @ApiModelProperty("三方订单编码")
    private String orderNo;

    @ApiModelProperty("渠道编码")
    private String channelCode;

    @ApiModelProperty("备注")
    private String remark;

    /**
     * Integer flag rather than boolean, read together with failReason, which holds the text for a
     * failed save.
     */
    @ApiModelProperty("发货保存是否成功 1是0否")
    private Integer saveSuccess;

    @ApiModelProperty("发货保存失败原因")
    private String failReason;

    @ApiModelProperty("修改时间")
    private LocalDateTime updateAt;

    @ApiModelProperty("创建时间")
    private LocalDateTime createAt;

    /**
     * Soft-delete flag, 0 for live rows and 1 for deleted ones.
     */
    @ApiModelProperty("删除状态（0=未删除，1=已删除）")
    private Integer isDeleted;
}
