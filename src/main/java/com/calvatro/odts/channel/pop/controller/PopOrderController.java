/*
 * Receives single-order pushes under /open/orders (create, cancel, audit status and
 * shipping-address change) and hands each to the matching IOrderService method. Every endpoint
 * binds the form-urlencoded request into APIEventRequestDTO and returns a failure DTO of its own
 * response type when validation fails. Any exception from the service becomes a failure DTO built
 * with 200, success false and the exception message, so errors reach the caller as a response
 * object. Only create logs the incoming request.
 */
package com.calvatro.odts.channel.pop.controller;

import cn.hutool.json.JSONUtil;

import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.odts.common.model.dto.AuditStatusResponseDTO;
import com.calvatro.odts.common.model.dto.CreateOrderResponseDTO;
import com.calvatro.odts.common.model.dto.UpdateOrderShipAddressResponseDTO;


import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/open/orders")
public class PopOrderController {

    private static final Logger log = LoggerFactory.getLogger(PopOrderController.class);

    @Autowired
    IOrderService iOrderService;

    /**
     * 创建订单
     *
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/create",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public CreateOrderResponseDTO createOrder(@Valid APIEventRequestDTO request, BindingResult bindingResult) throws Exception {
        // Logged before validation, so rejected requests also appear in the log. JSONUtil
        // serializes the bound DTO, not the raw form.
        log.info("/open/orders/push/create-创建订单req={}", JSONUtil.toJsonStr(request));
        // BindingResult has to follow the @Valid parameter directly, or Spring throws on a
        // constraint failure instead of collecting it here.
        if (bindingResult.hasErrors()) {
            // Messages are joined with ";", so "x" and "y" give "x;y".
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            // The validation path and the exception path below both pass null as the fourth
            // constructor argument.
            return new CreateOrderResponseDTO(HttpStatus.OK.value(), false, msg, null);
        }
        CreateOrderResponseDTO response = null;
        try {
            response = iOrderService.createOrder(request);
        } catch (Exception e) {
            // getMessage() can be null, giving a failure response with a null message.
            String msg = e.getMessage();
            log.error("创建订单出错：" + msg, e);
            return new CreateOrderResponseDTO(HttpStatus.OK.value(), false, msg, null);
        }
        return response;

    }

    /***
     * 取消订单
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/cancel",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public APIEventResponseDTO userCancelOrder(@Valid APIEventRequestDTO request, BindingResult bindingResult) throws Exception {

        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        APIEventResponseDTO response = null;

        try {
            // Cancel writes no log of its own on the way in; only the exception path writes a log
            // entry.
            response = iOrderService.cancelOrder(request);
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("取消订单出错：" + msg, e);
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        return response;

    }

    /**
     * 推送审单状态,
     * 商家公司通过此接口回传审核结果。
     *
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/audit-status",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public AuditStatusResponseDTO pushAuditStatus(@Valid APIEventRequestDTO request, BindingResult bindingResult) throws Exception {
        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new AuditStatusResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        AuditStatusResponseDTO response = null;

        try {
            // The service's AuditStatusResponseDTO is returned unchanged, so on success the result
            // is exactly what pushAuditStatus produced.
            response = iOrderService.pushAuditStatus(request);
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("推送审单状态出错：" + msg, e);
            return new AuditStatusResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        return response;

    }

    /*
     * 推送订单修改收货地址,
     * 在发货前输单之前通过此接口请求商家公司接口修改订单收货地址
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/address-modify",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public UpdateOrderShipAddressResponseDTO updateOrderShipAddress(@Valid APIEventRequestDTO request, BindingResult bindingResult) throws Exception {
        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new UpdateOrderShipAddressResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        UpdateOrderShipAddressResponseDTO response = null;

        try {
            // Failure handling matches the other endpoints and uses the three-argument
            // UpdateOrderShipAddressResponseDTO constructor on both failure paths.
            response = iOrderService.updateOrderShipAddress(request);
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("修改收货地址出错：" + msg, e);
            return new UpdateOrderShipAddressResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        return response;

    }


}
