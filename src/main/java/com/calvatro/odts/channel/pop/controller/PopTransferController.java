/*
 * Serves two form-encoded POST endpoints under /cloud: a stock lookup and a batch order-status
 * push, each taking a validated PermitRequestDTO. Both follow the same path. Validation errors are
 * joined into a failure response; otherwise the request goes to a service, and any exception is
 * turned into a failure response instead of propagating. The stock endpoint answers with BaseDTO
 * through PopTransferService, and the push endpoint answers with APIEventResponseDTO through
 * IOrderService.
 */
package com.calvatro.odts.channel.pop.controller;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.channel.pop.service.PopTransferService;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.util.CommonUtil;
import com.calvatro.project.support.base.controller.BaseController;

import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.http.MediaType;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cloud")
public class PopTransferController extends BaseController {
    private final PopTransferService popTransferService;

    private final IOrderService iOrderService;

    /**
     * Both services arrive through the constructor and are final, so every request shares the same
     * instances.
     */
    public PopTransferController(final PopTransferService popTransferService, final IOrderService iOrderService) {
        this.popTransferService = popTransferService;
        this.iOrderService = iOrderService;
    }

    @PostMapping(value = "/branch/stock",consumes =  MediaType.APPLICATION_FORM_URLENCODED_VALUE, produces = "application/json")
    public BaseDTO<?> getProductStock(@Valid PermitRequestDTO request, BindingResult bindingResult){
        // Logged before validation, so rejected requests still leave a trace of their input.
        logger.info("查询库存入参：{}", JSON.toJSONString(request));
        if (bindingResult.hasErrors()) {
            // All validation messages are joined with ";" into one failure message, e.g. "a is
            // required;b is required".
            String msg = bindingResult.getAllErrors().stream().map(DefaultMessageSourceResolvable::getDefaultMessage)
                    .collect(Collectors.joining(";"));
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, msg);
        }
        // Any exception becomes a FAILURE BaseDTO carrying only the exception message, so callers
        // always get a BaseDTO.
        try {
            // Whatever the service returns, including its own failure status, goes back unchanged.
            BaseDTO<?> response = popTransferService.getProductStock(request);
            return response;
        }catch (Exception e){
            String msg  =e.getMessage();
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, msg);
        }
    }

    /**
     * popOdts订单状态批量推送
     */
    @PostMapping(value = "/push/batch/status",consumes =  MediaType.APPLICATION_FORM_URLENCODED_VALUE, produces = "application/json")
    public APIEventResponseDTO<?> batchUpdateOrderStatus(@Valid PermitRequestDTO request, BindingResult bindingResult) throws Exception {
        // Unlike the stock query, the request is not logged first. Errors are joined with ";" the
        // same way but wrapped by APIEventResponseDTO.fail.
        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream().map(DefaultMessageSourceResolvable::getDefaultMessage)
                    .collect(Collectors.joining(";"));
            return APIEventResponseDTO.fail(msg);
        }
        try {
            APIEventResponseDTO<?> response = iOrderService.batchUpdateOrderStatus(request);
            return response;
        } catch (Exception e) {
            // The whole stack trace is logged; like the stock query, only the exception message is returned.
            String msg = CommonUtil.printStackTraceToString(e);
            logger.error("订单状态批量推送异常：{}", msg);
            // The caller sees only getMessage(), which can be null for some exceptions, while the
            // stack trace stays in the log.
            return APIEventResponseDTO.fail(e.getMessage());
        }
    }

}
