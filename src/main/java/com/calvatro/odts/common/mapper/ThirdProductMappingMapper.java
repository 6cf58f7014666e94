/*
 * MyBatis mapper for third-party product mapping rows, typed to ThirdProductMappingPO with Long
 * keys through BaseMapper and registered as a Spring repository. No method carries an SQL
 * annotation, so each one runs the statement MyBatis binds to its name. The methods cover lookups
 * by channel code, store and product ids, PageHelper-paged listings, and inserts, updates and
 * deletes of mapping rows.
 */
package com.calvatro.odts.common.mapper;

import com.github.pagehelper.Page;
import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.dto.ChannelStoreMappingDTO;
import com.calvatro.odts.common.model.dto.ProductDTO;
import com.calvatro.odts.common.model.dto.ThirdProductMappingDTO;
import com.calvatro.odts.common.model.dto.queryStore.response.ShopInfoDTO;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;
import com.calvatro.odts.common.model.vo.ThirdGoodsMappingUpdateDTO;
import com.calvatro.odts.common.model.vo.ThirdGoodsMappingVO;

import java.util.List;

import ody.soa.odts.request.model.ThirdProductMappingQueryDTO;
import ody.soa.odts.response.ThirdProductMappingResponse;
import ody.soa.product.request.ThirdProductListRequest;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ThirdProductMappingMapper extends BaseMapper<ThirdProductMappingPO, Long> {

    /**
     * Sends the whole list as the one parameter; the int is the affected row count MyBatis hands
     * back from the driver.
     */
    int batchInsertIgnore(List<ThirdProductMappingPO> list);

    /**
     * Returns a plain List, so it is only paged when the caller starts PageHelper paging on the
     * same thread right before this call.
     */
    List<ThirdProductMappingDTO> queryThirdProductMappingPage(ThirdProductMappingDTO mappingDTO);

    List<ChannelStoreMappingDTO> queryStoreByChannel(@Param("channelCode") String channelCode);

    List<ThirdProductMappingPO> queryUnMappedThirdProductMapping(@Param("channelCode") String channelCode);

    List<ProductDTO> querySingleProductByChannelStoreId(@Param("channelCode") String channelCode, List<String> channelStoreIdList, @Param("codes")List<String> thirdProductIds);

    /**
     * Binds its arguments the same way as the single-product query, with channelStoreIdList left
     * to its positional name.
     */
    List<ProductDTO> queryCombineProductByChannelStoreId(@Param("channelCode") String channelCode, List<String> channelStoreIdList, @Param("codes")List<String> thirdProductIds);


    /**
     * 查询已关联商品列表
     *
     * @param thirdProductMappingDTO
     * @return
     */
    List<ThirdProductMappingDTO> queryMappedThirdProductMapping(ThirdProductMappingDTO thirdProductMappingDTO);

    /**
     * 查询店铺商品列表
     *
     * @param thirdProductMappingDTO
     * @return
     */
    List<ProductDTO> queryStoreProduct(ThirdProductMappingDTO thirdProductMappingDTO);

    /**
     * 查询对应渠道门店所有未关联商品
     *
     * @param thirdProductMappingDTO
     * @return
     */
    Page<ProductDTO> queryUnMappedProductPage(ThirdProductMappingDTO thirdProductMappingDTO);


    /**
     * Returns a PageHelper Page; when PageHelper.startPage is called on the same thread just
     * before, that Page also carries the total row count.
     */
    Page<ThirdGoodsMappingVO> getThirdMappingInfo(ThirdProductListRequest request);


    /**
     * 第三方商品映射更新
     *
     * @param updateDTO
     * @return
     */
    boolean updateMappingById(ThirdGoodsMappingUpdateDTO updateDTO);

    /**
     * 根据门店和渠道查询信息
     * @param request listInfo
     * @return 查询信息
     */
    List<ThirdProductMappingResponse> listThirdProductMappingByStoreMpId(@Param("request") List<ThirdProductMappingQueryDTO> request);

    /**
     * 查询映射表中是否存在该条数据
     * @param mapping 传参
     * @return 结果
     */
    Integer getExistMapping(ThirdProductMappingPO mapping);

    /**
     * A single String result: null when no row matches, and MyBatis throws TooManyResultsException
     * when more than one row comes back.
     */
    String getThirdStoreId(@Param("storeId") Long storeId);

    List<ThirdProductMappingPO> getMpIdBySkuId(List<String> thirdProductIds);

    /**
     * 查询门店信息
     * @param  channelCode 查询条件
     * @return Result
     */
    List<ShopInfoDTO> selectShopInfosByChannelCode(@Param("channelCode") String channelCode);

    /**
     * 根据条件删除中台与三方门店商品关联关系
     * @param status 状态码
     * @param ids  id
     * @return Result
     */
    int deleteMapping(@Param("status")Integer status, @Param("ids") List<String> ids);

    /**
     * The third product code of the store product on the channel; null when it is not mapped.
     */
    String findThirdProductCodeByChannelCodeAndStoreMpId(@Param("channelCode") String channelCode, @Param("storeMpId") Long storeMpId);
}
