package com.calvatro.odts.third.attribute.service;

import com.calvatro.odts.third.attribute.model.po.ThirdAttributeValueMappingPO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeValueMappingVO;
import com.calvatro.odts.third.attribute.model.vo.ThirdAttributeValueMappingVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * <p>
 * 属性值映射表 服务类
 * </p>
 *
 */
public interface ThirdAttributeValueMappingService extends IBaseService<Long, ThirdAttributeValueMappingPO, IEntity, ThirdAttributeValueMappingVO, PageQueryArgs, QueryArgs> {


    /**
     * 根据关联表ID删除值映射关系
     * @param thirdAttributeId
     */
    void delAttributeValueByThirdAttId(Long thirdAttributeId);

    /**
     * 新增时获取属性值
     * @param vo
     */
    List<ThirdAttributeValueMappingVO> listValueMappings(NewThirdAttributeValueMappingVO vo);
}
