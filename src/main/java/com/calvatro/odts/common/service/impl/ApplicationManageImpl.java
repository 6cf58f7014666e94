/*
 * Serves application records for the current company and ISV. Lookups by id and by appKey, channel
 * and company read one of two in-memory maps first; on a miss they query ApplicationMapper and
 * store the result. Both maps are emptied together when a CacheClearEvent is published. List and
 * channel lookups go straight to the mapper, scoped by the session or SystemContext company id and
 * the ISV id. Single-record lookups that find nothing raise business exceptions.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.mapper.ApplicationMapper;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.vo.ApplicationVo;
import com.calvatro.odts.common.service.ApplicationManage;
import com.calvatro.odts.common.util.ChannelEnum;
import com.calvatro.odts.common.util.ISVUtil;
import com.calvatro.page.PageResult;
import com.calvatro.project.component.cache.event.CacheClearEvent;
import com.calvatro.project.support.session.SessionHelper;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

/**
 * 应用信息表业务实现类
 */
@Service
public class ApplicationManageImpl implements ApplicationManage {

    @Autowired
    private ApplicationMapper applicationMapper;

    /**
     * 获取应用信息列表
     *
     * @param applicationVo 输入值
     * @return PageResult<ApplicationVo>
     */
    @Override
    public PageResult<ApplicationVo> queryApplicationInfoList(ApplicationVo applicationVo) {
        // The total is preset to 0 and then replaced by the size of the returned list, so it
        // counts the rows returned; with 3 rows the total is 3, and no separate count query runs.
        PageResult<ApplicationVo> pageResult = new PageResult<>();
        pageResult.setTotal(0);
        // Any companyId already in the input is overwritten with the session's, so the list is
        // limited to the caller's company; the passed object is changed in place.
        applicationVo.setCompanyId(SessionHelper.getCompanyId());
        List<ApplicationVo> list = applicationMapper.queryApplicationInfoList(applicationVo);
        pageResult.setListObj(list);
        pageResult.setTotal(list.size());
        return pageResult;
    }

    /**
     * 根据ID查询
     * 去缓存查询数据, 如果未查到则去查询数据
     *
     * @param id 输入值
     * @return
     */
    @Override
    public ApplicationInfo queryById(Long id) {
        // A miss, including an id whose stored value is null, queries the mapper and stores
        // whatever it returns under that id.
        ApplicationInfo info = APPLICATIONINFO_ID_MAP.get(id);
        if (info == null) {
            ApplicationInfo applicationInfo = applicationMapper.queryById(id);
            info = applicationInfo;
            APPLICATIONINFO_ID_MAP.put(id, info);
        }
        // When neither the cache nor the database yields a record, business exception 140004 is
        // raised with the id.
        if (info != null) {
            return info;
        }
        throw OdyExceptionFactory.businessException("140004", id);
    }

    @Override
    public List<ApplicationInfo> queryByIdList(List<Long> idList) {
        // Not cached, unlike queryById; each call hits the mapper.
        return applicationMapper.queryByIdList(idList);
    }

    /**
     * Runs on every CacheClearEvent and empties both maps, so the next id or key lookup reloads
     * from the database.
     */
    @EventListener(CacheClearEvent.class)
    public void clearApplicationInfo() {
        APPLICATIONINFO_ID_MAP.clear();
        APPLICATIONINFO_KEY_MAP.clear();
    }


    /**
     * 查询系统默认应用配置
     *
     * @return
     */
    @Override
    public ApplicationInfo getSystemConfig() {
        // Finds the default application for the ChannelEnum.ody channel, using the SystemContext
        // company rather than the session one; a missing row is returned as null, with no
        // exception.
        return applicationMapper.findByIsvIdAndChannelCode(
                ISVUtil.getIsvId(),
                ChannelEnum.ody.getValue(),
                SystemContext.getCompanyId());
    }


    @Override
    public ApplicationInfo queryByChannelCode(String channelCode) {
        // The same ISV and company lookup as getSystemConfig, but for the given channel code; the
        // result is not cached.
        return applicationMapper.findByIsvIdAndChannelCode(
                ISVUtil.getIsvId(),
                channelCode,
                SystemContext.getCompanyId());

    }


    /**
     * 根据应用key查询
     * 去缓存查询数据, 如果未查到则去查询数据
     *
     * @param appKey 输入值
     * @return
     */
    @Override
    public ApplicationInfo queryByAppKeyAndChannelCode(String appKey, String channelCode, Long companyId) {
        // The cache key combines channelCode, companyId and appKey, so a cached entry is only
        // returned for the same company, channel and key.
        ApplicationInfo info = APPLICATIONINFO_KEY_MAP.get(Pair.of(channelCode, companyId + ":" + appKey));
        if (info == null) {
            // On a miss, the mapper result is stored under the same composite key that was read.
            ApplicationInfo applicationInfo = applicationMapper.queryByAppKeyAndChannelCode(appKey, channelCode, companyId);
            info = applicationInfo;
            APPLICATIONINFO_KEY_MAP.put(Pair.of(channelCode, companyId + ":" + appKey), info);
        }
        //首次，数据库查询无数据，key有值，value为null，key已存在
        if (info != null) {
            return info;
        }
        // A null result after the cache and the database leads to business exception 140005, with
        // appKey and channelCode.
        throw OdyExceptionFactory.businessException("140005", appKey, channelCode);
    }
}
