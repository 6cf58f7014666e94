/*
 * Implements the CheckPrescriptionTypeAnnotation constraint. A null value fails, values other than
 * OrderInfoRequest pass, and an order passes only when its prescription type equals the string "0"
 * or "1".
 */
package com.calvatro.odts.common.annotations;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckPrescriptionTypeAnnotationValidator implements ConstraintValidator<CheckPrescriptionTypeAnnotation,Object> {

    private static final Logger log = LoggerFactory.getLogger(CheckPrescriptionTypeAnnotationValidator.class);

    public boolean isValid(Object obj, ConstraintValidatorContext constraintValidatorContext) {
        if (Objects.isNull(obj)) {
            return false;
        }
        log.info("【POP融合】【参数校验】参数:{}", JSONObject.toJSONString(obj));
        if(obj instanceof OrderInfoRequest) {
            OrderInfoRequest orderInfoRequest = (OrderInfoRequest) obj;
            // Objects.equals compares against String literals, so a null type, "2", or a value
            // that is not a String fails.
            if(!Objects.equals(orderInfoRequest.getPrescriptionType(),"0")
                    &&!Objects.equals(orderInfoRequest.getPrescriptionType(),"1")){
                return false;
            }
        }
        return true;
    }
}
