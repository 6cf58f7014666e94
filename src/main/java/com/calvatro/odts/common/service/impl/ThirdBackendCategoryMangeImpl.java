/*
 * Serves third-party backend categories in four ways: paged lists, a three-level tree rebuilt from
 * flat rows, pages filled in with names from the channel and product category services, and links
 * between third categories and internal category ids. Each paged method calls PageHelper.startPage
 * immediately before its mapper query. The tree builder groups rows by their comma-separated name
 * paths. Where a parent row is absent, it creates one through getThirdBackendCategoryDTO. Linking
 * sets the third category's isMapping to 1 and writes one mapping row per internal id. Unlinking
 * soft-deletes mapping rows and then calls updateIsMappingByThirdCategoryId once for each third
 * category they touched.
 */
package com.calvatro.odts.common.service.impl;

import cn.hutool.json.JSONUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.odts.common.mapper.ThirdBackendCategoryMapper;
import com.calvatro.odts.common.mapper.ThirdBackendCategoryMappingMapper;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryChannelDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryLinkDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryChannelQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryMappingQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryMappingRelationDTO;
import com.calvatro.odts.common.model.po.ThirdBackendCategoryMappingPO;
import com.calvatro.odts.common.model.po.ThirdBackendCategoryPO;
import com.calvatro.odts.common.service.ThirdBackendCategoryMange;
import com.calvatro.odts.common.util.UuidUtils;
import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.ChannelService;
import ody.soa.merchant.request.ChannelQuerySystemChannelsRequest;
import ody.soa.merchant.response.ChannelQuerySystemChannelsResponse;
import ody.soa.product.CategoryReadService;
import ody.soa.product.request.CategoryByIdListRequest;
import ody.soa.product.response.CategoryGetCategoryByIdResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdBackendCategoryMangeImpl implements ThirdBackendCategoryMange {

    private static final Log log = LogFactory.getLog(ThirdBackendCategoryMangeImpl.class);

    /**
     * Used for third category paging, the per-channel list, the channel page and the isMapping
     * updates.
     */
    private final ThirdBackendCategoryMapper thirdCategoryMapper;

    /**
     * Holds the mapping rows that join a third category id to internal category ids.
     */
    private final ThirdBackendCategoryMappingMapper mappingMapper;

    /**
     * Supplies category code and name for listCategoryMapping, looked up by numeric category id.
     */
    @Resource
    CategoryReadService categoryReadService;
    /**
     * Supplies channel names for listCategoryChannel, looked up by channel code.
     */
    @Resource
    ChannelService channelService;

    @Autowired
    public ThirdBackendCategoryMangeImpl(ThirdBackendCategoryMapper thirdCategoryMapper, ThirdBackendCategoryMappingMapper mappingMapper) {
        this.thirdCategoryMapper = thirdCategoryMapper;
        this.mappingMapper = mappingMapper;
    }

    @Override
    public PageVO<ThirdBackendCategoryDTO> list(ThirdBackendCategoryQueryDTO categoryQueryDTO) {
        // PageHelper pages the next query run on this thread, so the mapper call must directly
        // follow startPage.
        PageHelper.startPage(categoryQueryDTO.getPage(),categoryQueryDTO.getLimit());
        Page<ThirdBackendCategoryDTO> page = thirdCategoryMapper.page(categoryQueryDTO);
        // Total and page count come from the Page that PageHelper filled; the result holds only
        // the current page's rows.
        PageVO<ThirdBackendCategoryDTO> pageVO = new PageVO<>(page.getTotal(),page.getPages(),page.getResult());
        return pageVO;
    }

    @Override
    public List<ThirdBackendCategoryDTO> listCategoryTree(String channelCode) {
        // Levels are compared as the strings "1", "2" and "3", so a row with any other level falls
        // into no list and is left out of the tree.
        List<ThirdBackendCategoryDTO> categoryDTOS = thirdCategoryMapper.listByChannelCode(channelCode);
        // A null or empty result is returned as it is, with no tree built.
        if (CollectionUtils.isEmpty(categoryDTOS)) {
            return categoryDTOS;
        }
        /**一级类目**/
        List<ThirdBackendCategoryDTO> firstList = categoryDTOS.stream().filter(e -> Objects.equals(e.getThirdCategoryLevel(), "1")).collect(Collectors.toList());
        List<ThirdBackendCategoryDTO> secondList = categoryDTOS.stream().filter(e -> Objects.equals(e.getThirdCategoryLevel(), "2")).collect(Collectors.toList());
        List<ThirdBackendCategoryDTO> thirdList = categoryDTOS.stream().filter(e -> Objects.equals(e.getThirdCategoryLevel(), "3")).collect(Collectors.toList());
        /**循环第三级的类目分组**/
        for (ThirdBackendCategoryDTO third : thirdList) {
            String namePath = third.getThirdCategoryNamePath();
            // The parent path is the name path without its last comma-separated segment, so
            // "A,B,C" gives "A,B". A path with no comma makes lastIndexOf return -1, and substring
            // then throws.
            String substringNamePath = namePath.substring(0, namePath.lastIndexOf(","));
            /**是否有上级二级类目**/
            List<String> secondNamePaths = secondList.stream().map(e -> e.getThirdCategoryNamePath()).collect(Collectors.toList());
            if (secondNamePaths.contains(substringNamePath)) {
                // When several second-level rows share a path, findFirst picks the earliest.
                ThirdBackendCategoryDTO second = secondList.stream().filter(e->Objects.equals(e.getThirdCategoryNamePath(),substringNamePath)).findFirst().get();
                List<ThirdBackendCategoryDTO> children = CollectionUtils.isNotEmpty(second.getChildren()) ? second.getChildren() : Lists.newArrayList();
                children.add(third);
                second.setChildren(children);
            } else {
                /**构建二级类目**/
                ThirdBackendCategoryDTO second = getThirdBackendCategoryDTO(namePath,substringNamePath,"2");
                List<ThirdBackendCategoryDTO> children = CollectionUtils.isNotEmpty(second.getChildren()) ? second.getChildren() : Lists.newArrayList();
                children.add(third);
                second.setChildren(children);
                // Adding it to secondList means the next loop places the new node under a
                // first-level node too.
                secondList.add(second);
            }
        }
        /**循环第二级的类目分组**/
        for (ThirdBackendCategoryDTO second : secondList) {
            String namePath = second.getThirdCategoryNamePath();
            // For a second-level path "A,B" the first-level parent path is "A".
            String substringNamePath = namePath.substring(0, namePath.lastIndexOf(","));
            /**是否有上级一级类目**/
            List<String> firstNamePaths = firstList.stream().map(e -> e.getThirdCategoryNamePath()).collect(Collectors.toList());
            if (firstNamePaths.contains(substringNamePath)) {
                ThirdBackendCategoryDTO first = firstList.stream().filter(e->Objects.equals(e.getThirdCategoryNamePath(),substringNamePath)).findFirst().get();
                List<ThirdBackendCategoryDTO> children = CollectionUtils.isNotEmpty(first.getChildren()) ? first.getChildren() : Lists.newArrayList();
                children.add(second);
                first.setChildren(children);
            } else {
                /**构建一级类目**/
                ThirdBackendCategoryDTO first = getThirdBackendCategoryDTO(namePath,substringNamePath,"1");
                List<ThirdBackendCategoryDTO> children = CollectionUtils.isNotEmpty(first.getChildren()) ? first.getChildren() : Lists.newArrayList();
                children.add(second);
                first.setChildren(children);
                firstList.add(first);
            }
        }
        // Only first-level nodes are returned, and all deeper rows hang from them through children
        // lists.
        return firstList;
    }

    @Override
    public PageVO<ThirdBackendCategoryChannelDTO> listCategoryChannel(ThirdCategoryChannelQueryDTO queryDTO) {
        PageHelper.startPage(queryDTO.getPage(),queryDTO.getLimit());
        Page<ThirdBackendCategoryChannelDTO> page = thirdCategoryMapper.listCategoryChannel(queryDTO);

        // Channel names are filled in only when the page has rows.
        if(null !=page && CollectionUtils.isNotEmpty(page.getResult())){
            // 渠道code
            List<String> channelCodes=page.getResult().stream().map(e-> e.getChannelCode()).collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(channelCodes)){
                ChannelQuerySystemChannelsRequest request=new ChannelQuerySystemChannelsRequest();
                request.setChannelCodes(channelCodes);
                InputDTO<ChannelQuerySystemChannelsRequest> inputDTO= new InputDTO<>();
                inputDTO.setData(request);
                log.info("查询三方后台分类渠道列表 请求渠道中心 入参："+ JSONUtil.toJsonStr(inputDTO));
                OutputDTO<ChannelQuerySystemChannelsResponse> responseOutputDTO= channelService.querySystemChannel(inputDTO);
                log.info("查询三方后台分类渠道列表 请求渠道中心 出参参："+ JSONUtil.toJsonStr(responseOutputDTO));
                // If the channel service returns nothing, rows keep the channel name the mapper
                // gave them.
                if(null!=responseOutputDTO&& null !=responseOutputDTO.getData() && CollectionUtils.isNotEmpty(responseOutputDTO.getData().getChannels())){
                    // When the response holds the same channel code twice, the first entry wins.
                    Map<String, ChannelQuerySystemChannelsResponse.SystemChannelDTO> channelDTOMap=responseOutputDTO.getData().getChannels().stream().collect(Collectors.toMap(ChannelQuerySystemChannelsResponse.SystemChannelDTO::getChannelCode,Function.identity(), (k1, k2)-> k1));
                    page.getResult().stream().forEach(v->{
                        if(channelDTOMap.containsKey(v.getChannelCode())){
                            v.setChannelName(channelDTOMap.get(v.getChannelCode()).getChannelName());
                        }
                    });
                }
            }
        }
        return new PageVO(page.getTotal(),page.getPages(),page.getResult());
    }

    @Override
    public void linkWithTx(ThirdBackendCategoryLinkDTO linkDTO) {
        /**校验是否有关联的类目**/
        List<ThirdBackendCategoryMappingPO> exists = mappingMapper.queryLink(linkDTO);
        if (CollectionUtils.isNotEmpty(exists)) {
            throw new OdyBusinessException("150000",new Object[]{"同一个后台类目不可以映射多个外部渠道类目"});
        }
        /**设置已被关联**/
        ThirdBackendCategoryPO po = new ThirdBackendCategoryPO();
        po.setId(linkDTO.getThirdCategoryId());
        po.setIsMapping(1);
        thirdCategoryMapper.updateByPrimaryKeySelective(po);
        /**保存类目关联**/
        List<ThirdBackendCategoryMappingPO> mappingPOList = Lists.newArrayList();
        // One mapping row is made per internal category id, stamped with the session user and
        // company.
        linkDTO.getCategoryIds().stream().forEach(e -> {
            ThirdBackendCategoryMappingPO mappingPO = new ThirdBackendCategoryMappingPO();
            mappingPO.setThirdCategoryId(linkDTO.getThirdCategoryId());
            mappingPO.setCategoryId(e);
            mappingPO.setCreateUserid(SessionHelper.getUserId());
            mappingPO.setUpdateUserid(SessionHelper.getUserId());
            mappingPO.setCompanyId(SessionHelper.getCompanyId());
            mappingPOList.add(mappingPO);
        });
        // All rows go to the mapper in a single batch call.
        mappingMapper.batchInsertOnDuplicateMapping(mappingPOList);
    }

    @Override
    public void unLinkWithTx(List<Long> ids) {
        List<ThirdBackendCategoryMappingPO> mappingPOList = Lists.newArrayList();
        // Each id is soft-deleted by setting isDeleted to 1, with only the update user set beside
        // it.
        ids.stream().forEach(e -> {
            ThirdBackendCategoryMappingPO mappingPO = new ThirdBackendCategoryMappingPO();
            mappingPO.setId(e);
            mappingPO.setIsDeleted(1L);
            mappingPO.setUpdateUserid(SessionHelper.getUserId());
            mappingPOList.add(mappingPO);
        });
        mappingMapper.updateBatchSelective(mappingPOList);
        /**更新三方类目的关联状态**/
        List<ThirdBackendCategoryMappingPO> list = mappingMapper.listByIds(ids);
        Set<Long> thirdCategoryIds = list.stream().map(ThirdBackendCategoryMappingPO::getThirdCategoryId).collect(Collectors.toSet());
        thirdCategoryIds.stream().forEach(id->{
            thirdCategoryMapper.updateIsMappingByThirdCategoryId(id);
        });
    }


    @Override
    public PageVO<ThirdCategoryMappingRelationDTO> listCategoryMapping(ThirdCategoryMappingQueryDTO queryDTO) {
        PageHelper.startPage(queryDTO.getPage(),queryDTO.getLimit());
        log.info("查询Category入参 :"+JSONUtil.toJsonStr(queryDTO));
        Page<ThirdCategoryMappingRelationDTO> page = mappingMapper.selectByThirdCategoryCodes(queryDTO);
        log.info("查询Category出参 :"+JSONUtil.toJsonStr(page));
        // Only the enrichment is inside the try. On any failure the error is logged and the page
        // is returned without category codes or names.
        try{
        if(null != page && CollectionUtils.isNotEmpty(page.getResult())){
            //查询商品Category
            List<Long> ids = page.getResult().stream().map(ThirdCategoryMappingRelationDTO ::getCategoryId).map(Long::valueOf).collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(ids)){
                CategoryByIdListRequest categoryByIdListRequest = new CategoryByIdListRequest();
                categoryByIdListRequest.setCategoryIds(ids);
                InputDTO<CategoryByIdListRequest> inputDTO = new InputDTO();
                inputDTO.setData(categoryByIdListRequest);
                log.info("获取商品Category入参 :"+JSONUtil.toJsonStr(inputDTO));
                OutputDTO<List<CategoryGetCategoryByIdResponse>> outputDTO = categoryReadService.getCategoryByIdList(inputDTO);
                log.info("获取商品Category出参 :"+JSONUtil.toJsonStr(outputDTO));
                // Enrichment also requires isServiceSucceed, not just a non-empty data list.
                if(outputDTO!=null && outputDTO.isServiceSucceed() && CollectionUtils.isNotEmpty(outputDTO.getData())){
                    // When the service returns the same id twice, the first response wins.
                    Map<Long, CategoryGetCategoryByIdResponse> map = outputDTO.getData().stream().collect(Collectors.toMap(CategoryGetCategoryByIdResponse::getId,Function.identity(), (k1, k2)-> k1));
                    log.info("Category Map :"+ JSONUtil.toJsonStr(map));
                    page.getResult().forEach(v->{
                        log.info("Category ID:"+ JSONUtil.toJsonStr(v));
                        // The string id is parsed again so it matches the Long keys of the map.
                        Long categoryId=Long.parseLong(v.getCategoryId());
                        if(map.containsKey(categoryId)){
                            CategoryGetCategoryByIdResponse r = map.get(categoryId);
                            log.info("设置Category :"+ JSONUtil.toJsonStr(r));
                            v.setCategoryCode(r.getCategoryCode());
                            v.setCategoryName(r.getName());
                        }
                    });
                }
            }
        }
        }catch (Exception e){
            log.error("获取商品Category失败 :"+e);
        }
        return new PageVO(page.getTotal(),page.getPages(),page.getResult());
    }

    /**
     * Builds a placeholder parent node with a fresh id from UuidUtils and a code from the Nacos
     * UUID generator. Its path is namePath minus the last segment, and the callers pass that same
     * value as the name, so name and path come out equal.
     */
    private ThirdBackendCategoryDTO getThirdBackendCategoryDTO(String namePath, String thirdCategoryName, String level) {
        ThirdBackendCategoryDTO dto = new ThirdBackendCategoryDTO();
        dto.setId(UuidUtils.getUUID());
        dto.setThirdCategoryCode(com.alibaba.nacos.common.utils.UuidUtils.generateUuid());
        dto.setThirdCategoryName(thirdCategoryName);
        dto.setThirdCategoryLevel(level);
        dto.setThirdCategoryNamePath(namePath.substring(0, namePath.lastIndexOf(",")));
        return dto;
    }

}
