/*
 * Declares one operation returning a list of PopVO for a reach object code and a list of channel
 * code ids.
 */
package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.order.oms.model.vo.PopVO;

import java.util.List;

public interface ThirdMpSyncProductService {
    /** *
     * @param reachObject 1=商品库，2=三方外部商品库，3=三方内部门店条码商品库，4=三方内部门店公司码商品库
     * @return
     */
    List<PopVO> syncGoods(Integer reachObject,List<Long> channelCodeIdList);
}
