/*
 * Generic serializable envelope whose content type is chosen by the caller, paired with a system
 * code, a message type and an encryption flag held as a string.
 */
package com.calvatro.odts.common.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvatro.soa.annotation.ApiModelProperty;

import java.io.Serializable;

public class SobotInputDTO <T> implements Serializable {

    /**
     * Jackson reads and writes this field under the JSON name sys_code, while the other fields
     * keep their Java names.
     */
    @ApiModelProperty(desc = "系统操作码")
    @JsonProperty(value = "sys_code" )
    private String sysCode;

    @ApiModelProperty(desc = "消息类型")
    private String type;

    @ApiModelProperty(desc = "是否加密")
    private String isEncrypt;

    /**
     * If Jackson reads the envelope without the full generic type, it builds maps for content
     * rather than instances of T.
     */
    @ApiModelProperty(desc = "内容")
    private T content;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
