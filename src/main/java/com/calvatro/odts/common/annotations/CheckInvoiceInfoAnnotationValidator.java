/*
 * Implements the CheckInvoiceInfoAnnotation constraint by checking the invoice block of an order
 * request. A null value fails, and a value that is not an OrderInfoRequest passes. An order
 * without invoice info passes, so the rules below apply only when invoice info is present, and the
 * first rule that fails returns false.
 */
package com.calvatro.odts.common.annotations;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.model.dto.syncOrders.request.InvoiceInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 开发票参数校验
 */
public class CheckInvoiceInfoAnnotationValidator implements ConstraintValidator<CheckInvoiceInfoAnnotation,Object> {

    private static final Logger log = LoggerFactory.getLogger(CheckInvoiceInfoAnnotationValidator.class);

    public boolean isValid(Object obj, ConstraintValidatorContext constraintValidatorContext) {
        if (Objects.isNull(obj)) {
            return false;
        }
        // The whole value is serialized with fastjson and logged at info level on every call,
        // before any type check.
        log.info("【POP融合】【参数校验】参数:{}", JSONObject.toJSONString(obj));
        if (obj instanceof OrderInfoRequest) {
            OrderInfoRequest orderInfoRequest = (OrderInfoRequest) obj;
            InvoiceInfoRequest invoiceInfoRequest = orderInfoRequest.getInvoiceInfo();
            if (Objects.nonNull(invoiceInfoRequest)) {
                // Price must be non-null, and type and title must be non-blank; a title of only
                // spaces counts as blank and fails.
                if(Objects.isNull(invoiceInfoRequest.getInvoicePrice())||
                        StringUtils.isBlank(invoiceInfoRequest.getInvoiceType())||
                        StringUtils.isBlank(invoiceInfoRequest.getInvoiceTitle())){
                    return false;
                }
                // A title type equal to the integer 1 requires a non-blank payer register number;
                // a null or other title type skips this rule.
                if(Objects.nonNull(invoiceInfoRequest.getInvoiceTitleType()) && Objects.equals(invoiceInfoRequest.getInvoiceTitleType(),1) &&
                        StringUtils.isBlank(invoiceInfoRequest.getPayerRegisterNo())) {
                    return false;
                }
                // The type must exactly match PLAIN, ELECTRONIC or VAT, case included, so "plain"
                // fails.
                if(Objects.nonNull(invoiceInfoRequest.getInvoiceType()) && !Objects.equals("PLAIN",invoiceInfoRequest.getInvoiceType())
                        && !Objects.equals("ELECTRONIC",invoiceInfoRequest.getInvoiceType()) && !Objects.equals("VAT",invoiceInfoRequest.getInvoiceType())){
                    return false;
                }
            }
        }return true;
    }
}
