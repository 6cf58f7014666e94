package com.calvatro.odts.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean-validation constraint of a POP gateway call: the sign must match and the body must be JSON
 * (PopAPIEventCheckValidator).
 */
@Documented
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = PopAPIEventCheckValidator.class)
public @interface PopAPIEventCheckAnnotation {

    String message() default "1016001001&sign签名错误!";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
