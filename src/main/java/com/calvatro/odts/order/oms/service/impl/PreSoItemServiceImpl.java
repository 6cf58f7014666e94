/*
 * Provides the PreSoItem entity service by specialising the generic OdyEntityService for
 * PreSoItemPO and PreSoItemVO. Its only own code supplies the injected PreSoItemMapper that the
 * base class works through.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.odts.order.oms.mapper.PreSoItemMapper;
import com.calvatro.odts.order.oms.model.po.PreSoItemPO;
import com.calvatro.odts.order.oms.model.vo.PreSoItemVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PreSoItemServiceImpl
        extends OdyEntityService<PreSoItemPO, PreSoItemVO, PageQueryArgs, QueryArgs, PreSoItemMapper>
        implements PreSoItemService {

    @Resource
    private PreSoItemMapper mapper;

    /**
     * The base class obtains its mapper through this override.
     */
    @Override
    public PreSoItemMapper getMapper() {
        return mapper;
    }
}
