/*
 * Provides the SoItem entity service by binding OdyEntityService to SoItemPO, SoItemVO and the
 * injected SoItemMapper. The class adds no behaviour beyond supplying that mapper.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.SoItemMapper;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.odts.order.oms.service.SoItemService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SoItemServiceImpl
        extends OdyEntityService<SoItemPO, SoItemVO, PageQueryArgs, QueryArgs, SoItemMapper>
        implements SoItemService {

    @Resource
    private SoItemMapper mapper;

    /**
     * This override is public, so other code can also reach the mapper through the service.
     */
    @Override
    public SoItemMapper getMapper() {
        return mapper;
    }
}
