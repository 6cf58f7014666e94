/*
 * Marker annotation with no attributes, kept at runtime and allowed on types and methods so code
 * can detect it by reflection.
 */
package com.calvatro.odts.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PopAPIEventResponseAnnotation {

}
