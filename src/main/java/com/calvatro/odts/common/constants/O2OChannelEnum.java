/*
 * Lists five sales channels, each with a display name, a six-digit channel code, self and online
 * flags and a mode string. Every constant has isSelf 2 and isOnline 1, and the mode is either
 * "BBC" or "O+O".
 */
package com.calvatro.odts.common.constants;

public enum O2OChannelEnum {
    JUSHITA("淘宝聚石塔","210001",2,1,"BBC"),
    MEITUAN("美团外卖","210003",2,1,"O+O"),
    EBAI("饿百","210005",2,1,"O+O"),
    JD("京东","210008",2,1,"BBC"),
    TAO_BAO("淘宝","210009",2,1,"BBC");

    private String name;
    private String code;
    private Integer isSelf;
    private Integer isOnline;
    private String mode;

    public String getName() {
        return name;
    }

    /**
     * The setters change a shared enum constant, so a call alters the value that every other
     * reader of that channel sees for the rest of the run.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(Integer isSelf) {
        this.isSelf = isSelf;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Arguments are stored in the order name, code, isSelf, isOnline, mode, which must match the
     * order of each constant's declaration.
     */
    O2OChannelEnum(String name, String code, Integer isSelf, Integer isOnline, String mode) {
        this.name = name;
        this.code = code;
        this.isSelf = isSelf;
        this.isOnline = isOnline;
        this.mode = mode;
    }


}
