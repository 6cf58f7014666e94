/*
 * Spring implementation of PreSoReturnLogService that adds no logic of its own; its behaviour
 * comes from OdyEntityService, which it supplies with the injected PreSoReturnLogMapper through
 * getMapper.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.PreSoReturnLogMapper;
import com.calvatro.odts.order.oms.model.po.PreSoReturnLogPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnLogVO;
import com.calvatro.odts.order.oms.service.PreSoReturnLogService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PreSoReturnLogServiceImpl extends OdyEntityService<PreSoReturnLogPO, PreSoReturnLogVO, PageQueryArgs, QueryArgs, PreSoReturnLogMapper> implements PreSoReturnLogService {

    @Resource
    private PreSoReturnLogMapper mapper;

    @Override
    protected PreSoReturnLogMapper getMapper() {
        return mapper;
    }
}
