// Stand-in for the maker's config centre area query (com.calvatro.project.support.config.area): a level and the codes asked for.
package com.calvatro.project.support.config.area;

/**
 * Areas of a level (1 province, 2 city, 3 region) with one code or one of several codes.
 */
public class AreaQuery {

    private int level;

    private Integer code;

    private Integer[] codes;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer[] getCodes() {
        return codes;
    }

    public void setCodes(Integer[] codes) {
        this.codes = codes;
    }
}
