/*
 * Receives refund pushes for POP orders under /open/orders and passes them to OrderRefundService:
 * one endpoint handles whole-order refunds, one handles partial refunds, and a third passes a path
 * segment to the service's test method. Both refund endpoints run the same steps in order. They
 * log the bound request as JSON, turn any validation errors into a failure response, then call the
 * service and convert any exception it throws into a failure response. On those two paths the
 * caller always gets an APIEventResponseDTO back.
 */
package com.calvatro.odts.channel.pop.controller;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.service.OrderRefundService;
import com.calvatro.odts.common.annotations.PopAPIEventResponseAnnotation;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.project.support.base.controller.BaseController;

import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/open/orders")
public class OrderRefundController extends BaseController {

    /**
     * Used only for error logs; the info logs in both refund methods go through the logger
     * inherited from BaseController.
     */
    private static final Logger log = LoggerFactory.getLogger(OrderRefundController.class);

    @Resource
    private OrderRefundService orderRefundService;

    /**
     * 整单退款
     *
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/push/refund",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public APIEventResponseDTO pushOrderRefund(@Valid APIEventRequestDTO request, BindingResult bindingResult) throws Exception{
        // The request is bound from form fields, not a JSON body, because the endpoint consumes
        // form-urlencoded data and the parameter has no @RequestBody. BindingResult must come
        // right after the @Valid parameter so Spring records constraint failures there instead of
        // throwing.
        logger.info("POP三方整单退款入参参数为{}", JSONObject.toJSONString(request));
        if (bindingResult.hasErrors()) {
            // Joins every validation message with ";", so messages "a" and "b" give "a;b". The
            // failure DTO is built with 200 and success false.
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        APIEventResponseDTO response = null;
        try {
            // Any exception from the service, checked or not, is caught here and turned into a
            // failure DTO rather than leaving the method.
            response = orderRefundService.pushOrderRefund(request);
        }catch (Exception e){
                // getMessage() may be null, and then the failure response carries a null message.
                String msg = e.getMessage();
                log.error("【odts-web】整单退款出错：" + msg, e);
                return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        return response;

    }

    @PostMapping("/test/{add}")
    public void pushOrderRefund(@PathVariable("add") String add) throws Exception{
        // The path segment is passed to the service unchanged, and the caller gets no response
        // body.
        orderRefundService.test(add);
    }


    /**
     * 部分退款
     *
     * @param request
     * @param bindingResult
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/push/part-refund", method = RequestMethod.POST)
    @ResponseBody
    @PopAPIEventResponseAnnotation
    public APIEventResponseDTO pushOrderPartRefund(@Valid APIEventRequestDTO request, BindingResult bindingResult) throws Exception{
        // Unlike the whole-refund mapping, this one sets no consumes or produces, so it is not
        // limited to form-urlencoded requests.
        logger.info("POP三方部分退款入参参数为{}", JSONObject.toJSONString(request));
        if (bindingResult.hasErrors()) {
            String msg = bindingResult.getAllErrors().stream()
                    .map(item -> item.getDefaultMessage())
                    .collect(Collectors.joining(";"));
            return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }

        APIEventResponseDTO response = null;
        try {
            // The service result is returned as is; on success the controller adds nothing to it.
            response = orderRefundService.pushOrderPartRefund(request);
        }catch (Exception e){
                String msg = e.getMessage();
                log.error("【odts-web】部分退款出错：" + msg, e);
                return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
        }
        return response;
    }
}
