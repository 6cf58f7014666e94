/*
 * Serves attribute rows for paged listing and lookup by id, parsing each row's item-values JSON
 * into value objects. Paging, the id lookup and base CRUD come from the inherited entity service,
 * which reaches the table through the mapper returned by getMapper. Only the listing also builds
 * comma-joined strings of the first and second value texts.
 */
package com.calvatro.odts.third.attribute.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Lists;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.third.attribute.mapper.AttributeMapper;
import com.calvatro.odts.third.attribute.model.dto.AttributeItemDTO;
import com.calvatro.odts.third.attribute.model.po.AttributePO;
import com.calvatro.odts.third.attribute.model.vo.AttributeVO;
import com.calvatro.odts.third.attribute.model.vo.AttributeValueVO;
import com.calvatro.odts.third.attribute.model.vo.NewAttributeVO;
import com.calvatro.odts.third.attribute.service.AttributeService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 属性表 服务实现类
 * </p>
 *
 */
@Service
public class AttributeServiceImpl extends OdyEntityService<AttributePO, NewAttributeVO, PageQueryArgs, QueryArgs, AttributeMapper> implements AttributeService {

    /**
     * Matches text that starts with exactly seven digits followed by an underscore, such as
     * "1234567_size".
     */
    public static final Pattern ATT_ITEM_CODE_PREFIX = Pattern.compile("^\\d{7}_");

    @Resource
    private AttributeMapper mapper;


    @Override
    protected AttributeMapper getMapper() {
        return this.mapper;
    }

    @Override
    public PageVO<AttributeVO> listAttributeByPage(PageQueryArgs q) {
        // The inherited paging query supplies the rows plus total and page counts; only the row
        // list is rebuilt below, and the counts are copied across unchanged.
        PageVO<NewAttributeVO> list = this.listPage(q);
        List<AttributeVO> resultList = Lists.newArrayList();
        for (NewAttributeVO po : list.getList()) {
            AttributeVO vo = new AttributeVO();
            BeanUtils.copyProperties(po, vo);

            // itemValues holds a JSON array of value items; the isNotEmpty check below turns a
            // null or empty parse result into an empty value list and no joined strings.
            List<AttributeItemDTO> items = JSONArray.parseArray(po.getItemValues(), AttributeItemDTO.class);

            // 逗号拼接的属性值，末尾多余的逗号在下面去掉
            String lan1 = "";
            String lan2 = "";

            List<AttributeValueVO> voList = Lists.newArrayList();
            if (CollectionUtils.isNotEmpty(items)) {
                for (AttributeItemDTO dto : items) {
                    // Blank values are left out of the joined strings but still become value
                    // objects, so the string and the list can differ in length.
                    if (StringUtils.isNotEmpty(dto.getValue())) lan1 += dto.getValue() + ",";
                    if (StringUtils.isNotEmpty(dto.getValueLan2())) lan2 += dto.getValueLan2() + ",";
                    AttributeValueVO valueVO = new AttributeValueVO();
                    BeanUtils.copyProperties(dto, valueVO);
                    voList.add(valueVO);
                }
            }
            // Drops the trailing comma: values "Red" and "Blue" build "Red,Blue," and end as
            // "Red,Blue"; when nothing was appended, the field keeps whatever copyProperties gave
            // it.
            if (lan1.length() > 0) vo.setAttributeValuesStr(lan1.substring(0, lan1.length() - 1));
            if (lan2.length() > 0) vo.setAttributeValueLan2Str(lan2.substring(0, lan2.length() - 1));
            vo.setAttributeValuePOS(voList);
            resultList.add(vo);
        }
        PageVO<AttributeVO> result = new PageVO<>();
        result.setTotal(list.getTotal());
        result.setTotalPages(list.getTotalPages());
        result.setList(resultList);
        return result;
    }

    @Override
    public AttributeVO getAttributeById(Long id) {
        // A null id and an id with no row both raise the same business error code, so callers
        // never receive null here.
        if (id == null){
            throw OdyExceptionFactory.businessException("100013");
        }
        AttributePO po = (AttributePO)this.getPOById(id);
        if (po == null){
            throw OdyExceptionFactory.businessException("100013");
        }
        AttributeVO vo = new AttributeVO();
        BeanUtils.copyProperties(po, vo);
        // Parses the JSON straight into value objects, without the comma-joined strings that the
        // page listing adds.
        List<AttributeValueVO> list = JSONArray.parseArray(po.getItemValues(),AttributeValueVO.class);
        vo.setAttributeValuePOS(list);
        return vo;
    }


}
