package com.calvatro.odts.third.attribute.service;

import com.calvatro.db.query.PageVO;
import com.calvatro.odts.third.attribute.model.po.AttributePO;
import com.calvatro.odts.third.attribute.model.vo.AttributeVO;
import com.calvatro.odts.third.attribute.model.vo.NewAttributeVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 属性表 服务类
 * </p>
 *
 */
public interface AttributeService extends IBaseService<Long, AttributePO, IEntity, NewAttributeVO, PageQueryArgs, QueryArgs> {

    /**
     * 获取属性集合
     * @param q
     * @return
     */
    PageVO<AttributeVO> listAttributeByPage(PageQueryArgs q);

    /**
     * 获取属性明细
     * @param id
     * @return
     */
    AttributeVO getAttributeById(Long id);
}
