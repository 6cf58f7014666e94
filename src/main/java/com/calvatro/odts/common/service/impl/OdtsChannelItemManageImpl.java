/*
 * Keeps third-party channel item records and their match against platform products, on top of the
 * generic BaseService that calls getMapper and the two toQueryFilterParam hooks. Deletes are soft:
 * rows are kept and only isDeleted is set to 1. The paged lookup builds its query only from the
 * request fields that are filled in. Saving match data first derives the item's match status from
 * its SKUs. It then writes the SKUs back through the SKU service, and finally updates a fixed set
 * of item fields, adding the push statuses only when every SKU is matched.
 */
package com.calvatro.odts.common.service.impl;

import com.google.common.collect.Lists;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BatchUpdateParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsMatchStatusEnum;
import com.calvatro.odts.common.mapper.OdtsChannelItemMapper;
import com.calvatro.odts.common.model.dto.ChannelItemDTO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.BaseService;
import com.calvatro.project.base.BatchUpdateParamBuilder;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.OdyHelper;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.util.BeanUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OdtsChannelItemManageImpl extends BaseService<Long, ChannelItemPO, ChannelItemPO, ChannelItemVO, PageQueryArgs, QueryArgs, OdtsChannelItemMapper> implements OdtsChannelItemManage {
    @Autowired
    private OdtsChannelItemMapper odtsChannelItemMapper;
    @Autowired
    private OdtsChannelSkuManage odtsChannelSkuManage;

    /**
     * Hands the injected mapper to BaseService, whose generic list, update and delete operations
     * all run through it.
     */
    @Override
    protected OdtsChannelItemMapper getMapper() {
        return odtsChannelItemMapper;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(QueryArgs args) {
        // Both overloads send the base filter through the same helper, so plain and paged generic
        // queries get the same extra company and deletion conditions.
        AbstractQueryFilterParam<?> param = super.toQueryFilterParam(args);
        OdyHelper.filterCompanyIdAndUndeleted(param);
        return param;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
        AbstractQueryFilterParam<?> param = super.toQueryFilterParam(args);
        OdyHelper.filterCompanyIdAndUndeleted(param);
        return param;
    }

    @Override
    protected void doDelete(Long id, ChannelItemPO po) {
        // Setting the flag on the given object and listing only isDeleted in the update means no
        // other column of the row is overwritten.
        po.setIsDeleted(1L);
        UpdateParam param = new UpdateParam(po).eq("id", id).withUpdateFields("isDeleted");
        getMapper().update(param);
    }

    /**
     * The batch version of the soft delete: it flags every element in memory, then sends one batch
     * update that matches each row on its id.
     */
    protected void doDeletes(List<ChannelItemPO> list) {
        for (ChannelItemPO po : list) {
            po.setIsDeleted(1L);
        }
        BatchUpdateParam param = new BatchUpdateParam(list).withUpdateFields("isDeleted").eqField("id");
        getMapper().batchUpdate(param);
    }

    @Override
    public PageResult<ChannelItemVO> listOdyItemPageByChannelItem(ChannelItemVO channelItemVO) {
        PageResult<ChannelItemVO> pageResult = new PageResult<ChannelItemVO>();
        // Each condition below is added only when its request field is non-empty or non-null, so
        // an empty request is limited by the helper filter alone.
        QueryParam param = new Q().selectAll();
        OdyHelper.filterCompanyIdAndUndeleted(param);
        if (StringUtils.isNotEmpty(channelItemVO.getAuthCode())) {
            param.eq("authCode", channelItemVO.getAuthCode());
        }
        if (StringUtils.isNotEmpty(channelItemVO.getChannelCode())) {
            param.eq("channelCode", channelItemVO.getChannelCode());
        }
        if (StringUtils.isNotEmpty(channelItemVO.getProductCode())) {
            param.eq("productCode", channelItemVO.getProductCode());
        }
        if (StringUtils.isNotEmpty(channelItemVO.getItemId())) {
            param.eq("itemId", channelItemVO.getItemId());
        }
        if (channelItemVO.getMerchantId() != null) {
            param.eq("merchantId", channelItemVO.getMerchantId());
        }
        if (channelItemVO.getStoreId() != null) {
            param.eq("storeId", channelItemVO.getStoreId());
        }
        // When both itemId and itemIds are given, both the equality and the IN condition are added
        // to the same query.
        if (CollectionUtils.isNotEmpty(channelItemVO.getItemIds())) {
            param.in("itemId", channelItemVO.getItemIds());
        }
        PageVO<ChannelItemVO> page = listPage(param, channelItemVO.getCurrentPage(), channelItemVO.getItemsPerPage());
        pageResult.setListObj(page.getList());
        // The page total is a long and is narrowed to int for PageResult.
        pageResult.setTotal((int) page.getTotal());
        return pageResult;
    }

    /**
     * 保存三方货品
     */
    @Override
    public void saveChannelItemWithTx(ChannelItemDTO channelItemDTO) throws Exception {
        //没有任何匹配商品
        if(channelItemDTO.getMpId() == null && channelItemDTO.getStoreMpId() == null){
            // When neither a platform product id nor a store product id is given, the business
            // error 140021 is thrown before any SKU or item is written.
            throw OdyExceptionFactory.businessException("140021");
        }
        // 有sku的情况下
        if (CollectionUtils.isNotEmpty(channelItemDTO.getChannelSkus())) {
            // The copied SKUs are used twice: they are counted here, and then written back through
            // the SKU service, which updates storeMpId, mpId, productCode and productCname matched
            // on id.
            List<ChannelSkuPO> skus = BeanUtils.copyList(channelItemDTO.getChannelSkus(), ChannelSkuPO.class);
            //统计已匹配的sku数量
            int matchCount = skus.stream().filter(item -> Objects.nonNull(item.getMpId())).collect(Collectors.toList()).size();
            if (matchCount == 0) {
                channelItemDTO.setMatchStatus(OdtsMatchStatusEnum.UN_MATCH.getValue());
            } else if (matchCount == channelItemDTO.getChannelSkus().size()) {
                channelItemDTO.setMatchStatus(OdtsMatchStatusEnum.ALL_MATCH.getValue());
            } else {
                channelItemDTO.setMatchStatus(OdtsMatchStatusEnum.PARTIAL_MATCH.getValue());
            }
            //更新sku匹配信息
            odtsChannelSkuManage.batchUpdateWithTx(skus, new BatchUpdateParamBuilder().
                    updateFields("storeMpId", "mpId", "productCode", "productCname").eqFields("id"));
        } else {//无sku的情况下
            // Without SKUs only the item's own mpId decides the status, so an item that has only a
            // storeMpId passes the check above but is saved as UN_MATCH.
            channelItemDTO.setMatchStatus(channelItemDTO.getMpId() == null ? OdtsMatchStatusEnum.UN_MATCH.getValue() : OdtsMatchStatusEnum.ALL_MATCH.getValue());
        }
        // A mutable list, because the two push-status fields may be appended below.
        List<String> fields = Lists.newArrayList("mpId", "productCode", "productCname", "matchStatus");
        // The copy is taken after matchStatus is set on the DTO, so the PO carries the status that
        // was just derived.
        ChannelItemPO itemPo = BeanUtils.copyProperties(channelItemDTO, ChannelItemPO.class);
        //全部匹配后应该给推送状态设为默认推送状态
        if (OdtsMatchStatusEnum.ALL_MATCH.getValue().equals(channelItemDTO.getMatchStatus())) {
            // Only a full match resets both auto-push statuses to the default and adds them to the
            // written fields; for other statuses the stored push statuses stay as they are.
            itemPo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            itemPo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            fields.add("priceAutoPushStatus");
            fields.add("stockAutoPushStatus");
        }
        // Writes only the collected fields of the item, with "storeMpId" passed ahead of the field
        // list to the base updateFieldsByIdWithTx.
        this.updateFieldsByIdWithTx(itemPo, "storeMpId", fields.toArray(new String[0]));
    }
}
