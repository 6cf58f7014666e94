/*
 * Spring bean with no code of its own; all behaviour comes from AbstractSyncManageImpl, exposed as
 * a SyncManage.
 */
package com.calvatro.odts.third.beele.service.impl;

import com.calvatro.odts.third.base.SyncManage;
import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;

import org.springframework.stereotype.Service;

@Service
public class BeelePriceSyncManageImpl extends AbstractSyncManageImpl implements SyncManage {

}
