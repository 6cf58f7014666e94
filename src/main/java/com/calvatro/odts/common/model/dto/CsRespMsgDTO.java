/*
 * Carries one customer-service reply message: the session and message ids, code, type and text,
 * the agent's id, nickname and avatar, the user id, extra params, a view flag, a row index and a
 * channel code. Jackson maps several fields to other JSON keys, for example msgCode to msg_code,
 * msgId to msgid and agentNick to agent_nick. Because of NON_NULL it also leaves out any null
 * field, so a partly filled object gives a smaller JSON body. The @Size bounds only apply where
 * Bean Validation runs on the object, and min=0 lets empty strings and nulls pass. The class also
 * meets IBaseId with a Long id and ISheetRow through the row accessors.
 */
package com.calvatro.odts.common.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.support.data.model.ISheetRow;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

/**
 * 客服消息返回
 * 
 */
@ApiModel(value="cs_resp_msgDTO")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CsRespMsgDTO implements IEntity,IBaseId<Long>,ISheetRow {
    /**
     * 主键ID
     */
	@ApiModelProperty
    private Long id;

    /**
     * 会话ID
     */
	@Size(min=0,max=40)
	@ApiModelProperty(value = "会话ID",notes = "最大长度：40")
    private String cid;

    /**
     * 消息编码
     */
	@Size(min=0,max=16)
	@ApiModelProperty(value = "消息编码",notes = "最大长度：16")
	@JsonProperty("msg_code")
    private String msgCode;

    /**
     * 消息ID
     */
	@Size(min=0,max=40)
	@ApiModelProperty(value = "消息ID",notes = "最大长度：40")
	@JsonProperty("msgid")
    private String msgId;

    /**
     * 消息类型
     */
	@Size(min=0,max=16)
	@ApiModelProperty(value = "消息编号",notes = "最大长度：16")
	@JsonProperty("msg_type")
    private String msgType;

    /**
     * 消息内容
     */
	@Size(min=0,max=1024)
	@ApiModelProperty(value = "消息编号",notes = "最大长度：1024")
    private String msg;

    /**
     * 客服ID
     */
	@Size(min=0,max=100)
	@ApiModelProperty(value = "客服ID",notes = "最大长度：100")
    private String agentid;

    /**
     * 客服昵称
     */
	@Size(min=0,max=100)
	@ApiModelProperty(value = "客服昵称",notes = "最大长度：100")
	@JsonProperty("agent_nick")
    private String agentNick;

    /**
     * 客服头像
     */
	@Size(min=0,max=100)
	@ApiModelProperty(value = "客服头像",notes = "最大长度：100")
	@JsonProperty("agent_face")
    private String agentFace;

    /**
     * 用户ID
     */
	@Size(min=0,max=100)
	@ApiModelProperty(value = "用户ID",notes = "最大长度：100")
    private String partnerid;

    /**
     * 参数
     */
	@Size(min=0,max=1024)
	@ApiModelProperty(value = "消息编号",notes = "最大长度：1024")
    private String params;

    /**
     * No JSON rename, so it serializes as isView and is omitted while null.
     */
    private Integer isView;

	/**
	 * A primitive that defaults to 0, so it is always serialized despite NON_NULL.
	 */
	private int row;

	/**
	 * 渠道编码
	 */
	@Size(min=0,max=16)
	@ApiModelProperty(value = "渠道编码",notes = "最大长度：16")
	private String channelCode;
	
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	/**
	 * Part of IBaseId, so the id type must stay Long.
	 */
	@Override
	public void setId(Long id){
        this.id=id;
    }

    @Override
    public Long getId(){
        return id;
    }
    public void setCid(String cid){
        this.cid=cid;
    }

    public String getCid(){
        return cid;
    }
    public void setMsgCode(String msgCode){
        this.msgCode=msgCode;
    }

    public String getMsgCode(){
        return msgCode;
    }
    public void setMsgId(String msgId){
        this.msgId=msgId;
    }

    public String getMsgId(){
        return msgId;
    }
    public void setMsgType(String msgType){
        this.msgType=msgType;
    }

    public String getMsgType(){
        return msgType;
    }
    public void setMsg(String msg){
        this.msg=msg;
    }

    public String getMsg(){
        return msg;
    }
    /**
     * agentid and partnerid have no rename, so their JSON keys keep the same lowercase spelling as
     * the fields.
     */
    public void setAgentid(String agentid){
        this.agentid=agentid;
    }

    public String getAgentid(){
        return agentid;
    }
    public void setAgentNick(String agentNick){
        this.agentNick=agentNick;
    }

    public String getAgentNick(){
        return agentNick;
    }
    public void setAgentFace(String agentFace){
        this.agentFace=agentFace;
    }

    public String getAgentFace(){
        return agentFace;
    }
    public void setPartnerid(String partnerid){
        this.partnerid=partnerid;
    }

    public String getPartnerid(){
        return partnerid;
    }
    public void setParams(String params){
        this.params=params;
    }

    public String getParams(){
        return params;
    }
	/**
	 * Part of ISheetRow, which requires this int accessor.
	 */
	public int getRow() {
		return row;
	}
	public void setRow(int row) {
		this.row = row;
	}

    public Integer getIsView() {
        return isView;
    }

    public void setIsView(Integer isView) {
        this.isView = isView;
    }
}
