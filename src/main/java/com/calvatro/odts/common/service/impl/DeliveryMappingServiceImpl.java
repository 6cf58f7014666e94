/*
 * Gives the shared entity service base access to delivery-company mapping rows. It also builds a
 * per-channel map from a lower-cased delivery company code to its target code.
 * getDeliveryMappingCache reads non-deleted rows, normalises their keys, and then fills a new map
 * on each call.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.odts.common.mapper.DeliveryMappingMapper;
import com.calvatro.odts.common.model.po.DeliveryMappingPO;
import com.calvatro.odts.common.model.vo.DeliveryMappingVO;
import com.calvatro.odts.common.service.DeliveryMappingService;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DeliveryMappingServiceImpl extends OdyEntityService<DeliveryMappingPO, DeliveryMappingVO, PageQueryArgs, QueryArgs, DeliveryMappingMapper> implements DeliveryMappingService {

    @Resource
    private DeliveryMappingMapper mapper;

    @Resource
    private ProjectCacheManager projectCacheManager;

    /**
     * Gives the base class the injected mapper, so its inherited operations run through this
     * mapper.
     */
    @Override
    protected DeliveryMappingMapper getMapper() {
        return mapper;
    }

    @Override
    public Map<String, String> getDeliveryMappingCache(String channelCode) {
        // Only the two code columns are selected, and only rows whose isDeleted is 0 are kept.
        List<DeliveryMappingPO> deliveryMappingPos = mapper.list(new Q(new String[]{"deliveryCompanyNo", "targetDeliveryCompanyNo"})
                .eq("channelCode", channelCode).eq("isDeleted", 0));
        deliveryMappingPos.forEach(o -> {
            // Lower-casing makes the keys match lower-cased lookups, so "SF" is stored as "sf".
            // Blank codes are left as they are, so a null code becomes a null key, which HashMap
            // allows.
            if (StringUtils.isNotBlank(o.getDeliveryCompanyNo())) {
                o.setDeliveryCompanyNo(o.getDeliveryCompanyNo().toLowerCase());
            }
        });
        // Where two rows share a code, including two codes that differ only by case, the first
        // row is kept. A row with no target code maps to null.
        Map<String, String> data = new HashMap<>();
        deliveryMappingPos.forEach(o -> data.putIfAbsent(o.getDeliveryCompanyNo(), o.getTargetDeliveryCompanyNo()));
        return data;
    }


}
