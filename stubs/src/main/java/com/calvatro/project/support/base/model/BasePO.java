// Stand-in for the maker's persistent object base (com.calvatro.project.support.base.model): id, company and audit columns.
package com.calvatro.project.support.base.model;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.project.base.IEntity;
import com.calvatro.util.BeanUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * The columns every table of a subclass has: id, company_id, create_time, create_userid,
 * create_username, update_time, update_userid, update_username. The services call the two hooks.
 */
public class BasePO implements IEntity, Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long companyId;
    private Date createTime;
    private Long createUserid;
    private String createUsername;
    private Date updateTime;
    private Long updateUserid;
    private String updateUsername;

    /**
     * Before an insert: the create time is now and the company is the one of the running request,
     * unless they are set.
     */
    protected void setBaseFieldValueOnInsert() {
        if (createTime == null) {
            createTime = new Date();
        }
        if (companyId == null) {
            companyId = SystemContext.getCompanyId();
        }
    }

    /**
     * Before the whole entity is written: the update time is now, and what the insert set stays.
     */
    protected void doBeforeUpdate(BeforeUpdateContext ctx) {
        updateTime = new Date();
        ctx.setExtraExcludeFieldsOnUpdate(new String[] {"companyId", "createTime", "createUserid", "createUsername"});
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateUserid(Long updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    /** A copy of this object as the given class (properties of the same name). */
    public <T> T convertTo(Class<T> type) {
        return BeanUtils.copyProperties(this, type);
    }
}
