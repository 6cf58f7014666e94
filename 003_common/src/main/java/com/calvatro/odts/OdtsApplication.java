package com.calvatro.odts;

import com.github.pagehelper.PageInterceptor;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import stubs.EntityResultInterceptor;

import javax.sql.DataSource;
import java.util.Properties;

/**
 * The start of the program: one Spring Boot application that joins the four parts (001_odts,
 * 002_odts, 003_common, 004_oms) and the stand-ins of stubs/.
 */
@SpringBootApplication
@MapperScan(sqlSessionFactoryRef = "sqlSessionFactory", basePackages = {
        "com.calvatro.odts.common.mapper",
        "com.calvatro.odts.order.oms.mapper",
        "com.calvatro.odts.third.attribute.mapper",
        "com.calvatro.odts.third.meituan.mapper"})
public class OdtsApplication {

    public static void main(String[] args) {
        SpringApplication.run(OdtsApplication.class, args);
    }

    // The main database; its tables come from schema.sql (spring.sql.init).
    @Bean
    @Primary
    public DataSource dataSource(@Value("${spring.datasource.url}") String url,
                                 @Value("${spring.datasource.username}") String username,
                                 @Value("${spring.datasource.password:}") String password) {
        return DataSourceBuilder.create().url(url).username(username).password(password).build();
    }

    // The database of the invoke logs (004_oms LogConfiguration); its tables come from schema-log.sql.
    @Bean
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

    @Bean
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
}
