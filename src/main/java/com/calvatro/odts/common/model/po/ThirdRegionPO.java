/*
 * Maps one row of the third_region table for MyBatis-Plus. Each row is a region from an outside
 * source, tied to an organization and a company, with its own id, parent id, code, name, type and
 * enabled flag. Audit fields record who created or changed the row, from which IP and MAC, and
 * when.
 */
package com.calvatro.odts.common.model.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

@Data
@TableName("third_region")
public class ThirdRegionPO {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 组织id
	 */
	private Long orgId;

	/**
	 * 第三方区域id
	 */
	private Long thirdRegionId;

	/**
	 * 第三方区域父id
	 */
	private Long thirdRegionParentId;

	/**
	 * 第三方区域编码
	 */
	private String thirdRegionCode;

	/**
	 * 第三方区域名称
	 */
	private String thirdRegionName;

	/**
	 * 区域类型
	 */
	private Integer regionType;

	/**
	 * 是否启用 1是 0否
	 */
	private Integer isEnabled;

	/**
	 * 创建人id
	 */
	private Long createUserId;

	/**
	 * 创建人名称
	 */
	private String createUserName;

	/**
	 * 创建人ip
	 */
	private String createUserIp;

	/**
	 * 创建人mac
	 */
	private String createUserMac;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 创建时间
	 */
	private Date createTimeDb;

	/**
	 * 修改人id
	 */
	private Long updateUserId;

	/**
	 * 修改人名称
	 */
	private String updateUserName;

	/**
	 * 修改人ip
	 */
	private String updateUserIp;

	/**
	 * 修改人mac
	 */
	private String updateUserMac;

	/**
	 * 修改时间
	 */
	private Date updateTime;

	/**
	 * 修改时间
	 */
	private Date updateTimeDb;

	/**
	 * 服务器
	 */
	private String serverIp;

	/**
	 * 公司id
	 */
	private Long companyId;

	/**
	 * 客户端版本号
	 */
	private String clientVersionno;


	/**
	 * Prints every field in declaration order. String fields are not quoted, so a null name and a
	 * name whose text is null look the same.
	 */
	@Override
	public String toString() {
		return "ThirdRegionPO{" +
				"id=" + id +
				", orgId=" + orgId +
				", thirdRegionId=" + thirdRegionId +
				", thirdRegionParentId=" + thirdRegionParentId +
				", thirdRegionCode=" + thirdRegionCode +
				", thirdRegionName=" + thirdRegionName +
				", regionType=" + regionType +
				", isEnabled=" + isEnabled +
				", createUserId=" + createUserId +
				", createUserName=" + createUserName +
				", createUserIp=" + createUserIp +
				", createUserMac=" + createUserMac +
				", createTime=" + createTime +
				", createTimeDb=" + createTimeDb +
				", updateUserId=" + updateUserId +
				", updateUserName=" + updateUserName +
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
