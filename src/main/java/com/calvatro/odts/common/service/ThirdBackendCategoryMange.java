/*
 * Declares queries and linking for third-party backend product categories. Paged listings return
 * PageVO results filtered by dedicated query DTOs, and the category tree is fetched per channel
 * code. Link and unlink change the association between third-party categories and channel
 * categories; unlink takes a list of channel category ids.
 */
package com.calvatro.odts.common.service;

import com.calvatro.db.query.PageVO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryChannelDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryLinkDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryChannelQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryMappingQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryMappingRelationDTO;

import java.util.List;

/**
 * Every parameter is declared final, which binds nothing for implementations, since final on
 * interface method parameters is not part of the signature.
 */
public interface ThirdBackendCategoryMange {

    /**
     * 分页查询第三方商品后台类目
     *
     * @param queryDTO 过滤条件
     * @return 第三方商品后台类目分页信息
     */
    PageVO<ThirdBackendCategoryDTO> list(final ThirdBackendCategoryQueryDTO queryDTO);


    /**
     * 查询第三方商品后台类目树
     *
     * @param channelCode 渠道号
     * @return 第三方商品后台类目列表
     */
    List<ThirdBackendCategoryDTO> listCategoryTree(final String channelCode);

    /**
     * 分页查询渠道类目信息
     *
     * @param queryDTO 分页查询参数
     * @return 渠道类目分页信息
     */
    PageVO<ThirdBackendCategoryChannelDTO> listCategoryChannel(final ThirdCategoryChannelQueryDTO queryDTO);


    /**
     * 关联渠道类目
     *
     * @param linkDTO 类目信息
     */
    void linkWithTx(final ThirdBackendCategoryLinkDTO linkDTO);

    /**
     * 取消关联渠道类目
     *
     * @param channelCategoryIdList 渠道类目id
     */
    void unLinkWithTx(final List<Long> channelCategoryIdList);

    /**
     * 分页查询第三方商品后台类目对应的渠道类目信息
     */
    PageVO<ThirdCategoryMappingRelationDTO> listCategoryMapping(final ThirdCategoryMappingQueryDTO queryDTO);
}
