package com.calvatro.odts.core.base;

import lombok.Data;

import java.io.Serializable;

/**
 * Base of the channel item/sku transfer objects: the row id, the company, the application
 * authorisation the row belongs to and the page size of a paged query.
 */
@Data
public class BasePO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long companyId;
    private Long applicationAuthId;
    private Integer itemsPerPage;
}
