/*
 * Declares the channel mapping service: IBaseService operations plus a bulk load of mappings and a
 * single lookup by channel code.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.ChannelMappingPO;
import com.calvatro.odts.common.model.vo.ChannelMappingVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.util.warp.Tuple2;

import java.util.Map;

public interface ChannelMappingManage extends IBaseService<Long, ChannelMappingPO, IEntity, ChannelMappingVO, PageQueryArgs, QueryArgs> {

    /**
     * Returns a map keyed by string, each value a pair of two strings.
     */
    Map<String, Tuple2<String, String>> loadChannelMapping();


    ChannelMappingPO getInfoByChannelCode(ChannelMappingPO channelMappingPO);

}
