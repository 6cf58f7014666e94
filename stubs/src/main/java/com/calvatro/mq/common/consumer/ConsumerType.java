// Stand-in for the maker's message broker client (com.calvatro.mq): how a consumer acknowledges.
package com.calvatro.mq.common.consumer;

public enum ConsumerType {

    /** A message counts as taken when the listener returns; NeedResendException hands it back. */
    CLIENT_ACKNOWLEDGE
}
