package com.calvatro.odts.third.attribute.service;

import com.calvatro.db.query.PageVO;
import com.calvatro.odts.third.attribute.model.po.ThirdAttributePO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeVO;
import com.calvatro.odts.third.attribute.model.vo.ThirdAttributeVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 第三方商城属性表 服务类
 * </p>
 *
 */
public interface ThirdAttributeService extends IBaseService<Long, ThirdAttributePO, IEntity, ThirdAttributeVO, PageQueryArgs, QueryArgs> {

    /**
     * 查询第三方属性集合
     * @param q
     * @return
     */
    PageVO<ThirdAttributeVO> queryThirdAttributeByPage(PageQueryArgs q);

    /**
     * 获取属性明细
     * @param id
     * @return
     */
    NewThirdAttributeVO queryThirdAttributeInfoById(Long id);
}
