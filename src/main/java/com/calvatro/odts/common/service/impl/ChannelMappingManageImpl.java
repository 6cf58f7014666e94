/*
 * Turns channel mapping rows into lookups by channel code through the injected mapper.
 * loadChannelMapping reads every row that passes the isDeleted filter into a map from code to
 * (platform, source), while getInfoByChannelCode looks up a single code and returns only its
 * platform and source. Both build their filter with Q before querying.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.common.mapper.ChannelMappingMapper;
import com.calvatro.odts.common.model.po.ChannelMappingPO;
import com.calvatro.odts.common.model.vo.ChannelMappingVO;
import com.calvatro.odts.common.service.ChannelMappingManage;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.util.warp.Tuple2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Reads the channel mapping table; only rows with isDeleted = 0 are considered.
 */
@Service
public class ChannelMappingManageImpl extends OdyEntityService<ChannelMappingPO, ChannelMappingVO, PageQueryArgs, QueryArgs, ChannelMappingMapper> implements ChannelMappingManage {

    @Resource
    private ChannelMappingMapper mapper;

    @Override
    protected ChannelMappingMapper getMapper() {
        return mapper;
    }

    /**
     * 加载渠道code与平台、来源的对应关系
     */
    @Override
    public Map<String, Tuple2<String, String>> loadChannelMapping() {
        QueryParam queryParam = new Q().selectAll();
        queryParam.eq("isDeleted", 0).selects("channelCode", "platform", "source");
        Map<String, Tuple2<String, String>> result = new HashMap<>();
        // With no matching rows the returned map is simply empty.
        List<ChannelMappingPO> channelMappingPOList = mapper.list(queryParam);
        channelMappingPOList.stream().forEach(channelMappingPO -> {
            String channelCode = channelMappingPO.getChannelCode();
            String platform =  channelMappingPO.getPlatform();
            String source = channelMappingPO.getSource();
            // Duplicate channel codes overwrite each other in list order, so rows (A, p1, s1) then
            // (A, p2, s2) leave A mapped to (p2, s2).
            result.put(channelCode, new Tuple2(platform, source));
        });
        return result;
    }

    /**
     * 根据渠道code查询对应的关系
     */
    @Override
    public ChannelMappingPO getInfoByChannelCode(ChannelMappingPO param) {
        QueryParam queryParam = new Q().selectAll();
        // param must be non-null because its channel code is read here.
        queryParam.selects("platform", "source").eq("isDeleted", 0).eq("channelCode", param.getChannelCode());
        ChannelMappingPO channelMappingInfo = mapper.get(queryParam);
        // Callers must handle null, which means no row matched the code.
        if (channelMappingInfo == null) {
            return null;
        }
        // Copies only platform and source into a fresh PO, so the caller never sees the id or
        // other columns of the stored row.
        ChannelMappingPO channelMapping = new ChannelMappingPO();
        channelMapping.setPlatform(channelMappingInfo.getPlatform());
        channelMapping.setSource(channelMappingInfo.getSource());
        return channelMapping;
    }
}
