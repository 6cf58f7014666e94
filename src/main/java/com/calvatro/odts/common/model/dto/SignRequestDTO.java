/*
 * Holds a signed generic API request (command, platform, source, signature, timestamp, operator
 * and a string body) with Bean Validation rules on all fields but the secret, and renders itself
 * as JSON.
 */
package com.calvatro.odts.common.model.dto;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import javax.validation.constraints.NotEmpty;

@ApiModel("通用请求参数")
@NoArgsConstructor
@Getter
@Setter
public class SignRequestDTO {

    @ApiModelProperty(value = "请求指令", required = true)
    @NotEmpty(message = "API接口cmd不能为空")
    private String cmd;

    @ApiModelProperty(value = "平台标识", required = true ,example = "MT")
    @NotEmpty(message = "平台platform不能为空")
    private String platform;

    @ApiModelProperty(value = "平台source", required = true)
    @NotEmpty(message = "主体id/APPId source不能为空")
    private String source;

    @ApiModelProperty(value = "签名sign", required = true)
    @NotEmpty(message = "签名sign不能为空")
    private String sign;

    @ApiModelProperty(value = "时间戳", required = true)
    @NotEmpty(message = "时间戳timestamp不能为空")
    private String timestamp;

    @ApiModelProperty(value = "操作员", required = true)
    @NotEmpty(message = "操作人operator不能为空")
    private String operator;


    @ApiModelProperty(value = "业务参数", required = true)
    @NotEmpty(message = "业务参数body不能为空")
    private String body;

    @ApiModelProperty(value = "密钥", required = true)
    private String secret;

    /**
     * Fills every field except secret, which stays null until setSecret is called.
     */
    public SignRequestDTO(String cmd, String platform, String source,String sign, String timestamp, String operator, String body) {
        this.cmd = cmd;
        this.platform = platform;
        this.source = source;
        this.sign = sign;
        this.timestamp = timestamp;
        this.operator = operator;
        this.body = body;
    }

    /**
     * Serializes this object with fastjson through its getters; under fastjson defaults, null
     * fields such as an unset secret are left out of the string.
     */
    public String toString () {
        return JSON.toJSONString(this);
    }
}
