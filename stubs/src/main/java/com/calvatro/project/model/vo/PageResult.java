// Stand-in for the maker's HTTP page result (com.calvatro.project.model.vo): one page of rows, the number of all rows and of pages.
package com.calvatro.project.model.vo;

import com.calvatro.db.query.PageVO;

import java.util.List;

public class PageResult<T> extends Result {

    private static final long serialVersionUID = 1L;

    private List<T> data;

    private long total;

    private long totalPages;

    public PageResult() {
        super(SUCCESS_CODE, null);
    }

    /** The rows, total and page count of the page. */
    public static <T> PageResult<T> ok(PageVO<T> page) {
        PageResult<T> result = new PageResult<>();
        result.setData(page.getList());
        result.setTotal(page.getTotal());
        result.setTotalPages(page.getTotalPages());
        return result;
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
