/*
 * Implements the CheckPayTypeAnnotation constraint. A null value fails, an OrderInfoRequest passes
 * only with pay type COD or ONLINEPAY, and any other value type passes.
 */
package com.calvatro.odts.common.annotations;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckPayTypeAnnotationValidator implements ConstraintValidator<CheckPayTypeAnnotation,Object> {

    private static final Logger log = LoggerFactory.getLogger(CheckPayTypeAnnotationValidator.class);

    public boolean isValid(Object obj, ConstraintValidatorContext constraintValidatorContext) {
        if (Objects.isNull(obj)) {
            return false;
        }
        log.info("【POP融合】【参数校验】参数:{}", JSONObject.toJSONString(obj));
        if(obj instanceof OrderInfoRequest) {
            OrderInfoRequest orderInfoRequest = (OrderInfoRequest) obj;
            // The match is exact and case-sensitive; a null pay type or "cod" returns false.
            if(!Objects.equals(orderInfoRequest.getPayType(),"COD")
            && !Objects.equals(orderInfoRequest.getPayType(),"ONLINEPAY")){
                return false;
            }
        }else {
            // A value that is not an OrderInfoRequest is not checked and counts as valid; the
            // final return covers an order whose pay type matched.
            return true;
        }return true;
    }
}
