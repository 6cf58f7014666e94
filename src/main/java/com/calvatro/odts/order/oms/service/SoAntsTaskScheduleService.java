package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.pop.SoAntsTaskSchedulePO;
import com.calvatro.odts.order.oms.model.vo.SoAntsTaskScheduleVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;
import java.util.Map;

/**
* 订单同步调度任务
*/
public interface SoAntsTaskScheduleService extends IBaseService<Long, SoAntsTaskSchedulePO, IEntity, SoAntsTaskScheduleVO, PageQueryArgs, QueryArgs> {
    /**
     * 根据条件检索进度表
     */
    List<SoAntsTaskSchedulePO> queryAntsTaskList(Map<String, Object> paramMap);
}
