// Stand-in for the Taobao Open Platform (TOP) SDK's domain Item: an item (product listing) of a shop.
package com.taobao.api.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Item implements Serializable {

    private static final long serialVersionUID = 1L;

    private String iid;
    private Long numIid;
    private String title;
    private String nick;
    private String type;
    private Long cid;
    private String sellerCids;
    private String props;
    private String picUrl;
    private Long num;
    private Long validThru;
    private Date listTime;
    private Date delistTime;
    private String price;
    private Boolean hasDiscount;
    private Boolean hasInvoice;
    private Boolean hasWarranty;
    private Boolean hasShowcase;
    private Boolean isVirtual;
    private Boolean isTaobao;
    private Boolean isEx;
    private Boolean isCspu;
    private Date modified;
    /**
     * "onsale" or "instock".
     */
    private String approveStatus;
    private Long postageId;
    private String outerId;
    private Long soldQuantity;
}
