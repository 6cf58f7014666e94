/*
 * Adapts lambdas that throw checked exceptions to the java.util.function types. Each adapter
 * rethrows unchecked exceptions unchanged and wraps checked ones in RuntimeException, so they can
 * pass through stream and forEach calls.
 */
package com.calvatro.odts.order.oms.util;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * 把声明受检异常的函数转为标准函数接口：受检异常包装为 RuntimeException 抛出
 */
public final class SafeFunction {

    private SafeFunction() {
    }

    /**
     * Shorthand for method.safe(), for use inline where a Consumer is expected.
     */
    public static <T> Consumer<T> consumer(DirtyConsumer<T> method) {
        return method.safe();
    }

    @FunctionalInterface
    public interface DirtyConsumer<T> {
        void accept(T t) throws Exception;

        default Consumer<T> safe() {
            return t -> {
                try {
                    accept(t);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            };
        }
    }

    @FunctionalInterface
    public interface DirtyBiConsumer<K, V> {
        void accept(K k, V v) throws Exception;

        default BiConsumer<K, V> safe() {
            return (k, v) -> {
                try {
                    accept(k, v);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            };
        }
    }
}
