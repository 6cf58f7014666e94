/*
 * Declares three operations that each take a PermitRequestDTO and answer with a BaseDTO wrapping a
 * list; any of them may throw a checked Exception.
 */
package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.queryorderrxs.OrderRxQueryResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.synprescription.SynPrescriptionsResponse;

import java.util.List;

public interface IOrderRxService {

    BaseDTO<List<OrderRxQueryResponse>> queryList(PermitRequestDTO body) throws Exception;

    BaseDTO<List<OrderRxQueryResponse>> queryStatusList(PermitRequestDTO body)throws Exception;

    /**
     * Unlike the two queries above, this one returns SynPrescriptionsResponse items rather than
     * OrderRxQueryResponse.
     */
    BaseDTO<List<SynPrescriptionsResponse>> synPrescriptions(PermitRequestDTO body)throws Exception;
}
