/*
 * Binds the attribute-mapping table to the generic entity service, so every operation of this
 * service is the inherited create, read, update, delete and paging logic, run through the injected
 * mapper.
 */
package com.calvatro.odts.third.attribute.service.impl;

import com.calvatro.odts.third.attribute.mapper.ThirdAttributeMappingMapper;
import com.calvatro.odts.third.attribute.model.po.ThirdAttributeMappingPO;
import com.calvatro.odts.third.attribute.model.vo.ThirdAttributeMappingVO;
import com.calvatro.odts.third.attribute.service.ThirdAttributeMappingService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 属性映射表 服务实现类
 * </p>
 *
 */
@Service
public class ThirdAttributeMappingServiceImpl extends OdyEntityService<ThirdAttributeMappingPO, ThirdAttributeMappingVO, PageQueryArgs, QueryArgs, ThirdAttributeMappingMapper> implements ThirdAttributeMappingService {

    @Resource
    private ThirdAttributeMappingMapper mapper;

    /**
     * Each inherited operation reaches the table through the mapper returned here.
     */
    @Override
    protected ThirdAttributeMappingMapper getMapper() {
        return this.mapper;
    }
}
