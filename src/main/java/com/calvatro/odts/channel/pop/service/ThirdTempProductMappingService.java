/*
 * Declares a void operation keyed by channel code and a paged listing that takes and returns
 * TempProductMappingVO.
 */
package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.vo.TempProductMappingVO;
import com.calvatro.page.PageResult;

public interface ThirdTempProductMappingService {


    /**
     * 临时商品映射
     * @param channelCode 渠道编码
     */
    public void autoMapTempProduct(String channelCode);

    /**
     * 临时商品映射列表
     */
    public PageResult<TempProductMappingVO> listTempProductList(TempProductMappingVO pageRequest);
}
