/*
 * Persistence record for one customer-service message. It holds the message's ids, code, type and
 * text, the agent's id, nickname and face value, a partner id, a raw params string, a view flag
 * and the channel code. It extends the shared support-library BasePO by full name, not the BasePO
 * in its own package, so its inherited members come from that class. All members are plain
 * accessors with no checks.
 */
package com.calvatro.odts.common.model.po;

public class CsRespMsgPO extends com.calvatro.project.support.base.model.BasePO {
    /**
     * This explicit no-arg constructor does nothing beyond the implicit one. Keep it if other
     * constructors are added, so that creation through reflection still works.
     */
    public CsRespMsgPO() {
    }
    
    private String cid;
    private String msgCode;
    private String msgId;
    private String msgType;
    private String msg;
    private String agentid;
    private String agentNick;
    private String agentFace;
    private String partnerid;
    private String params;
    /**
     * isView is a boxed Integer, so an unset value reads as null rather than zero.
     */
    private Integer isView;
    
    /**
     * 渠道标识
     */
    private String channelCode;

    public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentNick(String agentNick) {
        this.agentNick = agentNick;
    }

    public String getAgentNick() {
        return agentNick;
    }

    public void setAgentFace(String agentFace) {
        this.agentFace = agentFace;
    }

    public String getAgentFace() {
        return agentFace;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }

	public Integer getIsView() {
		return isView;
	}

	public void setIsView(Integer isView) {
		this.isView = isView;
	}

}
