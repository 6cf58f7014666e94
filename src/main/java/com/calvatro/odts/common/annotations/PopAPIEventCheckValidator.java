/*
 * Implements the PopAPIEventCheckAnnotation constraint on an APIEventRequestDTO. It first verifies
 * the signature with SignUtil, then checks that the body parses as a JSON object. A null value
 * fails and other types pass. Each failure replaces the default message with its own code-and-text
 * template, and the signature check comes first, so a request that fails both reports only the
 * signature error.
 */
package com.calvatro.odts.common.annotations;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.util.SignUtil;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: odts接口事件验签注解校验
 */
public class PopAPIEventCheckValidator implements ConstraintValidator<PopAPIEventCheckAnnotation, Object> {

    private static final Logger log = LoggerFactory.getLogger(PopAPIEventCheckValidator.class);

    @Override
    public void initialize(PopAPIEventCheckAnnotation constraintAnnotation) {

    }

    @Override
    public boolean isValid(Object obj, ConstraintValidatorContext context) {
        if (Objects.isNull(obj)) {
            return false;
        }
        log.info("【POP融合】【参数校验】参数:{}", JSONObject.toJSONString(obj));
        if (obj instanceof APIEventRequestDTO) {
            boolean signFlag = SignUtil.checkSign((APIEventRequestDTO)obj);
            // The value is logged a second time, now with the signature result.
            log.info("【POP融合】【参数校验】参数:{}，结果：{}", JSONObject.toJSONString(obj), signFlag);
            if (!signFlag) {
                context.disableDefaultConstraintViolation();
                context.buildConstraintViolationWithTemplate("1016001001&sign签名错误!").addConstraintViolation();
                return signFlag;
            }
            String body = ((APIEventRequestDTO) obj).getBody();
            try{
                // The body is parsed only to prove it is valid JSON; the result is discarded, and
                // a JSONException becomes a violation.
                JSONObject.parseObject(body);
            } catch (JSONException ex){
                context.disableDefaultConstraintViolation();
                context.buildConstraintViolationWithTemplate("1016001003&body非有效json串!").addConstraintViolation();
                return false;
            }
        } else {
            return true;
        }
        return true;
    }
}
