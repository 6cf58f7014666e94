/*
 * Keeps third-party channel SKU records on top of the generic BaseService, following the same
 * pattern as the channel item service. The two query hooks add the helper's company and deletion
 * filter to generic queries, and deletes only set isDeleted to 1. The paged SKU lookup builds its
 * filter only from the filled-in request fields and does not call the helper. The item service
 * also uses this service's inherited batchUpdateWithTx to write SKU match data.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BatchUpdateParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.odts.common.mapper.OdtsChannelSkuMapper;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.BaseService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.OdyHelper;
import com.calvatro.project.support.base.db.Q;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OdtsChannelSkuManageImpl extends BaseService<Long, ChannelSkuPO, ChannelSkuPO, ChannelSkuVO, PageQueryArgs, QueryArgs, OdtsChannelSkuMapper> implements OdtsChannelSkuManage {
    @Autowired
    private OdtsChannelSkuMapper odtsChannelSkuMapper;

    @Override
    protected OdtsChannelSkuMapper getMapper() {
        // The injected mapper that BaseService uses for all generic SKU reads and writes.
        return odtsChannelSkuMapper;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(QueryArgs args) {
        // Both overloads add the same helper filter, so plain and paged generic queries narrow
        // alike.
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
    protected void doDelete(Long id, ChannelSkuPO po) {
        // A soft delete: only isDeleted is listed for update, so the rest of the row stays
        // untouched.
        po.setIsDeleted(1L);
        UpdateParam param = new UpdateParam(po).eq("id", id).withUpdateFields("isDeleted");
        getMapper().update(param);
    }

    /**
     * Flags every element first, then issues a single batch update matched on each row's id.
     */
    protected void doDeletes(List<ChannelSkuPO> list) {
        for (ChannelSkuPO po : list) {
            po.setIsDeleted(1L);
        }
        BatchUpdateParam param = new BatchUpdateParam(list).withUpdateFields("isDeleted").eqField("id");
        getMapper().batchUpdate(param);
    }

    @Override
    public PageResult<ChannelSkuVO> listOdySkuPageByChannelSku(ChannelSkuVO channelSkuVO) {
        PageResult<ChannelSkuVO> pageResult = new PageResult<ChannelSkuVO>();
        // Unlike the generic queries above, this query gets no helper filter, so only the
        // conditions added below limit it.
        QueryParam param = new Q().selectAll();
        if (StringUtils.isNotEmpty(channelSkuVO.getAuthCode())) {
            param.eq("authCode", channelSkuVO.getAuthCode());
        }
        if (StringUtils.isNotEmpty(channelSkuVO.getChannelCode())) {
            param.eq("channelCode", channelSkuVO.getChannelCode());
        }
        if (StringUtils.isNotEmpty(channelSkuVO.getSkuId())) {
            param.eq("skuId", channelSkuVO.getSkuId());
        }
        if (StringUtils.isNotEmpty(channelSkuVO.getProductCode())) {
            param.eq("productCode", channelSkuVO.getProductCode());
        }
        if (StringUtils.isNotEmpty(channelSkuVO.getItemId())) {
            param.eq("itemId", channelSkuVO.getItemId());
        }
        if (channelSkuVO.getMerchantId() != null) {
            param.eq("merchantId", channelSkuVO.getMerchantId());
        }
        if (channelSkuVO.getStoreId() != null) {
            param.eq("storeId", channelSkuVO.getStoreId());
        }
        // channelSkuIds is matched against the skuId column. When skuId is also given, both the
        // equality and the IN condition are added.
        if (CollectionUtils.isNotEmpty(channelSkuVO.getChannelSkuIds())) {
            param.in("skuId", channelSkuVO.getChannelSkuIds());
        }

        PageVO<ChannelSkuVO> page = listPage(param, channelSkuVO.getCurrentPage(), channelSkuVO.getItemsPerPage());
        pageResult.setListObj(page.getList());
        // The long page total is narrowed to int for PageResult.
        pageResult.setTotal((int) page.getTotal());
        return pageResult;
    }
}
