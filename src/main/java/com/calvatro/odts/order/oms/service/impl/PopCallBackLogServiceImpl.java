/*
 * Inserts pop callback log entries. The given PO is wrapped in an InsertParam and passed to the
 * mapper's add, with no null check and nothing returned.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.odts.order.oms.mapper.PopCallBackLogMapper;
import com.calvatro.odts.order.oms.model.po.pop.PopCallBackLogPO;
import com.calvatro.odts.order.oms.service.PopCallBackLogService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PopCallBackLogServiceImpl implements PopCallBackLogService {

    @Resource
    private PopCallBackLogMapper mapper;

    @Override
    public void addWithTx(PopCallBackLogPO po) {
        this.mapper.add(new InsertParam(po));
    }

}
