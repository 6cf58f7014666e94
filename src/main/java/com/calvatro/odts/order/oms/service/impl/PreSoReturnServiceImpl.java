/*
 * Provides the PreSoReturn entity service by binding the generic OdyEntityService to
 * PreSoReturnPO, PreSoReturnVO and the injected PreSoReturnMapper. All behaviour comes from the
 * base class.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.PreSoReturnMapper;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PreSoReturnServiceImpl
        extends OdyEntityService<PreSoReturnPO, PreSoReturnVO, PageQueryArgs, QueryArgs, PreSoReturnMapper>
        implements PreSoReturnService {

    @Resource
    private PreSoReturnMapper mapper;

    /**
     * Kept protected, so only the base class and subclasses reach the mapper.
     */
    @Override
    protected PreSoReturnMapper getMapper() {
        return mapper;
    }
}
