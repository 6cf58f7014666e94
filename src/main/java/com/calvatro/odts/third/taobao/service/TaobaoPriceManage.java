/*
 * Declares no members of its own; every method it offers comes from SyncManage.
 */
package com.calvatro.odts.third.taobao.service;

import com.calvatro.odts.third.base.SyncManage;

public interface TaobaoPriceManage extends SyncManage {

}
