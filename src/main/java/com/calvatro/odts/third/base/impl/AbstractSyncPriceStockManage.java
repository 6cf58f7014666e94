/*
 * Handles price and stock change notices for a channel. Each notice sets the company on
 * SystemContext, loads the store's auth config and, when a token exists, resets the matching
 * items' push status to the default and clears their error remark. listUnPushItemsByParam selects
 * items at that default status, which makes them candidates for the next push. The switch checks
 * delegate to ApiSwitch with the subclass's channelCode.
 */
package com.calvatro.odts.third.base.impl;

import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.odts.third.base.SyncPriceManage;
import com.calvatro.odts.third.base.SyncStockManage;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractSyncPriceStockManage implements SyncPriceManage, SyncStockManage {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    protected OdtsChannelSkuManage channelSkuManage;
    @Autowired
    protected OdtsChannelItemManage channelItemManage;
    @Autowired
    private CommonService commonService;
    @Autowired
    protected ApiSwitch apiSwitch;

    @Override
    public boolean allowSyncPrice() {
        return apiSwitch.isEnabled(ApiSwitchEnum.SYNC_PRICE, channelCode());
    }

    @Override
    public boolean allowSyncStock() {
        return apiSwitch.isEnabled(ApiSwitchEnum.SYNC_STOCK, channelCode());
    }

    @Override
    public int syncPrice(PriceInformChannelDTO priceInformChannelDTO, String content) throws Exception {
        String channelCode = priceInformChannelDTO.getChannelCode();
        // The company comes from the notice and is set before the auth lookup and the updates.
        SystemContext.setCompanyId(priceInformChannelDTO.getCompanyId());
        AuthConfigPO authConfig = commonService.getAuthConfigByStoreId(channelCode, priceInformChannelDTO.getStoreId());
        // A missing config or an empty access token means the store is not authorised: a warning
        // is logged, nothing is updated and 0 is returned.
        if (authConfig == null || StringUtils.isEmpty(authConfig.getAccessToken())) {
            logger.warn("没有该店铺的授权，店铺id：{}，店铺渠道：{}", priceInformChannelDTO.getStoreId(), channelCode);
            return 0;
        }
        // The notice's itemId is used as the storeMpId that the updates match on.
        return updateToUnPush(authConfig, priceInformChannelDTO.getItemId(), PUSH_FIELD_PRICE);
    }

    @Override
    public int syncStock(StockInformChannelDTO stockInformChannelDTO, String content) throws Exception {
        String channelCode = stockInformChannelDTO.getChannelCode();
        SystemContext.setCompanyId(stockInformChannelDTO.getCompanyId());
        AuthConfigPO authConfig = commonService.getAuthConfigByStoreId(channelCode, stockInformChannelDTO.getStoreId());
        if (authConfig == null || StringUtils.isEmpty(authConfig.getAccessToken())) {
            logger.warn("没有该店铺的授权，店铺id：{}，店铺渠道：{}", stockInformChannelDTO.getStoreId(), channelCode);
            return 0;
        }
        return updateToUnPush(authConfig, stockInformChannelDTO.getItemId(), PUSH_FIELD_STOCK);
    }

    /**
     * Runs two updates and returns the sum of their counts. The first hits items whose storeMpId
     * matches. The second looks up channel SKUs with that storeMpId and updates the items whose
     * itemId is among those SKUs' item ids. An item matched by both is counted twice: one direct
     * match plus two SKUs that both carry item id 7 yield the set {7}, a second count of 1 and a
     * result of 2.
     */
    private int updateToUnPush(AuthConfigPO authConfig, Long storeMpId, String field) throws Exception {
        String updateRemarkField = null;
        // Any field other than the price field is treated as stock and paired with the stock error
        // remark.
        if (PUSH_FIELD_PRICE.equals(field)) {
            updateRemarkField = PUSH_FIELD_PRICE_ERROR;
        } else {
            updateRemarkField = PUSH_FIELD_STOCK_ERROR;
        }
        UF update = new UF();
        setAuthConfigInfo(update, authConfig);
        update.update(field, ProductConstant.PUSH_STATUS_DEFAULT);
        // Clears the previous push error together with the status reset.
        update.update(updateRemarkField, null);
        update.eq("storeMpId", storeMpId);
        int updateItemCount = 0;
        updateItemCount += channelItemManage.updateFieldsByParamWithTx(update);
        QueryParam skuParam = new Q().selectAll();
        setAuthConfigInfo(skuParam, authConfig);
        skuParam.eq("storeMpId", storeMpId);
        List<ChannelSkuVO> channelSkus = channelSkuManage.list(skuParam);
        // With no SKUs the second update is skipped, so no update is issued with an empty id list.
        if (CollectionUtils.isNotEmpty(channelSkus)) {
            // A fresh UF is needed because the first one still carries the storeMpId condition.
            update = new UF();
            setAuthConfigInfo(update, authConfig);
            update.update(field, ProductConstant.PUSH_STATUS_DEFAULT);
            update.update(updateRemarkField, null);
            // Collecting into a set removes duplicate item ids before they are passed to the in
            // condition.
            update.in("itemId", Lists.newArrayList(channelSkus.stream().map(ChannelSkuVO::getItemId).collect(Collectors.toSet())));
            updateItemCount += channelItemManage.updateFieldsByParamWithTx(update);
        }
        return updateItemCount;
    }
}
