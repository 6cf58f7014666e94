/*
 * Declares nothing beyond generic BaseMapper operations for DeliveryMappingPO rows keyed by Long.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.DeliveryMappingPO;

public interface DeliveryMappingMapper extends BaseMapper<DeliveryMappingPO, Long> {


}
