package com.calvatro.odts.core.base;

import lombok.Data;

import java.io.Serializable;

/**
 * Base of the paged query objects handed to PageHelper: page number (from 1) and page size.
 */
@Data
public class BasePageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private int page = 1;
    private int limit = 10;
    private Long companyId;
}
