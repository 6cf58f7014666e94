// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the detail of an after-sale service bill.
package com.jd.open.api.sdk.domain.shangjiashouhou.ServiceQueryProvider.response.view;

import java.util.List;

import lombok.Data;

@Data
public class ServiceBill {

    private Integer serviceStatus;

    private List<ServiceBillDetail> serviceBillDetailList;

    private String questionDesc;

    /**
     * Picture paths, comma-separated.
     */
    private String questionPic;
}
