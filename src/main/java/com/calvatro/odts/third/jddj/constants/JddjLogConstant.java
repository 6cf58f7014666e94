/*
 * Holds two shared strings: a log application name and a polling endpoint.
 */
package com.calvatro.odts.third.jddj.constants;

public interface JddjLogConstant {
	String LOG_APP_NAME = "oms-api";
	String KD_URL = "http://poll.kuaidi100.com/poll";
}
