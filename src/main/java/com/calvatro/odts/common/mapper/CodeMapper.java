/*
 * Updates a record setting identified by code and name.
 */
package com.calvatro.odts.common.mapper;

import org.springframework.data.repository.query.Param;

public interface CodeMapper {
    /**
     * For an update statement, MyBatis returns the affected row count as this int.
     */
    int updateDiseaseRecordSetting(@Param("code") String code, @Param("name") String name);
}
