// Stand-in for the maker's log appender base (com.calvatro.project.component.log.appender): a bean that writes the log records of its type argument.
package com.calvatro.project.component.log.appender;

/**
 * A bean that writes log records of type T; {@code LogManager.append} hands it every record of
 * that type.
 */
public abstract class AbstractLogAppender<T> {

    public abstract void append(T log) throws Exception;
}
