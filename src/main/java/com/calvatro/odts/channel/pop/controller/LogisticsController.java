/*
 * Handles a form-encoded POST under /open/orders/push/logistics-trace-query by checking the bound
 * request, passing it to LogisticsService for a logistics trace query and returning that service's
 * DTO as JSON. Service exceptions become a failure body rather than propagating to the caller.
 */
package com.calvatro.odts.channel.pop.controller;

import com.calvatro.odts.channel.pop.service.LogisticsService;
import com.calvatro.odts.common.model.dto.APIEventLogisticsResponseDTO;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;

import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.http.HttpStatus;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/open/orders")
public class LogisticsController {

    private static final Logger log = LoggerFactory.getLogger(LogisticsController.class);

    @Autowired
    LogisticsService logisticsService;
    /**
     * 物流轨迹查询
     *
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/logistics-trace-query", consumes = "application/x-www-form-urlencoded", produces = "application/json")
    public APIEventLogisticsResponseDTO createOrder(@Valid APIEventRequestDTO request, BindingResult bindingResult) throws Exception {
        // Validation failures still return HTTP 200, with success false and every message joined
        // by semicolons.
        if (bindingResult.hasErrors()) {
            // Each error contributes its default message, so two failed fields give something like
            // "a is required;b is required".
            String msg = bindingResult.getAllErrors().stream().
                    map(DefaultMessageSourceResolvable::getDefaultMessage).
                    collect(Collectors.joining(";"));
            return new APIEventLogisticsResponseDTO(HttpStatus.OK.value(), false, msg,null);
        }
        APIEventLogisticsResponseDTO response = null;
        try {
            // Whatever the service returns, including null, is sent back unchanged.
            response = logisticsService.getLogisticsTraceQuery(request);
        } catch (Exception e) {
            // The full stack trace goes only to the log; the client sees just a generic message.
            log.error("物流轨迹查询出错：" + e.getMessage(), e);
            String msg = "System error";
            // Status stays 200 here as well, so callers must read the success flag to detect
            // failure.
            response = new APIEventLogisticsResponseDTO(HttpStatus.OK.value(), false, msg,null);
        }
        return response;
    }
}
