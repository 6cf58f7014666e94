/*
 * Accepts batch order pushes under /cloud/orders: a batch create, whose form field body holds a
 * JSON array of orders, and a batch cancel that is handed whole to IOrderService. Batch create
 * parses the array and calls createEachOrder once per order. It turns each per-order exception
 * into a failure entry through switchObj, then derives one overall code, status and message from
 * how many entries failed. Batch cancel only screens validation errors and wraps service
 * exceptions in an APIEventResponseDTO.
 */
package com.calvatro.odts.channel.pop.controller;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.odts.common.model.dto.BatchCreateOrderResponseDTO;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.response.EachSyncOrderResponse;


import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cloud/orders")
public class PopJzydOrderController {
    private static final Logger log = LoggerFactory.getLogger(PopJzydOrderController.class);
    @Autowired
    IOrderService iOrderService;

    /**
     * 批量创建订单
     *
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/batch/create",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public BatchCreateOrderResponseDTO<EachSyncOrderResponse> batchCreateOrder(@Valid PermitRequestDTO request, BindingResult bindingResult) throws Exception {
        // The request is logged before validation, so rejected requests are recorded too.
        log.info("/cloud/orders/push/batch/create-创建订单req={}", JSONUtil.toJsonStr(request));
        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            // A validation failure answers code "4000" with the failure status code, the joined
            // messages and no data, before the body is read.
            return new BatchCreateOrderResponseDTO(HttpStatus.OK.value(), BaseDTO.STATUS.FAILURE.getStatusCode(), msg, "4000", null);
        }

        BatchCreateOrderResponseDTO<EachSyncOrderResponse> response = new BatchCreateOrderResponseDTO<>();
        List<EachSyncOrderResponse> list = new ArrayList<>();
        try {
            // body holds the JSON text of the order list. If the JSON is malformed, parseObject
            // throws, control reaches the outer catch, and the reply is a 502-coded failure.
            String body = request.getBody();
            log.info("批量同步订单请求信息body为：{}", body);

            // 用于装条请求的订单信息
            List<OrderInfoRequest> orderInfoRequestList = JSON.parseObject(body, new TypeReference<List<OrderInfoRequest>>() {
            });
            // Covers both a null parse result and an empty array, answering "4000" before any
            // order is created.
            if (CollectionUtils.isEmpty(orderInfoRequestList)) {
                return new BatchCreateOrderResponseDTO<>(HttpStatus.OK.value(), BaseDTO.STATUS.FAILURE.getStatusCode(), "订单集合数据转换失败", "4000", null);
            }
            for (OrderInfoRequest orderRequest : orderInfoRequestList) {
                // 逐个创建订单，失败时记录失败结果
                try {
                    EachSyncOrderResponse eachResult = iOrderService.createEachOrder(orderRequest);
                    list.add(eachResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    EachSyncOrderResponse eachResult = iOrderService.switchObj(orderRequest.getOrderNumber(), BaseDTO.STATUS.FAILURE,e.getMessage());
                    list.add(eachResult);
                }
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("批量创建订单出错：" + msg, e);
            // Errors outside the per-order handling, such as a parse failure or an exception from
            // switchObj, pass 502 (BAD_GATEWAY) as the code argument, unlike the 200 used for
            // validation failures.
            return new BatchCreateOrderResponseDTO(HttpStatus.BAD_GATEWAY.value(), BaseDTO.STATUS.FAILURE.getStatusCode(), msg, "4000", null);
        }
        if (!CollectionUtils.isEmpty(list)) {
            // Counts entries whose getStatus() matches the failure status text, ignoring case. An
            // entry with a null status counts as not failed.
            long count = list.stream().filter(i -> BaseDTO.STATUS.FAILURE.getStatus().equalsIgnoreCase(i.getStatus())).count();
            // Example: 3 orders with 1 failure give count 1, which falls in 0 < count < 3, so the
            // reply is "4003" with the success status and the per-order list attached. 0 failures
            // give "0", and 3 failures give "4000".
            if (count == 0) {
                response.setCode("0");
                response.setStatus(BaseDTO.STATUS.SUCCESS.getStatusCode());
                response.setMsg("同步成功");
            } else if (0 < count && count < list.size()) {
                response.setCode("4003");
                response.setStatus(BaseDTO.STATUS.SUCCESS.getStatusCode());
                response.setMsg("部分同步成功");
                // Only the partial-success branch attaches the per-order list; full success and
                // full failure return no data.
                response.setData(list);
            } else {
                response.setCode("4000");
                response.setStatus(BaseDTO.STATUS.FAILURE.getStatusCode());
                response.setMsg("同步失败");
            }
            return response;
        } else {
            response.setCode("4000");
            response.setStatus(BaseDTO.STATUS.FAILURE.getStatusCode());
            response.setMsg("同步失败");
            return response;
        }
    }

    /**
     * 批量取消订单
     *
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/batch/cancel",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public APIEventResponseDTO userBatchCancelOrder(@Valid PermitRequestDTO request, BindingResult bindingResult) throws Exception {

        // Same shape as the single-order endpoints: validation errors joined with ";" and any
        // service exception both become an APIEventResponseDTO with 200 and success false. This
        // method does not log the incoming request.
        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        APIEventResponseDTO response = null;

        try {
            response = iOrderService.batchCancelOrder(request);
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("批量取消订单出错：" + msg, e);
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        return response;

    }


}
