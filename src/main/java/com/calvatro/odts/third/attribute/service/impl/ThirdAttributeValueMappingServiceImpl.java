/*
 * Maintains value mappings under a third-party attribute. The inherited entity service supplies
 * the base CRUD. Two extra operations delete the mappings of one attribute and fetch the mappings
 * that match given criteria, and both hand their argument to the mapper unchanged.
 */
package com.calvatro.odts.third.attribute.service.impl;

import com.calvatro.odts.third.attribute.mapper.ThirdAttributeValueMappingMapper;
import com.calvatro.odts.third.attribute.model.po.ThirdAttributeValueMappingPO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeValueMappingVO;
import com.calvatro.odts.third.attribute.model.vo.ThirdAttributeValueMappingVO;
import com.calvatro.odts.third.attribute.service.ThirdAttributeValueMappingService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 属性值映射表 服务实现类
 * </p>
 *
 */
@Service
public class ThirdAttributeValueMappingServiceImpl extends OdyEntityService<ThirdAttributeValueMappingPO, ThirdAttributeValueMappingVO, PageQueryArgs, QueryArgs, ThirdAttributeValueMappingMapper> implements ThirdAttributeValueMappingService {

    @Resource
    private ThirdAttributeValueMappingMapper mapper;

    @Override
    protected ThirdAttributeValueMappingMapper getMapper() {
        return this.mapper;
    }

    @Override
    public void delAttributeValueByThirdAttId(Long thirdAttributeId){
        // The id goes to the mapper unchecked, so a null id is passed through as it is.
        mapper.delAttributeValueByThirdAttId(thirdAttributeId);
    }

    @Override
    public List<ThirdAttributeValueMappingVO> listValueMappings(NewThirdAttributeValueMappingVO vo) {
        // The whole criteria object goes to the mapper, and its list is returned without filtering
        // or conversion.
        List<ThirdAttributeValueMappingVO> valueVOS = mapper.listValueMappings(vo);
        return valueVOS;
    }
}
