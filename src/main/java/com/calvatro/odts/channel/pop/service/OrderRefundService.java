package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;

/**
 * In-sale refund, partial refund and refund cancellation. All three take the same
 * APIEventRequestDTO envelope and may throw Exception.
 */
public interface OrderRefundService {
    /**
     * 售中退款
     *
     * @param apiEventRequestDTO
     * @return
     * @throws Exception
     */
    APIEventResponseDTO pushOrderRefund(APIEventRequestDTO apiEventRequestDTO) throws Exception;

    /**
     * 部分退款
     *
     * @param apiEventRequestDTO
     * @return
     * @throws Exception
     */
    APIEventResponseDTO pushOrderPartRefund(APIEventRequestDTO apiEventRequestDTO) throws Exception;

    /**
     * 取消退款
     *
     * @param apiEventRequestDTO
     * @return
     * @throws Exception
     */
    APIEventResponseDTO pushCancelRefund(APIEventRequestDTO apiEventRequestDTO) throws Exception;

    void test(String xml);
}
