package com.calvatro.odts.common.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * Base of the view objects: the row id and the page asked for by a paged query.
 */
@Data
public class BaseVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private int currentPage;
    private int itemsPerPage;
}
