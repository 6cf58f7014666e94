/*
 * Carries the same mapping fields as QimenMappingPO for the API layer, and adds Swagger
 * annotations so generated API docs describe each property. Field names and types match the PO one
 * for one, so values can be moved between the two by property name. Like the PO, it stores
 * whatever it is given without checks.
 */
package com.calvatro.odts.third.qimen.model;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "VO")
public class QimenMappingVO extends BaseVO {

    /**
     * 接口名称
     */
    @ApiModelProperty(value = "接口名称")
    private String interfaceName;

    /**
     * 来源appkey
     */
    @ApiModelProperty(value = "来源appkey")
    private String sourceKey;

    /**
     * 路由参数
     */
    @ApiModelProperty(value = "路由参数")
    private String customerId;

    /**
     * 目标appkey(当前)
     */
    @ApiModelProperty(value = "目标appkey(当前)")
    private String targetKey;

    /**
     * 目标secret(当前)
     */
    @ApiModelProperty(value = "目标secret(当前)")
    private String targetSecret;

    /**
     * 接口版本号
     */
    @ApiModelProperty(value = "接口版本号")
    private String interfaceVersion;

    /**
     * 目标实现类
     */
    @ApiModelProperty(value = "目标实现类")
    private String targetImplName;

    /**
     * 描述 erp、wms
     */
    @ApiModelProperty(value = "描述 erp、wms")
    private String targetType;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private Long createUserId;

    /**
     * 创建人姓名
     */
    @ApiModelProperty(value = "创建人姓名")
    private String createUserName;

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public String getTargetKey() {
        return targetKey;
    }

    /**
     * The target secret is exposed as an ordinary documented property. Anything that serialises
     * this VO, such as a JSON response, will include the secret along with the other fields.
     */
    public void setTargetSecret(String targetSecret) {
        this.targetSecret = targetSecret;
    }

    public String getTargetSecret() {
        return targetSecret;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public void setTargetImplName(String targetImplName) {
        this.targetImplName = targetImplName;
    }

    public String getTargetImplName() {
        return targetImplName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * As in the PO, createUserId is a boxed Long, so it stays null until it is set.
     */
    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserName() {
        return createUserName;
    }
}
