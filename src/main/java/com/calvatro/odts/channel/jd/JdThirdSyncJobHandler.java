/*
 * Connects the JD open platform to the channel sync interfaces. Full and incremental product pulls
 * page through the JD ware search, then fetch the SKUs of each ware and map both into
 * ChannelProductDTO. Price and stock pushes send one JD write request per SKU through
 * jdChannelManage and sum up each item as one status entry. refreshToken builds a token URL from
 * the application's refreshTokenUrl, posts it and writes the returned tokens and expiry back onto
 * the AuthConfigPO it was given. Apart from the injected collaborators the class keeps no state,
 * so calls don't depend on one another's order.
 */
package com.calvatro.odts.channel.jd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.jd.open.api.sdk.JdClient;
import com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Sku;
import com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid.Ware;
import com.jd.open.api.sdk.request.ware.PriceWriteUpdateSkuJdPriceRequest;
import com.jd.open.api.sdk.request.ware.SkuReadSearchSkuListRequest;
import com.jd.open.api.sdk.request.ware.StockWriteUpdateSkuStockRequest;
import com.jd.open.api.sdk.request.ware.WareReadSearchWare4ValidRequest;
import com.jd.open.api.sdk.response.ware.PriceWriteUpdateSkuJdPriceResponse;
import com.jd.open.api.sdk.response.ware.SkuReadSearchSkuListResponse;
import com.jd.open.api.sdk.response.ware.StockWriteUpdateSkuStockResponse;
import com.jd.open.api.sdk.response.ware.WareReadSearchWare4ValidResponse;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.handler.ThirdFullSyncMpHandler;
import com.calvatro.odts.channel.handler.ThirdIncrementSyncMpHandler;
import com.calvatro.odts.channel.handler.ThirdRefreshTokenHandler;
import com.calvatro.odts.channel.handler.ThirdSyncPriceHandler;
import com.calvatro.odts.channel.handler.ThirdSyncStockHandler;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.ApplicationManage;
import com.calvatro.odts.common.util.HttpUtil;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuStockDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductStockDTO;
import com.calvatro.odts.order.oms.model.dto.PricePushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.StockPushStatusDTO;
import com.calvatro.odts.third.jd.facade.JdClientProxyFactory;
import com.calvatro.odts.third.jd.service.JdChannelManage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 京东渠道的同步桥接类
 *
 */
@Component
public class JdThirdSyncJobHandler implements ThirdFullSyncMpHandler, ThirdIncrementSyncMpHandler, ThirdSyncPriceHandler,
        ThirdSyncStockHandler, ThirdRefreshTokenHandler {

    private static final Logger logger = LoggerFactory.getLogger(JdThirdSyncJobHandler.class);

    /**
     * Comma-separated ware fields asked of the ware search; the whole Ware is serialized into the
     * item's extInfo, so this list decides what extInfo can hold.
     */
    private static final String ITEM_FIELD = "wareId,title,categoryId,brandId,outerId,itemNum,barCode,wareLocation,modified,created,colType,delivery,wrap," +
                "packListing,weight,width,height,length,features,images,logo,brandName,shopId";
    /**
     * Comma-separated SKU fields asked of the SKU list call; multiCateProps must stay in the list
     * for propertiesName to be filled, and the whole Sku lands in extInfo.
     */
    private static final String SKU_FIELD = "wareId,skuId,status,features,outerId,categoryId,imgTag,logo,skuName,wareTitle,fixedDeliveryTime," +
                "relativeDeliveryTime,modified,created,multiCateProps,capacity";

    @Autowired
    private ApplicationManage applicationManage;

    @Autowired
    private JdChannelManage jdChannelManage;

    @Value("${api.jd.returnPicUrl.prefix}")
    private String picUrlPrefix;

    /**
     * Leaves both modified-time bounds null, so the ware search has no time filter and covers
     * every valid ware. companyId does not affect the query, and the result is null rather than
     * empty when JD has no wares.
     */
    @Override
    public List<ChannelProductDTO> getAllProducts(AuthConfigPO authConfigPO, Long companyId) {
        return getChannelProductList(authConfigPO, null, null);
    }

    /**
     * Only startModified and endModified reach the query; lastItem and companyId do not change it.
     * A null bound is left off the request, so one open side gives a half-open window.
     */
    @Override
    public List<ChannelProductDTO> getIncrementProducts(AuthConfigPO authConfigPO, ChannelItemVO lastItem, Date startModified, Date endModified,
                                                        Long companyId) {
        return getChannelProductList(authConfigPO, startModified, endModified);
    }

    /**
     * Each item with a non-empty SKU price list adds exactly one status entry. Items with a null
     * or empty list are skipped and get no entry, so the result can be shorter than the input. A
     * null input list throws when the loop starts.
     */
    @Override
    public List<PricePushStatusDTO> pushProductPrice(AuthConfigPO authConfig, List<ChannelProductPriceDTO> productPriceList, Long companyId) {
        List<PricePushStatusDTO> statusList = new ArrayList<>();
        for (ChannelProductPriceDTO channelProductPrice : productPriceList) {
            List<ChannelProductSkuPriceDTO> skuPriceList = channelProductPrice.getSkuPriceList();
            if (CollectionUtils.isNotEmpty(skuPriceList)) {
                syncProductSkuPrice(authConfig, channelProductPrice.getItemId(), statusList, skuPriceList);
            }
        }
        return statusList;
    }

    /**
     * Works like pushProductPrice: one StockPushStatusDTO for each item that has SKU stock rows,
     * and none for items whose SKU list is null or empty.
     */
    @Override
    public List<StockPushStatusDTO> pushProductStock(AuthConfigPO authConfig, List<ChannelProductStockDTO> productStockList, Long companyId) {
        List<StockPushStatusDTO> statusList = new ArrayList<>();
        for(ChannelProductStockDTO channelProductStock: productStockList) {
            List<ChannelProductSkuStockDTO> skuStockList = channelProductStock.getSkuStockList();
            if(CollectionUtils.isNotEmpty(skuStockList)) {
                syncProductSkuStock(authConfig, channelProductStock.getItemId(), statusList, skuStockList);
            }
        }
        return statusList;
    }

    @Override
    public String getChannelCode() {
        return OdtsChannelEnums.JD.getChannelCode();
    }

    /**
     * Sends each SKU's price in its own request and counts successes down from the SKU count. Zero
     * left means every SKU went through. Example: with 3 SKUs where the second is rejected with
     * message "m", skuCount ends at 1 and the item is marked FAIL with remark "m". A SKU id that
     * is not numeric makes Long.valueOf throw, which ends the whole push call.
     */
    private void syncProductSkuPrice(AuthConfigPO authConfig, String itemId, List<PricePushStatusDTO> statusList,
                                     List<ChannelProductSkuPriceDTO> skuPriceList) {
        int skuCount = skuPriceList.size();
        // Only the last failure message is kept, so with several failed SKUs the remark shows the
        // final one.
        String errorMessage= "";
        for (ChannelProductSkuPriceDTO skuPrice : skuPriceList) {
            PriceWriteUpdateSkuJdPriceRequest request = new PriceWriteUpdateSkuJdPriceRequest();
            request.setJdPrice(skuPrice.getPrice());
            request.setSkuId(Long.valueOf(skuPrice.getSkuId()));
            PriceWriteUpdateSkuJdPriceResponse rsp = jdChannelManage.updateSkuPrice(authConfig, request);
            // A null response counts as a failure with a fixed message and does not lower
            // skuCount.
            if (rsp == null) {
                errorMessage = "推送价格失败";
            } else {
                if (!rsp.getSuccess()) {
                    errorMessage = rsp.getMsg();
                    continue;
                }
                skuCount--;
            }
        }

        PricePushStatusDTO pricePushStatus = new PricePushStatusDTO();
        pricePushStatus.setItemId(itemId);
        // Every SKU is tried even after a failure, so this one status covers the whole item
        // whatever the order of failures was.
        if (skuCount == 0) {
            // 全部成功
            pricePushStatus.setPricePushErrorRemark(null);
            pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
        } else {
            // 失败，记录原因
            pricePushStatus.setPricePushErrorRemark(errorMessage);
            pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
        }
        statusList.add(pricePushStatus);
    }

    /**
     * Same count-down as the price push, using the stock write call: the item is OK only when
     * every SKU update returned success, and the remark holds the last error seen.
     */
    private void syncProductSkuStock(AuthConfigPO authConfig, String itemId, List<StockPushStatusDTO> statusList,
                                     List<ChannelProductSkuStockDTO> skuStockList) {
        int skuCount = skuStockList.size();
        String errorMessage= "";
        for (ChannelProductSkuStockDTO skuStock : skuStockList) {
            StockWriteUpdateSkuStockRequest request = new StockWriteUpdateSkuStockRequest();
            request.setStockNum(skuStock.getStockNum());
            request.setSkuId(Long.valueOf(skuStock.getSkuId()));
            StockWriteUpdateSkuStockResponse rsp = jdChannelManage.updateSkuStock(authConfig, request);
            if (rsp == null) {
                errorMessage = "推送库存失败";
            } else {
                if(!rsp.getSuccess()) {
                    errorMessage = rsp.getMsg();
                    continue;
                }
                skuCount--;
            }
        }

        StockPushStatusDTO priceStockStatus = new StockPushStatusDTO();
        priceStockStatus.setItemId(itemId);
        if (skuCount == 0) {
            // 全部成功
            priceStockStatus.setStockPushErrorRemark(null);
            priceStockStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
        } else {
            // 失败，记录原因
            priceStockStatus.setStockPushErrorRemark(errorMessage);
            priceStockStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
        }
        statusList.add(priceStockStatus);
    }

    /**
     * Returns null rather than an empty list when no ware is found.
     */
    private List<ChannelProductDTO> getChannelProductList(AuthConfigPO authConfigPO, Date startModified, Date endModified) {
        // Throws IllegalStateException if any search page fails, so a partial ware list is never
        // converted.
        List<Ware> wareList = getJdItemOnsale(authConfigPO, startModified, endModified);
        if (CollectionUtils.isEmpty(wareList)) {
            return null;
        }

        // Builds one ChannelProductDTO per ware, in the order the search returned them (newest
        // online time first).
        List<ChannelProductDTO> result = new ArrayList<>(wareList.size());
        for (Ware ware : wareList) {
            // 拿item信息
            ChannelItemPO itemPO = convertToChannelItem(ware);
            // 拿sku信息
            List<Sku> skuList = getJdItemSkus(authConfigPO, itemPO.getItemId());
            // getJdItemSkus throws when its call fails, so one failing ware aborts the whole
            // product list; a ware whose response page has no data gets an empty SKU list.
            List<ChannelSkuPO> channelSkuList = convertToChannelSku(itemPO, skuList);
            // 统计
            ChannelProductDTO channelProduct = new ChannelProductDTO();
            channelProduct.setItem(itemPO);
            channelProduct.setSkuList(channelSkuList);
            result.add(channelProduct);
        }
        return result;
    }

    /**
     * The item id is the numeric wareId as a string; SKUs copy this same id, which links each SKU
     * to its item.
     */
    private ChannelItemPO convertToChannelItem(Ware ware) {
        ChannelItemPO channelItem = new ChannelItemPO();
        channelItem.setItemId(String.valueOf(ware.getWareId()));
        channelItem.setItemName(ware.getTitle());
        channelItem.setOuterId(ware.getOuterId());
        channelItem.setModified(ware.getModified());
        channelItem.setExtInfo(JSON.toJSONString(ware));
        return channelItem;
    }

    /**
     * A null or empty SKU list maps to an immutable empty list, so callers must not add to the
     * result in that case.
     */
    private List<ChannelSkuPO> convertToChannelSku(ChannelItemPO itemPO, List<Sku> skuList) {
        if (CollectionUtils.isEmpty(skuList)) {
            return Collections.emptyList();
        }
        return skuList.stream().map(item -> {
            ChannelSkuPO channelSku = new ChannelSkuPO();
            channelSku.setSkuId(String.valueOf(item.getSkuId()));
            channelSku.setSkuName(item.getSkuName());
            channelSku.setItemId(itemPO.getItemId());
            channelSku.setOuterId(item.getOuterId());
            channelSku.setModified(item.getModified());
            // propertiesName is set only when JD returned multi-category properties; otherwise it
            // keeps the default of a new ChannelSkuPO.
            if (item.getMultiCateProps() != null) {
                channelSku.setPropertiesName(JSON.toJSONString(item.getMultiCateProps()));
            }
            channelSku.setExtInfo(JSON.toJSONString(item));
            return channelSku;
        }).collect(Collectors.toList());
    }

    /**
     * Sends one request per ware, with no page number set, and returns the data of the single page
     * in that response.
     */
    private List<Sku> getJdItemSkus(AuthConfigPO authConfigPo,String itemId){
        SkuReadSearchSkuListRequest request = new SkuReadSearchSkuListRequest();
        request.setWareId(itemId);
        request.setField(SKU_FIELD);
        // A client is built from the authorization on each call, so a token that refreshTokens has
        // just changed is used by the next call.
        JdClient client = JdClientProxyFactory.getJdClientProxy(authConfigPo);
        try {
            SkuReadSearchSkuListResponse rsp = client.execute(request);
            // Any failure, including a missing page in the response, ends the sync with an
            // exception, so no ware is taken as having no SKUs.
            return rsp.getPage().getData();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("getJdItemSkus.SkuReadSearchSkuListRequest() error",e);
            throw new IllegalStateException("getJdItemSkus failed for ware " + itemId, e);
        }
    }

    /**
     * Collects every page of valid wares, 100 per page, ordered by online time descending, and
     * fills in only the modified-time bounds that were given.
     */
    private List<Ware> getJdItemOnsale(AuthConfigPO authConfigPo, Date startModified, Date endModified){
        JdClient client = JdClientProxyFactory.getJdClientProxy(authConfigPo);
        // pageNo is raised before each request, so the first request asks for page 1.
        Integer pageNo = 0;
        Integer maxPageSize = 100;
        List<Ware> wareList = Lists.newArrayList();
        WareReadSearchWare4ValidRequest req = new WareReadSearchWare4ValidRequest();
        req.setField(ITEM_FIELD);
        req.setPageSize(maxPageSize);
        req.setOrderField("onlineTime");
        req.setOrderType("desc");
        if (null != startModified) {
            req.setStartModifiedTime(startModified);
        }
        if(null != endModified){
            req.setEndModifiedTime(endModified);
        }
        Long totalResults;
        // Stops once the pages fetched cover the total. Example: a total of 250 fetches pages 1, 2
        // and 3, and stops because 3 times 100 is 300, which is at least 250. A total of 100 stops
        // after page 1.
        do {
            req.setPageNo(++pageNo);
            WareReadSearchWare4ValidResponse rsp;
            try {
                rsp = client.execute(req);
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("searchJdItemList.WareReadSearchWare4ValidRequest() error",e);
                // When a page fails, the sync ends with an exception rather than going on with a
                // partial list, so an incremental cursor does not move past the window.
                throw new IllegalStateException("searchJdItemList failed at page " + pageNo, e);
            }
            // The total is read again from every page, so the stop test uses the latest count JD
            // reports.
            totalResults = rsp.getPage().getTotalItem();
            // A null or zero total ends the loop at once, which leaves the list empty and makes
            // getChannelProductList return null.
            if(totalResults==null || totalResults<1){
                break;
            }
            wareList.addAll(rsp.getPage().getData());
        } while (pageNo * maxPageSize < totalResults);
        return wareList;
    }

    /**
     * Picks a grant type, calls the token endpoint and writes the result onto authConfigPo. It
     * returns false when the application record or its refreshTokenUrl is missing, when neither
     * grant applies, or when the call or the parsing fails; it returns true only after the
     * response has been applied.
     */
    @Override
    public boolean refreshToken(AuthConfigPO authConfigPo) {
        ApplicationInfo applicationInfo = applicationManage.queryById(authConfigPo.getApplicationInfoId());
        if (applicationInfo == null) {
            logger.warn("应用配置有误，配置不存在，应用id：{}", authConfigPo.getApplicationInfoId());
            return false;
        }
        String url = applicationInfo.getRefreshTokenUrl();
        if (StringUtils.isEmpty(url)) {
            logger.warn("应用配置有误，refreshTokenUrl不存在，应用id：{}", authConfigPo.getApplicationInfoId());
            return false;
        }
        // Adds a slash before the grant path only when the configured URL lacks one, so a URL
        // ending in "oauth" becomes "oauth/access_token" or "oauth/refresh_token".
        StringBuilder urlBuilder = new StringBuilder(url);
        if (!url.endsWith("/")) {
            urlBuilder.append("/");
        }
        boolean needQuery = false;
        Map<String, Object> params = null;
        // 授权获取token
        if (StringUtils.isNotEmpty(authConfigPo.getAuthCode()) && (StringUtils.isEmpty(authConfigPo.getAccessToken())
                || StringUtils.isEmpty(authConfigPo.getRefreshToken()))) {
            needQuery = true;
            params = ImmutableMap.of("app_key", authConfigPo.getAppKey(),
                    "app_secret", authConfigPo.getAppSecret(),
                    "grant_type", "authorization_code",
                    "code", authConfigPo.getAuthCode());
            urlBuilder.append("access_token");
        }
        // The refresh-token grant is tried only when the code grant was not chosen, so at most one
        // grant path is ever added to the URL.
        if (!needQuery && StringUtils.isNotEmpty(authConfigPo.getRefreshToken())) {
            // 使用refreshToken获取新token
            needQuery = true;
            params = ImmutableMap.of("app_key", authConfigPo.getAppKey(),
                    "app_secret", authConfigPo.getAppSecret(),
                    "grant_type", "refresh_token",
                    "refresh_token", authConfigPo.getRefreshToken());
            urlBuilder.append("refresh_token");
        }
        // With no auth code to redeem and no refresh token there is nothing to send, and the
        // authorization is left unchanged.
        if (!needQuery) {
            return false;
        }
        try {
            // The grant parameters go into the query string and the POST carries an empty
            // parameter map.
            String response = HttpUtil.sendSimplePostRequest(generateUrl(urlBuilder.toString(), params), ImmutableMap.of());
            // The new tokens reach the caller only through the changed authConfigPo; nothing in
            // this class stores them.
            processResponse(response, authConfigPo);
            return true;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            // Logs the configured base URL and the application id, not the full URL built with the
            // parameters.
            logger.error(String.format("京东获取token错误，请求参数：%s， 授权配置：%s", url, authConfigPo.getApplicationInfoId()), e);
            return false;
        }
    }

    /**
     * Adds "?" unless the URL already ends with it, then appends key=value& for each entry, with a
     * null value written as empty, and cuts the final character. Example: "u" with {a=1, b=null}
     * gives "u?a=1&b=". With an empty map the removed character is the "?".
     */
    private String generateUrl(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        if (!url.endsWith("?")) {
            sb.append("?");
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue().toString()).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Needs a non-empty access_token in the response and otherwise throws business exception
     * 140026 carrying the raw response, which refreshToken turns into false.
     */
    private void processResponse(String response, AuthConfigPO authConfigPo) throws Exception {
        JSONObject json = JSON.parseObject(response);
        if (StringUtils.isEmpty(json.getString("access_token"))) {
            throw OdyExceptionFactory.businessException(new Exception(response), "140026");
        }
        // 更新授权信息
        authConfigPo.setAccessToken(json.getString("access_token"));
        authConfigPo.setRefreshToken(json.getString("refresh_token"));
        authConfigPo.setExpiresIn(json.getLong("expires_in"));
        // The expiry is now plus expires_in seconds; for example, 7200 sets an expiry two hours
        // after this call.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, json.getLong("expires_in").intValue());
        authConfigPo.setExpireTime(calendar.getTime());
        // 更新额外参数
        String extParams = authConfigPo.getExtParams();
        // When the stored extParams parse to null a new object is used; putAll then copies every
        // key of the token response over same-named keys already there.
        JSONObject object = JSON.parseObject(extParams);
        if (object == null) {
            object = new JSONObject();
        }
        object.putAll(json);
        authConfigPo.setExtParams(object.toJSONString());
    }
}
