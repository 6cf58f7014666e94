// Stand-in for the maker's message broker client (com.calvatro.mq): an exception named in the listeners' throws clauses (no listener of the program throws it).
package com.calvatro.mq.consumer;

public class NeedResendException extends Exception {
}
