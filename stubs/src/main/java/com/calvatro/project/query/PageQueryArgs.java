// Stand-in for the maker's query arguments (com.calvatro.project.query): filters and one page of the rows.
package com.calvatro.project.query;

/**
 * Query arguments with a 1-based page number and a page size.
 */
public class PageQueryArgs extends QueryArgs {

    private static final long serialVersionUID = 1L;

    private int page = 1;
    private int limit = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
