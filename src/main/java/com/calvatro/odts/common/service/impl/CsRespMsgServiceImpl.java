/*
 * Entity service for CsRespMsgPO records: the generic OdyEntityService base supplies the
 * operations and reaches the database through getMapper.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.odts.common.mapper.CsRespMsgMapper;
import com.calvatro.odts.common.model.po.CsRespMsgPO;
import com.calvatro.odts.common.model.vo.CsRespMsgVO;
import com.calvatro.odts.common.service.CsRespMsgService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CsRespMsgServiceImpl extends OdyEntityService<CsRespMsgPO, CsRespMsgVO, PageQueryArgs, QueryArgs, CsRespMsgMapper> implements CsRespMsgService {
    @Resource
   private  CsRespMsgMapper mapper;

   /**
    * Hands the injected mapper to the base class, which is given no other reference to it here.
    */
   @Override
   protected CsRespMsgMapper getMapper(){
      return mapper;
   }
}
