package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品库存查询: the store product ids and the kind of stock asked for.
 */
@Data
public class StoreStockQueryInDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Long> itemIds;
    private String type;
}
