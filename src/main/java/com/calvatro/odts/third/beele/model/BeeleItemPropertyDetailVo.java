/*
 * Holds a string k and a Boolean ice for one item property detail, with plain getters and setters
 * and no logic.
 */
package com.calvatro.odts.third.beele.model;

public class BeeleItemPropertyDetailVo {
    private String k;
    private Boolean ice;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public Boolean getIce() {
        return ice;
    }

    public void setIce(Boolean ice) {
        this.ice = ice;
    }
}
