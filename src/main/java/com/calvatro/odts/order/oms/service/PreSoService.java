/*
 * Pre-order service: base CRUD from IBaseService, plus saving a pre-order from a PreSoDTO, which
 * returns a Long, and updating its status.
 */
package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 预下单订单表
*/
public interface PreSoService extends IBaseService<Long, PreSoPO, IEntity, PreSoVO, PageQueryArgs, QueryArgs> {

    /**
     * 保存预占
     */
    Long saveWithTx(PreSoDTO preSoDto) throws Exception;

    /**
     * Status change for a pre-order, taking the whole PreSoPO rather than an id.
     */
    int updateStatusWithTx(PreSoPO po);
}
