/*
 * Persists a link between a standard attribute value code and a third-party channel value code,
 * for a given attId and thirdAttId. It inherits ProjectBasePO's insert and update hooks but
 * redeclares many audit fields, so a value may live in this class's field, in an inherited one, or
 * in both. The setters for isAvailable, versionNo, updateUserid and updateUsername write both
 * copies, and their getters read the inherited one. The create-user pair, the company id and
 * isDeleted use only this class's fields.
 */
package com.calvatro.odts.third.attribute.model.po;

import java.time.LocalDateTime;

public class ThirdAttributeValueMappingPO extends ProjectBasePO {

    private static final long serialVersionUID = 1L;

    /**
     * 标准属性ID
     */
    private Long attId;
    /**
     * 第三方渠道标准属性
     */
    private Long thirdAttId;
    /**
     * 标准属性值编码
     */
    private String attValueCode;
    /**
     * 第三方渠道标准属性值
     */
    private String thirdAttValueCode;
    /**
     * 是否可用，1可用；0为否
     */
    private Integer isAvailable;
    /**
     * 是否删除 0-否 1-是
     */
    private Integer isDeleted;
    /**
     * 版本号
     */
    private Integer versionNo;
    private Long createUserid;
    private String createUsername;
    private String createUserIp;
    private String createUserMac;
    private LocalDateTime createTimeDb;
    private Long updateUserid;
    private String updateUsername;
    private String updateUserIp;
    private String updateUserMac;
    private LocalDateTime updateTimeDb;
    private String serverIp;
    private Long companyId;
    private String clientVersionno;

    public Long getAttId() {
        return attId;
    }

    public void setAttId(Long attId) {
        this.attId = attId;
    }

    public Long getThirdAttId() {
        return thirdAttId;
    }

    public void setThirdAttId(Long thirdAttId) {
        this.thirdAttId = thirdAttId;
    }

    public String getAttValueCode() {
        return attValueCode;
    }

    public void setAttValueCode(String attValueCode) {
        this.attValueCode = attValueCode;
    }

    public String getThirdAttValueCode() {
        return thirdAttValueCode;
    }

    public void setThirdAttValueCode(String thirdAttValueCode) {
        this.thirdAttValueCode = thirdAttValueCode;
    }

    /**
     * isAvailable and versionNo are also written to ProjectBasePO's private fields, which its
     * insert and update hooks read and write directly, and the getters read those.
     */
    @Override
    public Integer getIsAvailable() {
        return super.getIsAvailable();
    }

    @Override
    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
        super.setIsAvailable(isAvailable);
    }

    /**
     * Neither ProjectBasePO hook touches isDeleted, so it keeps whatever was last set through this
     * setter.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public Integer getVersionNo() {
        return super.getVersionNo();
    }

    /**
     * The inherited copy must be set too, because getVersionNo and ProjectBasePO's update hook
     * both read it. A value held only in this class's field would look null to that hook and would
     * be excluded from the update.
     */
    @Override
    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
        super.setVersionNo(versionNo);
    }

    /**
     * Reads only this class's field. ProjectBasePO's insert hook reads the create user through
     * super, which Java binds to the base implementation and not to this override. So after an
     * insert, getUpdateUserid returns the base's create user, which can differ from what this
     * getter returns.
     */
    @Override
    public Long getCreateUserid() {
        return createUserid;
    }

    @Override
    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    @Override
    public String getCreateUsername() {
        return createUsername;
    }

    @Override
    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public String getCreateUserIp() {
        return createUserIp;
    }

    public void setCreateUserIp(String createUserIp) {
        this.createUserIp = createUserIp;
    }

    public String getCreateUserMac() {
        return createUserMac;
    }

    public void setCreateUserMac(String createUserMac) {
        this.createUserMac = createUserMac;
    }

    public LocalDateTime getCreateTimeDb() {
        return createTimeDb;
    }

    public void setCreateTimeDb(LocalDateTime createTimeDb) {
        this.createTimeDb = createTimeDb;
    }

    public Long getUpdateUserid() {
        return super.getUpdateUserid();
    }

    /**
     * The insert hook copies the create user into the inherited update field through super, which
     * bypasses this setter. So this class's updateUserid keeps its earlier value, while
     * getUpdateUserid reads the inherited copy.
     */
    @Override
    public void setUpdateUserid(Long updateUserid) {
        this.updateUserid = updateUserid;
        super.setUpdateUserid(updateUserid);
    }

    public String getUpdateUsername() {
        return super.getUpdateUsername();
    }

    /**
     * The same split applies as for updateUserid: the insert hook writes only the inherited copy,
     * and the getter reads that copy.
     */
    @Override
    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
        super.setUpdateUsername(updateUsername);
    }

    public String getUpdateUserIp() {
        return updateUserIp;
    }

    public void setUpdateUserIp(String updateUserIp) {
        this.updateUserIp = updateUserIp;
    }

    public String getUpdateUserMac() {
        return updateUserMac;
    }

    public void setUpdateUserMac(String updateUserMac) {
        this.updateUserMac = updateUserMac;
    }

    public LocalDateTime getUpdateTimeDb() {
        return updateTimeDb;
    }

    public void setUpdateTimeDb(LocalDateTime updateTimeDb) {
        this.updateTimeDb = updateTimeDb;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public Long getCompanyId() {
        return companyId;
    }

    /**
     * ProjectBasePO's insert hook calls this.setCompanyId, which dispatches here, so the session
     * company id is stored only in this field, and getCompanyId reads it back from here.
     */
    @Override
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getClientVersionno() {
        return clientVersionno;
    }

    public void setClientVersionno(String clientVersionno) {
        this.clientVersionno = clientVersionno;
    }

    @Override
    public String toString() {
        // Prints this class's own fields, which can lag behind the inherited values the getters
        // return. For example, if setVersionNo was never called, an inserted row prints
        // versionNo=null while getVersionNo returns 0, and it prints isAvailable=null while
        // getIsAvailable returns 1.
        return "ThirdAttributeValueMappingVO{" +
                "attId=" + attId +
                ", thirdAttId=" + thirdAttId +
                ", attValueCode=" + attValueCode +
                ", thirdAttValueCode=" + thirdAttValueCode +
                ", isAvailable=" + isAvailable +
                ", isDeleted=" + isDeleted +
                ", versionNo=" + versionNo +
                ", createUserid=" + createUserid +
                ", createUsername=" + createUsername +
                ", createUserIp=" + createUserIp +
                ", createUserMac=" + createUserMac +
                ", createTimeDb=" + createTimeDb +
                ", updateUserid=" + updateUserid +
                ", updateUsername=" + updateUsername +
                ", updateUserIp=" + updateUserIp +
                ", updateUserMac=" + updateUserMac +
                ", updateTimeDb=" + updateTimeDb +
                ", serverIp=" + serverIp +
                ", companyId=" + companyId +
                ", clientVersionno=" + clientVersionno +
                "}";
    }
}
