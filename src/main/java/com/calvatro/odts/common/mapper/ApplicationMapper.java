/*
 * MyBatis data access for application records, adding lookups by id, id list, channel code list
 * and appKey or ISV combined with channel code and company to the generic Long-keyed operations of
 * BaseJdbcMapper.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.vo.ApplicationVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplicationMapper extends BaseJdbcMapper<ApplicationInfo, Long> {

    List<ApplicationVo> queryApplicationInfoList(ApplicationVo vo);

    ApplicationInfo queryById(Long id);

    List<ApplicationInfo> queryByIdList(@Param("idList") List<Long> idList);

    ApplicationInfo queryByAppKeyAndChannelCode(@Param("appKey") String appKey, @Param("channelCode") String channelCode,@Param("companyId") Long companyId);

    ApplicationInfo findByIsvIdAndChannelCode(@Param("isvId") Long isvId, @Param("channelCode") String channelCode,@Param("companyId") Long companyId);

    List<ApplicationInfo> queryByChannelCodeList(@Param("codeList") List<String> codeList);
}
