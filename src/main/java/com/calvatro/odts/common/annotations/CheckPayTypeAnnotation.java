/*
 * Declares a bean-validation constraint for a type or field, kept at runtime, that is checked by
 * CheckPayTypeAnnotationValidator whenever an annotated object is validated.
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
 * Bean-validation constraint checked by CheckPayTypeAnnotationValidator.
 */
@Documented
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = CheckPayTypeAnnotationValidator.class)
public @interface CheckPayTypeAnnotation {

    // Default violation text, stating payType may only be COD or ONLINEPAY; a use site can
    // override it.
    String message() default "payType只能为COD或ONLINEPAY";

    // Empty by default, so the constraint runs in the Default validation group.
    Class<?>[] groups() default {};

    // Required by Bean Validation; it carries no metadata classes by default.
    Class<? extends Payload>[] payload() default {};
}
