// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): one page of the ware search.
package com.jd.open.api.sdk.response.ware;

import com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid.Page;
import com.jd.open.api.sdk.response.AbstractResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WareReadSearchWare4ValidResponse extends AbstractResponse {

    private Page page;
}
