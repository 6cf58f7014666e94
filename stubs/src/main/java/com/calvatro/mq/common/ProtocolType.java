// Stand-in for the maker's message broker client (com.calvatro.mq): how a producer writes a message.
package com.calvatro.mq.common;

public enum ProtocolType {

    /** The message object is written as JSON (fastjson). */
    JSON
}
