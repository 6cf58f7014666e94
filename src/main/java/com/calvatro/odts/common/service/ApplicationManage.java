package com.calvatro.odts.common.service;

import com.google.common.collect.Maps;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.vo.ApplicationVo;
import com.calvatro.page.PageResult;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public interface ApplicationManage {

    /**
     * Interface fields are implicitly public static final, so every implementation shares these
     * two maps; HashMap does no locking of its own, so concurrent writers must coordinate.
     */
    Map<Long, ApplicationInfo> APPLICATIONINFO_ID_MAP = Maps.newHashMap();
    /**
     * Keyed by a pair of strings and holding the same ApplicationInfo type as the id map.
     */
    Map<Pair<String, String>, ApplicationInfo> APPLICATIONINFO_KEY_MAP = Maps.newHashMap();

    /**
     * 配置页面之分页查询appKey
     * @param vo
     * @return
     */
    PageResult<ApplicationVo> queryApplicationInfoList(ApplicationVo vo);


    /**
     * 根据id查询appKey
     * @param appConfigId
     * @return
     */
    ApplicationInfo queryById(Long appConfigId);

    /**
     * 根据appKey查询appKeyconfig
     * @param appKey
     * @param channelCode
     * @param companyId
     * @return
     */
    ApplicationInfo queryByAppKeyAndChannelCode(String appKey, String channelCode, Long companyId);

    /**
     * 获取系统配置
     * @return
     */
    ApplicationInfo getSystemConfig();

    /**
     * 根据appKeyId查询集合
     * @param appConfigIds
     * @return
     */
    List<ApplicationInfo> queryByIdList(List<Long> appConfigIds);

    /**
     * 根据渠道编码查询appKeyConfig
     * @param channelCode
     * @return
     */
    ApplicationInfo queryByChannelCode(String channelCode);
}
