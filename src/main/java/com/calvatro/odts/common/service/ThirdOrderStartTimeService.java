/*
 * Declares a service over ThirdOrderStartTimePO records with Long ids, which inherits the generic
 * base service operations and adds one lookup that returns a string for a given channel code.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.ThirdOrderStartTimePO;
import com.calvatro.odts.common.model.vo.ThirdOrderStartTimeVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface ThirdOrderStartTimeService extends
        IBaseService<Long, ThirdOrderStartTimePO, IEntity, ThirdOrderStartTimeVO, PageQueryArgs, QueryArgs> {
    String getStartTime(String channelCode);
}
