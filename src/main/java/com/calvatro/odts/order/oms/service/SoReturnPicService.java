package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.SoReturnPicPO;
import com.calvatro.odts.order.oms.model.vo.SoReturnPicVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
* 订单信息-退货结算单凭证信息
*/
public interface SoReturnPicService extends IBaseService<Long, SoReturnPicPO, IEntity, SoReturnPicVO, PageQueryArgs, QueryArgs> {}
