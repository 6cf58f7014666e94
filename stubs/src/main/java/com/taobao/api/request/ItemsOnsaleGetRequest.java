// Stand-in for the Taobao Open Platform (TOP) SDK's ItemsOnsaleGetRequest (taobao.items.onsale.get).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.ItemsOnsaleGetResponse;

import java.util.Date;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class ItemsOnsaleGetRequest implements TaobaoRequest<ItemsOnsaleGetResponse> {

    private String fields;
    private Long pageNo;
    private Long pageSize;
    private String orderBy;
    private Date startModified;
    private Date endModified;

    @Override
    public String getApiMethodName() {
        return "taobao.items.onsale.get";
    }
}
