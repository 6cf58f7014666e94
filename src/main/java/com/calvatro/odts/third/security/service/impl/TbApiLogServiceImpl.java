package com.calvatro.odts.third.security.service.impl;

import com.github.pagehelper.PageHelper;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.third.security.service.TbApiLogService;
import com.calvatro.odts.third.security.util.YchLogUtils;
import com.calvatro.project.support.base.db.Q;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class TbApiLogServiceImpl implements TbApiLogService {

    @Resource
    private PreSoService preSoService;

    @Override
    @Async
    public void sendLog(String ati, String ip) {
        if (StringUtils.isNotEmpty(ati)) {
            YchLogUtils.callLogin(ati, ip);
            PageHelper.startPage(1, 200, false);
            List<PreSoPO> list = preSoService.listPO(new Q().select("outOrderCode").desc("id"));
            if (list.isEmpty()) {
                return;
            }
            YchLogUtils.callOrder(ati, ip, list);
        }
    }
}
