/*
 * Reads and updates third-party product mapping rows. It lists a store's mappings by product codes
 * or by code/sku pairs, lists and pages unmapped items, and sets the store product on one row. It
 * also returns the fixed list of match-failure reasons. Mapping lookups keep rows whose isDeleted
 * is 0 or 9954, sorted ascending, and keep one row per third product code. Because of that order,
 * a row with 0 is kept over a row with 9954.
 */
package com.calvatro.odts.common.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.odts.common.enums.MatchFailReasonEnum;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.MatchReasonDTO;
import com.calvatro.odts.common.model.dto.ProductDTO;
import com.calvatro.odts.common.model.dto.ThirdProductMappingDTO;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;
import com.calvatro.odts.common.service.ThirdProductMappingManage;
import com.calvatro.project.model.vo.PageResult;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.odts.request.model.ThirdProductCodeDTO;
import ody.soa.odts.request.model.ThirdProductMappingQueryDTO;
import ody.soa.odts.response.ThirdProductMappingResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class ThirdProductMappingManageImpl implements ThirdProductMappingManage {

    protected final Logger logger = LogUtils.getLogger(getClass());

    @Resource
    private ThirdProductMappingMapper thirdProductMappingMapper;

    public static void main(String[] args) {

        String s = null;
        System.out.println(StrUtil.trim(s));
    }

    @Override
    public List<ThirdProductMappingPO> listThirdProductMapping(String thirdStoreCode, List<String> thirdProductCodes, List<ThirdProductCodeDTO> thirdProductCodeList) {

        // The pair list is used first. When it has at least one usable entry, thirdProductCodes is
        // ignored.
        if(CollectionUtils.isNotEmpty(thirdProductCodeList)){
            logger.info("三方商品匹配查询：thirdStoreCode:{},thirdProductCodes:{},thirdProductCodeList:{}",thirdStoreCode,thirdProductCodes,JSONObject.toJSONString(thirdProductCodeList));
            // An entry is usable if it is non-null and has a non-blank product code or sku id.
            List<ThirdProductCodeDTO> thirdProductCodes2 = thirdProductCodeList.stream()
                    .filter(Objects::nonNull).filter(item -> (StringUtils.isNotBlank(item.getThirdProductCode()) || StringUtils.isNotBlank(item.getSkuId()))).collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(thirdProductCodes2)){
                List<ThirdProductMappingPO> resultList = new ArrayList<>();
                // Each entry runs its own query. A blank field adds no condition, so an entry with
                // only a sku id matches every code for that sku in the store.
                thirdProductCodes2.stream().forEach(dto -> {
                    QueryParam queryParam1 = new QueryParam();
                    queryParam1.eq("thirdStoreCode",thirdStoreCode);
                    if(StringUtils.isNotBlank(dto.getSkuId())){
                        queryParam1.eq("skuId",dto.getSkuId());
                    }
                    if(StringUtils.isNotBlank(dto.getThirdProductCode())){
                        queryParam1.eq("thirdProductCode",dto.getThirdProductCode());
                    }
                    queryParam1.in("isDeleted",Arrays.asList(0,9954));
                    // Ascending isDeleted puts 0 before 9954. For two rows of code P1 with
                    // isDeleted 9954 and 0, the merge below keeps the 0 row.
                    queryParam1.asc("isDeleted");
                    List<ThirdProductMappingPO> list1 = thirdProductMappingMapper.list(queryParam1);
                    // Duplicates are removed per entry only, so two entries that match the same
                    // code both add a row to resultList.
                    Map<String, ThirdProductMappingPO> map1 = list1.stream().collect(Collectors.toMap(ThirdProductMappingPO::getThirdProductCode, product -> product, (v1, v2) -> v1));
                    resultList.addAll(map1.values().stream().collect(Collectors.toList()));
                });
                return resultList;
            }
        }
        // This branch runs when the pair list is empty or every entry was blank in both fields.
        if(CollectionUtils.isNotEmpty(thirdProductCodes)){
            QueryParam queryParam = new QueryParam();
            queryParam.eq("thirdStoreCode",thirdStoreCode);
            queryParam.in("thirdProductCode",thirdProductCodes);
            queryParam.in("isDeleted", Arrays.asList(0, 9954));
            queryParam.asc("isDeleted");
            List<ThirdProductMappingPO> list = thirdProductMappingMapper.list(queryParam);
            Map<String, ThirdProductMappingPO> map = list.stream().collect(Collectors.toMap(ThirdProductMappingPO::getThirdProductCode, product -> product, (v1, v2) -> v1));
            // The values come from a HashMap, so their order does not follow the query order.
            return map.values().stream().collect(Collectors.toList());
        }
        // When neither input has codes, an empty list is returned without querying.
        return new ArrayList<>();
    }

    @Override
    public List<ThirdProductMappingPO> getUnMappedThirdProductMapping(String channel) {
        List<ThirdProductMappingPO> list = thirdProductMappingMapper.queryUnMappedThirdProductMapping(channel);
        // A null or empty mapper result becomes a new empty list, so callers never receive null.
        if(CollectionUtils.isEmpty(list)){
            return new ArrayList<>();
        }
        return list;
    }

    @Override
    public List<ThirdProductMappingResponse> listThirdProductMappingByStoreMpId(List<ThirdProductMappingQueryDTO> request) {

        List<ThirdProductMappingResponse> responses = thirdProductMappingMapper.listThirdProductMappingByStoreMpId(request);
        return responses;
    }

    @Override
    public PageVO<ProductDTO> queryUnMappedProductPage(ThirdProductMappingDTO query) {
        // startPage must directly precede the mapper call so that the query is paged.
        PageHelper.startPage(query.getPage(), query.getLimit());
        Page<ProductDTO> page = thirdProductMappingMapper.queryUnMappedProductPage(query);
        return new PageVO<>(page.getTotal(), page.getPages(), page.getResult());
    }

    /**
     * Links the third product mapping row (by id) to the store product; 0 when no row has the id.
     */
    @Override
    public Integer map(ThirdProductMappingDTO dto) {
        ThirdProductMappingPO po = new ThirdProductMappingPO();
        po.setStoreMpId(dto.getStoreMpId());
        // withUpdateFields limits the write to storeMpId. The count returned is the number of rows
        // the mapper updated.
        return thirdProductMappingMapper.update(new UpdateParam(po).eq("id", dto.getId()).withUpdateFields("storeMpId"));
    }

    /**
     * The reasons a third product failed to match, in the order of MatchFailReasonEnum.
     */
    @Override
    public PageResult<MatchReasonDTO> reasonList(MatchReasonDTO query) {
        // The list is rebuilt on each call from the enum constants. All reasons are returned as
        // one page, with the total equal to the count and the page count fixed at 1.
        List<MatchReasonDTO> reasons = new ArrayList<>();
        for (MatchFailReasonEnum reason : MatchFailReasonEnum.values()) {
            MatchReasonDTO dto = new MatchReasonDTO();
            dto.setMatchFailReasonCode(reason.getCode());
            dto.setReasonDesc(reason.getMsg());
            reasons.add(dto);
        }
        PageResult<MatchReasonDTO> result = new PageResult<>();
        result.setData(reasons);
        result.setTotal(reasons.size());
        result.setTotalPages(1);
        return result;
    }

}
