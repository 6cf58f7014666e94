/*
 * Writes mapping log records to the third-channel command log through its mapper and keeps save
 * exceptions from reaching the caller. mappingAddLog builds one record with getMappingLogPO and
 * hands it to saveLogs. Any exception while building or saving is logged and swallowed. saveLogs
 * saves records one at a time, so a failed row does not stop the rows after it.
 */
package com.calvatro.odts.common.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.common.mapper.ThirdChannelCmdLogMapper;
import com.calvatro.odts.common.model.po.ThirdChannelCmdLogPO;
import com.calvatro.odts.common.util.CurrentUser;
import com.calvatro.odts.common.util.TextUtil;

import java.sql.Timestamp;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MappingLogService extends ServiceImpl<ThirdChannelCmdLogMapper, ThirdChannelCmdLogPO> implements IService<ThirdChannelCmdLogPO> {

    private static final Logger log = LoggerFactory.getLogger(com.calvatro.odts.common.service.impl.MappingLogService.class);

    @Autowired
    ThirdChannelCmdLogMapper thirdChannelCmdLogMapper;

    public void mappingAddLog(Long refId, String content, String type, String subType) {
        log.info("mappingAddLog start=> refId:{}, content:{}, type:{}, subType:{}", refId, content, type, subType);
        ThirdChannelCmdLogPO po = null;
        try {
            po = getMappingLogPO(refId, content, type, subType);
            saveLogs(Lists.newArrayList(po));
        } catch (Exception e) {
            // If getMappingLogPO threw, po is still null when it is logged here.
            log.error("保存三方商品{}匹配日志异常9u8j -> {}", JSONUtil.toJsonStr(po), e.getMessage());
        }
    }

    /**
     * Fills a record that has not been saved yet. It stamps the current time, takes the creator id
     * and name from CurrentUser and the company from SystemContext, and copies the other fields
     * from the arguments.
     */
    public ThirdChannelCmdLogPO getMappingLogPO(Long refId, String content, String type, String subType) {
        ThirdChannelCmdLogPO po = new ThirdChannelCmdLogPO();
        po.setRefId(refId);
        // Null content becomes an empty string before it goes through TextUtil.substring with a
        // limit of 1999.
        po.setContent(TextUtil.substring(StrUtil.nullToDefault(content, ""), 1999));
        po.setType(type);
        po.setSubType(subType);
        po.setCreateTime(new Timestamp(System.currentTimeMillis()));
        CurrentUser.User userInfo = CurrentUser.getIdNameFromOperationBackend();
        po.setCreateUserid(userInfo.getId());
        po.setCreateUsername(userInfo.getName());
        po.setCompanyId(SystemContext.getCompanyId());
        return po;
    }

    public void saveLogs(List<ThirdChannelCmdLogPO> mappingLogPOs) {
        // A null or empty list does nothing.
        if (CollectionUtil.isEmpty(mappingLogPOs)) {
            return;
        }
        for (ThirdChannelCmdLogPO mappingLogPO : mappingLogPOs) {
            // Each save has its own try block, so one exception is logged and the loop moves on to
            // the next record.
            try {
                thirdChannelCmdLogMapper.saveLog(mappingLogPO);
            } catch (Exception e) {
                log.error("保存三方商品{}匹配日志异常j37f -> {}", JSONUtil.toJsonStr(mappingLogPO), e.getMessage());
            }
        }
    }

}
