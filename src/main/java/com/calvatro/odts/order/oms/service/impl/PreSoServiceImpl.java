/*
 * Persists pre-orders and their items, and updates a pre-order's status. saveWithTx derives the
 * order code and stores the header through the inherited addWithTx. It then stamps that code on
 * each item before batch-saving the items, so the header and its items share one orderCode.
 * updateStatusWithTx changes only the orderStatus column, matching by id or else by orderCode.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.odts.order.oms.mapper.PreSoMapper;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.util.OrderUtils;
import com.calvatro.odts.order.oms.util.Validator;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class PreSoServiceImpl extends OdyEntityService<PreSoPO, PreSoVO, PageQueryArgs, QueryArgs, PreSoMapper> implements PreSoService {

    private Logger logger = LogUtils.getLogger(PreSoServiceImpl.class);

    @Resource
    private PreSoMapper mapper;

    @Resource
    private PreSoItemService preSoItemService;

    @Override
    public PreSoMapper getMapper() {
        return mapper;
    }

    @Override
    public Long saveWithTx(PreSoDTO preSoDTO) throws Exception {
        // outOrderCode must be non-null; its String hashCode, widened to long, is the input
        // OrderUtils turns into the order code, so equal outOrderCodes give the same input.
        String orderCode = OrderUtils.getOrderCode((long) preSoDTO.getOutOrderCode().hashCode());
        preSoDTO.setOrderCode(orderCode);
        // Only 99 is kept as it is; null or any other value, for example 5, is stored as 0.
        preSoDTO.setIsHandled((null != preSoDTO.getIsHandled() && preSoDTO.getIsHandled().equals(99)) ? 99 : 0);
        //调用父类方法保存前置单
        Long id = (Long) addWithTx(preSoDTO);
        //保存前置单商品
        List<PreSoItemDTO> items = preSoDTO.getItems();
        if (CollectionUtils.isNotEmpty(items)) {
            for (PreSoItemDTO preSoItemDTO : items) {
                // Each item is given the header's code before saving; a null or empty list saves
                // no items.
                preSoItemDTO.setOrderCode(orderCode);
            }
            preSoItemService.batchAddWithTx(items);
        }
        return id;
    }

    @Override
    public int updateStatusWithTx(PreSoPO preSoPo) {
        Validator.fieldNotNull("orderStatus").accept(preSoPo);
        // id takes precedence: when both id and orderCode are set, only the id match is used.
        if (preSoPo.getId() != null) {
            return mapper.updateField((UpdateFieldParam) new UF("orderStatus", preSoPo.getOrderStatus()).eq("id", preSoPo.getId()));
        }
        if (StringUtils.isNotBlank(preSoPo.getOrderCode())) {
            return mapper.updateField((UpdateFieldParam) new UF("orderStatus", preSoPo.getOrderStatus()).eq("orderCode", preSoPo.getOrderCode()));
        }
        // With neither key present nothing is updated, and -1 is returned instead of a result from
        // updateField.
        logger.error("Not supported update status way for PRE_SO [{}]", JSON.toJSONString(preSoPo));
        return -1;
    }
}
