/*
 * Pairs a product's numeric id with its code string. It is a Serializable holder with plain
 * accessors and no checks, so either value may be null.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;

/**
 * 商品编码（ProductMapper.selectCodeById）
 */
public class ProductDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String code;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
