/*
 * Implements the CheckPayStatusAnnotation constraint. A null value fails, values other than
 * OrderInfoRequest pass, and an order passes only when its pay status is NOPAY or PAID.
 */
package com.calvatro.odts.common.annotations;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckPayStatusAnnotationValidator implements ConstraintValidator<CheckPayStatusAnnotation,Object> {

    private static final Logger log = LoggerFactory.getLogger(CheckPayStatusAnnotationValidator.class);


    public boolean isValid(Object obj, ConstraintValidatorContext constraintValidatorContext) {
        if (Objects.isNull(obj)) {
            return false;
        }

        // Every call logs the full value as JSON at info level.
        log.info("【POP融合】【参数校验】参数:{}", JSONObject.toJSONString(obj));
        if(obj instanceof OrderInfoRequest) {
            OrderInfoRequest orderInfoRequest = (OrderInfoRequest) obj;
            // The match is exact and case-sensitive, so a null status or "paid" returns false.
            if (!Objects.equals(orderInfoRequest.getPayStatus(),"NOPAY")
                    && !Objects.equals(orderInfoRequest.getPayStatus(),"PAID")) {
                return false;
            }
        }return true;
    }
}
