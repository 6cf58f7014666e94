package com.calvatro.odts.third.tmall.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One SKU of a Tmall/Taobao item as pulled from the platform.
 */
@Data
public class TmallSkuPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String iid;
    private String numIid;
    private String skuId;
    private String properties;
    private Long quantity;
    private String price;
    private String created;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String modified;
    private String status;
    private String propertiesName;
    private Long skuSpecId;
    private String outerId;
    private String barcode;
}
