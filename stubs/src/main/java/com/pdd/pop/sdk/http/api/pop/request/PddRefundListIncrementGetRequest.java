// Stand-in for the PDD SDK's pdd.refund.list.increment.get call (com.pdd.pop.sdk.http.api.pop.request): lists a page of the shop's after-sales updated in a time window.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddRefundListIncrementGetResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import ody.soa.util.DeepCopier;
import stubs.PddPlatform;

@Getter
@Setter
public class PddRefundListIncrementGetRequest extends PopBaseHttpRequest<PddRefundListIncrementGetResponse> {

    /** 1 every status, else only that one. */
    private Integer afterSalesStatus;

    /** 1 every type, else only that one. */
    private Integer afterSalesType;

    /** Update window, seconds since the epoch. */
    private Long startUpdatedAt;

    private Long endUpdatedAt;

    private Integer page;

    private Integer pageSize;

    public PddRefundListIncrementGetRequest() {
        super("pdd.refund.list.increment.get", PddRefundListIncrementGetResponse.class);
    }

    @Override
    public PddRefundListIncrementGetResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        if (startUpdatedAt == null || endUpdatedAt == null || startUpdatedAt > endUpdatedAt) {
            throw new PddPlatform.PlatformException(10000, "更新时间范围无效");
        }
        // The in-memory PddPlatform supplies these after-sales, whereas the PDD SDK sends the
        // query to the platform over HTTP.
        List<RefundIncrementGetResponseRefundListItem> refunds = PddPlatform.authorized(shop).getRefunds().stream()
                .filter(r -> afterSalesStatus == null || afterSalesStatus == 1 || afterSalesStatus.equals(r.getAfterSalesStatus()))
                .filter(r -> afterSalesType == null || afterSalesType == 1 || afterSalesType.equals(r.getAfterSalesType()))
                .filter(r -> PddPlatform.seconds(r.getUpdatedTime()) >= startUpdatedAt && PddPlatform.seconds(r.getUpdatedTime()) <= endUpdatedAt)
                .collect(Collectors.toList());
        PddRefundListIncrementGetResponse.RefundIncrementGetResponse body = new PddRefundListIncrementGetResponse.RefundIncrementGetResponse();
        body.setRefundList(DeepCopier.copy(PddPlatform.page(refunds, page, pageSize), RefundIncrementGetResponseRefundListItem.class));
        body.setTotalCount(refunds.size());
        PddRefundListIncrementGetResponse response = new PddRefundListIncrementGetResponse();
        response.setRefundIncrementGetResponse(body);
        return response;
    }

}
