// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the head of an after-sale service bill.
package com.jd.open.api.sdk.domain.shangjiashouhou.ServiceQueryProvider.response.list;

import java.util.Date;

import lombok.Data;

@Data
public class ServiceBrief {

    private Long serviceId;

    private Long orderId;

    private Date applyTime;

    private String expressCode;

    private String questionTypeCid1Name;
}
