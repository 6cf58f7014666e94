/*
 * Declares one operation that turns an APIEventRequestDTO into an APIEventLogisticsResponseDTO and
 * may throw Exception.
 */
package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.APIEventLogisticsResponseDTO;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;

public interface LogisticsService {


    APIEventLogisticsResponseDTO getLogisticsTraceQuery(APIEventRequestDTO body) throws Exception;
}
