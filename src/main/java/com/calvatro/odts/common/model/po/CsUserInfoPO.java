/*
 * Persistence record for a customer-service user. It holds a cid, outside user and company ids, a
 * partner id, a raw params string, contact phone and email text, a name, a remark and a service
 * number. Like the message record, it extends the support-library BasePO by its full name, and
 * every member is a plain accessor.
 */
package com.calvatro.odts.common.model.po;

public class CsUserInfoPO extends com.calvatro.project.support.base.model.BasePO {
    /**
     * Empty no-arg constructor, equivalent to the implicit one; keep it if other constructors are
     * ever added.
     */
    public CsUserInfoPO() {
    }
    
    private String cid;
    private String outUserId;
    private String outCompanyId;
    private String partnerid;
    private String params;
    /**
     * userTels and userEmails are each a single String despite the plural names. Any list format
     * inside them is set by callers, not parsed or checked here.
     */
    private String userTels;
    private String userEmails;
    private String userName;
    private String remark;
    private String serviceNo;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setOutUserId(String outUserId) {
        this.outUserId = outUserId;
    }

    public String getOutUserId() {
        return outUserId;
    }

    public void setOutCompanyId(String outCompanyId) {
        this.outCompanyId = outCompanyId;
    }

    public String getOutCompanyId() {
        return outCompanyId;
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

    public void setUserTels(String userTels) {
        this.userTels = userTels;
    }

    public String getUserTels() {
        return userTels;
    }

    public void setUserEmails(String userEmails) {
        this.userEmails = userEmails;
    }

    public String getUserEmails() {
        return userEmails;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}

	public String getServiceNo() {
		return serviceNo;
	}

}
