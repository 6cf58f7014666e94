/*
 * Carries one node of a third-party channel category tree. Each node holds its own code, its
 * parent's code, name, level, sort value, an optional name path and a mapping flag. The children
 * field holds nested nodes of the same type, so a whole tree can travel as one object. The Swagger
 * annotations describe each field in the API docs, and Serializable allows Java serialization. The
 * equals, hashCode and toString methods read every field including children, so comparing, hashing
 * or printing a node also walks its whole subtree.
 */
package com.calvatro.odts.common.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel("三方分类")
public class ThirdBackendCategoryDTO implements Serializable {
	/**
	 * Java serialization checks this fixed value when reading a stream, so it must match between
	 * the writer and the reader for deserialization to succeed.
	 */
	private static final long serialVersionUID = -7508645258091184828L;
	@ApiModelProperty("id")
	private Long id;
	@ApiModelProperty("渠道渠道code")
	private String channelCode;
	@ApiModelProperty("三方类目编码")
	private String thirdCategoryCode;
	@ApiModelProperty("三方类目父编码")
	private String thirdParentCode;
	@ApiModelProperty("三方类目名称")
	private String thirdCategoryName;
	/**
	 * Level and sort are kept as text, so any comparison done on them as strings is lexical and
	 * puts "10" before "9".
	 */
	@ApiModelProperty("三方类目层级")
	private String thirdCategoryLevel;
	@ApiModelProperty("三方类目排序")
	private String thirdCategorySort;
	@ApiModelProperty("类目名称路径(仅美团零售有)")
	private String thirdCategoryNamePath;
	/**
	 * Being an Integer, this can be null as well as 0 or 1, and equals treats a null flag as
	 * different from 0.
	 */
	@ApiModelProperty("是否已映射:默认0否;1是")
	private Integer isMapping;
	/**
	 * Children has no access modifier, so classes in this package can read or replace it directly
	 * without going through the getter; a null list and an empty list count as different in
	 * equals.
	 */
	@ApiModelProperty("子树")
	List<ThirdBackendCategoryDTO> children;
	public Long getId() {
		return id;
	}
	public String getChannelCode() {
		return channelCode;
	}
	public String getThirdCategoryCode() {
		return thirdCategoryCode;
	}
	public String getThirdParentCode() {
		return thirdParentCode;
	}
	public String getThirdCategoryName() {
		return thirdCategoryName;
	}
	public String getThirdCategoryLevel() {
		return thirdCategoryLevel;
	}
	public String getThirdCategorySort() {
		return thirdCategorySort;
	}
	public String getThirdCategoryNamePath() {
		return thirdCategoryNamePath;
	}
	public Integer getIsMapping() {
		return isMapping;
	}
	public List<ThirdBackendCategoryDTO> getChildren() {
		return children;
	}
	public void setId(final Long id) {
		this.id = id;
	}
	public void setChannelCode(final String channelCode) {
		this.channelCode = channelCode;
	}
	public void setThirdCategoryCode(final String thirdCategoryCode) {
		this.thirdCategoryCode = thirdCategoryCode;
	}
	public void setThirdParentCode(final String thirdParentCode) {
		this.thirdParentCode = thirdParentCode;
	}
	public void setThirdCategoryName(final String thirdCategoryName) {
		this.thirdCategoryName = thirdCategoryName;
	}
	public void setThirdCategoryLevel(final String thirdCategoryLevel) {
		this.thirdCategoryLevel = thirdCategoryLevel;
	}
	public void setThirdCategorySort(final String thirdCategorySort) {
		this.thirdCategorySort = thirdCategorySort;
	}
	public void setThirdCategoryNamePath(final String thirdCategoryNamePath) {
		this.thirdCategoryNamePath = thirdCategoryNamePath;
	}
	public void setIsMapping(final Integer isMapping) {
		this.isMapping = isMapping;
	}
	public void setChildren(final List<ThirdBackendCategoryDTO> children) {
		this.children = children;
	}
	/**
	 * A null field equals only a null field. Every other field is compared with its own equals.
	 * The children lists are compared with List.equals, which calls this method on each child pair
	 * in order, so two trees are equal only if every node at every depth matches and siblings
	 * appear in the same order.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ThirdBackendCategoryDTO)) return false;
		ThirdBackendCategoryDTO other = (ThirdBackendCategoryDTO) o;
		// The reverse canEqual check means a subclass that overrides canEqual can refuse to equal
		// a plain instance, which keeps equality symmetric.
		if (!other.canEqual((Object) this)) return false;
		Object this$id = this.getId();
		Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		Object this$channelCode = this.getChannelCode();
		Object other$channelCode = other.getChannelCode();
		if (this$channelCode == null ? other$channelCode != null : !this$channelCode.equals(other$channelCode))
			return false;
		Object this$thirdCategoryCode = this.getThirdCategoryCode();
		Object other$thirdCategoryCode = other.getThirdCategoryCode();
		if (this$thirdCategoryCode == null ? other$thirdCategoryCode != null
				: !this$thirdCategoryCode.equals(other$thirdCategoryCode)) return false;
		Object this$thirdParentCode = this.getThirdParentCode();
		Object other$thirdParentCode = other.getThirdParentCode();
		if (this$thirdParentCode == null ? other$thirdParentCode != null
				: !this$thirdParentCode.equals(other$thirdParentCode)) return false;
		Object this$thirdCategoryName = this.getThirdCategoryName();
		Object other$thirdCategoryName = other.getThirdCategoryName();
		if (this$thirdCategoryName == null ? other$thirdCategoryName != null
				: !this$thirdCategoryName.equals(other$thirdCategoryName)) return false;
		Object this$thirdCategoryLevel = this.getThirdCategoryLevel();
		Object other$thirdCategoryLevel = other.getThirdCategoryLevel();
		if (this$thirdCategoryLevel == null ? other$thirdCategoryLevel != null
				: !this$thirdCategoryLevel.equals(other$thirdCategoryLevel)) return false;
		Object this$thirdCategorySort = this.getThirdCategorySort();
		Object other$thirdCategorySort = other.getThirdCategorySort();
		if (this$thirdCategorySort == null ? other$thirdCategorySort != null
				: !this$thirdCategorySort.equals(other$thirdCategorySort)) return false;
		Object this$thirdCategoryNamePath = this.getThirdCategoryNamePath();
		Object other$thirdCategoryNamePath = other.getThirdCategoryNamePath();
		if (this$thirdCategoryNamePath == null ? other$thirdCategoryNamePath != null
				: !this$thirdCategoryNamePath.equals(other$thirdCategoryNamePath)) return false;
		Object this$isMapping = this.getIsMapping();
		Object other$isMapping = other.getIsMapping();
		if (this$isMapping == null ? other$isMapping != null : !this$isMapping.equals(other$isMapping)) return false;
		Object this$children = this.getChildren();
		Object other$children = other.getChildren();
		if (this$children == null ? other$children != null : !this$children.equals(other$children)) return false;
		return true;
	}
	protected boolean canEqual(final Object other) {
		return other instanceof ThirdBackendCategoryDTO;
	}
	/**
	 * Starts at 1, and for each field in declaration order does result = result * 59 + (field
	 * hash, or 43 for null), letting int arithmetic wrap on overflow. For example, with id = 1L
	 * the first step gives 1 * 59 + 1 = 60. Because children are hashed through each child's own
	 * hashCode, a change anywhere in the subtree changes this value, so a node should not be
	 * mutated while it sits in a hash-based set or map key.
	 */
	@Override
	public int hashCode() {
		// The multiplier and the 43 used for null must stay in step with the fields read by
		// equals, so that equal objects hash alike.
		final int PRIME = 59;
		int result = 1;
		Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		Object $channelCode = this.getChannelCode();
		result = result * PRIME + ($channelCode == null ? 43 : $channelCode.hashCode());
		Object $thirdCategoryCode = this.getThirdCategoryCode();
		result = result * PRIME + ($thirdCategoryCode == null ? 43 : $thirdCategoryCode.hashCode());
		Object $thirdParentCode = this.getThirdParentCode();
		result = result * PRIME + ($thirdParentCode == null ? 43 : $thirdParentCode.hashCode());
		Object $thirdCategoryName = this.getThirdCategoryName();
		result = result * PRIME + ($thirdCategoryName == null ? 43 : $thirdCategoryName.hashCode());
		Object $thirdCategoryLevel = this.getThirdCategoryLevel();
		result = result * PRIME + ($thirdCategoryLevel == null ? 43 : $thirdCategoryLevel.hashCode());
		Object $thirdCategorySort = this.getThirdCategorySort();
		result = result * PRIME + ($thirdCategorySort == null ? 43 : $thirdCategorySort.hashCode());
		Object $thirdCategoryNamePath = this.getThirdCategoryNamePath();
		result = result * PRIME + ($thirdCategoryNamePath == null ? 43 : $thirdCategoryNamePath.hashCode());
		Object $isMapping = this.getIsMapping();
		result = result * PRIME + ($isMapping == null ? 43 : $isMapping.hashCode());
		Object $children = this.getChildren();
		result = result * PRIME + ($children == null ? 43 : $children.hashCode());
		return result;
	}
	/**
	 * Children are printed through each child's toString, so the output grows with the size of the
	 * subtree.
	 */
	@Override
	public String toString() {
		return "ThirdBackendCategoryDTO(id=" + this.getId() + ", channelCode=" + this.getChannelCode()
				+ ", thirdCategoryCode=" + this.getThirdCategoryCode() + ", thirdParentCode="
				+ this.getThirdParentCode() + ", thirdCategoryName=" + this.getThirdCategoryName()
				+ ", thirdCategoryLevel=" + this.getThirdCategoryLevel() + ", thirdCategorySort="
				+ this.getThirdCategorySort() + ", thirdCategoryNamePath=" + this.getThirdCategoryNamePath()
				+ ", isMapping=" + this.getIsMapping() + ", children=" + this.getChildren() + ")";
	}
}
