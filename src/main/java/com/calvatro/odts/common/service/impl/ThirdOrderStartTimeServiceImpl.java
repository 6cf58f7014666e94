/*
 * Looks up the start time stored for an order flag, reading the first matching table row through a
 * memory cache keyed by the flag with an expiry value of 60. Other entity operations come from
 * OdyEntityService, which reaches the table through getMapper.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.odts.common.mapper.ThirdOrderStartTimeMapper;
import com.calvatro.odts.common.model.po.ThirdOrderStartTimePO;
import com.calvatro.odts.common.model.vo.ThirdOrderStartTimeVO;
import com.calvatro.odts.common.service.ThirdOrderStartTimeService;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.cache.OdyCache;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ThirdOrderStartTimeServiceImpl extends OdyEntityService<ThirdOrderStartTimePO, ThirdOrderStartTimeVO, PageQueryArgs, QueryArgs, ThirdOrderStartTimeMapper> implements ThirdOrderStartTimeService {

    @Resource
    private ThirdOrderStartTimeMapper mapper;

    @Resource
    private ProjectCacheManager projectCacheManager;


    @Override
    protected ThirdOrderStartTimeMapper getMapper() {
        return mapper;
    }

    @Override
    public String getStartTime(String orderFlag) {
        String data = (String) projectCacheManager.getObject(OdyCache.MEMORY, orderFlag);
        // Both null and an empty string count as a miss, so a cached empty value does not stop the
        // next database read.
        if(StringUtils.isEmpty(data)){
            // Only the orderFlag and startTime columns are selected. When several rows share the
            // flag, the first one returned is used.
            List<ThirdOrderStartTimePO> thirdOrderStartTimePos = mapper.list(new Q("orderFlag", "startTime").eq("orderFlag", orderFlag));
            if(CollectionUtils.isNotEmpty(thirdOrderStartTimePos)){
                data = thirdOrderStartTimePos.get(0).getStartTime();
            }
            // The result is put in the cache even when no row matched. A null data value, however,
            // still fails the check above, so flags with no row reach the database on every call.
            projectCacheManager.put(OdyCache.MEMORY, orderFlag, data, 60);
        }
        return data;
    }
}
