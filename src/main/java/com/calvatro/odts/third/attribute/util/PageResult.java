/*
 * Serializable holder that pairs one page of results with a total count; the total is stored as
 * given and never derived from the list's size.
 */
package com.calvatro.odts.third.attribute.util;

import java.io.Serializable;
import java.util.List;

public class PageResult<T> implements Serializable {
    private static final long serialVersionUID = -8061897198035153781L;
    private List<T> listObj;
    private long total;

    public PageResult() {
    }

    public PageResult(List<T> listObj, long total) {
        this.listObj = listObj;
        this.total = total;
    }

    /**
     * Overload for int counts: the value is widened to long, so getTotal returns the same number
     * whichever constructor built the object.
     */
    public PageResult(List<T> listObj, int total) {
        this.listObj = listObj;
        this.total = (long)total;
    }

    public List<T> getListObj() {
        return this.listObj;
    }

    public void setListObj(List<T> listObj) {
        this.listObj = listObj;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
