/*
 * Entity service for CsUserInfoPO records: the generic OdyEntityService base supplies the
 * operations and reaches the database through getMapper.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.odts.common.mapper.CsUserInfoMapper;
import com.calvatro.odts.common.model.po.CsUserInfoPO;
import com.calvatro.odts.common.model.vo.CsUserInfoVO;
import com.calvatro.odts.common.service.CsUserInfoService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CsUserInfoServiceImpl extends OdyEntityService<CsUserInfoPO, CsUserInfoVO, PageQueryArgs, QueryArgs, CsUserInfoMapper> implements CsUserInfoService {
    @Resource
   private  CsUserInfoMapper mapper;

   /**
    * Hands the injected mapper to the base class, which is given no other reference to it here.
    */
   @Override
   protected CsUserInfoMapper getMapper(){
      return mapper;
   }
}
