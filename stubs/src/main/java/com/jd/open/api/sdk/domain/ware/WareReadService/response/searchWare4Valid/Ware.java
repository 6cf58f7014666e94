// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): a ware (product) of the shop.
package com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid;

import java.util.Date;

import lombok.Data;

@Data
public class Ware {

    private Long wareId;

    private String title;

    /**
     * The merchant's own code of the ware.
     */
    private String outerId;

    private Date modified;
}
