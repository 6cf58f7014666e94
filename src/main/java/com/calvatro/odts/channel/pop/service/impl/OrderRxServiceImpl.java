/*
 * Serves the channel's prescription endpoints by turning a JSON request body into calls on two
 * middle-platform services. Each public method parses the PermitRequestDTO body and runs bean
 * validation. On a violation it returns a FAILURE BaseDTO with the first message, before any
 * remote call. The two query methods build the same OrdonnanceCheckRequest from time range,
 * paging, order flags and order codes. They differ in how their audit-status codes map onto the
 * remote filters, and both hand the paged result to OrderRxConvert. synPrescriptions validates a
 * whole array first, then saves every item in one batch call.
 */
package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.service.IOrderRxService;
import com.calvatro.odts.common.enums.SexEnum;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.queryorderrxs.OrderRxQueryResponse;
import com.calvatro.odts.common.model.dto.queryorderrxs.request.OrderRxReqDTO;
import com.calvatro.odts.common.model.dto.queryorderrxs.utils.OrderRxConvert;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.synprescription.SynPrescriptionsResponse;
import com.calvatro.odts.common.model.dto.synprescription.request.SynPrescriptionsReqDTO;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;

import ody.soa.oms.OrderRxService;
import ody.soa.oms.OrdonnanceCheckService;
import ody.soa.oms.request.OrderRxSaveRequest;
import ody.soa.oms.request.OrdonnanceCheckRequest;
import ody.soa.oms.response.OrderRxSaveResponse;
import ody.soa.oms.response.OrdonnanceCheckResponse;
import ody.soa.util.PageResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 *     处方服务接口实现类
 * </p>
 *
 */
@Service
public class OrderRxServiceImpl implements IOrderRxService {

    private static final Logger log = LoggerFactory.getLogger(OrderRxServiceImpl.class);

    /**
     * 中台处方审核接口
     */
    @Resource
    private OrdonnanceCheckService ordonnanceCheckService;

    /**
     * 中台处方信息接口
     */
    @Resource
    private OrderRxService orderRxService;

    /**
     * Maps the caller's numeric audit-status codes onto the remote filters. Codes 0 and 3 go to
     * the customer-service check list, and 1, 2 and 4 go to the doctor audit list, so at most one
     * of the two lists is set per request.
     */
    @Override
    public BaseDTO<List<OrderRxQueryResponse>> queryList(PermitRequestDTO permitRequest) throws Exception {
        String body = permitRequest.getBody();
        OrderRxReqDTO orderRxReq = JSONObject.parseObject(body, OrderRxReqDTO.class);
        Set<ConstraintViolation<OrderRxReqDTO>> constraintViolationSet = ValidationUtils.validate(orderRxReq, true);

        // Only the first violation in the set is reported; with several invalid fields, which
        // message appears depends on the set's iteration order.
        if (! CollectionUtils.isEmpty(constraintViolationSet)){
            //自定义参数校验异常
            String msg = constraintViolationSet.stream().findFirst().get().getMessage();
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        InputDTO<OrdonnanceCheckRequest> ordonnanceCheckRequestInputDTO = new InputDTO<>();
        OrdonnanceCheckRequest ordonnanceCheckRequest = new OrdonnanceCheckRequest();
        ordonnanceCheckRequest.setStartTimeStr(orderRxReq.getStartTime());
        ordonnanceCheckRequest.setEndTimeStr(orderRxReq.getEndTime());
        ordonnanceCheckRequest.setPageNum(orderRxReq.getPageIndex());
        ordonnanceCheckRequest.setPageSize(orderRxReq.getPageSize());
        // Null is the only skip here: an empty orderFlag still becomes a one-element filter,
        // unlike queryStatusList, which checks for blank.
        if (Objects.nonNull(orderRxReq.getOrderFlag())){
            ordonnanceCheckRequest.setOrderFlagArr(Arrays.asList(orderRxReq.getOrderFlag()));
        }
        if (StringUtils.isNotBlank(orderRxReq.getPlatformOrderNumber())){
            // Splits on commas without trimming, so "A1,A2" becomes ["A1","A2"] while "A1, A2"
            // keeps a leading space on the second code.
            ordonnanceCheckRequest.setOutOrderCode(Arrays.asList(orderRxReq.getPlatformOrderNumber().split(",")));
        }
        // A blank status or any value outside 0 to 4 leaves both status lists unset, so the remote
        // query gets no audit-state filter.
        if (StringUtils.isNotBlank(orderRxReq.getAuditStatus())) {
            switch (orderRxReq.getAuditStatus()){
                case "0":
                    //客服审核待审核
                    ordonnanceCheckRequest.setCustomerServiceCheck(Arrays.asList("1"));
                    break;
                case "1":
                    //医生待审核
                    ordonnanceCheckRequest.setAuditStatusList(Arrays.asList("1"));
                    break;
                case "2":
                    //医生审核完成
                    ordonnanceCheckRequest.setAuditStatusList(Arrays.asList("2"));
                    break;
                case "3":
                    //客服预退回
                    ordonnanceCheckRequest.setCustomerServiceCheck(Arrays.asList("3"));
                    break;
                case "4":
                    //医生处方审核预退回
                    ordonnanceCheckRequest.setAuditStatusList(Arrays.asList("3"));
                    break;
                default:
                    break;
            }
        }
        ordonnanceCheckRequestInputDTO.setData(ordonnanceCheckRequest);

        log.info("B2C-查询处方单审核状态调用中台接口,参数:" + JSON.toJSONString(ordonnanceCheckRequest));
        // Nothing here catches a failure of this call, so any exception it throws leaves the
        // method, which declares throws Exception.
        OutputDTO<PageResponse<OrdonnanceCheckResponse>> responseOutputDTO = ordonnanceCheckService.getOrdonnanceCheckVo(ordonnanceCheckRequestInputDTO);
        log.info("B2C-查询处方单审核状态调用中台接口,返回值:" + JSON.toJSONString(responseOutputDTO));

        // Paging values passed to the converter come from the request rather than the response;
        // the final argument is 1 here and 2 in queryStatusList, the only difference in how the
        // shared converter is called.
        return OrderRxConvert.convertRxQueryList(responseOutputDTO, orderRxReq.getPageIndex().longValue(), orderRxReq.getPageSize().longValue(), 1);
    }

    /**
     * Batch variant keyed on text statuses: SUCC sets the doctor audit list to remote code 2, and
     * PRERETURN sets the customer-service list to code 3. A blank status sets both filters at
     * once, and any other non-blank value sets neither.
     */
    @Override
    public BaseDTO<List<OrderRxQueryResponse>> queryStatusList(PermitRequestDTO permitRequest) throws Exception {
        String body = permitRequest.getBody();
        OrderRxReqDTO orderRxReq = JSONObject.parseObject(body, OrderRxReqDTO.class);
        Set<ConstraintViolation<OrderRxReqDTO>> constraintViolationSet = ValidationUtils.validate(orderRxReq, true);

        if (! CollectionUtils.isEmpty(constraintViolationSet)){
            //自定义参数校验异常
            String msg = constraintViolationSet.stream().findFirst().get().getMessage();
            return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
        }
        InputDTO<OrdonnanceCheckRequest> ordonnanceCheckRequestInputDTO = new InputDTO<>();
        OrdonnanceCheckRequest ordonnanceCheckRequest = new OrdonnanceCheckRequest();
        ordonnanceCheckRequest.setStartTimeStr(orderRxReq.getStartTime());
        ordonnanceCheckRequest.setEndTimeStr(orderRxReq.getEndTime());
        ordonnanceCheckRequest.setPageNum(orderRxReq.getPageIndex());
        ordonnanceCheckRequest.setPageSize(orderRxReq.getPageSize());
        if (StringUtils.isNotBlank(orderRxReq.getAuditStatus())) {
            switch (orderRxReq.getAuditStatus()){
                case "SUCC":
                    // 审核完成
                    ordonnanceCheckRequest.setAuditStatusList(Arrays.asList("2"));
                    break;
                case "PRERETURN":
                    // 预退回
                    ordonnanceCheckRequest.setCustomerServiceCheck(Arrays.asList("3"));
                    break;
                default:
                    break;
            }
        } else if (StringUtils.isBlank(orderRxReq.getAuditStatus())){
            // 不传状态，做多状态查询。
            ordonnanceCheckRequest.setAuditStatusList(Arrays.asList("2"));
            ordonnanceCheckRequest.setCustomerServiceCheck(Arrays.asList("3"));
        }
        // Order codes come from orderNumberArr here, split on commas without trimming, as in
        // queryList.
        if (StringUtils.isNotBlank(orderRxReq.getOrderNumberArr())){
            ordonnanceCheckRequest.setOutOrderCode(Arrays.asList(orderRxReq.getOrderNumberArr().split(",")));
        }
        // A single orderFlag takes priority; the comma-separated orderFlagArr is read only when
        // orderFlag is blank, so sending both ignores the list.
        if (StringUtils.isNotBlank(orderRxReq.getOrderFlag())){
            ordonnanceCheckRequest.setOrderFlagArr(Arrays.asList(orderRxReq.getOrderFlag()));
        } else if (StringUtils.isNotBlank(orderRxReq.getOrderFlagArr())){
            ordonnanceCheckRequest.setOrderFlagArr(Arrays.asList(orderRxReq.getOrderFlagArr().split(",")));
        }

        ordonnanceCheckRequestInputDTO.setData(ordonnanceCheckRequest);
        log.info("B2C-查询处方单的审核结果 (批量)调用中台接口,参数:" + JSON.toJSONString(ordonnanceCheckRequest));
        OutputDTO<PageResponse<OrdonnanceCheckResponse>> responseOutputDTO = ordonnanceCheckService.getOrdonnanceCheckVo(ordonnanceCheckRequestInputDTO);
        log.info("B2C-查询处方单的审核结果 (批量)调用中台接口,返回值:" + JSON.toJSONString(responseOutputDTO));

        return OrderRxConvert.convertRxQueryList(responseOutputDTO, orderRxReq.getPageIndex().longValue(), orderRxReq.getPageSize().longValue(), 2);
    }

    /**
     * All items are validated before anything is sent, so one invalid entry rejects the whole
     * batch and nothing is saved. Valid items are copied one to one into OrderRxSaveRequest
     * objects, in input order, and saved through a single orderRxSave call.
     */
    @Override
    public BaseDTO<List<SynPrescriptionsResponse>> synPrescriptions(PermitRequestDTO permitRequest) throws Exception {
        String body = permitRequest.getBody();
        // The body must be a JSON array; a null or empty result returns FAILURE with 参数为空 and logs
        // the raw body.
        List<SynPrescriptionsReqDTO> synPrescriptionsList = JSONObject.parseArray (body, SynPrescriptionsReqDTO.class );
        if (Objects.isNull(synPrescriptionsList) || CollectionUtils.isEmpty(synPrescriptionsList)) {
            log.info("====同步处方信息调用中台接口,参数异常:" + JSON.toJSONString(body));
            return new BaseDTO(BaseDTO.STATUS.FAILURE, "参数为空");
        }
        for(SynPrescriptionsReqDTO synPrescriptionsReq : synPrescriptionsList) {
            Set<ConstraintViolation<SynPrescriptionsReqDTO>> constraintViolationSet = ValidationUtils.validate(synPrescriptionsReq, true);

            // Returns on the first item that has a violation, with that item's first message;
            // later items are not checked.
            if (! CollectionUtils.isEmpty(constraintViolationSet)){
                //自定义参数校验异常
                String msg = constraintViolationSet.stream().findFirst().get().getMessage();
                return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
            }
        }
        InputDTO<List<OrderRxSaveRequest>> orderRxSaveRequestInputDTO = new InputDTO<>();
        List<OrderRxSaveRequest> orderRxSaveRequestList = new ArrayList<>();
        // 拼装参数
        synPrescriptionsList.forEach(synPrescriptionsReq -> {
            OrderRxSaveRequest orderRxSaveRequest = new OrderRxSaveRequest();
            orderRxSaveRequest.setOutOrderCode(synPrescriptionsReq.getOrderNumber());
            orderRxSaveRequest.setMobile(synPrescriptionsReq.getMobile());
            orderRxSaveRequest.setPatientName(synPrescriptionsReq.getPatientName());
            orderRxSaveRequest.setPatientSex(SexEnum.fromConvertCode(synPrescriptionsReq.getPatientSex()).getShouldConvertCode());
            orderRxSaveRequest.setPatientAge(synPrescriptionsReq.getPatientAge());
            orderRxSaveRequest.setCfjNumber(synPrescriptionsReq.getCfjNumber());
            orderRxSaveRequest.setPrescUrl(synPrescriptionsReq.getPrescUrl());
            orderRxSaveRequestList.add(orderRxSaveRequest);
        });
        orderRxSaveRequestInputDTO.setData(orderRxSaveRequestList);
        log.info("同步处方信息调用中台接口,参数:" + JSON.toJSONString(orderRxSaveRequestList));
        OutputDTO<List<OrderRxSaveResponse>> listOutputDTO = orderRxService.orderRxSave(orderRxSaveRequestInputDTO);
        log.info("同步处方信息调用中台接口,返回值:" + JSON.toJSONString(listOutputDTO));
        // The converter receives the raw output, so the outcome of the save is judged there rather
        // than here.
        return OrderRxConvert.convertSynPrescriptions(listOutputDTO);
    }
}
