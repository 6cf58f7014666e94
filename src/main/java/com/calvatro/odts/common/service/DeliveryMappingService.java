/*
 * Declares the delivery mapping service: IBaseService operations over DeliveryMappingPO plus a
 * per-channel string-to-string map.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.DeliveryMappingPO;
import com.calvatro.odts.common.model.vo.DeliveryMappingVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.Map;

public interface DeliveryMappingService  extends IBaseService<Long, DeliveryMappingPO, IEntity, DeliveryMappingVO, PageQueryArgs, QueryArgs> {

    /**
     * Takes one channel code and returns a string-to-string map for it.
     */
    Map<String, String> getDeliveryMappingCache(String channelCode);
}
