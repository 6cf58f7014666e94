package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.ThirdProductMappingPO;

import java.util.List;

import com.calvatro.db.query.PageVO;
import com.calvatro.odts.common.model.dto.MatchReasonDTO;
import com.calvatro.odts.common.model.dto.ProductDTO;
import com.calvatro.odts.common.model.dto.ThirdProductMappingDTO;
import com.calvatro.project.model.vo.PageResult;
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

    /**
     * 分页查询店铺下未匹配三方商品的店铺商品
     *
     * @param query 店铺及商品条件，页码
     * @return PageVO<ProductDTO>
     */
    PageVO<ProductDTO> queryUnMappedProductPage(ThirdProductMappingDTO query);

    /**
     * 手动关联三方商品与中台店铺商品
     *
     * @param dto 三方商品映射id及店铺商品
     * @return 更新行数
     */
    Integer map(ThirdProductMappingDTO dto);

    /**
     * 匹配失败原因列表
     *
     * @param query 查询条件
     * @return PageResult<MatchReasonDTO>
     */
    PageResult<MatchReasonDTO> reasonList(MatchReasonDTO query);
}
