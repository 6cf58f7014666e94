/*
 * MyBatis mapper for ThirdRegionPO rows with Long keys, registered as a Spring repository.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.ThirdRegionPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ThirdRegionMapper extends BaseMapper<ThirdRegionPO, Long> {

    List<ThirdRegionPO> getRecordList(@Param("thirdRegionParentId") Long thirdRegionParentId, @Param("companyId") Long companyId) throws Exception;

}
