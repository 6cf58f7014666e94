/*
 * Declares the auth config service, adding token saving and updating on top of the IBaseService
 * operations typed with AuthConfigPO and AuthConfigVO.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.AuthConfigVO;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * Both the second and third type arguments are AuthConfigPO, so the PO type fills both positions.
 */
public interface AuthConfigManage extends IBaseService<Long, AuthConfigPO, AuthConfigPO, AuthConfigVO, PageQueryArgs, QueryArgs> {

    /**
     * 更新渠道授权和token
     *
     * @param authConfigPO
     * @return
     */
    BasicResult<?> saveToken(AuthConfigPO authConfigPO) throws Exception;

    /**
     * 更新auth_config基本信息
     *
     * @param authConfigPO
     * @throws Exception
     */
    void updateToken(AuthConfigPO authConfigPO) throws Exception;
}
