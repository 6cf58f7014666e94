/*
 * Carries the result of a POP interface call. It holds a call-level status, a business code and
 * message, a payload, per-item errors for batch calls, the product and merchant SKU id lists used
 * as input, and a PageHelper. It is a plain bean with no logic of its own.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.github.pagehelper.PageHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("PopVO")
public class PopVO {
	/**
	 * Status and code are two levels: status reports whether the call itself went through, so a
	 * status of 0 can still come with a business code such as 4003 for partial failure.
	 */
	@ApiModelProperty("0：成功；-1 失败； 0代表调用POP接口成功了；-1 主要是接口内部报错，sign校验不通过；其他情况基本都是0；")
	private Integer status;
	@ApiModelProperty("0 业务逻辑处理成功,4000 全局异常处理,4001 对应的平台无次服务,4002 sign 校验失败,4003 部分失败")
	private String code;
	@ApiModelProperty("错误提示")
	private String msg;
	@ApiModelProperty("消息体")
	private Object data;
	@ApiModelProperty("错误的集合 （主要针对批量操作的）")
	private List<Object> errorList;
	@ApiModelProperty("存pop商品id入参")
	private List<String> productIdList;
	@ApiModelProperty("存pop商品id入参")
	private List<String> merchantSkuIds;
	/**
	 * Held as given and only reached through its accessors here.
	 */
	private PageHelper page;

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return this.data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public List<Object> getErrorList() {
		return this.errorList;
	}

	public void setErrorList(List<Object> errorList) {
		this.errorList = errorList;
	}

	public List<String> getProductIdList() {
		return this.productIdList;
	}

	public void setProductIdList(List<String> productIdList) {
		this.productIdList = productIdList;
	}

	public List<String> getMerchantSkuIds() {
		return merchantSkuIds;
	}

	public void setMerchantSkuIds(List<String> merchantSkuIds) {
		this.merchantSkuIds = merchantSkuIds;
	}

	public PageHelper getPage() {
		return this.page;
	}

	public void setPage(PageHelper page) {
		this.page = page;
	}
}
