// Stand-in for the maker's invocation log (golog.util): calls a remote operation and logs request, answer, error and time.
package golog.util;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogHelper.class);

    private LogHelper() {
    }

    /** A remote operation; it may throw what the remote client throws. */
    @FunctionalInterface
    public interface Invocation<Q, R> {

        R invoke(Q request) throws Exception;
    }

    /**
     * Calls the operation with the request and logs the call under system and type. A checked
     * exception of the operation is rethrown wrapped in an unchecked one.
     */
    public static <Q, R> R logInvoke(String system, String type, Invocation<Q, R> invocation, Q request) {
        long start = System.currentTimeMillis();
        try {
            R response = invocation.invoke(request);
            LOGGER.info("[{}] {} took {} ms, request: {}, response: {}", system, type,
                    System.currentTimeMillis() - start, JSON.toJSONString(request), JSON.toJSONString(response));
            return response;
        } catch (Exception e) {
            LOGGER.error("[{}] {} failed after {} ms, request: {}", system, type,
                    System.currentTimeMillis() - start, JSON.toJSONString(request), e);
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new IllegalStateException(system + " " + type + ": " + e.getMessage(), e);
        }
    }
}
