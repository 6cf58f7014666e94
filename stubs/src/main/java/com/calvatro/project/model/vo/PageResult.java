// Stand-in for the maker's HTTP page result (com.calvatro.project.model.vo): one page of rows, the number of all rows and of pages.
package com.calvatro.project.model.vo;

import java.util.List;

public class PageResult<T> extends Result {

    private static final long serialVersionUID = 1L;

    private List<T> data;

    private long total;

    private long totalPages;

    public PageResult() {
        super(SUCCESS_CODE, null);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(long totalPages) {
        this.totalPages = totalPages;
    }
}
