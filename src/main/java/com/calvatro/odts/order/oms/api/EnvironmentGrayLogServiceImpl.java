/*
 * Records which non-prod namespace has handled an order code of a given type, and checks those
 * rows for an order. The write path reads the namespace from OCC and asks judgeEnvironmentGray
 * whether a matching row exists. It inserts a row through the mapper only when none does, and prod
 * or empty namespaces write nothing.
 */
package com.calvatro.odts.order.oms.api;

import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.order.oms.mapper.EnvironmentGrayLogMapper;
import com.calvatro.odts.order.oms.model.po.EnvironmentGrayLogPO;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.util.Date;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EnvironmentGrayLogServiceImpl implements EnvironmentGrayLogService {

    protected static Logger logger = LoggerFactory.getLogger(EnvironmentGrayLogServiceImpl.class);


    @Resource
    private EnvironmentGrayLogMapper environmentGrayLogMapper;

    @Override
    public void SetEnvironmentGrayLog(String orderCode, int type) {
        logger.info("environmentGrayLog：orderCode:{},type:{}", orderCode, type);
        String namespace = OccPropertiesLoaderUtils.getNamespace();
        // An empty namespace or prod skips logging, so rows are written only from other
        // namespaces.
        if (StringUtils.isNotEmpty(namespace) && !Objects.equals("prod", namespace)) {
            // The check queries the passed type, so a new row is written
            // only when no row of that type exists for this namespace.
            boolean result = judgeEnvironmentGray(orderCode, type, namespace);
            // 创建订单日志
            if (!result) {
                EnvironmentGrayLogPO environmentGrayLogPO = new EnvironmentGrayLogPO();
                environmentGrayLogPO.setType(type);
                // Status is always 1 on insert, and both timestamps take the insert time.
                environmentGrayLogPO.setEnvironmentGrayStatus(1);
                environmentGrayLogPO.setDataCode(orderCode);
                environmentGrayLogPO.setEnvironmentVariable(namespace);
                environmentGrayLogPO.setCreateTime(new Date());
                environmentGrayLogPO.setUpdateTime(new Date());
                logger.info("environmentGrayLog：{}", environmentGrayLogPO);
                environmentGrayLogMapper.add(new InsertParam(environmentGrayLogPO));
            }
        }


    }

    @Override
    public boolean judgeEnvironmentGray(String orderCode, Integer type, String environment) {
        // Off prod the count is narrowed to one namespace; in prod it covers every namespace.
        QueryParam queryParam = new Q().eq("dataCode", orderCode).eq("type", type);
        if (!Objects.equals("prod", environment)) {
            queryParam.eq("environmentVariable", environment);
        }
        // Prod returns true when no namespace has a row; elsewhere, true means this namespace has
        // one. Example: with one row for order A, type 1, namespace test, prod gives false, test
        // gives true and dev gives false.
        return Objects.equals("prod", environment) ? environmentGrayLogMapper.count(queryParam).intValue() == 0 : environmentGrayLogMapper.count(queryParam).intValue() > 0;
    }
}
