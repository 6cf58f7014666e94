/*
 * Provides the PreSoReturnItem entity service on top of the generic OdyEntityService. It adds no
 * operations of its own and only plugs the injected PreSoReturnItemMapper into the base class.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.PreSoReturnItemMapper;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnItemVO;
import com.calvatro.odts.order.oms.service.PreSoReturnItemService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PreSoReturnItemServiceImpl
        extends OdyEntityService<PreSoReturnItemPO, PreSoReturnItemVO, PageQueryArgs, QueryArgs, PreSoReturnItemMapper>
        implements PreSoReturnItemService {

    @Resource
    private PreSoReturnItemMapper mapper;

    /**
     * This method is protected here, unlike the public overrides in sibling services, so it is not
     * exposed to callers.
     */
    @Override
    protected PreSoReturnItemMapper getMapper() {
        return mapper;
    }
}
