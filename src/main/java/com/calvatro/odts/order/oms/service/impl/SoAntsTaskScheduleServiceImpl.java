/*
 * Serves SoAntsTaskSchedule rows. It inherits the generic entity operations from OdyEntityService
 * and adds one list query. queryAntsTaskList reads through getMapper(), so it uses the same
 * injected mapper as the inherited operations.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.odts.order.oms.mapper.SoAntsTaskScheduleMapper;
import com.calvatro.odts.order.oms.model.po.pop.SoAntsTaskSchedulePO;
import com.calvatro.odts.order.oms.model.vo.SoAntsTaskScheduleVO;
import com.calvatro.odts.order.oms.service.SoAntsTaskScheduleService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class SoAntsTaskScheduleServiceImpl extends OdyEntityService<SoAntsTaskSchedulePO, SoAntsTaskScheduleVO, PageQueryArgs, QueryArgs, SoAntsTaskScheduleMapper> implements SoAntsTaskScheduleService {

    private Logger logger = LogUtils.getLogger(SoAntsTaskScheduleServiceImpl.class);

    @Resource
    private SoAntsTaskScheduleMapper mapper;

    @Override
    public SoAntsTaskScheduleMapper getMapper() {
        return mapper;
    }

	@Override
	public List<SoAntsTaskSchedulePO> queryAntsTaskList(Map<String, Object> map) {
		return getMapper().selectAntsTaskListByOrderCode(map);
	}
	
}
