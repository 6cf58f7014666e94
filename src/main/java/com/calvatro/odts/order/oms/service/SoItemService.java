package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 订单信息-商品信息表
*/
public interface SoItemService extends IBaseService<Long, SoItemPO, IEntity, SoItemVO, PageQueryArgs, QueryArgs> {}
