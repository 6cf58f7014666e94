/*
 * MyBatis-Plus mapper for command log rows: it inserts one log and pages logs through a count and
 * a page query that take the same filter.
 */
package com.calvatro.odts.common.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calvatro.odts.common.model.dto.ThirdChannelCmdLogDTO;
import com.calvatro.odts.common.model.po.ThirdChannelCmdLogPO;

import java.util.List;

/**
 * 三方指令日志 (third_channel_cmd_log): saving a log and paging the logs.
 */
public interface ThirdChannelCmdLogMapper extends BaseMapper<ThirdChannelCmdLogPO> {

    /**
     * Returns the row count of the mapped insert.
     */
    int saveLog(ThirdChannelCmdLogPO po);

    /**
     * Counts the matches for the filter that the page query uses.
     */
    int countThirdChannelCmdLog(ThirdChannelCmdLogDTO query);

    List<ThirdChannelCmdLogDTO> queryThirdChannelCmdLogPage(ThirdChannelCmdLogDTO query);
}
