package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.PreSoItemPO;
import com.calvatro.odts.order.oms.model.vo.PreSoItemVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 预下单-商品明细数据
*/
public interface PreSoItemService extends IBaseService<Long, PreSoItemPO, IEntity, PreSoItemVO, PageQueryArgs, QueryArgs> {

}
