/*
 * Carries one item's Taobao identifiers (iid, numIid), listing data, flags and sales count; Lombok
 * @Data supplies accessors, equals and hashCode.
 */
package com.calvatro.odts.third.tmall.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * An on-sale Tmall/Taobao item as pulled from the platform; boolean flags are kept as 1/0.
 */
@Data
public class TmallItemPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String iid;
    private String numIid;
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
    private BigDecimal price;
    /**
     * The flags from hasDiscount to isCspu are Integers, 1 for true and 0 for false, and are null
     * when not set.
     */
    private Integer hasDiscount;
    private Integer hasInvoice;
    private Integer hasWarranty;
    private Integer hasShowcase;
    private Integer isVirtual;
    private Integer isTaobao;
    private Integer isEx;
    private Integer isCspu;
    /**
     * The item's last-change time, distinct from modifiedQuery, which holds the bound used by an
     * incremental query.
     */
    private Date modified;
    /**
     * 增量查询时间
     */
    private Date modifiedQuery;
    private String approveStatus;
    private Long postageId;
    private String outerId;
    private Long soldQuantity;
}
