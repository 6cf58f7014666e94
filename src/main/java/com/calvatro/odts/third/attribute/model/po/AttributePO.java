/*
 * Persists a standard attribute item: names in two languages, code, type, required flag, input
 * type, custom-value flag, display level, an mpId, a remark and the enum values as one string.
 * Because it inherits from ProjectBasePO, each insert sets versionNo to 0, isAvailable to 1, the
 * company id from the session, and the update audit fields from the create ones. Each update
 * leaves out versionNo and isAvailable when they are null.
 */
package com.calvatro.odts.third.attribute.model.po;

/**
 * Unlike AttributeNamePO, this class has no Jackson or Swagger annotations and declares no
 * constructor, so only the implicit no-argument constructor exists.
 */
public class AttributePO extends ProjectBasePO {

    /** 属性项名称*/
    private String name;

    /** 属性项名称(二语言)*/
    private String nameLan2;

    /** 属性项编号*/
    private String code;

    /**
     * 属性类型(1分类属性2销售属性3非规格属性)
     */
    private Integer attType;

    /** 是否必输*/
    private Integer isMust;

    /** 输入类型*/
    private Integer inputType;

    /** 自定义属性值*/
    private Integer enableAdd;

    /** 显示级别*/
    private Integer level;

    private Long mpId;

    /**
     * 备注
     */
    private String remark;

    /**
     * 枚举数据
     */
    private String itemValues;

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return this.name;
    }

    public void setNameLan2(String nameLan2){
        this.nameLan2 = nameLan2;
    }

    public String getNameLan2(){
        return this.nameLan2;
    }

    public void setCode(String code){
        this.code = code;
    }

    public String getCode(){
        return this.code;
    }

    public void setAttType(Integer attType){
        this.attType = attType;
    }

    public Integer getAttType(){
        return this.attType;
    }

    public void setIsMust(Integer isMust){
        this.isMust = isMust;
    }

    public Integer getIsMust(){
        return this.isMust;
    }

    public void setInputType(Integer inputType){
        this.inputType = inputType;
    }

    public Integer getInputType(){
        return this.inputType;
    }

    public void setEnableAdd(Integer enableAdd){
        this.enableAdd = enableAdd;
    }

    public Integer getEnableAdd(){
        return this.enableAdd;
    }

    public void setLevel(Integer level){
        this.level = level;
    }

    public Integer getLevel(){
        return this.level;
    }

    public void setMpId(Long mpId){
        this.mpId = mpId;
    }

    public Long getMpId(){
        return this.mpId;
    }

    public void setRemark(String remark){
        this.remark = remark;
    }

    public String getRemark(){
        return this.remark;
    }

    public void setItemValues(String itemValues){
        this.itemValues = itemValues;
    }

    /**
     * itemValues holds all the enum data in one String, so splitting it or parsing it is left to
     * the callers.
     */
    public String getItemValues(){
        return this.itemValues;
    }

}
