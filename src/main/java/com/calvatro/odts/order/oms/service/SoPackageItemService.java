package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.SoPackageItemPO;
import com.calvatro.odts.order.oms.model.vo.SoPackageItemVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 订单信息-分配单-商品明细
*/
public interface SoPackageItemService extends IBaseService<Long, SoPackageItemPO, IEntity, SoPackageItemVO, PageQueryArgs, QueryArgs> {}
