/*
 * Carries one customer-service message record, with Swagger annotations that document each field
 * for the API. It holds the session id, the message code, id, type and body, the agent's id,
 * nickname and avatar, the user id, a params string, a view flag and a channel code. It extends
 * the project's base VO and adds only plain accessors, each storing or returning its value
 * unchanged.
 */
package com.calvatro.odts.common.model.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("cs_resp_msgVO")
public class CsRespMsgVO extends com.calvatro.project.support.base.model.BaseVO{
	@ApiModelProperty( "会话ID" )
	private String cid; 
	@ApiModelProperty( "消息编码" )
	private String msgCode; 
	@ApiModelProperty( "消息ID" )
	private String msgId; 
	@ApiModelProperty( "消息编号" )
	private String msgType; 
	@ApiModelProperty( "消息编号" )
	private String msg; 
	@ApiModelProperty( "客服ID" )
	private String agentid; 
	@ApiModelProperty( "客服昵称" )
	private String agentNick; 
	@ApiModelProperty( "客服头像" )
	private String agentFace; 
	@ApiModelProperty( "用户ID" )
	private String partnerid; 
	/**
	 * Opaque String. Nothing in this class parses it, so any structure inside is defined by
	 * whoever fills it.
	 */
	@ApiModelProperty( "消息编号" )
	private String params; 
	
	private Integer isView; 
	@ApiModelProperty( "渠道编码" )
	 private String channelCode; 
	 public String getChannelCode() {
		return channelCode;
	}


	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

		public void 	setCid(String cid){
		this.cid = cid;
	}
	public String 	getCid(){
		return cid;
	}
		public void 	setMsgCode(String msgCode){
		this.msgCode = msgCode;
	}
	public String 	getMsgCode(){
		return msgCode;
	}
		public void 	setMsgId(String msgId){
		this.msgId = msgId;
	}
	public String 	getMsgId(){
		return msgId;
	}
		public void 	setMsgType(String msgType){
		this.msgType = msgType;
	}
	public String 	getMsgType(){
		return msgType;
	}
		public void 	setMsg(String msg){
		this.msg = msg;
	}
	public String 	getMsg(){
		return msg;
	}
		public void 	setAgentid(String agentid){
		this.agentid = agentid;
	}
	public String 	getAgentid(){
		return agentid;
	}
		public void 	setAgentNick(String agentNick){
		this.agentNick = agentNick;
	}
	public String 	getAgentNick(){
		return agentNick;
	}
		public void 	setAgentFace(String agentFace){
		this.agentFace = agentFace;
	}
	public String 	getAgentFace(){
		return agentFace;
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
	public Integer getIsView() {
		return isView;
	}


	public void setIsView(Integer isView) {
		this.isView = isView;
	}
  




    
}
