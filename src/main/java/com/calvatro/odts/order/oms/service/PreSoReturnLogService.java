/*
 * Service contract for pre-order return log records, inheriting generic operations from
 * IBaseService with Long ids and PreSoReturnLogPO/VO types, and declaring nothing of its own.
 */
package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.PreSoReturnLogPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnLogVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface PreSoReturnLogService extends IBaseService<Long, PreSoReturnLogPO, IEntity, PreSoReturnLogVO, PageQueryArgs, QueryArgs> {
}
