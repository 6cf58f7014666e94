// Stand-in for the platform's SOA paging information (ody.soa.common.response): counts of a paged answer.
package ody.soa.common.response;

import java.io.Serializable;

public class PageResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer totalCount;

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalPage;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
}
