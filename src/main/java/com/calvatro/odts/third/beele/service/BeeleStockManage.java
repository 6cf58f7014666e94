/*
 * Marker type for Beele stock sync that adds nothing to SyncManage's contract.
 */
package com.calvatro.odts.third.beele.service;

import com.calvatro.odts.third.base.SyncManage;

public interface BeeleStockManage extends SyncManage {

}
