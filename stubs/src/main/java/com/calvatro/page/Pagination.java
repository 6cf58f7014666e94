// Stand-in for the maker's paging parameters (com.calvatro.page): page number and page size of a query.
package com.calvatro.page;

import java.io.Serializable;

/**
 * The page asked for (from 1) and the rows per page; {@link #getStartItem()} is the offset of the
 * page's first row.
 */
public class Pagination implements Serializable {

    private static final long serialVersionUID = 1L;

    private int currentPage;

    private int itemsPerPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public int getStartItem() {
        return Math.max(currentPage - 1, 0) * itemsPerPage;
    }
}
