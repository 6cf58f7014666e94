/*
 * Paged query that filters by channel code alone, with paging state inherited from BasePageDTO. No
 * validation constraint is declared, so channelCode may arrive null. Equality and hashing use only
 * channelCode, so inherited paging fields are ignored.
 */
package com.calvatro.odts.common.model.dto;

import com.calvatro.odts.core.base.BasePageDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class ThirdCategoryChannelQueryDTO extends BasePageDTO {
	@ApiModelProperty("渠道code")
	private String channelCode;
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(final String channelCode) {
		this.channelCode = channelCode;
	}
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ThirdCategoryChannelQueryDTO)) return false;
		ThirdCategoryChannelQueryDTO other = (ThirdCategoryChannelQueryDTO) o;
		if (!other.canEqual((Object) this)) return false;
		Object this$channelCode = this.getChannelCode();
		Object other$channelCode = other.getChannelCode();
		if (this$channelCode == null ? other$channelCode != null : !this$channelCode.equals(other$channelCode))
			return false;
		return true;
	}
	protected boolean canEqual(final Object other) {
		return other instanceof ThirdCategoryChannelQueryDTO;
	}
	/**
	 * A null channelCode gives 1 * 59 + 43 = 102.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $channelCode = this.getChannelCode();
		result = result * PRIME + ($channelCode == null ? 43 : $channelCode.hashCode());
		return result;
	}
	/**
	 * The output shows channelCode only, not the inherited paging values.
	 */
	@Override
	public String toString() {
		return "ThirdCategoryChannelQueryDTO(channelCode=" + this.getChannelCode() + ")";
	}
}
