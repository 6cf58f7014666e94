package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.model.vo.SoReturnVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 订单信息-退货结算单表
*/
public interface SoReturnService extends IBaseService<Long, SoReturnPO, IEntity, SoReturnVO, PageQueryArgs, QueryArgs> {}
