/*
 * Adds an availability flag and a version number to the shared base persisted object and adjusts
 * its two lifecycle hooks, which every subclass inherits. On insert it fills the base audit fields
 * first and then applies defaults. Before an update, a null versionNo or a null isAvailable is
 * listed as a field to exclude.
 */
package com.calvatro.odts.third.attribute.model.po;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.ObjectArrays;
import com.calvatro.project.support.base.model.BeforePolicy;
import com.calvatro.project.support.base.model.BeforeUpdateContext;
import com.calvatro.project.support.db.SeqIdInsertPolicy;
import com.calvatro.project.support.session.SessionHelper;

import io.swagger.annotations.ApiModelProperty;

@BeforePolicy(idInsertPolicy = SeqIdInsertPolicy.class)
public class ProjectBasePO extends com.calvatro.project.support.base.model.BasePO {

    /** 逻辑状态 0 无效 1 有效*/
    private Integer isAvailable;

    @ApiModelProperty(value = "版本")
    @JsonIgnore
    private Integer versionNo;

    public Integer getIsAvailable() {
        return isAvailable;
    }
    public void setIsAvailable(Integer isAvailable){
        this.isAvailable = isAvailable;
    }

    public Integer getVersionNo() {
        return versionNo;
    }
    public void setVersionNo(Integer versionNo){
        this.versionNo = versionNo;
    }

    /**
     * The base insert fill runs first because the copies below read the create time and the create
     * user that it sets, so a new row's update audit equals its create audit. versionNo and
     * isAvailable are then forced to 0 and 1, which overwrites anything the caller set, and the
     * company id comes from the session.
     */
    @Override
    protected void setBaseFieldValueOnInsert() {
        super.setBaseFieldValueOnInsert();
        super.setUpdateTime(super.getCreateTime());
        super.setUpdateUserid(super.getCreateUserid());
        super.setUpdateUsername(super.getCreateUsername());
        this.versionNo = 0;
        this.isAvailable = 1;
        this.setCompanyId(SessionHelper.getCompanyId());
    }

    /**
     * Each null flag has its name appended after any exclude-on-update names already in the
     * context. For example, versionNo 3 with isAvailable null adds only isAvailable, and when both
     * are null, both names are added.
     */
    @Override
    protected void doBeforeUpdate(BeforeUpdateContext ctx) {
        super.doBeforeUpdate(ctx);
        String[] strs = null;
        if(this.versionNo == null && this.isAvailable == null) {
            strs = new String[] {"versionNo", "isAvailable"};
        } else if (this.versionNo == null) {
            strs = new String[] {"versionNo"};
        } else if (this.isAvailable == null) {
            strs = new String[] {"isAvailable"};
        }
        if(strs != null)  {
            String[] superExcludeFields = ctx.getExtraExcludeFieldsOnUpdate();
            if(superExcludeFields != null) {
                ctx.setExtraExcludeFieldsOnUpdate((String[]) ObjectArrays.concat(superExcludeFields, strs, String.class));
            } else {
                ctx.setExtraExcludeFieldsOnUpdate(strs);
            }
        }
    }
}
