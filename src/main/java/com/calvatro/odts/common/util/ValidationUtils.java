package com.calvatro.odts.common.util;

import org.hibernate.validator.HibernateValidator;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Bean validation of request objects outside of Spring MVC's binding.
 */
public class ValidationUtils {

    private static final Validator FAIL_FAST = Validation.byProvider(HibernateValidator.class).configure()
            .failFast(true).buildValidatorFactory().getValidator();
    private static final Validator ALL = Validation.byProvider(HibernateValidator.class).configure()
            .failFast(false).buildValidatorFactory().getValidator();

    /**
     * The constraint violations of the object; with failFast only the first one found.
     */
    public static <T> Set<ConstraintViolation<T>> validate(T obj, boolean failFast) {
        return (failFast ? FAIL_FAST : ALL).validate(obj);
    }
}
