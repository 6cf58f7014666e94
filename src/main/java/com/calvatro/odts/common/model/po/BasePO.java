package com.calvatro.odts.common.model.po;

/**
 * Common columns of the tables of this product: the framework's id, company and audit fields, plus
 * the soft-delete flag (0 live, 1 deleted; the column defaults to 0) and the application authorisation the row belongs to.
 */
public class BasePO extends com.calvatro.project.support.base.model.BasePO {
    private static final long serialVersionUID = 1L;

    private Long isDeleted;
    private Long applicationAuthId;

    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }
}
