// Stand-in for the platform's SOA request base (ody.soa): names the service and method a request is for, and the type of its answer.
package ody.soa;

import com.calvatro.util.BeanUtils;

import java.io.Serializable;

/**
 * Base of the requests that {@link SoaSdk#invoke(SoaSdkRequest)} sends.
 * <p>
 * Convention for a request class {@code XxxRequest} of {@code ody.soa.{oms,merchant,product,odts}}:
 * <ul>
 * <li>it extends {@code SoaSdkRequest<S, R>}, where {@code S} is the service interface and {@code R}
 * the type of the data of the service method's {@code OutputDTO<R>};</li>
 * <li>its public no-argument constructor calls {@code super(S.class, "methodName")}, naming the
 * method {@code OutputDTO<R> methodName(InputDTO<XxxRequest>)} of {@code S} (a request that is
 * only received, never sent by {@code SoaSdk}, may use the no-argument {@code super()});</li>
 * <li>it stays a plain JavaBean (getters and setters, non-final), as it is written as JSON.</li>
 * </ul>
 * Example: {@code class XxxRequest extends SoaSdkRequest<XxxService, List<XxxResponse>>} with
 * {@code public XxxRequest() { super(XxxService.class, "listXxx"); }}, served by
 * {@code OutputDTO<List<XxxResponse>> listXxx(InputDTO<XxxRequest> input)} of {@code XxxService}.
 * The service is reached as the Spring bean that implements {@code S}.
 */
public abstract class SoaSdkRequest<S, R> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final transient Class<S> serviceInterface;

    private final transient String serviceMethod;

    /** For a request that a service receives but that is not sent by {@link SoaSdk}. */
    protected SoaSdkRequest() {
        this(null, null);
    }

    protected SoaSdkRequest(Class<S> serviceInterface, String serviceMethod) {
        this.serviceInterface = serviceInterface;
        this.serviceMethod = serviceMethod;
    }

    /** The service interface; not a bean property, so it is not written as JSON or copied. */
    public Class<S> serviceInterface() {
        return serviceInterface;
    }

    /** The name of the service method. */
    public String serviceMethod() {
        return serviceMethod;
    }

    /** Copies the same-named properties of source into this request and returns it. */
    @SuppressWarnings("unchecked")
    public <T> T copyFrom(Object source) {
        BeanUtils.copyProperties(source, this);
        return (T) this;
    }

    /** Copies the same-named properties of this request into target and returns target. */
    public <T> T copyTo(T target) {
        BeanUtils.copyProperties(this, target);
        return target;
    }
}
