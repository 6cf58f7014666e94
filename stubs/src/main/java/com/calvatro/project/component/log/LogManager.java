// Stand-in for the maker's log dispatcher (com.calvatro.project.component.log): hands each log record to the appender bean of its type.
package com.calvatro.project.component.log;

import com.calvatro.project.component.log.appender.AbstractLogAppender;
import com.calvatro.project.component.log.appender.LogAppender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.ResolvableType;

/**
 * Imported as a bean ({@code @Import(LogManager.class)}); {@link #append(Object)} then hands a log
 * record to every appender bean ({@link AbstractLogAppender} or {@link LogAppender}) whose type
 * argument is the record's class or a supertype of it, once per bean, in the calling thread. A
 * failing appender is logged and does not fail the caller.
 */
public class LogManager implements ApplicationContextAware {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogManager.class);

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        setContext(applicationContext);
    }

    private static void setContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void append(Object log) {
        if (log == null) {
            return;
        }
        if (context == null) {
            LOGGER.warn("No LogManager bean, log not written: {}", log);
            return;
        }
        for (Object appender : context.getBeansOfType(AbstractLogAppender.class).values()) {
            if (accepts(appender, AbstractLogAppender.class, log)) {
                write(appender, log);
            }
        }
        for (Object appender : context.getBeansOfType(LogAppender.class).values()) {
            if (!(appender instanceof AbstractLogAppender) && accepts(appender, LogAppender.class, log)) {
                write(appender, log);
            }
        }
    }

    private static boolean accepts(Object appender, Class<?> appenderType, Object log) {
        Class<?> logType = ResolvableType.forClass(AopUtils.getTargetClass(appender)).as(appenderType).resolveGeneric(0);
        return logType != null && logType.isInstance(log);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void write(Object appender, Object log) {
        try {
            if (appender instanceof AbstractLogAppender) {
                ((AbstractLogAppender) appender).append(log);
            } else {
                ((LogAppender) appender).append(log);
            }
        } catch (Exception e) {
            LOGGER.error("Log appender {} failed on {}", appender.getClass().getName(), log, e);
        }
    }
}
