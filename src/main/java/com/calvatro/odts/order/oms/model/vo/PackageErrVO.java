/*
 * Pairs a package code with an error message so a failure can be reported per package; the Swagger
 * annotations only describe the two fields in the generated API docs.
 */
package com.calvatro.odts.order.oms.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("PackageErrVO")
public class PackageErrVO {
    @ApiModelProperty("包裹编码")
    private String packageCode;
    @ApiModelProperty("错误提示")
    private String errorMessage;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
