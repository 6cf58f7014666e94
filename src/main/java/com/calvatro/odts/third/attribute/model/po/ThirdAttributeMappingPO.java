package com.calvatro.odts.third.attribute.model.po;

/**
 * Maps one standard attribute (attId) to one third-party attribute (thirdAttId). Inserts get
 * ProjectBasePO's defaults.
 */
public class ThirdAttributeMappingPO extends ProjectBasePO {

    private static final long serialVersionUID = 1L;

    /**
     * 第三方渠道标准属性ID
     */
    private Long thirdAttId;

    /**
     * 标准属性ID
     */
    private Long attId;

    /**
     * 标准属性名称
     */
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
