/*
 * Lists ChannelMerchantPo rows matching the fields of a ChannelMerchantVo filter.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.po.ChannelMerchantPo;
import com.calvatro.odts.common.model.vo.ChannelMerchantVo;

import java.util.List;

public interface MerchantAuthMapper {
    List<ChannelMerchantPo> queryChannelMerchantInfoList(ChannelMerchantVo channelMerchantVo);
}
