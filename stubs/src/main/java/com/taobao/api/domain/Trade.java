// Stand-in for the Taobao Open Platform (TOP) SDK's domain Trade: a buyer's order.
package com.taobao.api.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class Trade implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long tid;
    /**
     * e.g. WAIT_SELLER_SEND_GOODS, WAIT_BUYER_CONFIRM_GOODS.
     */
    private String status;
}
