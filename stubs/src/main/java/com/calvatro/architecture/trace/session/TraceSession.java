// Stand-in for the maker's trace session (com.calvatro.architecture.trace.session): the brave trace of the running thread.
package com.calvatro.architecture.trace.session;

import brave.Tracing;
import brave.propagation.TraceContext;

public final class TraceSession {

    private TraceSession() {
    }

    /** The current trace context; null when no tracing runs or no trace is open. */
    public static TraceContext getTraceContext() {
        Tracing tracing = Tracing.current();
        return tracing == null ? null : tracing.currentTraceContext().get();
    }

    /** The id of the current trace; null when there is none. */
    public static String getTraceTicket() {
        TraceContext context = getTraceContext();
        return context == null ? null : context.traceIdString();
    }
}
