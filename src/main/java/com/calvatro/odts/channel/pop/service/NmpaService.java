/*
 * Declares one operation that takes a single String and returns nothing.
 */
package com.calvatro.odts.channel.pop.service;

public interface NmpaService {

    void syncDrugToNmpa(String jsonParam) throws Exception;
}
