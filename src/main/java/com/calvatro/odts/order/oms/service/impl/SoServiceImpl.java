/*
 * Spring service for order records that hands SoMapper to OdyEntityService. The inherited methods
 * do all the entity work, and this class adds no logic of its own.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.vo.SoVO;
import com.calvatro.odts.order.oms.service.SoService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SoServiceImpl extends OdyEntityService<SoPO, SoVO, PageQueryArgs, QueryArgs, SoMapper> implements SoService {

    @Resource
    private SoMapper mapper;

    @Override
    public SoMapper getMapper() {
        return mapper;
    }

}
