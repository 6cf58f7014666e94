/*
 * Persistence for third-party logistics status callback records: primary-key CRUD plus a push
 * status update.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.po.ThirdPlatformLogisticsStatusCallbackRecord;

/**
 * <p>
 *  Mapper 接口
 * </p>
 **/
public interface ThirdPlatformLogisticsStatusCallbackRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ThirdPlatformLogisticsStatusCallbackRecord record);

    int insertSelective(ThirdPlatformLogisticsStatusCallbackRecord record);

    /**
     * Returns null when no record has the id.
     */
    ThirdPlatformLogisticsStatusCallbackRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ThirdPlatformLogisticsStatusCallbackRecord record);

    int updateByPrimaryKey(ThirdPlatformLogisticsStatusCallbackRecord record);

    /**
     * Takes the full record, so the statement reads the status and key from that object; the int
     * is the affected row count.
     */
    int updatePushStatus(ThirdPlatformLogisticsStatusCallbackRecord po);
}
