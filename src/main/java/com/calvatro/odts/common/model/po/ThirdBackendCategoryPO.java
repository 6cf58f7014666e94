/*
 * Describes one third-party channel category: its code, parent code, name, level, sort value, name
 * path and mapping flag. Lombok @Data generates accessors, equals, hashCode and toString, and
 * Swagger annotations label the fields for API documentation.
 */
package com.calvatro.odts.common.model.po;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("ThirdCategoryPO")
@Data
public class ThirdBackendCategoryPO extends BasePO implements Serializable {

    /**
     * Fixed version id, so serialized forms stay compatible as long as field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Level and sort are held as Strings, so comparing them as text orders "10" before "2".
     */
    @ApiModelProperty("渠道code")
    private String channelCode;
    /**
     * 三方类目编码
     */
    @ApiModelProperty("三方类目编码")
    private String thirdCategoryCode;
    /**
     * 三方类目父编码
     */
    @ApiModelProperty("三方类目父编码")
    private String thirdParentCode;
    /**
     * 三方类目名称
     */
    @ApiModelProperty("三方类目名称")
    private String thirdCategoryName;
    /**
     * 三方类目层级
     */
    @ApiModelProperty("三方类目层级")
    private String thirdCategoryLevel;
    /**
     * 三方类目排序
     */
    @ApiModelProperty("三方类目排序")
    private String thirdCategorySort;
    /**
     * 类目名称路径(仅美团零售有)
     */
    @ApiModelProperty("类目名称路径(仅美团零售有)")
    private String thirdCategoryNamePath;
    /**
     * 是否已映射:默认0否;1是
     */
    @ApiModelProperty("是否已映射:默认0否;1是")
    private Integer isMapping;
}
