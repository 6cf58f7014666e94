// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): searches the shop's valid wares.
package com.jd.open.api.sdk.request.ware;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.ware.WareReadSearchWare4ValidResponse;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of the wares modified in [startModifiedTime, endModifiedTime] (each bound optional).
 */
@Getter
@Setter
public class WareReadSearchWare4ValidRequest implements JdRequest<WareReadSearchWare4ValidResponse> {

    private String field;

    private Integer pageNo;

    private Integer pageSize;

    private String orderField;

    private String orderType;

    private Date startModifiedTime;

    private Date endModifiedTime;

    @Override
    public String getApiMethod() {
        return "jingdong.ware.read.searchWare4Valid";
    }
}
