/*
 * Return-item service that adds two return-related queries on top of the IBaseService CRUD
 * operations.
 */
package com.calvatro.odts.order.oms.service;

import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.odts.order.oms.model.dto.SoReturnItemDTO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoReturnItemPO;
import com.calvatro.odts.order.oms.model.vo.ReturnInfoVO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnItemVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * 订单信息-退货结算单商品信息
 */
public interface SoReturnItemService extends IBaseService<Long, SoReturnItemPO, IEntity, SoReturnItemVO, PageQueryArgs, QueryArgs> {

    /**
     * Takes orders and their items together with the requested return items and a checkHasAll
     * flag, and yields a single list of ReturnInfoVO.
     */
    List<ReturnInfoVO> calcSupportedReturns(List<SoPO> orderList, List<SoItemPO> orderItemList, boolean checkHasAll, List<SoReturnItemDTO> returnItems);
    
    /**
     * Lists the items of the order given by soCode, filtered by order type and source and paged by
     * subPageQueryArgs; it takes the same checkHasAll and returnItems inputs as
     * calcSupportedReturns.
     */
    List<SoItemVO> listOrderItemsForReturnType(AbstractFilterParam<?> subPageQueryArgs, String soCode, Integer orderType, String orderSource, boolean checkHasAll, List<SoReturnItemDTO> returnItems);
}
