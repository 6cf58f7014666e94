package com.calvatro.odts;

import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.calvatro.odts.third.kuaishou.soa.KSPrescriptionService;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.component.lock.JvmProjectLock;
import com.calvatro.project.support.config.Settings;
import com.calvatro.project.support.config.area.AreaManager;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.config.domain.DomainManager;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.support.config.switcher.Switcher;
import com.github.pagehelper.PageInterceptor;
import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import ody.soa.SoaSdkContext;
import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.oms.OrderCentreStandIn;
import ody.soa.product.ProductCentreStandIn;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.scheduling.annotation.EnableAsync;
import stubs.EntityResultInterceptor;
import stubs.HttpStandIn;
import stubs.OmsMessageStandIn;

import javax.sql.DataSource;
import java.util.Properties;

/**
 * The start of the program: one Spring Boot application that joins the program's packages and the
 * stand-ins of stubs/.
 */
@SpringBootApplication
@EnableFeignClients(clients = KSPrescriptionService.class)
@EnableAsync
@MapperScan(sqlSessionFactoryRef = "sqlSessionFactory", basePackages = {
        "com.calvatro.odts.common.mapper",
        "com.calvatro.odts.order.oms.mapper",
        "com.calvatro.odts.third.attribute.mapper",
        "com.calvatro.odts.third.meituan.mapper"})
@Import({
        HttpStandIn.class,
        OmsMessageStandIn.class,
        Settings.class,
        ConfigManager.class,
        Switcher.class,
        PageInfoManager.class,
        AreaManager.class,
        DomainManager.class,
        ProjectCacheManager.class,
        JvmProjectLock.class,
        SoaSdkContext.class,
        OrderCentreStandIn.class,
        MerchantCentreStandIn.class,
        ProductCentreStandIn.class,
})
public class OdtsApplication {

    public static void main(String[] args) {
        SpringApplication.run(OdtsApplication.class, args);
    }

    // The main database; its tables come from schema.sql (spring.sql.init).
    @Bean
    @Primary
    @ConfigurationProperties("spring.datasource.hikari")
    public DataSource dataSource(@Value("${spring.datasource.url}") String url,
                                 @Value("${spring.datasource.username}") String username,
                                 @Value("${spring.datasource.password:}") String password) {
        return DataSourceBuilder.create().url(url).username(username).password(password).build();
    }

    // The database of the invoke logs (LogConfiguration); its tables come from schema-log.sql.
    @Bean
    @ConfigurationProperties("spring.datasource.hikari")
    public DataSource logDataSource(@Value("${log.datasource.url}") String url,
                                    @Value("${spring.datasource.username}") String username,
                                    @Value("${spring.datasource.password:}") String password) {
        return DataSourceBuilder.create().url(url).username(username).password(password).build();
    }

    @Bean
    public DataSourceInitializer logDataSourceInitializer(@Qualifier("logDataSource") DataSource logDataSource) {
        DataSourceInitializer initializer = new DataSourceInitializer();
        initializer.setDataSource(logDataSource);
        initializer.setDatabasePopulator(new ResourceDatabasePopulator(new ClassPathResource("schema-log.sql")));
        return initializer;
    }

    // Also named odtsTransactionManager, the name the services' @Transactional give.
    @Bean(name = {"transactionManager", "odtsTransactionManager"})
    @Primary
    public DataSourceTransactionManager transactionManager(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean
    public DataSourceTransactionManager logTransactionManager(@Qualifier("logDataSource") DataSource logDataSource) {
        return new DataSourceTransactionManager(logDataSource);
    }

    // The main session factory: the log one of LogConfiguration makes MyBatis' own one back off.
    // Rows map snake_case columns to camelCase properties; the last plugin runs first.
    @Bean
    @Primary
    public SqlSessionFactory sqlSessionFactory(DataSource dataSource) throws Exception {
        SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
        factory.setDataSource(dataSource);
        factory.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:mapper/**/*.xml"));
        org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
        configuration.setMapUnderscoreToCamelCase(true);
        factory.setConfiguration(configuration);
        PageInterceptor pageInterceptor = new PageInterceptor();
        pageInterceptor.setProperties(new Properties());
        factory.setPlugins(pageInterceptor, new EntityResultInterceptor());
        return factory.getObject();
    }

    /**
     * The xxl-job executor: serves the scheduler's run requests on its port and runs the
     * {@code @JobHandler} beans, which it registers by name at start. No admin address: nothing
     * registers with or calls back to a scheduler (stubs.JobTrigger reads the result from the log).
     */
    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.executor.appname}") String appName,
                                               @Value("${xxl.job.executor.port}") int port,
                                               @Value("${xxl.job.executor.logpath}") String logPath,
                                               @Value("${xxl.job.executor.logretentiondays}") int logRetentionDays) {
        XxlJobSpringExecutor executor = new OdtsXxlJobExecutor();
        executor.setAppName(appName);
        executor.setPort(port);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        return executor;
    }

    // The producer of the OdtsMessages that the OMS reads (OmsOdtsServiceImpl).
    @Bean
    public Producer odtsOmsProducer(@Value("${odts.oms.producer.topic}") String topic) {
        return new Producer(Destination.topic(topic));
    }

    /**
     * Starts once every bean is made: the start looks up every bean of the context, this one too,
     * which it cannot do while this bean is still being made. One executor serves the JVM: where
     * another context (a test's) has started it, this context's job handlers replace the ones
     * registered under the same names.
     */
    static class OdtsXxlJobExecutor extends XxlJobSpringExecutor implements SmartInitializingSingleton {

        private static OdtsXxlJobExecutor started;

        private ApplicationContext context;

        @Override
        public void setApplicationContext(ApplicationContext applicationContext) {
            super.setApplicationContext(applicationContext);
            this.context = applicationContext;
        }

        @Override
        public void afterPropertiesSet() {
        }

        @Override
        public void afterSingletonsInstantiated() {
            synchronized (OdtsXxlJobExecutor.class) {
                if (started != null) {
                    context.getBeansWithAnnotation(JobHandler.class).forEach((name, bean) -> registJobHandler(
                            bean.getClass().getAnnotation(JobHandler.class).value(), (IJobHandler) bean));
                    return;
                }
                try {
                    super.afterPropertiesSet();
                } catch (Exception e) {
                    throw new IllegalStateException("xxl-job executor did not start", e);
                }
                started = this;
            }
        }

        @Override
        public void destroy() {
            synchronized (OdtsXxlJobExecutor.class) {
                if (started == this) {
                    super.destroy();
                    started = null;
                }
            }
        }
    }
}
