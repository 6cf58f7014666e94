/*
 * Channel store persistence where every method takes a ChannelStorePO as insert data, lookup
 * filter or update source, and the unmapped-store count and list accept the same filter.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.po.ChannelStorePO;

import java.util.List;

public interface ChannelStoreMapper {
    void insert(ChannelStorePO channelStorePO);

    ChannelStorePO getChannelStorePOByParam(ChannelStorePO channelStorePO);

    int updateChannelStoreNameById(ChannelStorePO channelStorePO);

    List<ChannelStorePO> listChannelStoreNoMapping(ChannelStorePO channelStorePO);

    int countChannelStoreNoMapping(ChannelStorePO channelStorePO);
}
