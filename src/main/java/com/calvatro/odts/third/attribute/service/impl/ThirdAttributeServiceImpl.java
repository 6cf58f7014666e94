/*
 * Reads third-party mall attributes through two paths. The paged listing is handed straight to the
 * inherited paging query. The detail lookup runs a mapper query, then parses the row's item-values
 * JSON into value objects on the returned record.
 */
package com.calvatro.odts.third.attribute.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.calvatro.db.query.PageVO;
import com.calvatro.odts.third.attribute.mapper.ThirdAttributeMapper;
import com.calvatro.odts.third.attribute.model.po.ThirdAttributePO;
import com.calvatro.odts.third.attribute.model.vo.AttributeValueVO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeVO;
import com.calvatro.odts.third.attribute.model.vo.ThirdAttributeVO;
import com.calvatro.odts.third.attribute.service.ThirdAttributeService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 第三方商城属性表 服务实现类
 * </p>
 *
 */
@Service
public class ThirdAttributeServiceImpl extends OdyEntityService<ThirdAttributePO, ThirdAttributeVO, PageQueryArgs, QueryArgs, ThirdAttributeMapper> implements ThirdAttributeService {

    @Resource
    private ThirdAttributeMapper mapper;

    @Override
    protected ThirdAttributeMapper getMapper() {
        return this.mapper;
    }

    @Override
    public PageVO<ThirdAttributeVO> queryThirdAttributeByPage(PageQueryArgs q) {
        // No per-row conversion is done: the base paging result is returned as it is.
        PageVO<ThirdAttributeVO>resultList = this.listPage(q);
        return resultList;
    }

    @Override
    public NewThirdAttributeVO queryThirdAttributeInfoById(Long id) {
        // An id with no match yields null rather than an error, unlike the attribute service's
        // lookup, so callers must check for it.
        NewThirdAttributeVO vo = mapper.queryThirdAttributeInfoById(id);
        if (vo == null) {
            return null;
        }
        // The parsed list is set as attributeValuePOS on the same object the mapper returned.
        List<AttributeValueVO> valueVOS = JSONArray.parseArray(vo.getItemValues(),AttributeValueVO.class);
        vo.setAttributeValuePOS(valueVOS);
        return vo;
    }
}
