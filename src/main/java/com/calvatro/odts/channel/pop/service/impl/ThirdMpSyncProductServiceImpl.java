/*
 * Pushes pending products to an external POP platform as batch creates and single updates, then
 * reconciles the results. syncGoods loads the products and adapterList splits them into create
 * batches per merchant shop and one update per product, dropping any that fail the field checks.
 * addProduct and updateProduct call the POP client, pass each response to the deal manager, and
 * record create mappings. Products whose response carries either POP_EXIST error code are
 * collected in one shared list. failover then replays those once with the add/update flag flipped.
 */
package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.odts.channel.pop.service.ThirdMpSyncProductService;
import com.calvatro.odts.common.constants.POPSyncConstant;
import com.calvatro.odts.common.mapper.ThirdMpSyncMapper;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.ThirdMpSyncBaseDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncProductAddDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncProductDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncProductImageDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncProductUpdateDTO;
import com.calvatro.odts.common.model.dto.ThirdProductMappingDTO;
import com.calvatro.odts.common.model.po.BasePO;
import com.calvatro.odts.common.model.po.ThirdMpSync;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.project.support.config.page.PageInfo;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ody.soa.util.CopierJIT;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ThirdMpSyncProductServiceImpl implements ThirdMpSyncProductService {

    @Autowired
    private ThirdMpSyncMapper thirdMpSyncMapper;

    @Autowired
    private PopClientServiceImpl popClientServiceImpl;

    @Autowired
    private ThirdMpSyncDealManageImpl thirdMpSyncDealManage;

    @Autowired
    private ThirdProductMappingMapper thirdProductMappingMapper;

    @Autowired
    private PageInfoManager pageInfoManager;

    /**
     * Page-info key whose value must be a JSON array of channel codes; products on those channels
     * may be sent with no category.
     */
    private final static String IGNORE_CATEGORY_KEY = "POP_SYNC_IGNORE_CATEGORY_CHANNEL_CODE_LIST";

    /**
     * Page-info key whose value must be a JSON object mapping channel code to an object of
     * search-string to replacement pairs, applied to product names.
     */
    private final static String FILTERSPECIALWORD = "POP_SYNC_FILTER_SPECIAL_WORD_MAP";

    protected final Logger logger = LogUtils.getLogger(this.getClass());

    /**
     * One static ObjectMapper serializes every request body and every logged payload; a
     * JsonProcessingException from it aborts the current add/update pass.
     */
    private final static ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Runs in one odtsTransactionManager transaction that rolls back on any Throwable, so mapping
     * rows and deal results written during the run are undone if a later step throws anything
     * other than the caught JsonProcessingException.
     */
    @Override
    @Transactional(value = "odtsTransactionManager", propagation= Propagation.REQUIRED, rollbackFor=Throwable.class)
    public List<PopVO> syncGoods(Integer type, List<Long> productIdList) {
        // Collects the POP responses from both the create batches and the updates of the first
        // pass; failover responses are not added.
        List<PopVO> respList = new ArrayList<>();
        //查询渠道编码
        List<String> channelCode = thirdMpSyncDealManage.queryChannel().stream()
                .filter(item-> !Arrays.asList("210010","210022","210023").contains(item))
                .collect(Collectors.toList());
        // The channel list sent to the query excludes the three hard-coded codes, so products on
        // those channels are never loaded here.
        List<ThirdMpSyncProductDTO> productList = thirdMpSyncMapper.getPopSyncProductInfo(type, POPSyncConstant.FAIL_NUM, productIdList, channelCode);
        List<ThirdMpSyncProductAddDTO> addList = new ArrayList<>();
        List<ThirdMpSyncProductUpdateDTO> updateList = new ArrayList<>();
        // Shared accumulator: failoverResult appends merchantSkuId values to it during both
        // addProduct and updateProduct, and failover reads it after both finish.
        List<String> failoverProductList = new ArrayList<>();
        //数据拼装
        adapterList(productList, addList, updateList);
        // If serialization fails partway, the remaining batches are skipped, but failover still
        // runs on whatever was collected and the partial respList is returned.
        try {
            XxlJobLogger.log("新增pop商品sku列表数据：{}", MAPPER.writeValueAsString(addList));
            XxlJobLogger.log("修改pop商品sku列表数据：{}", MAPPER.writeValueAsString(updateList));
            //新增分组后的商品
            respList.addAll(addProduct(addList, failoverProductList));
            //修改分组后的商品
            respList.addAll(updateProduct(updateList, failoverProductList));
        } catch (JsonProcessingException e) {
            logger.error("json转化异常", e);
            XxlJobLogger.log(e);
        }
        // Must run after both passes, because it relies on the failover list those passes filled.
        failover(productList, failoverProductList);
        return respList;
    }

    /**
     * 数据拼装
     *
     * @param productList
     * @param addList
     * @param updateList
     */
    private void adapterList(List<ThirdMpSyncProductDTO> productList, List<ThirdMpSyncProductAddDTO> addList, List<ThirdMpSyncProductUpdateDTO> updateList) {
        //修改
        List<ThirdMpSyncProductDTO> updateProductList = productList.stream().filter(item -> item.getIsSyncProduct() == 1).collect(Collectors.toList());
        //新增
        List<ThirdMpSyncProductDTO> addProductList = productList.stream().filter(item -> item.getIsSyncProduct() == 0).collect(Collectors.toList());

        //1、商品新增
        //根据商家ID分组
        Set<String> merchantShopIdSet = addProductList.stream().map(ThirdMpSyncProductDTO::getMerchantShopId).collect(Collectors.toSet());

        // Read once per adapterList call and reused for both the create and the update checks.
        List<String> ignoreCategoryChannelCode = getIgnoreCategoryChannelCode();

        // Each shop id triggers a full scan of addProductList, so a create request holds only the
        // skus of one merchant shop; products flagged neither 0 nor 1 fall into neither list.
        for (String merchantShopId : merchantShopIdSet) {
            ThirdMpSyncProductAddDTO addDTO = new ThirdMpSyncProductAddDTO();
            addDTO.setMerchantShopId(merchantShopId);
            List<ThirdMpSyncProductAddDTO.SkuInfo> skuInfoList = new ArrayList<>();
            for (ThirdMpSyncProductDTO item : addProductList) {
                if (Objects.equals(merchantShopId, item.getMerchantShopId())) {
                    ThirdMpSyncProductAddDTO.SkuInfo skuInfo = new ThirdMpSyncProductAddDTO.SkuInfo();
                    // Copies the shared fields first; images, sold-out flag, categories and
                    // barcode are then set explicitly on top of the copy.
                    CopierJIT.copy(item, skuInfo);
                    //图片数据拼装
                    if (CollectionUtils.isNotEmpty(item.getImageList())) {
                        skuInfo.setSkuImageList(item.getImageList().stream().map(ThirdMpSyncProductImageDTO::getPictureUrl).collect(Collectors.toList()));
                    }
                    skuInfo.setIsSoldOut(item.getIsSoldOut());
                    //商品分类
                    if (CollectionUtils.isNotEmpty(item.getCategoryList())) {
                        skuInfo.setCategoryList(item.getCategoryList().stream().map(i -> {
                            ThirdMpSyncProductAddDTO.Category category = new ThirdMpSyncProductAddDTO.Category();
                            category.setCategoryName(i.getCategoryName());
                            category.setCategoryCode(i.getCategoryCode());
                            return category;
                        }).collect(Collectors.toList()));
                    }
                    //barCode
                    String barCode = thirdMpSyncMapper.getBarCodeByProductId(item.getRefId());
                    skuInfo.setBarCode(barCode);
                    //必要字段校验，不满足则跳过
                    if (CollectionUtils.isEmpty(skuInfo.getCategoryList()) && !ignoreCategoryChannelCode.contains(skuInfo.getChannelCode())) {
                        XxlJobLogger.log("该商品分类未配置，商品id：{},分类为：{}", skuInfo.getMerchantSkuId(), skuInfo.getCategoryList());
                    } else if (StringUtils.isBlank(skuInfo.getBarCode())) {
                        XxlJobLogger.log("该商品barCode未配置，商品id：{},barCode为：{}", skuInfo.getMerchantSkuId(), skuInfo.getBarCode());
                    } else if (Objects.equals(skuInfo.getChannelCode(), "210015") && CollectionUtils.isEmpty(skuInfo.getSkuImageList())) {
                        XxlJobLogger.log("该美团零售商品商家商品图片不能为空，商品id：{}", skuInfo.getMerchantSkuId());
                    } else {
                        // 商品名特殊字符替换
                        filterSpecialWord(skuInfo);
                        skuInfoList.add(skuInfo);
                    }
                }
            }
            addDTO.setSkuInfoList(skuInfoList);
            // A shop whose skus all failed validation produces no create request at all.
            if (CollectionUtils.isNotEmpty(skuInfoList)) {
                addList.add(addDTO);
            }
        }

        //2、商品修改
        for (ThirdMpSyncProductDTO item : updateProductList) {
            ThirdMpSyncProductUpdateDTO dto = new ThirdMpSyncProductUpdateDTO();
            CopierJIT.copy(item, dto);
            //图片数据拼装
            if (CollectionUtils.isNotEmpty(item.getImageList())) {
                dto.setSkuImageList(item.getImageList().stream().map(ThirdMpSyncProductImageDTO::getPictureUrl).collect(Collectors.toList()));
            }
            //商品分类
            if (CollectionUtils.isNotEmpty(item.getCategoryList())) {
                dto.setCategoryList(item.getCategoryList().stream().map(i -> {
                    ThirdMpSyncProductUpdateDTO.Category category = new ThirdMpSyncProductUpdateDTO.Category();
                    category.setCategoryName(i.getCategoryName());
                    category.setCategoryCode(i.getCategoryCode());
                    return category;
                }).collect(Collectors.toList()));
            }
            //barCode
            String barCode = thirdMpSyncMapper.getBarCodeByProductId(item.getRefId());
            dto.setBarCode(barCode);
            //必要字段校验，不满足则跳过
            if (CollectionUtils.isEmpty(dto.getCategoryList()) && !ignoreCategoryChannelCode.contains(dto.getChannelCode())) {
                XxlJobLogger.log("该商品分类未配置，商品id：{},分类为：{}", dto.getMerchantSkuId(), dto.getCategoryList());
            } else if (StringUtils.isBlank(dto.getBarCode())) {
                XxlJobLogger.log("该商品barCode未配置，商品id：{},barCode为：{}", dto.getMerchantSkuId(), dto.getBarCode());
            } else {
                // 商品名特殊字符替换
                filterSpecialWord(dto);
                updateList.add(dto);
            }
        }
    }

    /**
     * 修改商品的字段需要处理字符串，替换特殊字符
     */
    public void filterSpecialWord(ThirdMpSyncProductUpdateDTO dto) {
        String merchantSkuName = dto.getMerchantSkuName();
        dto.setMerchantSkuName(replace(dto.getChannelCode(), merchantSkuName));
    }

    /**
     * Create-side counterpart of the method above, applied to one sku of a create batch.
     */
    public void filterSpecialWord(ThirdMpSyncProductAddDTO.SkuInfo skuInfo) {
        String merchantSkuName = skuInfo.getMerchantSkuName();
        skuInfo.setMerchantSkuName(replace(skuInfo.getChannelCode(), merchantSkuName));
    }

    /**
     * Applies every pair configured for the channel in map iteration order, so an earlier
     * replacement can feed a later one. With config {"c1":{"#":" "}}, replace("c1","A#B") returns
     * "A B"; any other channel code returns the value unchanged.
     */
    public String replace(String channelCode, String value) {
        JSONObject filterSpecialWord = getFilterSpecialWord();
        if (filterSpecialWord.containsKey(channelCode)) {
            JSONObject jsonObject = filterSpecialWord.getJSONObject(channelCode);
            Map<String, String> wordMaps = jsonObject.toJavaObject(Map.class);
            Set<Map.Entry<String, String>> entries = wordMaps.entrySet();
            for (Map.Entry<String, String> next : entries) {
                value = StringUtils.replace(value, next.getKey(), next.getValue());
            }
            return value;
        } else {
            return value;
        }
    }

    /**
     * 新增商品
     *
     * @param addList
     * @return
     */
    private List<PopVO> addProduct(List<ThirdMpSyncProductAddDTO> addList, List<String> failoverProductList) throws JsonProcessingException {
        // Sends one or more create requests per shop group; each response goes through dealResult,
        // mapping storage and failover collection in that order.
        List<PopVO> respList = new ArrayList<>();
        for (ThirdMpSyncProductAddDTO item : addList) {
            List<ThirdMpSyncProductAddDTO.SkuInfo> skuInfoList = item.getSkuInfoList();
            // The channel of the whole request is taken from the first sku, so all skus in a shop
            // group are assumed to share one channel.
            String channelCode = CollectionUtils.isNotEmpty(item.getSkuInfoList()) ? item.getSkuInfoList().get(0).getChannelCode() : null;
            // Groups larger than POP_BASE_LIMIT_COUNT are split; with a limit of L, 2L+1 skus give
            // calls of L, L and 1 skus.
            if (skuInfoList.size() > POPSyncConstant.POP_BASE_LIMIT_COUNT) {
                //分页调用
                List<List<ThirdMpSyncProductAddDTO.SkuInfo>> skuList = Lists.partition(skuInfoList, POPSyncConstant.POP_BASE_LIMIT_COUNT);
                for (List<ThirdMpSyncProductAddDTO.SkuInfo> skuInfos : skuList) {
                    // Mutates the group DTO so each call sends only the current chunk; after the
                    // loop the DTO holds the last chunk, not the full list.
                    item.setSkuInfoList(skuInfos);
                    PopVO reps = popClientServiceImpl.exectue("/item/sku-create-batch", MAPPER.writeValueAsString(item), channelCode, item.getMerchantShopId());
                    // The product id list on the response is built from the skus sent, not from
                    // what the platform returned.
                    reps.setProductIdList(skuInfos.stream().map(ThirdMpSyncBaseDTO::getMerchantSkuId).collect(Collectors.toList()));
                    XxlJobLogger.log("pop批量新增商品入参:{},\n出参：{}", MAPPER.writeValueAsString(item), MAPPER.writeValueAsString(reps));
                    List<ThirdMpSyncBaseDTO> copy = CopierJIT.copyList(skuInfos, ThirdMpSyncBaseDTO.class);
                    // dealResult receives the sent skus copied to the base DTO type so it can
                    // match them against the response.
                    thirdMpSyncDealManage.dealResult(reps, copy);
                    //存储三方商户码与su商家码的映射关系
                    saveThirdProductRelation(reps);
                    //处理新增商品容错数据
                    failoverResult(reps, failoverProductList);
                    respList.add(reps);
                }
            } else {
                //批量调用
                PopVO reps = popClientServiceImpl.exectue("/item/sku-create-batch", MAPPER.writeValueAsString(item), channelCode, item.getMerchantShopId());
                reps.setProductIdList(skuInfoList.stream().map(ThirdMpSyncBaseDTO::getMerchantSkuId).collect(Collectors.toList()));
                XxlJobLogger.log("pop批量新增商品入参:{},\n出参：{}", MAPPER.writeValueAsString(item), MAPPER.writeValueAsString(reps));
                logger.info("pop批量新增商品入参:{},\n出参：{}", MAPPER.writeValueAsString(item), MAPPER.writeValueAsString(reps));
                List<ThirdMpSyncBaseDTO> copy = CopierJIT.copyList(skuInfoList, ThirdMpSyncBaseDTO.class);
                thirdMpSyncDealManage.dealResult(reps, copy);
                //存储三方商户码与su商家码的映射关系
                saveThirdProductRelation(reps);
                //处理新增商品容错数据
                failoverResult(reps, failoverProductList);
                respList.add(reps);
            }
        }
        return respList;
    }

    /**
     * 修改商品
     *
     * @param updateList
     * @return
     */
    private List<PopVO> updateProduct(List<ThirdMpSyncProductUpdateDTO> updateList, List<String> failoverProductList) throws JsonProcessingException {
        List<PopVO> respList = new ArrayList<>();
        for (ThirdMpSyncProductUpdateDTO item : updateList) {
            // One POP update call per product, routed by that product's own channel and shop.
            PopVO reps = popClientServiceImpl.exectue("/item/sku-update", MAPPER.writeValueAsString(item), item.getChannelCode(), item.getMerchantShopId());
            reps.setProductIdList(Collections.singletonList(item.getMerchantSkuId()));
            XxlJobLogger.log("pop更新商品入参:{},出参：{}", MAPPER.writeValueAsString(item), MAPPER.writeValueAsString(reps));
            logger.info("pop更新商品,店铺商品id{}，入参:{},出参：{}", item.getMerchantSkuId(), MAPPER.writeValueAsString(item), MAPPER.writeValueAsString(reps));
            List<ThirdMpSyncBaseDTO> copy = CopierJIT.copyList(Collections.singletonList(item), ThirdMpSyncBaseDTO.class);
            // Same result handling as creates, except that no product mapping is saved for
            // updates.
            thirdMpSyncDealManage.dealResult(reps, copy);
            //处理修改商品容错数据
            failoverResult(reps, failoverProductList);
            respList.add(reps);
        }
        return respList;
    }

    /**
     * 构建第三方供应商商品-su商品码映射关系
     * pop店铺模板商品码->pop自身标准sku编码映射在su中的关系商品码
     */
    private void saveThirdProductRelation(PopVO exectue) {
        // A missing response or empty data means nothing was created, so no mapping work is done.
        if (Objects.isNull(exectue) || Objects.isNull(exectue.getData())) {
            return;
        }
        // The response data is re-serialized and parsed as a list of base DTOs; a shape mismatch
        // is logged and aborts mapping storage without failing the sync.
        String realData = JSON.toJSONString(exectue.getData());
        List<ThirdMpSyncBaseDTO> productList;
        try {
            productList = JSON.parseArray(realData, ThirdMpSyncBaseDTO.class);
        } catch (Exception e) {
            logger.error("pop批量新增商品返回数据格式错误", e);
            return;
        }
        List<String> merchantProductIdList = productList.stream().map(ThirdMpSyncBaseDTO::getMerchantSkuId).collect(Collectors.toList());
        // Loads existing mapping candidates for the returned skus; only those rows are updated,
        // and returned skus with no row get no mapping.
        List<ThirdProductMappingDTO> thirdRelationList = thirdMpSyncMapper.getThirdRelation(merchantProductIdList);
        //上架成功设置映射关系编码
        for (ThirdProductMappingDTO item : thirdRelationList) {
            for (ThirdMpSyncBaseDTO dto : productList) {
                if (Objects.equals(item.getMerchantSkuId(), dto.getMerchantSkuId())) {
                    // The third-party code prefers the platform sku id and falls back to the
                    // merchant sku id when the platform returned none.
                    item.setThirdProductCode(Objects.nonNull(dto.getPlatformSkuId()) ? dto.getPlatformSkuId() : dto.getMerchantSkuId());
                    item.setCreateUsername("pop商品");
                    item.setCompanyId(SystemContext.getCompanyId());
                    break;
                }
            }
        }
        //三方商户码为空的不让存入
        List<ThirdProductMappingPO> list = CopierJIT.copyList(thirdRelationList, ThirdProductMappingPO.class).stream().filter(x -> StringUtils.isNotBlank(x.getThirdStoreCode())).collect(Collectors.toList());
        for (ThirdProductMappingPO item : list) {
            // Upsert: a null result inserts a new mapping, otherwise the row matching store_id and
            // store_mp_id is updated.
            Integer result = thirdProductMappingMapper.getExistMapping(item);
            if (Objects.isNull(result)) {
                thirdProductMappingMapper.add(new InsertParam(item));
            } else {
                thirdProductMappingMapper.update(new UpdateParam(item, true).eq("store_id", item.getStoreId()).eq("store_mp_id", item.getStoreMpId()));
            }
        }
    }

    /**
     * Retries, once, the products whose first attempt hit an exist error code; with nothing
     * collected it returns before any database or POP call.
     */
    private void failover(List<ThirdMpSyncProductDTO> productList, List<String> failoverProductList) {
        if (CollectionUtils.isEmpty(failoverProductList)) {
            return;
        }
        //获取需要处理字段
        List<ThirdMpSync> list = thirdMpSyncMapper.listMpSyncByProductId(failoverProductList);
        // Indexes the current sync rows by id, keeping the first row when ids repeat, so their
        // update time can be copied below.
        Map<Long, ThirdMpSync> thirdMPSyncMap = list.stream().collect(Collectors.groupingBy(BasePO::getId, Collectors.collectingAndThen(Collectors.toList(), i -> i.get(0))));

        //以商品为单位重新修正上下架标记和更新时间
        List<ThirdMpSyncProductDTO> failoverList = productList.stream().filter(item -> failoverProductList.contains(item.getMerchantSkuId()))
                .peek(item -> {
                    if (Objects.equals(item.getIsSyncProduct(), 1)) {
                        item.setIsSyncProduct(0);
                    } else {
                        item.setIsSyncProduct(1);
                    }
                    if (thirdMPSyncMap.containsKey(item.getThirdMpSyncId())) {
                        // Takes the update time from the freshly loaded sync row, replacing the
                        // value read at the start of the run.
                        item.setUpdateTime(thirdMPSyncMap.get(item.getThirdMpSyncId()).getUpdateTime());
                    }
                }).collect(Collectors.toList());
        List<ThirdMpSyncProductAddDTO> addList = new ArrayList<>();
        List<ThirdMpSyncProductUpdateDTO> updateList = new ArrayList<>();
        //同步list格式封装
        adapterList(failoverList, addList, updateList);
        try {
            XxlJobLogger.log("容错处理新增pop商品sku列表数据：{}", MAPPER.writeValueAsString(addList));
            XxlJobLogger.log("容错处理修改pop商品sku列表数据：{}", MAPPER.writeValueAsString(updateList));
            //新增分组后的商品
            addProduct(addList, null);
            //修改分组后的商品
            updateProduct(updateList, null);
        } catch (JsonProcessingException e) {
            logger.error("json转化异常", e);
            XxlJobLogger.log(e);
        }
    }

    /**
     * Only responses with a non-null status are inspected; each error entry is cast to JSONObject
     * and its merchantSkuId is added when errorCode equals either POP_EXIST constant.
     */
    private void failoverResult(PopVO reps, List<String> failoverProductList) {
        // A null list marks the failover pass itself, where nothing is collected.
        if (Objects.isNull(failoverProductList)) {
            return;
        }
        //商品已存在，置为重新上架
        if (reps != null && reps.getStatus() != null) {
            if (!CollectionUtils.isEmpty(reps.getErrorList())) {
                reps.getErrorList().forEach(item -> {
                    JSONObject json = (JSONObject) item;
                    Integer errorCode = json.getInteger("errorCode");
                    if (Objects.equals(errorCode, POPSyncConstant.POP_EXIST_NO_ERROR_CODE) || Objects.equals(errorCode, POPSyncConstant.POP_EXIST_YES_ERROR_CODE)) {
                        failoverProductList.add(json.getString("merchantSkuId"));
                    }
                });
            }
        }
    }

    /**
     * Never returns null: a missing or blank value, or one that fails to parse, yields an empty
     * object, so no name is rewritten.
     */
    JSONObject getFilterSpecialWord() {
        //查询特殊字符串配置信息
        PageInfo pageInfo = pageInfoManager.getByKey(FILTERSPECIALWORD);
        //解析特殊字符串
        if (pageInfo != null && StringUtils.isNotBlank(pageInfo.getValue())) {
            try {
                JSONObject object = JSONObject.parseObject(pageInfo.getValue());
                return object;
            } catch (Exception e) {
                return new JSONObject();
            }
        } else {
            return new JSONObject();
        }
    }

    /**
     * Returns an empty list when the value is missing, blank or not a JSON array, so every channel
     * then requires a category.
     */
    List<String> getIgnoreCategoryChannelCode() {
        //查询忽略的分类渠道配置信息
        PageInfo pageInfo = pageInfoManager.getByKey(IGNORE_CATEGORY_KEY);
        //解析渠道编码列表
        List<String> ignoreCategoryChannelCode = new ArrayList<>();
        if (pageInfo != null && StringUtils.isNotBlank(pageInfo.getValue())) {
            try {
                JSONArray objects = JSONObject.parseArray(pageInfo.getValue());
                ignoreCategoryChannelCode = objects.toJavaList(String.class);
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return ignoreCategoryChannelCode;
    }

}
