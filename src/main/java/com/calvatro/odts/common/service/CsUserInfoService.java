package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.CsUserInfoPO;
import com.calvatro.odts.common.model.vo.CsUserInfoVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * 查询商家账号Service
 */
public interface CsUserInfoService extends IBaseService<Long, CsUserInfoPO, IEntity, CsUserInfoVO, PageQueryArgs, QueryArgs> {

}
