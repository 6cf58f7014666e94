// Stand-in for the platform's SOA client (ody.soa): calls the bean that serves a request's service interface, in the program.
package ody.soa;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sends a {@link SoaSdkRequest}: calls {@code S.method(InputDTO<request>)} on the Spring bean that
 * implements the request's service interface {@code S} (see {@link SoaSdkRequest} for the
 * convention), with the company of the running thread, and answers the data of the returned
 * {@link OutputDTO}.
 */
public final class SoaSdk {

    private SoaSdk() {
    }

    /**
     * @return the data of the service's answer
     * @throws com.calvatro.exception.model.OdyBusinessException (unchecked) when the answer is
     *         missing or its code is not "0": code "soa" with the service method, the answer's code
     *         and its error message
     */
    @SuppressWarnings("unchecked")
    public static <S, R> R invoke(SoaSdkRequest<S, R> request) {
        Class<S> serviceInterface = request.serviceInterface();
        if (serviceInterface == null) {
            throw new IllegalArgumentException(request.getClass().getName() + " names no SOA service");
        }
        String name = serviceInterface.getSimpleName() + "." + request.serviceMethod();
        S service = SoaSdkContext.getService(serviceInterface);
        InputDTO<SoaSdkRequest<S, R>> input = new InputDTO<>();
        input.setData(request);
        input.setCompanyId(SystemContext.getCompanyId());
        OutputDTO<R> output;
        try {
            output = (OutputDTO<R>) method(serviceInterface, request.serviceMethod()).invoke(service, input);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw OdyExceptionFactory.businessException(cause, "soa", name, cause.getMessage());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(name, e);
        }
        if (output == null || !output.isServiceSucceed()) {
            throw OdyExceptionFactory.businessException("soa", name,
                    output == null ? null : output.getCode(), output == null ? null : output.getErrorMessage());
        }
        return output.getData();
    }

    private static Method method(Class<?> serviceInterface, String methodName) {
        for (Method method : serviceInterface.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0].isAssignableFrom(InputDTO.class)) {
                return method;
            }
        }
        throw new IllegalStateException("No method " + methodName + "(InputDTO) on " + serviceInterface.getName());
    }
}
