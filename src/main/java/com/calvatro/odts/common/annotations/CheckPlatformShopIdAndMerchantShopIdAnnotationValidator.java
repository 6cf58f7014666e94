/*
 * Implements the CheckPlatformShopIdAndMerchantShopIdAnnotation constraint on a PopCreateOrderDTO.
 * The DTO passes when at least one of its platform shop id and merchant shop id is set; a null
 * value fails and other types pass.
 */
package com.calvatro.odts.common.annotations;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckPlatformShopIdAndMerchantShopIdAnnotationValidator implements ConstraintValidator<CheckPlatformShopIdAndMerchantShopIdAnnotation,Object> {

    private static final Logger log = LoggerFactory.getLogger(CheckPlatformShopIdAndMerchantShopIdAnnotationValidator.class);

    /**
     * No annotation attributes are read, so the validator keeps no state between calls.
     */
    @Override
    public void initialize(CheckPlatformShopIdAndMerchantShopIdAnnotation constraintAnnotation) {

    }
    @Override
    public boolean isValid(Object obj, ConstraintValidatorContext constraintValidatorContext) {
        if (Objects.isNull(obj)) {
            return false;
        }
        log.info("【POP融合】【参数校验】参数:{}", JSONObject.toJSONString(obj));
        if(obj instanceof PopCreateOrderDTO) {
            PopCreateOrderDTO orderInfoRequest = (PopCreateOrderDTO) obj;
            // Only null counts as missing. With platform null and merchant set, the DTO passes;
            // with both null, it fails.
            return !Objects.isNull(orderInfoRequest.getPlatformShopId()) || !Objects.isNull(orderInfoRequest.getMerchantShopId());
        }return true;
    }
}
