package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Paging of a list answer: total rows, page, rows a page and number of pages.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BasePageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long total;
    private Long page;
    private Long rows;
    private Long totalPage;
}
