package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.ThirdProductMappingPO;

import java.util.List;

import ody.soa.odts.request.model.ThirdProductCodeDTO;
import ody.soa.odts.request.model.ThirdProductMappingQueryDTO;
import ody.soa.odts.response.ThirdProductMappingResponse;

/**
 * 三方商品匹配服务
 */
public interface ThirdProductMappingManage {

    /**
     * 根据商品编码，三方渠道等，查询三方渠道三方商品匹配事例
     *
     * @param channelCode      三方渠道编码
     * @param thirdProductIds  三方商品ID
     * @param thirdProductCodes 三方商品CODE
     * @return List<ThirdProductMappingPO>
     */
    List<ThirdProductMappingPO> listThirdProductMapping(String channelCode, List<String> thirdProductIds, List<ThirdProductCodeDTO> thirdProductCodes);

    /**
     * 获取未匹配过的所有ID数据
     *
     * @param channelCode 渠道code
     * @return List<ThirdProductMappingPO>
     */
    List<ThirdProductMappingPO> getUnMappedThirdProductMapping(String channelCode);

    /**
     * 根据三方门店ID查询商品信息
     *
     * @param queryList 根据三方门店ID查询商品入参
     * @return List<ThirdProductMappingResponse>
     */
    List<ThirdProductMappingResponse> listThirdProductMappingByStoreMpId(List<ThirdProductMappingQueryDTO> queryList);
}
