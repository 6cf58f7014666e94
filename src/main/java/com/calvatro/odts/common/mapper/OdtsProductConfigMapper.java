/*
 * Reads one product config item matching an OdtsProductConfigDTO filter.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.dto.OdtsProductConfigDTO;

public interface OdtsProductConfigMapper {


    OdtsProductConfigDTO queryConfigItemByParam(OdtsProductConfigDTO odtsProductConfigDTO);
}
