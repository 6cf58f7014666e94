/*
 * Response envelope for a POP sync call. It holds a numeric status, a String business code, a
 * message, an untyped payload and an error list for batch operations. Unlike the other VOs here,
 * it extends no base class.
 */
package com.calvatro.odts.common.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "PopSyncMpRespVO")
public class PopSyncMpRespVO {
    /**
     * Check status and code separately. A reply with status 0 and code "4003" went through the
     * call but failed in part, so status alone does not show whether the business step succeeded.
     */
    @ApiModelProperty(value = "0：成功；-1 失败； 0代表调用POP接口成功了；-1 主要是接口内部报错，sign校验不通过；其他情况基本都是0；")
    private Integer status;

    @ApiModelProperty(value = "0 业务逻辑处理成功,4000 全局异常处理,4001 对应的平台无次服务,4002 sign 校验失败,4003 部分失败")
    private String code;
    @ApiModelProperty(value = "错误提示")
    private String msg;
    /**
     * Typed as Object, so callers must cast or convert the payload to whatever the operation
     * returns. errorList below is typed as Object as well.
     */
    @ApiModelProperty(value = "消息体")
    private Object data;
    @ApiModelProperty(value = "错误的集合 （主要针对批量操作的）")
    private List<Object> errorList;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List<Object> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<Object> errorList) {
        this.errorList = errorList;
    }

}
