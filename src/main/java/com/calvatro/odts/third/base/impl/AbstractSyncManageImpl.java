/*
 * Base implementation of item sync reads and writes. A read checks its arguments, fetches one page
 * of channel items still at the default push status for the config's merchant, store and channel,
 * then loads their channel SKUs in a second query and attaches them grouped by item id. Writes go
 * straight to the item manager's batched transactional update.
 */
package com.calvatro.odts.third.base.impl;

import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.BaseVO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.odts.third.base.SyncManage;
import com.calvatro.project.support.base.db.Q;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractSyncManageImpl implements SyncManage {

    @Autowired
    protected OdtsChannelSkuManage channelSkuManage;
    @Autowired
    protected OdtsChannelItemManage channelItemManage;
    @Autowired
    protected ApiSwitch apiSwitch;

    @Override
    public List<ChannelItemVO> listUnPushItemsByParam(AuthConfigPO authConfig, Integer size, String pushField) throws Exception {
        // Both are required before any query; size becomes the page size below.
        if (authConfig == null || size == null) {
            throw OdyExceptionFactory.businessException("140022");
        }

        // The push field becomes a column name in the filter, so only the two push-status
        // constants are accepted; any other value is rejected before querying.
        if (!StringUtils.equals(pushField, PUSH_FIELD_PRICE) && !StringUtils.equals(pushField, PUSH_FIELD_STOCK)) {
            throw OdyExceptionFactory.businessException("140043");
        }

        QueryParam param = new Q().selectAll();
        setAuthConfigInfo(param, authConfig);
        // Only items still at the default push status qualify; storeMpId and productCode must also
        // pass the notNvl condition.
        param.eq(pushField, ProductConstant.PUSH_STATUS_DEFAULT);
        param.notNvl("storeMpId");
        param.notNvl("productCode");

        // Always reads page 1, so each call returns at most size items from the start of the
        // filtered set.
        List<ChannelItemVO> channelItems = channelItemManage.listPage(param, 1, size).getList();
        if (CollectionUtils.isNotEmpty(channelItems)) {
            // The SKU query is scoped by the same auth config and limited to the ids of the items
            // just fetched.
            QueryParam skuParam = new Q().selectAll();
            setAuthConfigInfo(skuParam, authConfig);
            skuParam.in("channelItemId", channelItems.stream().map(BaseVO::getId).collect(Collectors.toList()));

            Map<Long, List<ChannelSkuVO>> channelSkuMaps = channelSkuManage.list(skuParam).stream().collect(Collectors.groupingBy(ChannelSkuVO::getChannelItemId));
            // An item with no SKUs gets null from the map rather than an empty list.
            channelItems.forEach(item -> item.setChannelSkus(channelSkuMaps.get(item.getId())));
        }
        return channelItems;
    }

    @Override
    public void updateChannelItemByIdWithFields(List<ChannelItemPO> channelItems, String updateField, String... moreFields) throws Exception {
        channelItemManage.batchUpdateFieldsByIdWithTx(channelItems, updateField, moreFields);
    }
}
