package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.order.oms.model.po.pop.SoAntsTaskSchedulePO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * SoAntsTaskScheduleMapper是淘宝蚂蚁母任务子任务表SQL映射
 */
@Mapper
public interface SoAntsTaskScheduleMapper extends BaseJdbcMapper<SoAntsTaskSchedulePO, Long> {

    /**
     * 根据订单编码查询是否存在子任务
     */
    List<SoAntsTaskSchedulePO> selectAntsTaskListByOrderCode(Map<String, Object> params);

    /**
     * 根据子任务ID 更新子任务执行结果
     */
    int updateSoAntsTaskScheduleById(@Param("id") long id, @Param("isSuccess") int isSuccess,
                                     @Param("taskStatus") String taskStatus, @Param("retryCount") Integer retryCount);
}
