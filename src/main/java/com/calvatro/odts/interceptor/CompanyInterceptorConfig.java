package com.calvatro.odts.interceptor;

import com.calvatro.project.support.config.domain.DomainManager;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers the CompanyInterceptor for every request, so each request runs with the company of its
 * domain.
 */
@Configuration
public class CompanyInterceptorConfig implements WebMvcConfigurer {

    @Resource
    private DomainManager domainManager;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        CompanyInterceptor companyInterceptor = new CompanyInterceptor();
        companyInterceptor.setDomainManager(domainManager);
        registry.addInterceptor(companyInterceptor);
    }
}
