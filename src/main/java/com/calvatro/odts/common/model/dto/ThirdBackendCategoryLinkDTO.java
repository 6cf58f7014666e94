/*
 * Request body linking one third-party leaf category, by id, to a list of backend category ids.
 * When bean validation runs, it rejects a null thirdCategoryId and a null or empty categoryIds
 * list. Equality, hashing and printing cover both fields.
 */
package com.calvatro.odts.common.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@ApiModel("三方渠道分类关联DTO")
public class ThirdBackendCategoryLinkDTO implements Serializable {
	private static final long serialVersionUID = -3589938582094490151L;
	@ApiModelProperty("三方分类末级分类id")
	@NotNull(message = "不能为空")
	private Long thirdCategoryId;
	/**
	 * NotEmpty fails on a null or zero-size list only; duplicate ids or null elements inside the
	 * list pass these constraints.
	 */
	@NotEmpty(message = "不能为空")
	@ApiModelProperty("后台分类code")
	private List<Long> categoryIds;
	public Long getThirdCategoryId() {
		return thirdCategoryId;
	}
	public List<Long> getCategoryIds() {
		return categoryIds;
	}
	public void setThirdCategoryId(final Long thirdCategoryId) {
		this.thirdCategoryId = thirdCategoryId;
	}
	public void setCategoryIds(final List<Long> categoryIds) {
		this.categoryIds = categoryIds;
	}
	/**
	 * List equality depends on order, so ids [1, 2] and [2, 1] make two requests unequal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ThirdBackendCategoryLinkDTO)) return false;
		ThirdBackendCategoryLinkDTO other = (ThirdBackendCategoryLinkDTO) o;
		if (!other.canEqual((Object) this)) return false;
		Object this$thirdCategoryId = this.getThirdCategoryId();
		Object other$thirdCategoryId = other.getThirdCategoryId();
		if (this$thirdCategoryId == null ? other$thirdCategoryId != null
				: !this$thirdCategoryId.equals(other$thirdCategoryId)) return false;
		Object this$categoryIds = this.getCategoryIds();
		Object other$categoryIds = other.getCategoryIds();
		if (this$categoryIds == null ? other$categoryIds != null : !this$categoryIds.equals(other$categoryIds))
			return false;
		return true;
	}
	protected boolean canEqual(final Object other) {
		return other instanceof ThirdBackendCategoryLinkDTO;
	}
	/**
	 * With both fields null: 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $thirdCategoryId = this.getThirdCategoryId();
		result = result * PRIME + ($thirdCategoryId == null ? 43 : $thirdCategoryId.hashCode());
		Object $categoryIds = this.getCategoryIds();
		result = result * PRIME + ($categoryIds == null ? 43 : $categoryIds.hashCode());
		return result;
	}
	@Override
	public String toString() {
		return "ThirdBackendCategoryLinkDTO(thirdCategoryId=" + this.getThirdCategoryId() + ", categoryIds="
				+ this.getCategoryIds() + ")";
	}
}
