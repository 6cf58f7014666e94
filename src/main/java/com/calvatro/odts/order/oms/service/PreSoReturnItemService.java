package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnItemVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 预下单-退货结算单商品信息
*/
public interface PreSoReturnItemService extends IBaseService<Long, PreSoReturnItemPO, IEntity, PreSoReturnItemVO, PageQueryArgs, QueryArgs> {}
