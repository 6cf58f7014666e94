// Stand-in for the maker's message broker client (com.calvatro.mq): the topic a message is sent to.
package com.calvatro.mq.common.message;

public final class Destination {

    private final String name;

    private Destination(String name) {
        this.name = name;
    }

    public static Destination topic(String name) {
        return new Destination(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "topic:" + name;
    }
}
