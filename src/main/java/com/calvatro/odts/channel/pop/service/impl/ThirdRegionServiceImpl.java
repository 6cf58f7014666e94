/*
 * Reads, adds and updates third-region records by delegating each call to the injected mapper,
 * keying lookups and updates on the third_region_id column.
 */
package com.calvatro.odts.channel.pop.service.impl;

import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.odts.channel.pop.service.ThirdRegionService;
import com.calvatro.odts.common.mapper.ThirdRegionMapper;
import com.calvatro.odts.common.model.po.ThirdRegionPO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdRegionServiceImpl implements ThirdRegionService {

    @Autowired
    ThirdRegionMapper thirdRegionMapper;

    @Override
    public ThirdRegionPO selectThirdRegionByThirdRegionId(Long id) throws Exception {
        // Filters on third_region_id equal to the given id and returns whatever single entity the
        // mapper resolves.
        return thirdRegionMapper.getForEntity(
                new EntityQueryParam<>(ThirdRegionPO.class).eq("third_region_id", id));
    }

    @Override
    public void insert(ThirdRegionPO po) throws Exception {
        thirdRegionMapper.add(new InsertParam<>(ThirdRegionPO.class, po));
    }

    @Override
    public void update(ThirdRegionPO po) throws Exception {
        // The row to change is chosen by the record's own third region id, so po must be non-null
        // and carry that id.
        thirdRegionMapper.update(new UpdateParam<ThirdRegionPO>(ThirdRegionPO.class, po, true)
                .eq("third_region_id", po.getThirdRegionId()));
    }
}
