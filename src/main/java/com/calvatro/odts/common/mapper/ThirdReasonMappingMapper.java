/*
 * MyBatis mapper for ThirdReasonMappingPO rows, registered as a Spring repository, that adds
 * Integer-keyed insert, select, update and delete methods working on ThirdReasonMappingDTO, plus a
 * lookup by channel code and reason id.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.dto.ThirdReasonMappingDTO;
import com.calvatro.odts.common.model.po.ThirdReasonMappingPO;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ThirdReasonMappingMapper extends BaseMapper<ThirdReasonMappingPO,Long> {
    int deleteByPrimaryKey(Integer id);

    int insert(ThirdReasonMappingDTO record);

    int insertSelective(ThirdReasonMappingDTO record);

    ThirdReasonMappingDTO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(ThirdReasonMappingDTO record);

    int updateByPrimaryKey(ThirdReasonMappingDTO record);


    /**
     * Returns one DTO, or null when no row matches; MyBatis throws when the query yields more than
     * one row.
     */
    ThirdReasonMappingDTO selectByChannelCodeAndReasonId(@Param("channelCode") String channelCode, @Param("reasonId") String reasonId);

}
