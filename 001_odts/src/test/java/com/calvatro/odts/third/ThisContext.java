package com.calvatro.odts.third;

import com.calvatro.project.support.config.Settings;
import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import ody.soa.SoaSdkContext;

import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * The SOA registry, the settings of the static stand-ins and the executor's job handlers are one
 * for the JVM and follow the context made last; a test whose context was made before another
 * test's points them back at its own.
 */
public final class ThisContext {

    private ThisContext() {
    }

    public static void use(ApplicationContext context) {
        context.getBean(SoaSdkContext.class).setApplicationContext(context);
        context.getBean(Settings.class).setEnvironment(context.getEnvironment());
        context.getBeansWithAnnotation(JobHandler.class).values().forEach(bean -> XxlJobExecutor.registJobHandler(
                AnnotationUtils.findAnnotation(bean.getClass(), JobHandler.class).value(), (IJobHandler) bean));
    }
}
