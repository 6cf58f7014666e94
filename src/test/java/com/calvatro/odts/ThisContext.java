package com.calvatro.odts;

import com.calvatro.odts.channel.job.ThirdReturnStatusDistributor;
import com.calvatro.odts.common.util.PropertiesUtil;
import com.calvatro.odts.order.oms.mq.GrouponOrderMessageCousumer;
import com.calvatro.odts.order.oms.mq.OrderPickingCompletedMessageConsumer;
import com.calvatro.odts.order.oms.mq.OrderStatusMessageConsumer;
import com.calvatro.odts.order.oms.mq.StoreProductPriceMessageConsumer;
import com.calvatro.odts.order.oms.mq.StoreProductStockMessageConsumer;
import com.calvatro.odts.third.common.mq.CommonPriceSyncMessageHandler;
import com.calvatro.odts.third.common.mq.CommonStockSyncMessageHandler;
import com.calvatro.project.component.log.LogManager;
import com.calvatro.project.support.config.Settings;
import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Arrays;
import java.util.List;

import ody.soa.SoaSdkContext;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.test.context.TestContext;
import org.springframework.test.context.support.AbstractTestExecutionListener;

/**
 * What is one for the JVM follows the context made last: the SOA registry, the settings and log
 * access of the static helpers, the executor's job handlers, the listeners of the consumers that
 * ConsumerUtil keeps (one per topic pair) and the price and stock handlers' maps of managers. The
 * test framework keeps several contexts: before each test this points them all at the test's own
 * (registered in META-INF/spring.factories).
 */
public class ThisContext extends AbstractTestExecutionListener {

    /** The beans that hand themselves or their context's beans to one of those at start. */
    private static final List<Class<? extends InitializingBean>> STARTED = Arrays.asList(OrderStatusMessageConsumer.class,
            OrderPickingCompletedMessageConsumer.class, StoreProductPriceMessageConsumer.class, StoreProductStockMessageConsumer.class,
            GrouponOrderMessageCousumer.class, ThirdReturnStatusDistributor.class, CommonPriceSyncMessageHandler.class,
            CommonStockSyncMessageHandler.class);

    @Override
    public void beforeTestMethod(TestContext testContext) throws Exception {
        ApplicationContext context = testContext.getApplicationContext();
        context.getBean(SoaSdkContext.class).setApplicationContext(context);
        context.getBean(LogManager.class).setApplicationContext(context);
        context.getBean(Settings.class).setEnvironment(context.getEnvironment());
        context.getBean(PropertiesUtil.class).setEnvironment(context.getEnvironment());
        context.getBeansWithAnnotation(JobHandler.class).values().forEach(bean -> XxlJobExecutor.registJobHandler(
                AnnotationUtils.findAnnotation(bean.getClass(), JobHandler.class).value(), (IJobHandler) bean));
        for (Class<? extends InitializingBean> type : STARTED) {
            for (InitializingBean bean : context.getBeansOfType(type).values()) {
                bean.afterPropertiesSet();
            }
        }
    }
}
