/*
 * Provides the SoPackageItem entity service. The generic OdyEntityService is specialised for
 * SoPackageItemPO and SoPackageItemVO, and all operations work through the injected
 * SoPackageItemMapper that this class supplies.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.SoPackageItemMapper;
import com.calvatro.odts.order.oms.model.po.SoPackageItemPO;
import com.calvatro.odts.order.oms.model.vo.SoPackageItemVO;
import com.calvatro.odts.order.oms.service.SoPackageItemService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SoPackageItemServiceImpl
        extends OdyEntityService<SoPackageItemPO, SoPackageItemVO, PageQueryArgs, QueryArgs, SoPackageItemMapper>
        implements SoPackageItemService {
    @Resource
    private SoPackageItemMapper mapper;

    /**
     * This is the only member the base class needs from this subclass.
     */
    @Override
    public SoPackageItemMapper getMapper() {
        return mapper;
    }
}
