package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.order.oms.model.vo.SoPackageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 订单信息-分配单-主表
*/
public interface SoPackageService extends IBaseService<Long, SoPackagePO, IEntity, SoPackageVO, PageQueryArgs, QueryArgs> {}
