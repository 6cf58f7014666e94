/*
 * Channel command service config persistence on BaseMapper, adding primary-key CRUD and a lookup
 * of one config by channel code and command.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.ThirdChannelCmdServiceConfigPO;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ThirdChannelCmdServiceConfigMapper  extends BaseMapper<ThirdChannelCmdServiceConfigPO, Long>{
    int deleteByPrimaryKey(Long id);

    int insert(ThirdChannelCmdServiceConfigPO record);

    int insertSelective(ThirdChannelCmdServiceConfigPO record);

    ThirdChannelCmdServiceConfigPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ThirdChannelCmdServiceConfigPO record);

    int updateByPrimaryKey(ThirdChannelCmdServiceConfigPO record);

    /**
     * Returns one config per channelCode and cmd pair, with null for no match; MyBatis throws
     * TooManyResultsException if several rows match.
     */
    ThirdChannelCmdServiceConfigPO selectCmdConfig(@Param("channelCode") String channelCode, @Param("cmd") String cmd);
}
