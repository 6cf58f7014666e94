// Stand-in for the maker's data layer (com.calvatro.db.query): one page of a query result.
package com.calvatro.db.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one page, with the total row count and page count of the whole query.
 */
public class PageVO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private long total;
    private int totalPages;
    private List<T> list;

    public PageVO() {
        this(0, 0, new ArrayList<>());
    }

    public PageVO(long total, int totalPages, List<T> list) {
        this.total = total;
        this.totalPages = totalPages;
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
