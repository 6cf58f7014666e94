package com.calvatro.odts.third.attribute.model.vo;

import com.calvatro.project.support.base.model.BaseEntity;

import javax.validation.constraints.NotNull;

/**
 * One attribute mapping as the admin page sends and reads it: the standard attribute and the
 * third-party attribute it maps to.
 */
public class NewThirdAttributeMappingVO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 第三方平台属性id */
    @NotNull
    private Long thirdAttId;

    /** 属性id */
    @NotNull
    private Long attId;

    /** 属性名称 */
    private String attName;

    public Long getThirdAttId() {
        return thirdAttId;
    }

    public void setThirdAttId(Long thirdAttId) {
        this.thirdAttId = thirdAttId;
    }

    public Long getAttId() {
        return attId;
    }

    public void setAttId(Long attId) {
        this.attId = attId;
    }

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }
}
