/*
 * Holds one stored mapping record with no logic of its own. A call is identified by interface
 * name, source appkey and the routing customerId, and leads to a target appkey and secret,
 * interface version, implementation class name and target type, plus the creating user.
 */
package com.calvatro.odts.third.qimen.model;

import com.calvatro.project.base.IEntity;
import com.calvatro.project.support.base.model.BasePO;

/**
 * Nothing is validated here: every setter stores its argument as given, null or blank included,
 * and every getter returns the stored value unchanged. Any rule that a mapping must carry a target
 * key, secret or implementation name therefore has to be checked by the code that builds or reads
 * the record.
 */
public class QimenMappingPO extends BasePO implements IEntity {

    /**
     * 接口名称
     */
    private String interfaceName;

    /**
     * 来源appkey
     */
    private String sourceKey;

    /**
     * 路由参数
     */
    private String customerId;

    /**
     * 目标appkey(当前)
     */
    private String targetKey;

    /**
     * 目标secret(当前)
     */
    private String targetSecret;

    /**
     * 接口版本号
     */
    private String interfaceVersion;

    /**
     * 目标实现类
     */
    private String targetImplName;

    /**
     * 描述 erp、wms
     */
    private String targetType;

    /**
     * 创建人
     */
    private Long createUserId;

    /**
     * 创建人姓名
     */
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
     * The secret is kept as a plain String field and returned by getTargetSecret exactly as it was
     * set, with no encoding or masking applied in this class.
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

    /**
     * targetImplName holds the implementation name as free text. Nothing here checks that such a
     * class exists.
     */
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
     * createUserId is a boxed Long, so a record that never had a creator set returns null rather
     * than zero.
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
