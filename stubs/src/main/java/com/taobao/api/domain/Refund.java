// Stand-in for the Taobao Open Platform (TOP) SDK's domain Refund: a buyer's refund or return request.
package com.taobao.api.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Refund implements Serializable {

    private static final long serialVersionUID = 1L;

    private String refundId;
    private Long tid;
    private Long oid;
    private Long numIid;
    /**
     * e.g. WAIT_SELLER_AGREE, WAIT_BUYER_RETURN_GOODS, SUCCESS, CLOSED.
     */
    private String status;
    private String totalFee;
    private String refundFee;
    private String price;
    private String title;
    private String sku;
    private String attribute;
    private Long num;
    private Boolean hasGoodReturn;
    private Date created;
    private Date modified;
    private String reason;
    private String desc;
    private String companyName;
    private String sid;
}
