/*
 * Serves permit-style requests under /cloud. Prescription list queries, order status list queries
 * and prescription pushes go to IOrderRxService, while order paging and batch order updates go to
 * IOrderService. Every endpoint binds form-urlencoded fields into PermitRequestDTO and turns
 * validation errors into a BaseDTO with the FAILURE status and the joined messages. It then calls
 * one service method and converts any thrown exception into the same FAILURE shape with the
 * exception message. The paging and batch-update endpoints also write structured request and
 * response logs through LogHelper, tagged "pop-odts".
 */
package com.calvatro.odts.channel.pop.controller;

import com.calvatro.odts.channel.pop.service.IOrderRxService;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.service.impl.DeliveryMappingServiceImpl;

import com.calvatro.odts.common.util.LogHelper;
import com.calvatro.project.support.base.controller.BaseController;

import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cloud")
public class PopOrderPermitController extends BaseController {

    /**
     * Used for error logs in every method. batchUpdateOrders writes its info logs through the
     * logger inherited from BaseController instead.
     */
    private static final Logger log = LoggerFactory.getLogger(PopOrderPermitController.class);

    @Autowired
    IOrderRxService iOrderRxService;
    @Autowired
    IOrderService iOrderService;
    @Autowired
    DeliveryMappingServiceImpl deliveryMappingService;

    /**
     * 查询处方列表
     *
     * @return response
     */
    @PostMapping(value = "/order/rx/queryList",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public BaseDTO queryList(@Valid PermitRequestDTO permitRequest, BindingResult bindingResult) throws Exception {

        // BindingResult must sit right after the @Valid parameter so Spring puts constraint
        // failures here instead of throwing. The messages are joined with ";", so "a" and "b" give
        // "a;b".
        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            // Validation and service failures both use the two-argument BaseDTO with FAILURE, so
            // callers see the same shape either way.
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        BaseDTO response = null;

        try {
            response = iOrderRxService.queryList(permitRequest);
        } catch (Exception e) {
            // getMessage() may be null, and then the failure reply carries a null message.
            String msg = e.getMessage();
            log.error("查询处方列表出错：" + msg, e);
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        return response;

    }

    /**
     * 查询订单状态列表
     *
     * @return response
     */
    @PostMapping(value = "/order/queryStatusList",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public BaseDTO queryStatusList(@Valid PermitRequestDTO permitRequest, BindingResult bindingResult) throws Exception {

        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        BaseDTO response = null;

        try {
            // Order status queries go to the prescription service IOrderRxService, not to
            // IOrderService.
            response = iOrderRxService.queryStatusList(permitRequest);
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("查询订单状态列表出错：" + msg, e);
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        return response;

    }

    /**
     * 推送处方
     *
     * @return response
     */
    @PostMapping(value = "/order/rx/synPrescriptions",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public BaseDTO synPrescriptions(@Valid PermitRequestDTO permitRequest, BindingResult bindingResult) throws Exception {

        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        BaseDTO response = null;

        try {
            // Whatever BaseDTO the service builds is returned unchanged; the controller only
            // handles failures.
            response = iOrderRxService.synPrescriptions(permitRequest);
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("推送处方出错：" + msg, e);
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        return response;

    }

    /**
     * 分页查询订单
     *
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/query/listOrders",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public BaseDTO listOrders(@Valid PermitRequestDTO request, BindingResult bindingResult) throws Exception {
        // The request log is written before validation, so rejected requests are logged too.
        log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("pop-odts").desc("分页查询订单").body(request).build()));
        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        BaseDTO response = null;

        try {
            response = iOrderService.listOrders(request);
            // The response log sits inside the try, so it is written only when the service
            // returns; on an exception only the error log below is written.
            log.info(LogHelper.generateResponseInfoLog(LogHelper.LogInfo.builder().u("pop-odts").desc("分页查询订单").body(response).build()));
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("分页查询订单出错：" + msg, e);
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        return response;

    }

    /***
     * 批量更新xo订单
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/batchUpdateOrders",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public BaseDTO batchUpdateOrders(@Valid PermitRequestDTO request, BindingResult bindingResult) throws Exception {
        // Logged through the inherited logger, while the error path below uses this class's log.
        logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("pop-odts").desc("批量修改订单=入参").body(request).build()));

        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        BaseDTO response = null;

        try {
            response = iOrderService.batchUpdateOrders(request);
            // As in listOrders, this response log is skipped when the service throws, leaving only
            // the error log.
            logger.info(LogHelper.generateResponseInfoLog(LogHelper.LogInfo.builder().u("pop-odts").desc("批量修改订单=返回").body(response).build()));
        } catch (Exception e) {
            String msg = e.getMessage();
            log.error("批量修改订单出错：" + msg, e);
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        return response;

    }

}
