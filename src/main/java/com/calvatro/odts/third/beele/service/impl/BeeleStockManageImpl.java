/*
 * Registers AbstractSyncManageImpl's behaviour as the bean named beeleStockManage, typed as
 * BeeleStockManage, and adds no code.
 */
package com.calvatro.odts.third.beele.service.impl;

import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;
import com.calvatro.odts.third.beele.service.BeeleStockManage;

import org.springframework.stereotype.Service;

@Service(value = "beeleStockManage")
public class BeeleStockManageImpl extends AbstractSyncManageImpl implements BeeleStockManage {
}
