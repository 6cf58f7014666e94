/*
 * Paged query carrying the list of third-party category codes to look up mappings for. Paging
 * state comes from BasePageDTO. Equality, hashing and printing use only the code list and ignore
 * the inherited paging fields.
 */
package com.calvatro.odts.common.model.dto;

import com.calvatro.odts.core.base.BasePageDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;

@ApiModel
public class ThirdCategoryMappingQueryDTO extends BasePageDTO implements Serializable {

    private static final long serialVersionUID = 3823859512409752731L;

    /**
     * NotEmpty rejects a null or empty list but does not check individual elements, so null or
     * blank codes inside the list still pass.
     */
    @ApiModelProperty("三方分类code")
    @NotEmpty(message = "不能为空")
    private List<String> thirdCategoryCodes;

    public List<String> getThirdCategoryCodes() {
        return thirdCategoryCodes;
    }

    public void setThirdCategoryCodes(final List<String> thirdCategoryCodes) {
        this.thirdCategoryCodes = thirdCategoryCodes;
    }

    /**
     * Comparison goes through List.equals, so the same codes in a different order, or with a
     * repeated code, make the queries unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ThirdCategoryMappingQueryDTO)) return false;
        final ThirdCategoryMappingQueryDTO other = (ThirdCategoryMappingQueryDTO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$thirdCategoryCodes = this.getThirdCategoryCodes();
        final Object other$thirdCategoryCodes = other.getThirdCategoryCodes();
        if (this$thirdCategoryCodes == null ? other$thirdCategoryCodes != null : !this$thirdCategoryCodes.equals(other$thirdCategoryCodes))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ThirdCategoryMappingQueryDTO;
    }

    /**
     * A null list gives 1 * 59 + 43 = 102, while an empty list, whose List.hashCode is 1, gives 1
     * * 59 + 1 = 60.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $thirdCategoryCodes = this.getThirdCategoryCodes();
        result = result * PRIME + ($thirdCategoryCodes == null ? 43 : $thirdCategoryCodes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ThirdCategoryMappingQueryDTO(thirdCategoryCodes=" + this.getThirdCategoryCodes() + ")";
    }
}
