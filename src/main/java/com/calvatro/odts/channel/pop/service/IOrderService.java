package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.odts.common.model.dto.AuditStatusResponseDTO;
import com.calvatro.odts.common.model.dto.CreateOrderResponseDTO;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.UpdateOrderShipAddressResponseDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.BatchUpdateOrdersDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderResponse;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.response.EachSyncOrderResponse;

import java.util.List;

/**
 * Order operations for the pop channel: create, cancel, query, batch status and order updates,
 * after-sale handling, audit status and address changes. createEachOrder, switchObj and
 * pushAuditStatus declare no checked exception; every other method declares throws Exception.
 * batchUpdateOrders has two overloads, one taking a PermitRequestDTO and one a list of
 * BatchUpdateOrdersDTO, and both return a raw BaseDTO.
 */
public interface IOrderService {

    /**
     * 推送订单
     *
     * @param apiEventRequestDTO
     * @return CreateOrderResponseDTO
     */
    CreateOrderResponseDTO createOrder(APIEventRequestDTO apiEventRequestDTO) throws Exception;

    /**
     * 取消订单
     *
     * @param apiEventRequestDTO
     * @return APIEventResponseDTO
     */
    APIEventResponseDTO cancelOrder(APIEventRequestDTO apiEventRequestDTO) throws Exception;

    /**
     * 查询订单
     *
     * @param permitRequestDTO
     * @return BaseDTO<List<CreateOrderResponse>>
     */
    BaseDTO<List<CreateOrderResponse>> listOrders(PermitRequestDTO permitRequestDTO) throws Exception;

    /**
     * 取消订单确认
     *
     * @param permitRequestDTO
     * @return APIEventResponseDTO
     * @throws Exception
     */
    APIEventResponseDTO batchCancelOrder(PermitRequestDTO permitRequestDTO) throws Exception;

    /**
     * 批量更新订单状态
     *
     * @param requestDTO
     * @return
     * @throws Exception
     */
    APIEventResponseDTO<?> batchUpdateOrderStatus(PermitRequestDTO requestDTO) throws Exception;

    /**
     * 批量更新订单
     *
     * @param permitRequestDTO
     * @return
     * @throws Exception
     */
    BaseDTO batchUpdateOrders(PermitRequestDTO permitRequestDTO) throws Exception;

    /**
     * 批量更新订单
     *
     * @param batchUpdateOrdersDTOS
     * @return
     * @throws Exception
     */
    BaseDTO batchUpdateOrders(List<BatchUpdateOrdersDTO> batchUpdateOrdersDTOS) throws Exception;

    /**
     * 售后拦截
     *
     * @param orderInfoRequest
     * @return
     */
    EachSyncOrderResponse createEachOrder(OrderInfoRequest orderInfoRequest);

    /**
     * 售后取消订单
     *
     * @param outOrderCode
     * @param status
     * @param message
     * @return
     */
    EachSyncOrderResponse switchObj(String outOrderCode, BaseDTO.STATUS status, String message);

    /**
     * 客服审核状态推送
     *
     * @param apiEventRequestDTO
     * @return
     */
    AuditStatusResponseDTO pushAuditStatus(APIEventRequestDTO apiEventRequestDTO);

    /**
     * 订单地址修改通知
     *
     * @param apiEventRequestDTO
     * @return
     * @throws Exception
     */
    UpdateOrderShipAddressResponseDTO updateOrderShipAddress(APIEventRequestDTO apiEventRequestDTO) throws Exception;

}
