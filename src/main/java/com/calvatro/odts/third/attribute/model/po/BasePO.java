package com.calvatro.odts.third.attribute.model.po;

import java.io.Serializable;

/**
 * Base of the attribute request models: the row id, the page asked for (1-based, 10 rows unless
 * given) and the availability and deletion flags.
 */
public class BasePO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 当前页 */
    private int currentPage = 1;

    /** 每页条数 */
    private int itemsPerPage = 10;

    /** 是否可用，1可用；0为否 */
    private Integer isAvailable;

    /** 是否删除 0-否 1-是 */
    private Integer isDeleted;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }
}
