/*
 * Declares the CsRespMsgPO service, which adds nothing beyond the IBaseService operations typed
 * with Long, CsRespMsgPO and CsRespMsgVO.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.CsRespMsgPO;
import com.calvatro.odts.common.model.vo.CsRespMsgVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface CsRespMsgService extends IBaseService<Long, CsRespMsgPO, IEntity, CsRespMsgVO, PageQueryArgs, QueryArgs> {

}
