package com.calvatro.odts.common.util;

/**
 * Channels of the applications of application_info that are not sales channels: ody is the
 * platform itself.
 */
public enum ChannelEnum {
    ody("ody");

    private final String value;

    ChannelEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
