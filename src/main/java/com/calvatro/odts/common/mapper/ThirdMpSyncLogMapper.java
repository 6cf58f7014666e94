/*
 * Product sync log persistence on BaseJdbcMapper, adding a batch insert of ThirdMpSyncLog rows.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.common.model.po.ThirdMpSyncLog;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface ThirdMpSyncLogMapper extends BaseJdbcMapper<ThirdMpSyncLog, Long> {

    /**
     * The unannotated list is exposed as list; the int is the affected row count.
     */
    int batchInsert(List<ThirdMpSyncLog> thirdMpSyncLogs);
}
