/*
 * Declares a bean-validation constraint for a type or field, kept at runtime, that is checked by
 * CheckPlatformShopIdAndMerchantShopIdAnnotationValidator whenever an annotated object is
 * validated.
 */
package com.calvatro.odts.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean-validation constraint checked by CheckPlatformShopIdAndMerchantShopIdAnnotationValidator.
 */
@Documented
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = CheckPlatformShopIdAndMerchantShopIdAnnotationValidator.class)
public @interface CheckPlatformShopIdAndMerchantShopIdAnnotation {

    // Default violation text, stating platformShopId and merchantShopId must not both be empty; a
    // use site can override it.
    String message() default "platformShopId和merchantShopId不能同时为空";

    // Empty by default, so the constraint runs in the Default validation group.
    Class<?>[] groups() default {};

    // Required by Bean Validation; it carries no metadata classes by default.
    Class<? extends Payload>[] payload() default {};
}
