/*
 * Holds one customer-service user record: a Long id, conversation and external identifiers, phone
 * and email text, free-form params, a remark, an agent number and an int row number. Objects start
 * empty and are filled through setters that store any value, null included. The @Size limits are
 * checked only when a Bean Validation validator runs on the object. The Swagger annotations only
 * describe the fields in generated API docs.
 */
package com.calvatro.odts.common.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.support.data.model.ISheetRow;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

@ApiModel("cs_user_infoDTO")
public class CsUserInfoDTO implements IEntity, IBaseId<Long>, ISheetRow {

    /**
     * 主键
     */
    @ApiModelProperty
    private Long id;

    /**
     * 会话ID
     * 最大长度：40
     */
    @Size(min=0, max=40)
    @ApiModelProperty(value = "会话ID" ,notes = "最大长度：40")
    private String cid;

    /**
     * 外部客户ID
     * 最大长度：100
     */
    @Size(min=0, max=100)
    @ApiModelProperty(value = "外部客户ID" ,notes = "最大长度：100")
    private String outUserId;

    /**
     * 消息ID
     * 最大长度：64
     */
    @Size(min=0, max=64)
    @ApiModelProperty(value = "消息ID" ,notes = "最大长度：64")
    private String outCompanyId;

    /**
     * 用户ID
     * 最大长度：100
     */
    @Size(min=0, max=100)
    @ApiModelProperty(value = "用户ID" ,notes = "最大长度：100")
    private String partnerid;

    /**
     * 消息参数
     * 最大长度：2048
     */
    @Size(min=0, max=2048)
    @ApiModelProperty(value = "消息参数" ,notes = "最大长度：2048")
    private String params;

    /**
     * 客户电话
     * 最大长度：64
     */
    @Size(min=0, max=64)
    @ApiModelProperty(value = "客户电话" ,notes = "最大长度：64")
    private String userTels;

    /**
     * 客户信箱
     * 最大长度：150
     */
    @Size(min=0, max=150)
    @ApiModelProperty(value = "客户信箱" ,notes = "最大长度：150")
    private String userEmails;

    /**
     * 用户姓名
     * 最大长度：50
     */
    @Size(min=0, max=50)
    @ApiModelProperty(value = "用户姓名" ,notes = "最大长度：100")
    private String userName;

    /**
     * 备注
     * 最大长度：64
     */
    @Size(min=0, max=64)
    @ApiModelProperty(value = "备注" ,notes = "最大长度：64")
    private String remark;
    /**
     * 客服工号
     * 最大长度：64
     */
    @Size(min=0, max=64)
    @ApiModelProperty(value = "客服工号" ,notes = "最大长度：64")
    private String serviceNo;
    private int row;

    /**
     * Only constructor; it sets nothing, so callers fill the object through the setters.
     */
    public CsUserInfoDTO() {}

    @Override
    public void setId(Long id){
    this.id=id;
    }

    @Override
    public Long getId(){
    return this.id;
    }
    public void setCid(String cid){
    this.cid=cid;
    }

    public String getCid(){
    return this.cid;
    }
    public void setOutUserId(String outUserId){
    this.outUserId=outUserId;
    }

    public String getOutUserId(){
    return this.outUserId;
    }
    public void setOutCompanyId(String outCompanyId){
    this.outCompanyId=outCompanyId;
    }

    public String getOutCompanyId(){
    return this.outCompanyId;
    }
    public void setPartnerid(String partnerid){
    this.partnerid=partnerid;
    }

    public String getPartnerid(){
    return this.partnerid;
    }
    public void setParams(String params){
    this.params=params;
    }

    public String getParams(){
    return this.params;
    }
    /**
     * One String holds all phone numbers with no separator defined here, and the 64-character
     * limit covers the whole string.
     */
    public void setUserTels(String userTels){
    this.userTels=userTels;
    }

    public String getUserTels(){
    return this.userTels;
    }
    public void setUserEmails(String userEmails){
    this.userEmails=userEmails;
    }

    public String getUserEmails(){
    return this.userEmails;
    }
    public void setUserName(String userName){
    this.userName=userName;
    }

    public String getUserName(){
    return this.userName;
    }
    public void setRemark(String remark){
    this.remark=remark;
    }

    public String getRemark(){
    return this.remark;
    }

    public void setServiceNo(String serviceNo){
        this.serviceNo=serviceNo;
    }

    public String getServiceNo(){
        return this.serviceNo;
    }
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
