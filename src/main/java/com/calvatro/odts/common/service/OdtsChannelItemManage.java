/*
 * Declares the channel item service, which combines IBaseService operations over ChannelItemPO
 * with a paged query and a save that takes a ChannelItemDTO and may throw any Exception.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.dto.ChannelItemDTO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface OdtsChannelItemManage extends IBaseService<Long, ChannelItemPO, ChannelItemPO, ChannelItemVO, PageQueryArgs, QueryArgs> {

    /**
     * Takes a ChannelItemVO as the filter and returns one page of ChannelItemVO results.
     */
    PageResult<ChannelItemVO> listOdyItemPageByChannelItem(ChannelItemVO vo);

    /**
     * 保存商品
     * @param channelItemDto
     */
    void saveChannelItemWithTx(ChannelItemDTO channelItemDto)throws Exception;
}
