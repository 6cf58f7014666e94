// Stand-in for the maker's system helpers (com.calvatro.common.utils): the address of this host.
package com.calvatro.common.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class SystemUtil {

    private SystemUtil() {
    }

    /** The IP address of this host; 127.0.0.1 when it cannot be told. */
    public static String getLocalhostIp() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }
}
