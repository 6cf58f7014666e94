/*
 * Declares one paged query of third-channel command log records, with the criteria passed as a
 * ThirdChannelCmdLogDTO.
 */
package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.ThirdChannelCmdLogDTO;
import com.calvatro.project.model.vo.PageResult;

public interface ThirdChannelCmdLogService {

    PageResult<ThirdChannelCmdLogDTO> queryThirdChannelCmdLogPage(ThirdChannelCmdLogDTO query);

}
