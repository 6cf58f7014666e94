/*
 * Connects this system to the PDD open platform through PddClient, one SDK request per operation.
 * It pulls the full goods catalogue and converts it to channel item and SKU records. It pushes
 * prices and stock back, exchanges an authorization code for a token, and polls after-sales
 * refunds into pre-return records. It also reports shipments and tells the platform the warehouse
 * result of returned goods. Shipment and return reporting both turn a courier code into a platform
 * logistics id through a code-to-id map that is kept in the in-memory project cache per channel
 * code.
 */
package com.calvatro.odts.channel.pdd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.calvatro.odts.channel.handler.ThirdFullSyncMpHandler;
import com.calvatro.odts.channel.handler.ThirdIncrementSyncMpHandler;
import com.calvatro.odts.channel.handler.ThirdRefreshTokenHandler;
import com.calvatro.odts.channel.handler.ThirdReturnStatusHandler;
import com.calvatro.odts.channel.handler.ThirdSyncPackageHandler;
import com.calvatro.odts.channel.handler.ThirdSyncPriceHandler;
import com.calvatro.odts.channel.handler.ThirdSyncRefundHandler;
import com.calvatro.odts.channel.handler.ThirdSyncStockHandler;
import com.calvatro.odts.channel.pdd.model.PddAfterSalesStatusEnum;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.util.DateUtil;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuStockDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductStockDTO;
import com.calvatro.odts.order.oms.model.dto.PricePushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.SoDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.dto.StockPushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.SyncRefundDTO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.project.component.cache.ProjectCacheManager;
import com.calvatro.project.support.cache.OdyCache;
import com.pdd.pop.sdk.http.api.pop.request.PddGoodsListGetRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddGoodsQuantityUpdateRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddGoodsSkuPriceUpdateRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddLogisticsCompaniesGetRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddLogisticsOnlineSendRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddNextoneLogisticsWarehouseUpdateRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddPopAuthTokenCreateRequest;
import com.pdd.pop.sdk.http.api.pop.request.PddRefundListIncrementGetRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsListGetResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsQuantityUpdateResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsSkuPriceUpdateResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddLogisticsCompaniesGetResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddLogisticsOnlineSendResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddNextoneLogisticsWarehouseUpdateResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddPopAuthTokenCreateResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddRefundListIncrementGetResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * One Spring bean serves all eight channel handler roles for the PDD channel. Every method builds
 * its SDK request and reads the response itself, turning failures into status rows, log lines,
 * skipped records or null, so callers get results rather than exceptions from platform errors.
 */
@Component
public class PddThirdSyncJobHandler implements ThirdFullSyncMpHandler, ThirdIncrementSyncMpHandler, ThirdSyncPriceHandler, ThirdSyncStockHandler,
        ThirdRefreshTokenHandler, ThirdSyncRefundHandler, ThirdSyncPackageHandler, ThirdReturnStatusHandler {

    private final static Logger logger = LoggerFactory.getLogger(PddThirdSyncJobHandler.class);

    /**
     * Gates handleReturnStatusChange: nothing is sent unless the OPERATE_REFUND switch is on for
     * this handler's channel code.
     */
    @Resource
    private ApiSwitch apiSwitch;

    /**
     * Sends every platform call. The token exchange and the logistics company lookup go through
     * syncInvokeWithoutToken; all other calls use syncInvokeWithoutCheck and then test the
     * response fields here.
     */
    @Resource
    private PddClient pddClient;

    /**
     * Holds the lowercase courier code to logistics id map built by getLogisticsCompaniesMap,
     * under a key derived from the auth config's channel code.
     */
    @Resource
    private ProjectCacheManager projectCacheManager;

    /**
     * Returns null, not an empty list, when neither the on-sale nor the off-sale listing yields
     * goods. Otherwise each platform goods entry becomes one ChannelProductDTO whose SKUs carry
     * the item's id and name.
     */
    @Override
    public List<ChannelProductDTO> getAllProducts(AuthConfigPO authConfigPO, Long companyId) {
        List<PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem> list = reqProductAll(authConfigPO);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<ChannelProductDTO> result = new ArrayList<>(list.size());
        for (PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem item : list) {
            ChannelItemPO channelItemPO = convertToChannelItem(item);
            List<ChannelSkuPO> channelSkuList = convertToChannelSku(channelItemPO, item.getSkuList());
            ChannelProductDTO product = new ChannelProductDTO();
            product.setItem(channelItemPO);
            product.setSkuList(channelSkuList);
            result.add(product);
        }
        return result;
    }

    /**
     * Incremental sync is a no-op for this channel and always returns an empty list, so only full
     * sync via getAllProducts brings goods in.
     */
    @Override
    public List<ChannelProductDTO> getIncrementProducts(AuthConfigPO authConfigPO, ChannelItemVO lastItem, Date startModified, Date endModified, Long companyId) {
        return Collections.emptyList();
    }

    /**
     * Sends one price update per product holding all of its SKU prices, and returns one status per
     * product sent. Products with a null or empty SKU price list are skipped entirely and get no
     * status row.
     */
    @Override
    public List<PricePushStatusDTO> pushProductPrice(AuthConfigPO authConfig, List<ChannelProductPriceDTO> productPriceList, Long companyId) {
        List<PricePushStatusDTO> statusList = new ArrayList<>();
        for (ChannelProductPriceDTO channelProductPrice : productPriceList) {
            List<ChannelProductSkuPriceDTO> skuPriceList = channelProductPrice.getSkuPriceList();
            if (CollectionUtils.isNotEmpty(skuPriceList)) {
                PddGoodsSkuPriceUpdateRequest request = new PddGoodsSkuPriceUpdateRequest();
                request.setGoodsId(Long.valueOf(channelProductPrice.getItemId()));
                if (channelProductPrice.getMarketPrice() != null) {
                    // Amounts go to the platform as whole cents. longValue truncates the fraction,
                    // so a market price of 12.345 becomes 1234.5 and then 1234.
                    request.setMarketPrice(channelProductPrice.getMarketPrice().multiply(new BigDecimal("100")).longValue());
                }
                List<PddGoodsSkuPriceUpdateRequest.SkuPriceListItem> skuPriceListItems = new ArrayList<>();
                for (ChannelProductSkuPriceDTO skuPrice : skuPriceList) {
                    PddGoodsSkuPriceUpdateRequest.SkuPriceListItem item = new PddGoodsSkuPriceUpdateRequest.SkuPriceListItem();
                    item.setSkuId(Long.valueOf(skuPrice.getSkuId()));
                    // A SKU with no group price is left out of the request. If every SKU is left
                    // out, the request is still sent with an empty SKU list.
                    if (skuPrice.getGroupPrice() == null) {
                        logger.info("skuId:{}, 团购价未设置！", skuPrice.getSkuId());
                        continue;
                    }
                    BigDecimal price = skuPrice.getPrice().multiply(new BigDecimal("100"));
                    BigDecimal groupPrice = skuPrice.getGroupPrice().multiply(new BigDecimal("100"));
                    item.setSinglePrice(price.longValue());
                    item.setGroupPrice(groupPrice.longValue());
                    skuPriceListItems.add(item);
                }
                request.setSkuPriceList(skuPriceListItems);
                PddGoodsSkuPriceUpdateResponse resp = pddClient.syncInvokeWithoutCheck(request, authConfig);
                PricePushStatusDTO pricePushStatus = new PricePushStatusDTO();
                pricePushStatus.setItemId(channelProductPrice.getItemId());
                // Success requires an explicit isSuccess of TRUE. A null response, a null body or
                // a false flag all count as failure, with the platform error message kept when one
                // is present.
                if (resp != null && resp.getGoodsUpdateSkuPriceResponse() != null && Boolean.TRUE.equals(resp.getGoodsUpdateSkuPriceResponse().getIsSuccess())) {
                    pricePushStatus.setPricePushErrorRemark(null);
                    pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
                } else {
                    if (resp != null && resp.getErrorResponse() != null) {
                        pricePushStatus.setPricePushErrorRemark(resp.getErrorResponse().getErrorMsg());
                    } else {
                        pricePushStatus.setPricePushErrorRemark("推送失败");
                    }
                    pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                }
                statusList.add(pricePushStatus);
            }
        }
        return statusList;
    }

    /**
     * Unlike the price push, stock goes out as one quantity update per SKU. The status list
     * therefore has one row per SKU, each tagged only with the item id, so an item with three SKUs
     * yields three rows with the same itemId.
     */
    @Override
    public List<StockPushStatusDTO> pushProductStock(AuthConfigPO authConfig, List<ChannelProductStockDTO> productStockList, Long companyId) {
        List<StockPushStatusDTO> statusList = new ArrayList<>();
        for (ChannelProductStockDTO channelProductStock : productStockList) {
            List<ChannelProductSkuStockDTO> skuStockList = channelProductStock.getSkuStockList();
            if (CollectionUtils.isNotEmpty(skuStockList)) {
                for (ChannelProductSkuStockDTO channelProductSkuStock : skuStockList) {
                    PddGoodsQuantityUpdateRequest request = new PddGoodsQuantityUpdateRequest();
                    request.setGoodsId(Long.valueOf(channelProductStock.getItemId()));
                    request.setQuantity(channelProductSkuStock.getStockNum());
                    request.setSkuId(Long.valueOf(channelProductSkuStock.getSkuId()));
                    PddGoodsQuantityUpdateResponse resp = pddClient.syncInvokeWithoutCheck(request, authConfig);
                    StockPushStatusDTO stockPushStatus = new StockPushStatusDTO();
                    stockPushStatus.setItemId(channelProductStock.getItemId());
                    if (resp != null && resp.getGoodsQuantityUpdateResponse() != null && Boolean.TRUE.equals(resp.getGoodsQuantityUpdateResponse().getIsSuccess())) {
                        stockPushStatus.setStockPushErrorRemark(null);
                        stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
                    } else {
                        if (resp != null && resp.getErrorResponse() != null) {
                            stockPushStatus.setStockPushErrorRemark(resp.getErrorResponse().getErrorMsg());
                        } else {
                            stockPushStatus.setStockPushErrorRemark("推送失败");
                        }
                        stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                    }
                    statusList.add(stockPushStatus);
                }
            }
        }
        return statusList;
    }

    /**
     * Only handles the first authorization: it runs when no access token is stored yet and an auth
     * code is present. In every other case, including an existing token that has expired, it
     * returns false without calling the platform.
     */
    @Override
    public boolean refreshToken(AuthConfigPO auth) {
        // exchange the authorization code for an access token
        if (StringUtils.isBlank(auth.getAccessToken()) && StringUtils.isNotBlank(auth.getAuthCode())) {
            PddPopAuthTokenCreateRequest request = new PddPopAuthTokenCreateRequest();
            request.setCode(auth.getAuthCode());
            // The access token is being created here, so this call is made through the variant
            // that does not attach one.
            PddPopAuthTokenCreateResponse tokenResponse = pddClient.syncInvokeWithoutToken(request, auth);
            if (tokenResponse == null || tokenResponse.getPopAuthTokenCreateResponse() == null) {
                return false;
            }
            PddPopAuthTokenCreateResponse.PopAuthTokenCreateResponse response = tokenResponse.getPopAuthTokenCreateResponse();
            auth.setAccessToken(response.getAccessToken());
            // expiresAt is in epoch seconds and Date takes milliseconds, so 86400 seconds becomes
            // 86,400,000 ms. The long multiply keeps large second values from overflowing.
            auth.setExpireTime(new Date(response.getExpiresAt().longValue() * 1000L));
            auth.setExpiresIn(response.getExpiresIn().longValue());
            // The shop owner's id and name are stored as a JSON object under the keys thirdStoreId
            // and thirdStoreName in the auth config's extParams.
            auth.setExtParams(JSON.toJSONString(ImmutableMap.of("thirdStoreId", response.getOwnerId(), "thirdStoreName", response.getOwnerName())));
            auth.setRefreshToken(response.getRefreshToken());
            // Results are written onto the passed-in auth object; true tells the caller that these
            // fields have changed.
            auth.setUpdateTime(new Date());
            return true;
        }
        return false;
    }

    /**
     * Converts the window to epoch seconds, fetches every page of refunds updated in it, and keeps
     * only refunds whose platform after-sales status maps to an internal return status. Each kept
     * refund yields a header and one item record.
     */
    @Override
    public List<SyncRefundDTO> getRefundList(AuthConfigPO authConfig, Date startModified, Date endModified, Long companyId) {
        long startSecond = startModified.getTime() / 1000;
        long endSecond = endModified.getTime() / 1000;
        // Anything over 1800 seconds is only logged; the query still runs with the full window.
        // For example, 10:00 to 10:45 gives 2700 and is logged.
        if (endSecond - startSecond > 1800) {
            // 最大30分钟
            logger.error("拼多多售后单查询间隔不能超过30分钟，当前{}...", endSecond - startSecond);
        }
        List<PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem> refundList = reqRefundList(authConfig, startSecond, endSecond);
        List<SyncRefundDTO> syncRefundList = new ArrayList<>();
        for (PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem refund : refundList) {
            // A refund is skipped when its status code is not in PddAfterSalesStatusEnum, or when
            // it is known there but has no internal return status paired with it.
            PddAfterSalesStatusEnum pddAfterSalesStatusEnum = PddAfterSalesStatusEnum.of(refund.getAfterSalesStatus());
            if (pddAfterSalesStatusEnum == null) {
                logger.info("售后单{}状态{}未知！", refund.getId(), refund.getAfterSalesStatus());
                continue;
            }
            if (pddAfterSalesStatusEnum.getOdyReturnStatusEnum() == null) {
                logger.info("售后单{}状态{}:{}未匹配到系统状态！", refund.getId(), refund.getAfterSalesStatus(), pddAfterSalesStatusEnum.getAfterSalesStatusStr());
                continue;
            }
            SyncRefundDTO syncRefund = new SyncRefundDTO();
            syncRefund.setOdyReturnStatus(pddAfterSalesStatusEnum.getOdyReturnStatusEnum().getStatus());
            syncRefund.setPreSoReturn(convertRefundToPreSoReturn(refund, authConfig));
            syncRefund.setPreSoReturnItem(convertRefundToItem(refund));
            syncRefundList.add(syncRefund);
        }
        return syncRefundList;
    }

    /**
     * Reports each shippable package to the platform and returns the order codes that were
     * reported successfully. A package is skipped if its courier, tracking number or order code is
     * empty, or if its order was already reported in this call.
     */
    @Override
    public List<String> syncPackageDelivery(AuthConfigPO authConfig, Map<String, String> deliveryMappingMap, List<SoPackagePO> packageList, Long companyId) {
        List<String> isPushOrderCodes = new ArrayList<>();
        // The company map is fetched once, before the loop, and shared by all packages.
        Map<String, Long> pddLogisticsCodeIdMap = getLogisticsCompaniesMap(authConfig);
        for (SoPackagePO soPackagePO : packageList) {
            if (StringUtils.isEmpty(soPackagePO.getDeliveryCompanyId()) || StringUtils.isEmpty(soPackagePO.getDeliveryExpressNbr())
                    || StringUtils.isEmpty(soPackagePO.getOutOrderCode()) || isPushOrderCodes.contains(soPackagePO.getOutOrderCode())) {
                continue;
            }
            Long logisticsId = null;
            // The internal delivery company id goes through deliveryMappingMap to a courier code.
            // That code is lowercased to match the map's keys, so a mapped code of "SF" finds the
            // entry stored as "sf".
            String deliveryCode = deliveryMappingMap.get(soPackagePO.getDeliveryCompanyId());
            if (deliveryCode != null) {
                logisticsId = pddLogisticsCodeIdMap.get(deliveryCode.toLowerCase());
            }
            if (logisticsId == null) {
                logger.error("拼多多物流公司id未匹配到，packageId = {}, deliveryCode = {}, deliveryName = {}", soPackagePO.getId(), deliveryCode, soPackagePO.getDeliveryCompanyName());
                continue;
            }
            PddLogisticsOnlineSendRequest request = new PddLogisticsOnlineSendRequest();
            request.setLogisticsId(logisticsId);
            request.setOrderSn(soPackagePO.getOutOrderCode());
            request.setTrackingNumber(soPackagePO.getDeliveryExpressNbr());
            PddLogisticsOnlineSendResponse response = pddClient.syncInvokeWithoutCheck(request, authConfig);
            if (response != null && response.getLogisticsOnlineSendResponse() != null &&
                    Boolean.TRUE.equals(response.getLogisticsOnlineSendResponse().getIsSuccess())) {
                // Only successful sends are recorded. A failed send for an order therefore lets a
                // later package of the same order in this list try again.
                isPushOrderCodes.add(soPackagePO.getOutOrderCode());
            }
        }
        return isPushOrderCodes;
    }

    /**
     * 通知平台入库
     */
    @Override
    public void handleReturnStatusChange(AuthConfigPO auth, SoReturnDTO soReturnAndItems, SoDTO soAndItems) {
        logger.info("拼多多售后状态监听，售后状态: {}，soReturnAndItems={}", soReturnAndItems.getReturnStatus(), JSONObject.toJSONString(soReturnAndItems));
        if (!apiSwitch.isEnabled(ApiSwitchEnum.OPERATE_REFUND, getChannelCode())) {
            return;
        }
        int warehouseStatus;
        if (ReturnConstant.RETURN_STATUS_CHECK_PASS.equals(soReturnAndItems.getReturnStatus())) {
            // 退货入仓成功
            warehouseStatus = 1;
        } else if (ReturnConstant.RETURN_STATUS_CHECK_REJECT.equals(soReturnAndItems.getReturnStatus())) {
            // 退货入仓失败
            warehouseStatus = 2;
        } else {
            logger.info("其他售后状态，忽略处理！soReturnAndItems: {}", JSONObject.toJSONString(soReturnAndItems));
            return;
        }
        String outOrderCode = soReturnAndItems.getOutOrderCode();
        String outReturnCode = soReturnAndItems.getOutReturnCode();
        String courierNumber = soReturnAndItems.getCourierNumber();
        String logisticsCompanyId = soReturnAndItems.getLogisticsCompanyId();
        Map<String, Long> pddLogisticsCodeIdMap = getLogisticsCompaniesMap(auth);
        // Here the return's logisticsCompanyId is lowercased and looked up directly as a platform
        // courier code, without going through a delivery mapping as syncPackageDelivery does. An
        // unknown or null code stops the call.
        Long logisticsId = logisticsCompanyId == null ? null : pddLogisticsCodeIdMap.get(logisticsCompanyId.toLowerCase());
        if (logisticsId == null) {
            logger.error("拼多多物流公司id未匹配到，outReturnCode = {}, logisticsCompanyId = {}", outOrderCode, logisticsCompanyId);
            return;
        }
        pddRefundCheckGoodsPassed(auth, warehouseStatus, outOrderCode, outReturnCode, courierNumber, logisticsId.intValue());
    }

    /**
     * @param warehouseStatus 入仓状态：1-入仓成功；2-入仓失败
     */
    public String pddRefundCheckGoodsPassed(AuthConfigPO auth, int warehouseStatus, String outOrderCode, String outReturnCode, String courierNumber, Integer logisticsId) {
        if (logisticsId == null || courierNumber == null) {
            logger.error("拼多多退货入库失败，物流信息为空！outReturnCode = {}", outReturnCode);
            return "物流信息不能为空";
        }
        Date operateTime = new Date();
        PddNextoneLogisticsWarehouseUpdateRequest request = new PddNextoneLogisticsWarehouseUpdateRequest();
        PddNextoneLogisticsWarehouseUpdateRequest.Request req = new PddNextoneLogisticsWarehouseUpdateRequest.Request();
        req.setOrderSn(outOrderCode);
        req.setAfterSalesId(Long.parseLong(outReturnCode));
        // The platform takes the operate time in epoch seconds, so the current millisecond time is
        // divided by 1000.
        req.setOperateTime(operateTime.getTime() / 1000);
        req.setReverseLogisticsId(logisticsId);
        req.setReverseTrackingNumber(courierNumber);
        req.setWarehouseStatus(warehouseStatus);
        request.setRequest(req);
        PddNextoneLogisticsWarehouseUpdateResponse response = pddClient.syncInvokeWithoutCheck(request, auth);
        // Success is judged only by a non-null result object in the response; the result's content
        // is not checked.
        if (response != null && response.getResponse() != null && response.getResponse().getResult() != null) {
            logger.info("拼多多退货入库成功！" + JSONObject.toJSONString(response));
            return null;
        }
        logger.info("拼多多退货入库失败！" + JSONObject.toJSONString(response));
        return "拼多多退货入库失败！response: " + JSONObject.toJSONString(response);
    }

    @Override
    public String getChannelCode() {
        return OdtsChannelEnums.PDD.getChannelCode();
    }

    /**
     * 获取拼多多物流公司信息，并缓存
     */
    private Map<String, Long> getLogisticsCompaniesMap(AuthConfigPO authConfig) {
        // Keyed by channel code alone, so every auth config with the same channel code shares one
        // cached map.
        String cacheKey = authConfig.getChannelCode() + ".getLogisticsCompaniesMap";
        Map<String, Long> codeIdMap = (Map<String, Long>) projectCacheManager.getObject(OdyCache.MEMORY, cacheKey);
        // A missing or empty map triggers a fresh fetch. When the fetch fails, an empty map is
        // cached, so the next call fetches again instead of keeping the failure.
        if (codeIdMap == null || codeIdMap.isEmpty()) {
            codeIdMap = new HashMap<>(300);
            PddLogisticsCompaniesGetRequest logisticsCompaniesGetRequest = new PddLogisticsCompaniesGetRequest();
            PddLogisticsCompaniesGetResponse pddLogisticsCompaniesGetResponse = pddClient.syncInvokeWithoutToken(logisticsCompaniesGetRequest, authConfig);
            if (pddLogisticsCompaniesGetResponse != null && pddLogisticsCompaniesGetResponse.getLogisticsCompaniesGetResponse() != null) {
                List<PddLogisticsCompaniesGetResponse.LogisticsCompaniesGetResponseLogisticsCompaniesItem> logisticsCompanies = pddLogisticsCompaniesGetResponse.getLogisticsCompaniesGetResponse().getLogisticsCompanies();
                if (logisticsCompanies != null) {
                    for (PddLogisticsCompaniesGetResponse.LogisticsCompaniesGetResponseLogisticsCompaniesItem logisticsCompany : logisticsCompanies) {
                        if (logisticsCompany.getCode() == null) {
                            continue;
                        }
                        // Codes are lowercased on the way in, and both lookups lowercase too, so
                        // matching ignores case. Companies without a code are left out. If two
                        // codes differ only by case, the later one overwrites the earlier.
                        codeIdMap.put(logisticsCompany.getCode().toLowerCase(), logisticsCompany.getId());
                    }
                }
            }
            projectCacheManager.put(OdyCache.MEMORY, cacheKey, codeIdMap);
        }
        return codeIdMap;
    }

    /**
     * 物流公司信息
     */
    public List<PddLogisticsCompaniesGetResponse.LogisticsCompaniesGetResponseLogisticsCompaniesItem> logisticsCompanies(AuthConfigPO authConfig) {
        PddLogisticsCompaniesGetRequest logisticsCompaniesGetRequest = new PddLogisticsCompaniesGetRequest();
        PddLogisticsCompaniesGetResponse pddLogisticsCompaniesGetResponse = pddClient.syncInvokeWithoutToken(logisticsCompaniesGetRequest, authConfig);
        if (pddLogisticsCompaniesGetResponse != null && pddLogisticsCompaniesGetResponse.getLogisticsCompaniesGetResponse() != null) {
            return pddLogisticsCompaniesGetResponse.getLogisticsCompaniesGetResponse().getLogisticsCompanies();
        }
        return new ArrayList<>();
    }


    /**
     * Maps one platform refund to a pre-return header, stored as unhandled (isHandled 0) and
     * tagged with the auth config's channel and company.
     */
    private PreSoReturnPO convertRefundToPreSoReturn(PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem refund, AuthConfigPO auth) {
        PreSoReturnPO preSoReturnPo = new PreSoReturnPO();
        preSoReturnPo.setOutRefundId(String.valueOf(refund.getId())); // 售后单id
        // The platform order number is used both as the outer trade id and as the outer sub-order
        // id, so each refund maps to a single order line.
        preSoReturnPo.setOutTid(refund.getOrderSn()); // 上游订单
        preSoReturnPo.setOutOid(refund.getOrderSn()); // 上游子订单
        preSoReturnPo.setTotalFee(new BigDecimal(refund.getOrderAmount()));
        // createdTime may be either all digits, read as epoch seconds and multiplied by 1000, or a
        // text date parsed with the pattern yyyy-MM-dd HH:mm:ss.
        if (NumberUtils.isDigits(refund.getCreatedTime())) {
            preSoReturnPo.setCreated(new Date(Long.parseLong(refund.getCreatedTime()) * 1000)); // 退货申请时间
        } else {
            preSoReturnPo.setCreated(DateUtil.getDateByFormat(refund.getCreatedTime(), "yyyy-MM-dd HH:mm:ss")); // 退货申请时间
        }
        // Only after-sales type 3 sets hasGoodReturn to 1. Every other type, and a null type,
        // gives 0.
        if (refund.getAfterSalesType() != null && refund.getAfterSalesType() == 3) {
            preSoReturnPo.setHasGoodReturn(1);
        } else {
            preSoReturnPo.setHasGoodReturn(0);
        }
        preSoReturnPo.setRefundFee(new BigDecimal(refund.getRefundAmount())); // 退款金额
        preSoReturnPo.setSid(refund.getTrackingNumber());
        // When the refund has a tracking number the courier name is not known, so a placeholder
        // name is set.
        if (refund.getTrackingNumber() != null) {
            preSoReturnPo.setCompanyName("未知");
        }
        preSoReturnPo.setReason(refund.getAfterSaleReason()); // 退货原因
        preSoReturnPo.setOutDesc(refund.getAfterSaleReason()); // 退货描述
        // The whole platform refund is kept as JSON so later steps can read fields that are not
        // mapped here.
        preSoReturnPo.setExtInfo(JSONObject.toJSONString(refund));
        preSoReturnPo.setIsHandled(0);
        preSoReturnPo.setSysSource(auth.getChannelCode());
        preSoReturnPo.setCompanyId(auth.getCompanyId());
        preSoReturnPo.setCreateTime(new Date());
        return preSoReturnPo;
    }

    /**
     * Builds the single item record for a refund, using the same refund id and order number as the
     * header so the two records stay linked.
     */
    private PreSoReturnItemPO convertRefundToItem(PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem refund) {
        PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
        preSoReturnItemPo.setOutRefundId(String.valueOf(refund.getId())); // 售后单id
        preSoReturnItemPo.setOid(refund.getOrderSn()); // 上游子订单
        preSoReturnItemPo.setTotalFee(new BigDecimal(refund.getOrderAmount())); // 商品总金额
        preSoReturnItemPo.setRefundFee(new BigDecimal(refund.getRefundAmount())); // 商品退款金额
        preSoReturnItemPo.setTitle(refund.getGoodsName()); // 商品名
        preSoReturnItemPo.setNumIid(refund.getSkuId());
        preSoReturnItemPo.setExtInfo(JSONObject.toJSONString(refund));
        // Integer.valueOf throws NumberFormatException if the goods count is not a plain integer.
        preSoReturnItemPo.setNum(Integer.valueOf(refund.getGoodsNumber()));
        preSoReturnItemPo.setPrice(new BigDecimal(refund.getGoodsPrice()));
        return preSoReturnItemPo;
    }


    /**
     * 拼多多售后退单信息
     *
     * @param startSecond 更新时间起点（秒）
     * @param endSecond   更新时间终点（秒）
     */
    private List<PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem> reqRefundList(AuthConfigPO authConfig, long startSecond, long endSecond) {
        List<PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem> refunds = new ArrayList<>();
        PddRefundListIncrementGetRequest request = new PddRefundListIncrementGetRequest();
        request.setAfterSalesStatus(1);
        request.setAfterSalesType(1);
        request.setPageSize(100);
        request.setStartUpdatedAt(startSecond);
        request.setEndUpdatedAt(endSecond);
        int page = 0;
        int total;
        do {
            page = page + 1;
            request.setPage(page);
            PddRefundListIncrementGetResponse response = pddClient.syncInvokeWithoutCheck(request, authConfig);
            PddRefundListIncrementGetResponse.RefundIncrementGetResponse refundIncrementGetResponse = response.getRefundIncrementGetResponse();
            // This is how the loop actually stops: the platform sends back a page with no refunds,
            // or no body at all, and the refunds gathered so far are returned.
            if (refundIncrementGetResponse == null || CollectionUtils.isEmpty(refundIncrementGetResponse.getRefundList())) {
                return refunds;
            }
            total = refundIncrementGetResponse.getTotalCount();
            refunds.addAll(refundIncrementGetResponse.getRefundList());
        } while (total > 0);
        return refunds;
    }


    /**
     * Builds the item record from a goods entry, stamping the current time as its modified time.
     */
    private ChannelItemPO convertToChannelItem(PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem item) {
        ChannelItemPO channelItem = new ChannelItemPO();
        channelItem.setItemId(String.valueOf(item.getGoodsId()));
        channelItem.setItemName(item.getGoodsName());
        channelItem.setModified(new Date());
        // 默认取第一个sku的商品编码
        channelItem.setOuterId(item.getSkuList().get(0).getOuterGoodsId());
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(item));
        // SKUs are stored separately on each ChannelSkuPO, so the item's extInfo keeps every field
        // of the goods entry except skuList.
        jsonObject.remove("skuList");
        channelItem.setExtInfo(jsonObject.toJSONString());
        return channelItem;
    }

    /**
     * Builds one SKU record per platform SKU, linked to the item by itemId.
     */
    private List<ChannelSkuPO> convertToChannelSku(ChannelItemPO itemPO, List<PddGoodsListGetResponse.GoodsListGetResponseGoodsListItemSkuListItem> skuList) {
        return skuList.stream().map(item -> {
            ChannelSkuPO channelSku = new ChannelSkuPO();
            channelSku.setSkuId(String.valueOf(item.getSkuId()));
            // The name is the item name joined directly to the spec with no separator, so "Tea"
            // and "500g" give "Tea500g".
            channelSku.setSkuName(itemPO.getItemName() + item.getSpec());
            channelSku.setItemId(itemPO.getItemId());
            channelSku.setOuterId(item.getOuterId());
            channelSku.setModified(new Date());
            channelSku.setPropertiesName(item.getSpec());
            channelSku.setExtInfo(JSON.toJSONString(item));
            return channelSku;
        }).collect(Collectors.toList());
    }

    /**
     * Fetches on-sale goods first and then off-sale goods, and returns them in that order as one
     * list.
     */
    private List<PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem> reqProductAll(AuthConfigPO authConfigPO) {
        List<PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem> products = new ArrayList<>(100);
        products.addAll(reqProducts(authConfigPO, true));
        products.addAll(reqProducts(authConfigPO, false));
        return products;
    }

    /**
     * Pages through the goods list 100 at a time for one on-sale flag, where 1 means on sale and 0
     * means not.
     */
    private List<PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem> reqProducts(AuthConfigPO authConfigPO, boolean isOnsale) {
        List<PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem> products = new ArrayList<>(100);
        PddGoodsListGetRequest request = new PddGoodsListGetRequest();
        request.setPageSize(100);
        request.setIsOnsale(isOnsale ? 1 : 0);
        int page = 0;
        int total;
        do {
            page = page + 1;
            request.setPage(page);
            PddGoodsListGetResponse response = pddClient.syncInvokeWithoutCheck(request, authConfigPO);
            PddGoodsListGetResponse.GoodsListGetResponse goodsListGetResponse = response.getGoodsListGetResponse();
            // Like the refund paging, this loop ends when a page comes back empty or without a
            // body. The total count only keeps the loop going while it is positive.
            if (goodsListGetResponse == null || CollectionUtils.isEmpty(goodsListGetResponse.getGoodsList())) {
                return products;
            }
            total = goodsListGetResponse.getTotalCount();
            products.addAll(goodsListGetResponse.getGoodsList());
        } while (total > 0);
        return products;
    }

}
