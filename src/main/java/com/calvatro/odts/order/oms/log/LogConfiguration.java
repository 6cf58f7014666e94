/*
 * Builds a separate MyBatis session factory on the bean named logDataSource, loading the log
 * mapper XML files and the shared MyBatis config from the classpath. It then registers a scanner
 * that ties the log mapper interfaces to that factory by bean name.
 */
package com.calvatro.odts.order.oms.log;

import com.google.common.collect.Lists;
import com.calvatro.db.mybatis.MapperScannerConfigurer;
import com.calvatro.project.component.log.LogManager;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

@Import({LogManager.class})
@Configuration
@ComponentScan({"com.calvatro.odts.order.oms.log.appender"})
public class LogConfiguration {

    @Bean
    public SqlSessionFactoryBean logSqlSessionFactoryBean(@Qualifier(value = "logDataSource") DataSource dataSource) throws Exception {
        PathMatchingResourcePatternResolver pathMatchingResourcePatternResolver = new PathMatchingResourcePatternResolver();
        SqlSessionFactoryBean sqlSessionFactory = new SqlSessionFactoryBean();
        sqlSessionFactory.setDataSource(dataSource);
        sqlSessionFactory.setTypeAliasesPackage("com.calvatro.odts.order.oms.log.model");
        List<Resource> resources = Lists.newArrayList();
        // classpath*: searches every classpath root. If no file matches, the array is empty and no
        // mapper XML is loaded.
        resources.addAll(Arrays.asList(pathMatchingResourcePatternResolver.getResources("classpath*:odts-starter-web/mybatis/log/*Mapper.xml")));
        sqlSessionFactory.setMapperLocations(resources.toArray(new Resource[resources.size()]));
        // Only the first match is used. If no config file is found, indexing [0] throws and
        // startup fails.
        sqlSessionFactory.setConfigLocation(pathMatchingResourcePatternResolver.getResources("classpath*:odts-starter-web/mybatis/mybatis-config.xml")[0]);
        return sqlSessionFactory;
    }

    @Bean
    public static MapperScannerConfigurer logScannerConfigurer(){
        MapperScannerConfigurer scannerConfigurer = new MapperScannerConfigurer();
        // Must equal the name of the factory bean method above; renaming either one breaks the
        // link.
        scannerConfigurer.setSqlSessionFactoryBeanName("logSqlSessionFactoryBean");
        scannerConfigurer.setBasePackage("com.calvatro.odts.order.oms.log.mapper");
        return scannerConfigurer;
    }
}
