// Stand-in for the platform's SOA client registry (ody.soa): where SoaSdk finds the beans that serve the SOA interfaces.
package ody.soa;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the application context for {@link SoaSdk}: a bean that the start imports.
 */
public class SoaSdkContext implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        setContext(applicationContext);
    }

    private static void setContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    /** The bean that implements the service interface. */
    static <S> S getService(Class<S> serviceInterface) {
        if (context == null) {
            throw new IllegalStateException("No application context for SOA service " + serviceInterface.getName());
        }
        return context.getBean(serviceInterface);
    }
}
