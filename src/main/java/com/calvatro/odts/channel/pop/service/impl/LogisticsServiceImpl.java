/*
 * Answers a logistics trace event by parsing its JSON body into a LogisticsDTO, validating it,
 * copying its properties into an OMS delivery track request and calling the injected
 * OmsLogisticsService. Every outcome is returned with HTTP status 200, and only the success flag
 * and message tell validation failure, OMS failure and success apart. The incoming event, the OMS
 * request and the OMS reply are each logged as JSON.
 */
package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.service.LogisticsService;
import com.calvatro.odts.common.model.dto.APIEventLogisticsResponseDTO;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.LogisticsDTO;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;

import ody.soa.oms.OmsLogisticsService;
import ody.soa.oms.request.DeliveryTrackLogRequest;
import ody.soa.oms.response.DeliveryTrackLogResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class LogisticsServiceImpl implements LogisticsService {

    private static final Log logger = LogFactory.getLog(LogisticsServiceImpl.class);

    @Resource
    private OmsLogisticsService omsLogisticsService;

    @Override
    public APIEventLogisticsResponseDTO getLogisticsTraceQuery(APIEventRequestDTO body) throws Exception {
        logger.info("进入查询配送轨迹逻辑，数据：" + JSONObject.toJSONString(body));
        String data = body.getBody();
        LogisticsDTO logisticsDTO = JSONObject.parseObject(data, LogisticsDTO.class);
        // Only the first violation is reported, and which one comes first depends on the set's
        // iteration order.
        Set<ConstraintViolation<LogisticsDTO>> constraintViolationSet = ValidationUtils.validate(logisticsDTO, true);
        if (!CollectionUtils.isEmpty(constraintViolationSet)) {
            String msg = constraintViolationSet.stream().findFirst().get().getMessage();
            // Validation failure still returns status 200, so callers must check the false flag
            // rather than the status.
            return new APIEventLogisticsResponseDTO(HttpStatus.OK.value(), false, msg, null);
        }
        DeliveryTrackLogRequest deliveryTrackLogRequest = new DeliveryTrackLogRequest();
        // Copies properties by matching name and compatible type, so fields present in only one of
        // the two classes are left untouched.
        BeanUtils.copyProperties(logisticsDTO, deliveryTrackLogRequest);
        InputDTO<DeliveryTrackLogRequest> deliveryTrackLogRequestInputDTO = new InputDTO<>();
        deliveryTrackLogRequestInputDTO.setData(deliveryTrackLogRequest);
        logger.info("调用soa接口查询配送轨迹入参：" + JSONObject.toJSONString(deliveryTrackLogRequestInputDTO));
        OutputDTO<List<DeliveryTrackLogResponse>> deliveryTrackLog = omsLogisticsService.getDeliveryTrackLog(deliveryTrackLogRequestInputDTO);
        logger.info("调用soa接口查询配送轨迹出参：" + JSONObject.toJSONString(deliveryTrackLog));
        // A failure of the OMS is answered with success false and the OMS's message.
        if (!deliveryTrackLog.isServiceSucceed()) {
            return new APIEventLogisticsResponseDTO(HttpStatus.OK.value(), false, deliveryTrackLog.getErrorMessage(), null);
        }
        // On success the OMS data list is returned as the response data with the message 成功.
        return new APIEventLogisticsResponseDTO(HttpStatus.OK.value(), true, "成功", deliveryTrackLog.getData());
    }

}
