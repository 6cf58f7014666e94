/*
 * Spring service that implements TaobaoPriceManage entirely through the inherited
 * AbstractSyncManageImpl, adding no members of its own.
 */
package com.calvatro.odts.third.taobao.service.impl;

import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;
import com.calvatro.odts.third.taobao.service.TaobaoPriceManage;

import org.springframework.stereotype.Service;

@Service
public class TaobaoPriceManageImpl extends AbstractSyncManageImpl implements TaobaoPriceManage {
}
