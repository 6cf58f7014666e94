/*
 * Spring service for return picture records that hands SoReturnPicMapper to OdyEntityService. The
 * inherited methods carry out every entity operation, and this class adds no logic of its own.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.SoReturnPicMapper;
import com.calvatro.odts.order.oms.model.po.SoReturnPicPO;
import com.calvatro.odts.order.oms.model.vo.SoReturnPicVO;
import com.calvatro.odts.order.oms.service.SoReturnPicService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SoReturnPicServiceImpl extends OdyEntityService<SoReturnPicPO, SoReturnPicVO, PageQueryArgs, QueryArgs, SoReturnPicMapper> implements SoReturnPicService {

    @Resource
    private SoReturnPicMapper mapper;

    @Override
    public SoReturnPicMapper getMapper() {
        return mapper;
    }

}
