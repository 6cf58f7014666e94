/*
 * Spring MVC interceptor that sets the company id in SystemContext before each handler, resolving
 * it from the request domain through DomainManager. The DomainManager must be injected through the
 * setter before requests arrive. If the lookup throws, the error is logged and the request still
 * goes on to the handler.
 */
package com.calvatro.odts.interceptor;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.config.domain.DomainManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerInterceptor;

public class CompanyInterceptor implements HandlerInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(CompanyInterceptor.class);

    private DomainManager domainManager;

    public void setDomainManager(DomainManager domainManager) {
        this.domainManager = domainManager;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        try {
            // A missing domainManager also throws here and is caught below, so it does not abort
            // the request.
            SystemContext.setCompanyId(domainManager.getCompanyIdAutoByDomain());
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.warn("设置companyId错误！", e);
        }
        // The default preHandle returns true, so the handler always runs, even when the company id
        // was not set.
        return HandlerInterceptor.super.preHandle(request, response, handler);
    }

}
