/*
 * Declares channel store persistence; the lookup, the paged query of unmapped stores and the name
 * update all take a ChannelStorePO as their argument.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.ChannelStorePO;
import com.calvatro.page.PageResult;

public interface ChannelStoreManage {

    Long insert(ChannelStorePO channelStorePo);

    ChannelStorePO getChannelStorePoByParam(ChannelStorePO channelStorePo);

    PageResult<ChannelStorePO> listChannelStoreNoMapping(ChannelStorePO query);

    int updateChannelStoreNameById(ChannelStorePO channelStorePO);
}
