/*
 * Paged search for third-party backend categories, with a required channel code and an optional
 * name filter. Paging state comes from BasePageDTO. The equals, hashCode and toString methods use
 * only the two fields declared here and never call the superclass versions. As a result, two
 * queries that differ only in page settings compare equal and print the same.
 */
package com.calvatro.odts.common.model.dto;

import com.calvatro.odts.core.base.BasePageDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@ApiModel("三方后台分类查询")
public class ThirdBackendCategoryQueryDTO extends BasePageDTO implements Serializable { 
	private static final long serialVersionUID = -6615776020139772649L;

	/**
	 * NotBlank rejects null, the empty string and strings made only of whitespace.
	 */
	@NotBlank(message = "渠道code不能为空")
	@ApiModelProperty("渠道code")
	private String channelCode;

	/**
	 * The name is only carried here; no matching logic is applied in this class.
	 */
	@ApiModelProperty("分类名称(模糊查询)")
	private String thirdCategoryName;
	public String getChannelCode() {
		return channelCode;
	}
	public String getThirdCategoryName() {
		return thirdCategoryName;
	}
	public void setChannelCode(final String channelCode) {
		this.channelCode = channelCode;
	}
	public void setThirdCategoryName(final String thirdCategoryName) {
		this.thirdCategoryName = thirdCategoryName;
	}
	/**
	 * Inherited paging fields are not compared, so do not use this object as a cache key where the
	 * page matters.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ThirdBackendCategoryQueryDTO)) return false;
		ThirdBackendCategoryQueryDTO other = (ThirdBackendCategoryQueryDTO) o;
		if (!other.canEqual((Object) this)) return false;
		Object this$channelCode = this.getChannelCode();
		Object other$channelCode = other.getChannelCode();
		if (this$channelCode == null ? other$channelCode != null : !this$channelCode.equals(other$channelCode))
			return false;
		Object this$thirdCategoryName = this.getThirdCategoryName();
		Object other$thirdCategoryName = other.getThirdCategoryName();
		if (this$thirdCategoryName == null ? other$thirdCategoryName != null
				: !this$thirdCategoryName.equals(other$thirdCategoryName)) return false;
		return true;
	}
	protected boolean canEqual(final Object other) {
		return other instanceof ThirdBackendCategoryQueryDTO;
	}
	/**
	 * With both fields null: 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $channelCode = this.getChannelCode();
		result = result * PRIME + ($channelCode == null ? 43 : $channelCode.hashCode());
		Object $thirdCategoryName = this.getThirdCategoryName();
		result = result * PRIME + ($thirdCategoryName == null ? 43 : $thirdCategoryName.hashCode());
		return result;
	}
	@Override
	public String toString() {
		return "ThirdBackendCategoryQueryDTO(channelCode=" + this.getChannelCode() + ", thirdCategoryName="
				+ this.getThirdCategoryName() + ")";
	}
}
