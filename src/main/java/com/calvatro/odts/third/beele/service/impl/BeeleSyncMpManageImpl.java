/*
 * Pulls a Beele shop's product list page by page over HTTP and records each sku not yet stored as
 * a channel item. Both public entry points set the company context when a company id is given.
 * They then loop: put the page number into a shared request map, call
 * BeEleHttpRequestUtil.fullPullProductList, parse the JSON under "body", and hand the list to
 * addItemWithResult. That method builds a ChannelItemPO per sku, asks channelItemManage which sku
 * ids already exist for the channel, and batch-inserts the rest. Full and incremental runs differ
 * only in how they page and when they stop.
 */
package com.calvatro.odts.third.beele.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.odts.common.util.UuidUtils;
import com.calvatro.odts.third.beele.constants.BeeleStatusConstant;
import com.calvatro.odts.third.beele.model.BeeleItemVo;
import com.calvatro.odts.third.beele.service.BeeleSyncMpManage;
import com.calvatro.odts.third.beele.util.BeEleHttpRequestUtil;
import com.calvatro.project.support.base.db.Q;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service(value = "beeleSyncMpManage")
public class BeeleSyncMpManageImpl implements BeeleSyncMpManage {

    private static Logger logger = LoggerFactory.getLogger(BeeleSyncMpManageImpl.class);

    /**
     * Used both to look up which sku ids are already stored and to batch-insert the new ones.
     */
    @Resource
    private OdtsChannelItemManage channelItemManage;

    @Override
    public void syncIncrementBeeleMps(AuthConfigPO authConfigPo, Long companyId, Integer maxSize) throws Exception {
        // Delegates straight to the paging loop; nothing else happens here.
        dealIncrementBeeleProduct(authConfigPo, companyId, maxSize);
    }

    @Override
    public void syncFullBeeleMps(AuthConfigPO authConfigPo, Long companyId,Integer maxSize) throws Exception {

        dealFullBeeleProduct(authConfigPo,companyId,maxSize);
    }

    /**
     * 增量拉取商品列表
     *
     * @param authConfigPo
     * @param companyId
     * @param maxSize
     * @throws Exception
     */
    private void dealIncrementBeeleProduct(AuthConfigPO authConfigPo,Long companyId, Integer maxSize) throws Exception {
        //分页标识
        int productSize = maxSize;
        // One request map serves every page; shop_id and pagesize stay fixed and only "page" is
        // overwritten each iteration.
        Map<String, Object> body = new HashMap<>();
        body.put("shop_id", authConfigPo.getAuthCode());
        body.put("pagesize", maxSize);
        //初始页从1开始
        int pageNum = 1;
        Map<String, Object> result = null;
        // A null companyId leaves whatever company is already in SystemContext untouched.
        if (companyId != null) {
            SystemContext.setCompanyId(companyId);
        }
        // productSize starts equal to maxSize, so a null maxSize fails at unboxing. It is only
        // ever set to 0, which means the loop runs until a response is missing, the list is empty
        // or errno is not success, rather than stopping on a short page.
        while (productSize >= maxSize) {
            try {
                body.put("page", pageNum);
                // pageNum is advanced right after it is written into the body, so the first pass
                // requests page 1 and leaves pageNum at 2 for the next request.
                pageNum++;
                logger.info("\u7b2c" + pageNum + "\u6b21\u589e\u91cf\u62c9\u53d6\u997f\u767d\u5546\u54c1\u5217\u8868\u5165\u53c2body\uff1a{}", JsonUtils.objectToJsonString(body));
                // The same list call as the full sync; the incremental run differs only in its
                // stop rule.
                result = BeEleHttpRequestUtil.fullPullProductList(body, authConfigPo);
                logger.info("\u7b2c" + pageNum + "\u6b21\u589e\u91cf\u62c9\u53d6\u997f\u767d\u5546\u54c1\u5217\u8868\u51fa\u53c2\uff1a{}", JsonUtils.objectToJsonString(result));
                // Setting productSize to 0 makes the loop condition false, so the continue ends
                // the loop.
                if (result == null || StringUtils.isEmpty((String) result.get("response"))) {
                    logger.error("\u589e\u91cf\u62c9\u53d6\u997f\u767d\u5546\u54c1\u5217\u8868\u65e0\u6570\u636e,\u53c2\u6570{}", JsonUtils.objectToJsonString(body));
                    productSize = 0;
                    continue;
                }
                // The payload sits under "body"; if it is missing, bodyObject is null and the next
                // call throws into the catch below.
                JSONObject jsStr = JSONObject.parseObject((String) result.get("response"));
                JSONObject bodyObject = jsStr.getJSONObject("body");
                Integer errno = bodyObject.getInteger("errno");
                if (BeeleStatusConstant.SUCCESS_STATUS.equals(errno)) {
                    // A missing data object or an empty list is treated as the end of the product
                    // list.
                    if (bodyObject.getJSONObject("data") == null || CollectionUtils.isEmpty(bodyObject.getJSONObject("data").getJSONArray("list"))) {
                        productSize = 0;
                        continue;
                    }
                    //数据列表
                    JSONArray array = bodyObject.getJSONObject("data").getJSONArray("list");
                    //验证数据重复性，并入库
                    addItemWithResult(array, authConfigPo,companyId);
                    // productSize is left at maxSize, so the loop goes on to the next page.
                    continue;
                }
                logger.error("\u589e\u91cf\u62c9\u53d6\u997f\u767d\u5546\u54c1\u5217\u8868\u63a5\u53e3\u5f02\u5e38", bodyObject.getString("error"));
                productSize = 0;
            } catch (Exception e) {
                logger.error("BeeleSyncMpManageImpl dealIncrementBeeleProduct exception:{}", e);
                throw OdyExceptionFactory.businessException(e, "140092");
            }
        }
    }

    /**
     * Returns the sku ids from skuIds already stored under the BEELE channel. The query filters on
     * itemId and channelCode and selects only the itemId column. addItemWithResult calls this only
     * with a non-empty array, so the "in" list is never empty.
     */
    private List<String> selectByAuthIdAndItemId(List<String> skuIds, Long companyId) {
        List<ChannelItemVO> list = channelItemManage.list(new Q("itemId")
                .in("itemId",skuIds)
                .eq("channelCode", OdtsChannelEnums.BEELE.getChannelCode())
        );
        return list.stream().map(ChannelItemVO::getItemId).collect(Collectors.toList());
    }

    /**
     * 全量拉取商品列表
     *
     * @param authConfigPo
     * @param companyId
     * @param maxSize
     * @throws Exception
     */
    private void dealFullBeeleProduct(AuthConfigPO authConfigPo,Long companyId, Integer maxSize) throws Exception
    {
        //分页标识
        boolean existNotSyncProduct = true;
        // Shared across pages like in the incremental run; only "page" changes between requests.
        Map<String, Object> body = new HashMap<>();

        body.put("shop_id", authConfigPo.getAuthCode());
        body.put("pagesize", maxSize);
        //初始页从1开始
        int pageNum = 1;
        Map<String, Object> result = null;
        if (companyId != null)
        {
            SystemContext.setCompanyId(companyId);
        }
        StoreApplicationAuthOutDTO dto = new StoreApplicationAuthOutDTO();
        dto.setApplicationAuthId(authConfigPo.getApplicationInfoId());
        dto.setThirdMerchantId(authConfigPo.getAuthCode());
        dto.setThirdStoreId(authConfigPo.getAuthCode());
        // Ends when a response is missing, errno fails, data is absent, the list is empty, or the
        // last page per "pages" has been handled.
        while (existNotSyncProduct)
        {
            try {
                // Unlike the incremental loop, pageNum advances only after a page has been stored,
                // so the logged number is the page actually requested.
                body.put("page", pageNum);
                logger.info("\u7b2c" + pageNum + "\u6b21\u5168\u91cf\u62c9\u53d6\u997f\u767d\u5546\u54c1\u5217\u8868\u5165\u53c2body\uff1a{}", JsonUtils.objectToJsonString(body));
                result = BeEleHttpRequestUtil.fullPullProductList(body, authConfigPo);
                logger.info("\u7b2c" + pageNum + "\u6b21\u5168\u91cf\u62c9\u53d6\u997f\u767d\u5546\u54c1\u5217\u8868\u51fa\u53c2\uff1a{}", JsonUtils.objectToJsonString(result));
                if (result == null || StringUtils.isEmpty((String) result.get("response"))) {
                    logger.error("\u5168\u91cf\u62c9\u53d6\u997f\u767d\u5546\u54c1\u5217\u8868\u63a5\u53e3\u5f02\u5e38\uff0c\u65e0\u51fa\u53c2");
                    existNotSyncProduct = false;
                    continue;
                }
                JSONObject jsStr = JSONObject.parseObject((String) result.get("response"));
                JSONObject bodyObject = jsStr.getJSONObject("body");
                Integer errno = bodyObject.getInteger("errno");
                // Success also requires a data object; otherwise control falls through to the
                // error log and the loop stops.
                if (BeeleStatusConstant.SUCCESS_STATUS.equals(errno) && bodyObject.getJSONObject("data") != null) {
                    // When "pages" is absent or equals the current page, the flag is cleared but
                    // this page's list is still stored. For example, with pages = 3, pages 1 and 2
                    // keep the loop going, and page 3 is stored and then ends it.
                    Integer resultPages = bodyObject.getInteger("pages");
                    if (resultPages == null || Objects.equals(pageNum,resultPages)) {
                        existNotSyncProduct = false;
                    }
                    // An empty list stops paging at once, even if "pages" reported more pages.
                    if (CollectionUtils.isEmpty(bodyObject.getJSONObject("data").getJSONArray("list"))) {
                        existNotSyncProduct = false;
                        continue;
                    }
                    //数据列表
                    JSONArray array = bodyObject.getJSONObject("data").getJSONArray("list");
                    //验证数据重复性，并入库
                    addItemWithResult(array, authConfigPo,companyId);
                    // Advanced only on a stored page, so each loop pass requests the next page
                    // number.
                    pageNum++;
                    continue;
                }
                logger.error("\u5168\u91cf\u62c9\u53d6\u997f\u767d\u5546\u54c1\u5217\u8868\u63a5\u53e3\u5f02\u5e38", bodyObject.getString("error"));
                // A non-success errno or missing data stops the full sync without throwing.
                existNotSyncProduct = false;
            }catch (Exception e)
            {
                // Wrapped and rethrown like in the incremental run, so a failure on one page
                // abandons all later pages.
                logger.error("BeeleSyncMpManageImpl dealFullBeeleProduct exception: {}", e);
                throw OdyExceptionFactory.businessException(e, "140092");
            }

        }
    }

    /**
     * Every call makes a fresh UUID, so the existence check in addItemWithResult keeps known skus
     * from being added again. Create and update time are both set to the current time.
     */
    public ChannelItemPO createChannelItemPO(String skuId, String skuName, AuthConfigPO authConfigPo,Long companyId) {
        ChannelItemPO channelItemPO = new ChannelItemPO();
        channelItemPO.setId(UuidUtils.getUUID());
        // New rows are written with IsDeleted 0L.
        channelItemPO.setIsDeleted(0L);
        channelItemPO.setAuthCode(authConfigPo.getAuthCode());
        channelItemPO.setCompanyId(companyId);
        channelItemPO.setApplicationAuthId(authConfigPo.getApplicationInfoId());
        channelItemPO.setItemId(skuId);
        channelItemPO.setItemName(skuName);
        // The channel code written here is the one selectByAuthIdAndItemId filters on, so rows
        // added now are seen as existing in later runs.
        channelItemPO.setChannelCode(OdtsChannelEnums.BEELE.getChannelCode());
        channelItemPO.setMerchantId(authConfigPo.getMerchantId());
        channelItemPO.setStoreId(authConfigPo.getStoreId());
        channelItemPO.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        channelItemPO.setUpdateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        return channelItemPO;
    }


    /**
     * 验证数据重复性，并入库
     *
     * @param array
     * @param authConfigPo
     * @param companyId
     */
    private void addItemWithResult(JSONArray array, AuthConfigPO authConfigPo,Long companyId) {
        // Keyed by sku id. If a page repeats a sku, the later element's PO replaces the earlier
        // one and only one row is inserted. The duplicate id in itemIds is harmless for the "in"
        // query.
        Map<String, ChannelItemPO> map = Maps.newHashMap();
        List<String> itemIds = Lists.newArrayList();
        for (Object object : array) {
            // Each array element must be a JSONObject; anything else throws a ClassCastException
            // that the calling loop wraps and rethrows.
            BeeleItemVo vo = JSONObject.toJavaObject((JSONObject) object, BeeleItemVo.class);
            String skuId = vo.getSku_id().toString();
            ChannelItemPO channelItemPO = this.createChannelItemPO(skuId, vo.getName(),authConfigPo,companyId);
            itemIds.add(skuId);
            map.put(skuId, channelItemPO);
        }
        // A single query covers the whole page rather than one lookup per sku.
        List<String> exists = this.selectByAuthIdAndItemId(itemIds, companyId);
        if (CollectionUtils.isNotEmpty(exists)) {
            //id存在的去掉
            exists.forEach(item -> {
                if (map.containsKey(item))
                    map.remove(item);
            });
        }
        // Skips the insert call entirely when every sku on the page already exists.
        if (!map.isEmpty()) {
            channelItemManage.batchAddWithTx(Lists.newArrayList(map.values()));
        }
    }

}
