/*
 * Reads JztTempProductDTO mapping rows for one third-party store code; @Repository registers the
 * interface as a Spring repository component.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.dto.JztTempProductDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface JztTempProductMappingMapper {

    List<JztTempProductDTO> getJztTempProductMapping( @Param("thirdStoreCode") String thirdStoreCode);
}
