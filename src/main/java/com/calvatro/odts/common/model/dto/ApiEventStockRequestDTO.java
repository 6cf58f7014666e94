/*
 * Carries a stock request: an orderFlag that bean validation rejects when null, plus an optional
 * list of product ids.
 */
package com.calvatro.odts.common.model.dto;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class ApiEventStockRequestDTO implements Serializable {

    @NotNull(message = "{NotNull.stock.merchantShopId}")
    private String orderFlag;

    private List<String> productIds;

}
