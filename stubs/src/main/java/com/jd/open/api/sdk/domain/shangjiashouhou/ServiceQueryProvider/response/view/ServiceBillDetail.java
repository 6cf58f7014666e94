// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): one SKU of an after-sale service bill.
package com.jd.open.api.sdk.domain.shangjiashouhou.ServiceQueryProvider.response.view;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ServiceBillDetail {

    private String wareName;

    private Long skuId;

    private BigDecimal payPrice;

    private BigDecimal actualPayPrice;

    private Integer skuType;

    private String skuTypeName;

    private String skuUuid;

    private String extJsonStr;
}
