/*
 * Describes one attachment of an after-sales return as a picture URL and an Integer type. Neither
 * value is validated.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;

/**
 * 售后单附件
 */
public class SoReturnAttachmentDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String picUrl;
    /**
     * No type values are defined in this class, and the setter accepts any Integer, including
     * null.
     */
    private Integer type;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
