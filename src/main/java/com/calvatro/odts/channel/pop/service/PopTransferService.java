/*
 * Declares one operation mapping a PermitRequestDTO to a BaseDTO of unspecified content type.
 */
package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;

public interface PopTransferService {

	BaseDTO<?> getProductStock(PermitRequestDTO body);
}
