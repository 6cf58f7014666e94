/*
 * Tmall price-sync contract that adds nothing beyond the shared SyncManage operations.
 */
package com.calvatro.odts.third.tmall.service;

import com.calvatro.odts.third.base.SyncManage;

public interface TmallPriceManage extends SyncManage {

}
