/*
 * Declares data access for organization and store app info settings, built on the generic base
 * mapper for AuthConfigPO rows keyed by Long. Each read takes a list of ids, and updates and
 * inserts are overloaded by request type.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.common.model.po.AuthConfigPO;

import java.util.List;

import ody.soa.odts.request.SysNewOrgSettingEditAppInfoRequest;
import ody.soa.odts.request.SysNewOrgSettingInsertAppInfoRequest;
import ody.soa.odts.request.SysNewStoreSettingEditAppInfoRequest;
import ody.soa.odts.request.SysNewStoreSettingInsertAppInfoRequest;
import ody.soa.odts.response.SysNewOrgSettingSelectAppInfoResponse;
import ody.soa.odts.response.SysNewStoreSettingSelectAppInfoResponse;

import org.springframework.data.repository.query.Param;

/**
 * Reads return response objects directly. Edit and insert return nothing, so callers never see
 * affected row counts.
 */
public interface AuthConfigMapper extends BaseJdbcMapper<AuthConfigPO, Long> {
    /**
     * Takes the id list under the parameter name ids and returns response objects, not
     * AuthConfigPO rows.
     */
    List<SysNewOrgSettingSelectAppInfoResponse> sysNewOrgSettingResponseByIds(@Param("ids") List<Long> ids);

    /**
     * Java picks this overload or the store one from the argument's declared request type at
     * compile time.
     */
    void updateAppInfo(SysNewOrgSettingEditAppInfoRequest request);

    void insertAppInfo(SysNewOrgSettingInsertAppInfoRequest request);

    /**
     * Store counterpart of the organization lookup, also keyed by an id list named ids.
     */
    List<SysNewStoreSettingSelectAppInfoResponse> sysNewStoreSettingResponseByIds(@org.apache.ibatis.annotations.Param("ids") List<Long> ids);

    void updateAppInfo(SysNewStoreSettingEditAppInfoRequest request);

    void insertAppInfo(SysNewStoreSettingInsertAppInfoRequest request);
}
