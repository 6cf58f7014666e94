/*
 * Holds a customer-service user profile tied to a session id. It keeps the external user and
 * company ids, the user id, a params string, contact phones and emails, the user's name, a remark
 * and an agent number, each documented for Swagger. Every field is a String with a plain setter
 * and getter, so no value is checked, trimmed or parsed here.
 */
package com.calvatro.odts.common.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("cs_user_infoVO")
public class CsUserInfoVO extends com.calvatro.project.support.base.model.BaseVO{
	@ApiModelProperty( "会话ID" )
	private String cid; 
	@ApiModelProperty( "外部客户ID" )
	private String outUserId; 
	@ApiModelProperty( "消息ID" )
	private String outCompanyId; 
	@ApiModelProperty( "用户ID" )
	private String partnerid; 
	@ApiModelProperty( "消息参数" )
	private String params; 
	/**
	 * Phones and emails are each held as a single String. This class does not split them, so the
	 * separator used between several entries is up to whoever sets them.
	 */
	@ApiModelProperty( "客户电话" )
	private String userTels; 
	@ApiModelProperty( "客户信箱" )
	private String userEmails; 
	@ApiModelProperty( "用户姓名" )
	private String userName; 
	@ApiModelProperty( "备注" )
	private String remark; 
	@ApiModelProperty( "客服工号" )
	private String serviceNo; 

		public void 	setCid(String cid){
		this.cid = cid;
	}
	public String 	getCid(){
		return cid;
	}
		public void 	setOutUserId(String outUserId){
		this.outUserId = outUserId;
	}
	public String 	getOutUserId(){
		return outUserId;
	}
		public void 	setOutCompanyId(String outCompanyId){
		this.outCompanyId = outCompanyId;
	}
	public String 	getOutCompanyId(){
		return outCompanyId;
	}
		public void 	setPartnerid(String partnerid){
		this.partnerid = partnerid;
	}
	public String 	getPartnerid(){
		return partnerid;
	}
		public void 	setParams(String params){
		this.params = params;
	}
	public String 	getParams(){
		return params;
	}
		public void 	setUserTels(String userTels){
		this.userTels = userTels;
	}
	public String 	getUserTels(){
		return userTels;
	}
		public void 	setUserEmails(String userEmails){
		this.userEmails = userEmails;
	}
	public String 	getUserEmails(){
		return userEmails;
	}
		public void 	setUserName(String userName){
		this.userName = userName;
	}
	public String 	getUserName(){
		return userName;
	}
		public void 	setRemark(String remark){
		this.remark = remark;
	}
	public String 	getRemark(){
		return remark;
	}
		public void 	setServiceNo(String serviceNo){
		this.serviceNo = serviceNo;
	}
	public String 	getServiceNo(){
		return serviceNo;
	}
  




    
}
