package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 预下单-退货结算单表
*/
public interface PreSoReturnService extends IBaseService<Long, PreSoReturnPO, IEntity, PreSoReturnVO, PageQueryArgs, QueryArgs> {}
