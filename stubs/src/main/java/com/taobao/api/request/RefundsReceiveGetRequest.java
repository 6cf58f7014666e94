// Stand-in for the Taobao Open Platform (TOP) SDK's RefundsReceiveGetRequest (taobao.refunds.receive.get).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.RefundsReceiveGetResponse;

import java.util.Date;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class RefundsReceiveGetRequest implements TaobaoRequest<RefundsReceiveGetResponse> {

    private String fields;
    private Date startModified;
    private Date endModified;
    private Long pageNo;
    private Long pageSize;
    private Boolean useHasNext;

    @Override
    public String getApiMethodName() {
        return "taobao.refunds.receive.get";
    }
}
