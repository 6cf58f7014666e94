/*
 * Mapper for SoReturnItemPO rows keyed by Long, adding one query that returns SoReturnItemDTO
 * entries.
 */
package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.order.oms.model.dto.SoReturnItemDTO;
import com.calvatro.odts.order.oms.model.po.SoReturnItemPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SoReturnItemMapper extends BaseMapper<SoReturnItemPO, Long> {

    /**
     * The SQL sees the product code list under the name codes, not productCodes.
     */
    List<SoReturnItemDTO> selectAppliedReturnItems(@Param("codes") List<String> productCodes);
}
