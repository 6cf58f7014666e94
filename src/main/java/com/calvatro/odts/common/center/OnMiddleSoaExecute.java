/*
 * A single-method callback that turns one request into a response, used to wrap a remote call.
 */
package com.calvatro.odts.common.center;

public interface OnMiddleSoaExecute<T, K> {

    T onSovInvoke(K request);
}
