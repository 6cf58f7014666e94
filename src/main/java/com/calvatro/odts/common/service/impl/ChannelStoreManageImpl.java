/*
 * Thin layer over ChannelStoreMapper for channel store records: it assigns generated ids on insert
 * and wraps the no-mapping listing in a PageResult, and the other calls go straight to the mapper.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.odts.common.mapper.ChannelStoreMapper;
import com.calvatro.odts.common.model.po.ChannelStorePO;
import com.calvatro.odts.common.service.ChannelStoreManage;
import com.calvatro.odts.common.util.UuidUtils;
import com.calvatro.page.PageResult;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelStoreManageImpl implements ChannelStoreManage {
    @Autowired
    private ChannelStoreMapper channelStoreMapper;

    @Override
    public Long insert(ChannelStorePO record) {
        // A generated id is used both as the numeric id and, in string form, as channelStoreId;
        // when channelStoreId is already set, the record's existing id is inserted and returned
        // unchanged.
        if (record.getChannelStoreId() == null) {
            Long id = UuidUtils.getUUID();
            record.setId(id);
            record.setChannelStoreId(id.toString());
        }
        channelStoreMapper.insert(record);
        return record.getId();
    }

    @Override
    public ChannelStorePO getChannelStorePoByParam(ChannelStorePO record){
        return channelStoreMapper.getChannelStorePOByParam(record);
    }

    @Override
    public PageResult<ChannelStorePO> listChannelStoreNoMapping(ChannelStorePO record){
        // The count query runs first so that an empty result skips the list query; total is set
        // from the count even then, and the list is an empty list rather than null.
        int count = channelStoreMapper.countChannelStoreNoMapping(record);
        PageResult<ChannelStorePO> poPageResult = new PageResult<>();
        poPageResult.setTotal(count);
        if(count <= 0){
            poPageResult.setListObj(Collections.emptyList());
            return poPageResult;
        }

        List<ChannelStorePO> channelStorePos = channelStoreMapper.listChannelStoreNoMapping(record);
        poPageResult.setListObj(channelStorePos);
        return poPageResult;
    }

    @Override
    public int updateChannelStoreNameById(ChannelStorePO record) {
        return channelStoreMapper.updateChannelStoreNameById(record);
    }
}
