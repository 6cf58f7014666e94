/*
 * Provides the SoPackage entity service by binding OdyEntityService to SoPackagePO, SoPackageVO
 * and the injected SoPackageMapper. All operations are inherited, and this class only supplies the
 * mapper.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.SoPackageMapper;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.order.oms.model.vo.SoPackageVO;
import com.calvatro.odts.order.oms.service.SoPackageService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SoPackageServiceImpl
        extends OdyEntityService<SoPackagePO, SoPackageVO, PageQueryArgs, QueryArgs, SoPackageMapper>
        implements SoPackageService {
    @Resource
    private SoPackageMapper mapper;

    /**
     * This override is public, so callers can use the mapper directly as well as through the
     * inherited service methods.
     */
    @Override
    public SoPackageMapper getMapper() {
        return mapper;
    }
}
