// Stand-in for the maker's log appender type (com.calvatro.project.component.log.appender): writes log records of one type.
package com.calvatro.project.component.log.appender;

public interface LogAppender<T> {

    void append(T log);
}
