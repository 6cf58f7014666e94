/*
 * Persists a link between a categoryId and an attNameId, with a sort value, a type and a separate
 * attribute type (1, 2 or 3 as documented on the field). It inherits ProjectBasePO's insert
 * defaults: version 0, available 1, the company from the session, and update audit copied from
 * create audit. It also inherits the exclusion of a null versionNo or isAvailable from updates.
 */
package com.calvatro.odts.third.attribute.model.po;

public class CategoryAttributePO extends ProjectBasePO {

    /** 分类编码*/
    private Long categoryId;

    /** 属性编码*/
    private Long attNameId;

    /** 排序号*/
    private Integer sortValue;

    /** 类型*/
    private Integer type;

    /**
     * 属性类型(1分类属性2销售属性3非规格属性)
     */
    private Integer attType;

    public void setCategoryId(Long categoryId){
        this.categoryId = categoryId;
    }

    public Long getCategoryId(){
        return this.categoryId;
    }

    public void setAttNameId(Long attNameId){
        this.attNameId = attNameId;
    }

    public Long getAttNameId(){
        return this.attNameId;
    }

    public void setSortValue(Integer sortValue){
        this.sortValue = sortValue;
    }

    public Integer getSortValue(){
        return this.sortValue;
    }

    public void setType(Integer type){
        this.type = type;
    }

    public Integer getType(){
        return this.type;
    }

    public void setAttType(Integer attType){
        this.attType = attType;
    }

    public Integer getAttType(){
        return this.attType;
    }
}
