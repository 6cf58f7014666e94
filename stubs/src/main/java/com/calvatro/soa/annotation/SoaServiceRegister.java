// Stand-in for the maker's SOA service registration (com.calvatro.soa.annotation): names the SOA interface a bean serves.
package com.calvatro.soa.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Spring bean as the implementation of a SOA interface. Here the bean is reached in the
 * program by its type ({@code ody.soa.SoaSdk}), so the mark only documents the interface.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SoaServiceRegister {

    Class<?> interfaceClass();
}
