/*
 * Maps Meituan item and SKU records, plus a store authorisation, onto channel item and channel SKU
 * rows tagged with the Meituan takeaway channel code. The item create takes the item id from the
 * app food code. The list create gives each SKU row the supplied channel item id and takes the
 * item id and SKU name from the RetailParam, so every SKU row in one call shares those values.
 * Both stamp create and update times from the current clock.
 */
package com.calvatro.odts.common.util;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.third.meituan.model.MeituanItemPO;
import com.calvatro.odts.third.meituan.model.MeituanSkuPO;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

@Deprecated
public class ThirdBeanToChannelItemUtils {

    /**
     * 转换
     * @param po
     * @param dto
     * @param companyId
     * @return
     */
    public static ChannelItemPO create(MeituanItemPO po, StoreApplicationAuthOutDTO dto,Long companyId) {

        // Each call makes a new UUID; an item already stored keeps its row, found by its
        // authorisation and item id (uk_channel_item).
        ChannelItemPO channelItemPO = new ChannelItemPO();
        //通用值
        channelItemPO.setId(UuidUtils.getUUID());
        channelItemPO.setIsDeleted(0L);
        channelItemPO.setCompanyId(companyId);
        channelItemPO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        //相关映射
        channelItemPO.setApplicationAuthId(dto.getApplicationAuthId());
        // The merchant id is set only when the third merchant id is not blank, and otherwise stays
        // unset; Long.valueOf throws NumberFormatException on a non-numeric value.
        if (org.apache.commons.lang.StringUtils.isNotBlank(dto.getThirdMerchantId())){
            channelItemPO.setMerchantId(Long.valueOf(dto.getThirdMerchantId()));
        }
        // The store id is parsed without a blank check, so a null or non-numeric third store id
        // throws NumberFormatException.
        channelItemPO.setStoreId(Long.valueOf(dto.getThirdStoreId()));
        //itemId 在中台唯一，用 APP_FOOD_CODE  对齐
        channelItemPO.setItemId(po.getAppFoodCode());
        channelItemPO.setItemName(po.getName());
        // Create and update times come from two separate clock reads, so they can differ by a few
        // milliseconds.
        channelItemPO.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        channelItemPO.setUpdateTime( new Timestamp(Calendar.getInstance().getTimeInMillis()));

        return channelItemPO;
    }

    public static List<ChannelSkuPO> create(List<MeituanSkuPO> meituanSkuPoList, Long channelItemId, RetailParam retail, StoreApplicationAuthOutDTO dto,Long companyId) {
        List<ChannelSkuPO> list = new ArrayList<>();
        // A null or empty SKU list yields a new empty list, so callers always get a list back.
        if (meituanSkuPoList == null || CollectionUtils.isEmpty(meituanSkuPoList)){
            return list;
        }

        for (MeituanSkuPO po : meituanSkuPoList){
            ChannelSkuPO channelSkuPO = new ChannelSkuPO();
            channelSkuPO.setId(UuidUtils.getUUID());
            channelSkuPO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
            //键关联相关信息
            if (org.apache.commons.lang.StringUtils.isNotBlank(dto.getThirdMerchantId())){
                channelSkuPO.setMerchantId(Long.valueOf(dto.getThirdMerchantId()));
            }
            channelSkuPO.setStoreId(Long.valueOf(dto.getThirdStoreId()));
            channelSkuPO.setApplicationAuthId(dto.getApplicationAuthId());

            channelSkuPO.setIsDeleted(0L);
            channelSkuPO.setCompanyId(companyId);
            channelSkuPO.setChannelItemId(channelItemId);
            // Item id and SKU name come from retail rather than from the SKU record, so only the
            // SKU id and the generated id differ from row to row.
            channelSkuPO.setItemId(retail.getApp_food_code());
            channelSkuPO.setSkuId(po.getSkuId());
            channelSkuPO.setSkuName(retail.getName());
            channelSkuPO.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
            channelSkuPO.setUpdateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
            list.add(channelSkuPO);
        }
        return list;
    }
}
