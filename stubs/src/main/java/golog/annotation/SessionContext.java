// Stand-in for the maker's session-to-log mapping mark (golog.annotation): names session values a method's log records; documentation only.
package golog.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names session values, as {@code "sessionField(logField)"}, that the log of the marked method
 * records. Here the mark only documents them.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SessionContext {

    String[] value();
}
