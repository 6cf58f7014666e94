package com.calvatro.odts.third.attribute.service;

import com.calvatro.odts.third.attribute.model.po.ThirdAttributeMappingPO;
import com.calvatro.odts.third.attribute.model.vo.ThirdAttributeMappingVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 属性映射表 服务类
 * </p>
 *
 */
public interface ThirdAttributeMappingService extends IBaseService<Long, ThirdAttributeMappingPO, IEntity, ThirdAttributeMappingVO, PageQueryArgs, QueryArgs> {

}
