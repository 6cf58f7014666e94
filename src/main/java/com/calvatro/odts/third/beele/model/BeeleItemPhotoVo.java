/*
 * Holds one product photo from a Beele item payload, namely its url string and an Integer
 * is_master flag, exposed through plain getters and setters.
 */
package com.calvatro.odts.third.beele.model;

public class BeeleItemPhotoVo {
    private Integer is_master;
    private String url;

    public Integer getIs_master() {
        return is_master;
    }

    public void setIs_master(Integer is_master) {
        this.is_master = is_master;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
