// Stand-in for the Taobao Open Platform (TOP) SDK's domain Sku: one SKU of an item.
package com.taobao.api.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class Sku implements Serializable {

    private static final long serialVersionUID = 1L;

    private String iid;
    private Long numIid;
    private Long skuId;
    private String properties;
    private Long quantity;
    private String price;
    private String created;
    /**
     * "yyyy-MM-dd HH:mm:ss", as the platform sends it.
     */
    private String modified;
    private String status;
    private String propertiesName;
    private Long skuSpecId;
    private String outerId;
    private String barcode;
}
