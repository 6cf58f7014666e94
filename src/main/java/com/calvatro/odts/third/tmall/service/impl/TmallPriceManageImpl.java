/*
 * Tmall price sync bean; its whole behaviour comes from AbstractSyncManageImpl.
 */
package com.calvatro.odts.third.tmall.service.impl;

import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;
import com.calvatro.odts.third.tmall.service.TmallPriceManage;

import org.springframework.stereotype.Service;

@Service
public class TmallPriceManageImpl extends AbstractSyncManageImpl implements TmallPriceManage {

}
