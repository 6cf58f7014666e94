/*
 * Describes a channel by code and name, and derives a category tree name from that name.
 */
package com.calvatro.odts.common.model.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("三方后台分类渠道")
@Data
public class ThirdBackendCategoryChannelDTO implements Serializable {

    private static final long serialVersionUID = 1812003747470997682L;

    @ApiModelProperty("渠道code")
    private String channelCode;

    @ApiModelProperty("渠道name")
    private String channelName;

    private String ThirdCategoryTreeName;

    /**
     * Ignores the stored field and returns channelName plus "类目树", so setThirdCategoryTreeName has
     * no visible effect; a null name yields "null类目树".
     */
    public String getThirdCategoryTreeName() {
        return channelName + "类目树";
    }

    public void setThirdCategoryTreeName(String thirdCategoryTreeName) {
        ThirdCategoryTreeName = thirdCategoryTreeName;
    }
}
