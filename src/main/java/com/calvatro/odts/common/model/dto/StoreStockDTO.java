package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 店铺商品虚拟库存: the query (codes in a store) and its rows (store product and available stock).
 */
@Data
public class StoreStockDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> codes;
    private Long storeId;
    private Long companyId;
    /** 店铺商品id */
    private Long itemId;
    private String code;
    private BigDecimal virtualAvailableStockNum;
}
