/*
 * Declares the channel SKU service: IBaseService operations over ChannelSkuPO plus one paged
 * query.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface OdtsChannelSkuManage extends IBaseService<Long, ChannelSkuPO, ChannelSkuPO, ChannelSkuVO, PageQueryArgs, QueryArgs> {

    /**
     * Takes a ChannelSkuVO as the filter and returns one page of ChannelSkuVO results.
     */
    PageResult<ChannelSkuVO> listOdySkuPageByChannelSku(ChannelSkuVO vo);

    
}
