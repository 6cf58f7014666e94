// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): one page of the ware search.
package com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid;

import java.util.List;

import lombok.Data;

/**
 * totalItem counts every ware the search finds, data holds the wares of this page.
 */
@Data
public class Page {

    private Long totalItem;

    private List<Ware> data;
}
