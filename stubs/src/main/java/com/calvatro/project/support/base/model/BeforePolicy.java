// Stand-in for the maker's entity annotation (com.calvatro.project.support.base.model): what a service does before an insert.
package com.calvatro.project.support.base.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * idInsertPolicy names a {@code java.util.function.Supplier} of the id given to an entity that is
 * inserted without one, e.g. SeqIdInsertPolicy.
 */
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BeforePolicy {

    Class<?> idInsertPolicy();
}
