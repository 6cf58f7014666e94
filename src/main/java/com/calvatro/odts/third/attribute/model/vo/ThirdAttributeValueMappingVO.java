/*
 * Holds one mapping between an internal attribute value code and a third-party system's value code
 * for that attribute, with the attribute and channel names and the audit fields for who created
 * and last changed the record. Lombok's @Data generates the accessors, and toString is written by
 * hand.
 */
package com.calvatro.odts.third.attribute.model.vo;

import com.calvatro.project.support.base.model.BaseEntity;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * Because this class declares its own toString, Lombok generates only the getters, setters, equals
 * and hashCode here.
 */
@Data
public class ThirdAttributeValueMappingVO extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 属性id
     */
    private Long attId;

    /**
     *第三方系统属性表id
     */
    private Long thirdAttId;

    /**
     * Code of the third-party attribute, shown with thirdAttName alongside the record that
     * thirdAttId points to.
     */
    private String thirdAttCode;

    private String thirdAttName;

    /**
     * Channel code, paired with channelName for display.
     */
    private String channelCode;

    private String attName;

    private String channelName;

    /**
     *门店属性值码，码表coderep
     */
    private String attValueCode;

    /**
     * Third-party value code that corresponds to attValueCode; together the two form the value
     * mapping this record holds.
     */
    private String thirdAttValueCode;

    /**
     * 有效标记(0:无效;1:有效)
     */
    private Integer isAvailable;

    /**
     * 是否删除(1:删除;0:正常)
     */
    private Integer isDeleted;

    /**
     * 版本号
     */
    private Integer versionNo;

    /**
     * 创建用户id
     */
    private Long createUserid;

    /**
     * 创建用户名称
     */
    private String createUsername;

    /**
     * 创建用户ip
     */
    private String createUserIp;

    /**
     * 创建用户mac
     */
    private String createUserMac;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 创建时间(数据库记录)
     */
    private LocalDateTime createTimeDb;

    /**
     * 最后更新用户id
     */
    private Long updateUserid;

    /**
     * 最后更新用户名称
     */
    private String updateUsername;

    /**
     * 更新用户ip
     */
    private String updateUserIp;

    /**
     * 更新用户mac
     */
    private String updateUserMac;

    /**
     * 最后更新时间
     */
    private LocalDateTime updateTime;

    /**
     * 最后更新时间(数据库记录)
     */
    private LocalDateTime updateTimeDb;

    /**
     * 服务器ip
     */
    private String serverIp;

    /**
     * 公司标识
     */
    private Long companyId;

    /**
     * 客户端版本号
     */
    private String clientVersionno;

    /**
     * Prints the ID, value-code, flag and audit fields, but not thirdAttCode, thirdAttName,
     * channelCode, attName or channelName.
     */
    @Override
    public String toString() {
        // Fields are concatenated as they are, so a null prints as null and strings appear without
        // quotes.
        return "ThirdAttributeValueMappingVO{" +
                "attId=" + attId +
                ", thirdAttId=" + thirdAttId +
                ", attValueCode=" + attValueCode +
                ", thirdAttValueCode=" + thirdAttValueCode +
                ", isAvailable=" + isAvailable +
                ", isDeleted=" + isDeleted +
                ", versionNo=" + versionNo +
                ", createUserid=" + createUserid +
                ", createUsername=" + createUsername +
                ", createUserIp=" + createUserIp +
                ", createUserMac=" + createUserMac +
                ", createTime=" + createTime +
                ", createTimeDb=" + createTimeDb +
                ", updateUserid=" + updateUserid +
                ", updateUsername=" + updateUsername +
                ", updateUserIp=" + updateUserIp +
                ", updateUserMac=" + updateUserMac +
                ", updateTime=" + updateTime +
                ", updateTimeDb=" + updateTimeDb +
                ", serverIp=" + serverIp +
                ", companyId=" + companyId +
                ", clientVersionno=" + clientVersionno +
                "}";
    }
}
