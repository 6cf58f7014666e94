/*
 * Stores per-store channel authorisation configs, which hold app key, secret, auth code and issued
 * tokens. saveToken applies uniqueness rules and then inserts, or updates while clearing stored
 * tokens if credentials changed. updateToken writes refreshed token data onto the single config
 * that matches the channel and auth code. Queries built from args are limited to the current
 * company and non-deleted rows, and deletes only set isDeleted to 1.
 */
package com.calvatro.odts.common.service.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BatchUpdateParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.mapper.AuthConfigMapper;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.AuthConfigVO;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.project.base.BaseService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.OdyHelper;
import com.calvatro.project.support.base.db.Q;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AuthConfigManageImpl extends BaseService<Long, AuthConfigPO, AuthConfigPO, AuthConfigVO, PageQueryArgs, QueryArgs, AuthConfigMapper> implements AuthConfigManage {

    @Resource
    private AuthConfigMapper mapper;

    @Override
    protected AuthConfigMapper getMapper() {
        return mapper;
    }

    @Override
    public BasicResult<?> saveToken(AuthConfigPO authConfigPo) throws Exception {
        if (authConfigPo.getApplicationInfoId() == null) {
            return BasicResult.failWith("-1", null, "关联应用不能为空");
        }

        // Loads every config of the same channel once; the next two checks both test against this
        // list.
        List<AuthConfigPO> authConfigList = listPO(
                new Q().selectAll().eq("channelCode", authConfigPo.getChannelCode()));
        // Excluding records with the same id lets an update keep its own auth code; for a new
        // record with a null id, any match counts.
        if (authConfigList.stream().anyMatch(
                item -> Objects.equals(item.getAuthCode(), authConfigPo.getAuthCode()) &&
                        !Objects.equals(item.getId(), authConfigPo.getId()))) {
            return BasicResult.failWith("-1", null, "渠道授权编码已存在");
        }

        if (authConfigList.stream().anyMatch(
                item -> Objects.equals(item.getAppKey(), authConfigPo.getAppKey()) &&
                        Objects.equals(item.getStoreId(), authConfigPo.getStoreId()) &&
                        !Objects.equals(item.getId(), authConfigPo.getId()))) {
            return BasicResult.failWith("-1", null, "店铺在该渠道当前应用已授权");
        }

        // A store may hold one config in total, across all channels, apart from the record being
        // saved.
        authConfigList = listPO(new Q().selectAll().eq("storeId", authConfigPo.getStoreId()));
        if (authConfigList.stream().anyMatch(
                item -> !Objects.equals(item.getId(), authConfigPo.getId()))) {
            return BasicResult.failWith("-1", null, "店铺已被授权");
        }

        OdtsChannelEnums channelEnum = OdtsChannelEnums.convertToEnum(authConfigPo.getChannelCode());
        if (channelEnum == null) {
            return BasicResult.failWith("-1", null, "渠道不存在");
        }
        // For these two channels, an application may back only one config: a new record fails if
        // any config uses the application, and an update fails if a config with another id does.
        if (ImmutableList.of(OdtsChannelEnums.JDDJ, OdtsChannelEnums.BEELE).contains(channelEnum)) {
            List<AuthConfigPO> configs = listPO(new Q("id").eq("applicationInfoId", authConfigPo.getApplicationInfoId()));
            boolean exist = false;//判断关联应用是否已经被使用
            if (CollectionUtils.isNotEmpty(configs)) {
                if (authConfigPo.getId() == null) {
                    exist = true;
                } else {
                    exist = configs.stream().map(AuthConfigPO::getId).anyMatch(id -> !authConfigPo.getId().equals(id));
                }
            }
            if (exist) {
                return BasicResult.failWith("-1", null, channelEnum.getChannelName() + "一个应用只能有一个店铺授权");
            }
        }

        // A null id means insert. For an update, a write happens only when authCode, appKey or
        // appSecret differs from the stored row; the stored tokens are then cleared and only these
        // credential and token fields are written.
        if (authConfigPo.getId() == null) {
            this.addWithTx(authConfigPo);
        } else {
            //更新，判断
            AuthConfigPO existAuth = getPOById(authConfigPo.getId());
            if (!StringUtils.equals(existAuth.getAuthCode(), authConfigPo.getAuthCode())
                || !StringUtils.equals(existAuth.getAppKey(), authConfigPo.getAppKey())
                || !StringUtils.equals(existAuth.getAppSecret(), authConfigPo.getAppSecret())) {
                authConfigPo.setAccessToken(null);
                authConfigPo.setExpiresIn(null);
                authConfigPo.setExpireTime(null);
                authConfigPo.setRefreshToken(null);
                List<String> moreFields = Lists.newArrayList();
                moreFields.add("accessToken");
                moreFields.add("expiresIn");
                moreFields.add("expireTime");
                moreFields.add("refreshToken");
                moreFields.add("appSecret");
                moreFields.add("authCode");
                updateFieldsByIdWithTx(authConfigPo,"appKey", moreFields.toArray(new String[0]));
            }
        }
        return BasicResult.success();
    }

    @Override
    public void updateToken(AuthConfigPO authConfigPo) throws Exception {
        // The config is identified by channel code plus auth code; zero matches raise 140019 and
        // more than one raises 140020.
        List<AuthConfigPO> authConfigList = listPO(new Q().selectAll().eq("channelCode", authConfigPo.getChannelCode()).eq("authCode", authConfigPo.getAuthCode()));
        if (CollectionUtils.isEmpty(authConfigList)) {
            throw OdyExceptionFactory.businessException("140019", authConfigPo.getAuthCode());
        }
        if (authConfigList.size() > 1) {
            //TODO 应该不存在
            throw OdyExceptionFactory.businessException("140020", authConfigPo.getAuthCode());
        }
        AuthConfigPO inDb = authConfigList.iterator().next();
        inDb.setAccessToken(authConfigPo.getAccessToken());
        inDb.setExtParams(authConfigPo.getExtParams());
        inDb.setExpiresIn(authConfigPo.getExpiresIn());
        inDb.setExpireTime(authConfigPo.getExpireTime());
        // Only the four token fields are written, by the stored row's id; other columns of the row
        // stay as they are.
        updateFieldsByIdWithTx(inDb, "accessToken", "extParams", "expiresIn", "expireTime");
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(QueryArgs args) {
        // Adds the company and not-deleted filters to every args-based query, both plain and
        // paged.
        AbstractQueryFilterParam<?> param = super.toQueryFilterParam(args);
        OdyHelper.filterCompanyIdAndUndeleted(param);
        return param;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
        AbstractQueryFilterParam<?> param = super.toQueryFilterParam(args);
        OdyHelper.filterCompanyIdAndUndeleted(param);
        return param;
    }

    @Override
    protected void doDelete(Long id, AuthConfigPO po) {
        // Soft delete: only the isDeleted column is updated, by id, so the row stays in the table.
        po.setIsDeleted(1L);
        UpdateParam param = new UpdateParam(po).eq("id", id).withUpdateFields("isDeleted");
        getMapper().update(param);

    }

    protected void doDeletes(List<AuthConfigPO> list) {
        for (AuthConfigPO po : list) {
            po.setIsDeleted(1L);
        }
        // A batch version of doDelete: each PO gets isDeleted 1 and is matched on its id field.
        BatchUpdateParam param = new BatchUpdateParam(list).withUpdateFields("isDeleted").eqField("id");
        getMapper().batchUpdate(param);
    }
}
