/*
 * Implements the Taobao channel's sync jobs. Product full and incremental pulls, the refund list,
 * package delivery sync and token refresh are all passed with the same arguments to the injected
 * Tmall handler, and its results are returned as they are. Price and stock pushes are built here:
 * the DTO list is first converted into SDK update requests, then each request is sent in turn
 * through the Tmall HTTP service. Each raw response string becomes one OK or FAIL status keyed by
 * the item id. A response counts as success only when it contains the expected response-key text;
 * a null response gets a fixed failure remark, and any other text is kept as the remark.
 */
package com.calvatro.odts.channel.taobao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.handler.ThirdFullSyncMpHandler;
import com.calvatro.odts.channel.handler.ThirdIncrementSyncMpHandler;
import com.calvatro.odts.channel.handler.ThirdRefreshTokenHandler;
import com.calvatro.odts.channel.handler.ThirdSyncPackageHandler;
import com.calvatro.odts.channel.handler.ThirdSyncPriceHandler;
import com.calvatro.odts.channel.handler.ThirdSyncRefundHandler;
import com.calvatro.odts.channel.handler.ThirdSyncStockHandler;
import com.calvatro.odts.channel.tmall.TmallThirdSyncJobHandler;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuStockDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductStockDTO;
import com.calvatro.odts.order.oms.model.dto.PricePushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.StockPushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.SyncRefundDTO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.third.tmall.support.TmallHttpService;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.request.ItemPriceUpdateRequest;
import com.taobao.api.request.ItemQuantityUpdateRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.shaded.com.google.common.collect.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * taobao第三方数据处理
 *
 */
@Component
public class TaobaoThirdSyncJobHandler implements ThirdFullSyncMpHandler, ThirdIncrementSyncMpHandler, ThirdSyncPriceHandler, ThirdSyncStockHandler, ThirdSyncRefundHandler, ThirdSyncPackageHandler, ThirdRefreshTokenHandler {

    private static final Logger logger = LoggerFactory.getLogger(ThirdFullSyncMpHandler.class);

    /**
     * 淘宝价格修改返回信息
     */
   private static final String TAOBAO_PRICE_UPDATE_RESP = "item_price_update_response";
    /**
     * 淘宝库存修改返回信息
     */
    private static final String TAOBAO_QUANTITY_UPDATE_RESP = "item_quantity_update_response";

    /**
     * Delegate for every operation here except the price and stock pushes.
     */
    @Autowired
    private TmallThirdSyncJobHandler tmallThirdSyncJob;

    /**
     * Sends the price and quantity update requests; the push methods treat a null return as a
     * failed push.
     */
    @Autowired
    private TmallHttpService tmallHttpService;
    /**
     * 第三方全量拉取商品信息
     * @param authConfigPO
     * @param poolId
     * @return
     */
    @Override
    public List<ChannelProductDTO> getAllProducts(AuthConfigPO authConfigPO, Long poolId) {
        return tmallThirdSyncJob.getAllProducts(authConfigPO, poolId);
    }

    /**
     * 第三方增量拉取商品信息
     * @param authConfigPO
     * @param productInfo
     * @param startModified
     * @param endModified
     * @return
     */
    @Override
    public List<ChannelProductDTO> getIncrementProducts(AuthConfigPO authConfigPO, ChannelItemVO productInfo, Date startModified, Date endModified, Long poolId) {
        return tmallThirdSyncJob.getIncrementProducts(authConfigPO, productInfo, startModified, endModified, poolId);
    }

    /**
     * 第三方价格同步
     * @param authConfig
     * @param productPriceList
     * @return
     */
    @Override
    public List<PricePushStatusDTO> pushProductPrice(AuthConfigPO authConfig, List<ChannelProductPriceDTO> productPriceList, Long poolId) {
        // One status is added per request, and the price conversion makes one request per product,
        // so this list has one entry per product.
        List<PricePushStatusDTO> statusList = new ArrayList<>();
        List<ItemPriceUpdateRequest> requests = convertToItemPriceUpdateRequest(productPriceList);
        for(ItemPriceUpdateRequest request : requests){
            // Requests go out one after another. An exception thrown here is not caught, so it
            // leaves the method and the statuses gathered so far are not returned.
            String response = tmallHttpService.updatePrice(authConfig, request);
            PricePushStatusDTO pricePushStatus = new PricePushStatusDTO();
            // The id is the Long parsed from the DTO's item id, turned back into text, so an item
            // id of "00123" is reported as "123".
            pricePushStatus.setItemId(String.valueOf(request.getNumIid()));
            if(response == null){
                pricePushStatus.setPricePushErrorRemark("推送失败");
                pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
            }else if(response.contains(TAOBAO_PRICE_UPDATE_RESP)){
                // On success the remark is cleared to null.
                pricePushStatus.setPricePushErrorRemark(null);
                pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
            }else{
                //调用接口失败
                pricePushStatus.setPricePushErrorRemark(response);
                pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
            }
            statusList.add(pricePushStatus);
        }
        return statusList;
    }

    /**
     * 第三方库存修改
     * @param authConfig
     * @param productStockList
     * @return
     */
    @Override
    public List<StockPushStatusDTO> pushProductStock(AuthConfigPO authConfig, List<ChannelProductStockDTO> productStockList, Long poolId) {
        // Stock requests are made per SKU when SKU stocks exist, so an item "1001" with three SKUs
        // yields three statuses, each with item id "1001".
        List<StockPushStatusDTO> statusList = new ArrayList<>();
        List<ItemQuantityUpdateRequest> requests = convertToItemQuantityUpdateRequest(productStockList);
        for(ItemQuantityUpdateRequest request : requests){
            String response = tmallHttpService.updateQuantity(authConfig, request);
            StockPushStatusDTO stockPushStatus = new StockPushStatusDTO();
            stockPushStatus.setItemId(String.valueOf(request.getNumIid()));
            // A null response gets the fixed failure remark; non-matching text is stored as the
            // remark in the branch below.
            if(response == null){
                stockPushStatus.setStockPushErrorRemark("推送失败");
                stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
            }else if(response.contains(TAOBAO_QUANTITY_UPDATE_RESP)){
                stockPushStatus.setStockPushErrorRemark(null);
                stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
            }else{
                // 调用接口失败
                stockPushStatus.setStockPushErrorRemark(response);
                stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
            }
            statusList.add(stockPushStatus);
        }
        return statusList;
    }

    /**
     * 第三方渠道退货单
     *
     * @param authConfig
     * @param startModified
     * @param endModified
     * @param channelShopId
     * @return
     */
    @Override
    public List<SyncRefundDTO> getRefundList(AuthConfigPO authConfig, Date startModified, Date endModified, Long channelShopId) {
        // Refund pull is delegated with the same arguments.
        return tmallThirdSyncJob.getRefundList(authConfig, startModified, endModified, channelShopId);
    }

    @Override
    public List<String> syncPackageDelivery(AuthConfigPO authConfig, Map<String, String> deliveryMappingMap, List<SoPackagePO> packageList, Long shopId) {
        // Delivery sync is delegated; the returned strings come straight from the Tmall handler.
        return tmallThirdSyncJob.syncPackageDelivery(authConfig, deliveryMappingMap, packageList, shopId);
    }

    @Override
    public String getChannelCode() {
        // Returns the Taobao channel code from the channel enum.
        return OdtsChannelEnums.TAO_BAO.getChannelCode();
    }

    /**
     * 库存修改，转换参数
     * @param productStockList
     * @return
     */
    private List<ItemQuantityUpdateRequest> convertToItemQuantityUpdateRequest(List<ChannelProductStockDTO> productStockList){
        // Turns each product's stock DTO into either one item-level request or one request per
        // SKU, never both.
        List<ItemQuantityUpdateRequest> requestList = new ArrayList<>();
        for(ChannelProductStockDTO channelProductStock : productStockList){
            List<ChannelProductSkuStockDTO> skuStockList = channelProductStock.getSkuStockList();
            // Long.valueOf throws NumberFormatException for a null or non-numeric item id, which
            // ends the whole conversion.
            Long numIid = Long.valueOf(channelProductStock.getItemId());
            //整个商品使用一个库存
            ItemQuantityUpdateRequest request = new ItemQuantityUpdateRequest();
            // This item-level request is only kept when the product has no SKU stocks; otherwise
            // the item stock number is not sent at all.
            request.setNumIid(numIid);
            request.setQuantity(channelProductStock.getItemStockNum());
            if(CollectionUtils.isNotEmpty(skuStockList)){
                for(ChannelProductSkuStockDTO channelProductSkuStock : skuStockList){
                    ItemQuantityUpdateRequest subRequest = new ItemQuantityUpdateRequest();
                    subRequest.setNumIid(numIid);
                    subRequest.setQuantity(channelProductSkuStock.getStockNum());
                    // Each SKU request carries the item id, the SKU id and that SKU's own
                    // quantity; a non-numeric SKU id also throws NumberFormatException.
                    subRequest.setSkuId(Long.valueOf(channelProductSkuStock.getSkuId()));
                    requestList.add(subRequest);
                }
            }else{
                // Reached when the SKU stock list is null or empty.
                requestList.add(request);
            }
        }
        return requestList;
    }

    /**
     * 价格修改，转换参数
     * @param productPriceList
     * @return
     */
    private List<ItemPriceUpdateRequest> convertToItemPriceUpdateRequest(List<ChannelProductPriceDTO> productPriceList){
        // Builds exactly one price request per product; SKU prices, when present, ride on the same
        // request as the item price.
        List<ItemPriceUpdateRequest> requestList = new ArrayList<>();
        for(ChannelProductPriceDTO channelProductPrice : productPriceList){
            List<ChannelProductSkuPriceDTO> skuPriceList = channelProductPrice.getSkuPriceList();
            //整个商品使用一个价格
            ItemPriceUpdateRequest request = new ItemPriceUpdateRequest();
            request.setNumIid(Long.valueOf(channelProductPrice.getItemId()));
            // The item price is sent as its toString text; a null item price throws
            // NullPointerException here.
            request.setPrice(channelProductPrice.getItemPrice().toString());
            // With SKU prices the request carries both the item price and the SKU price fields.
            if(CollectionUtils.isNotEmpty(skuPriceList)){
                // The three lists stay index-aligned: each SKU appends exactly one entry to each,
                // so position i in all three refers to the same SKU.
                List<String> outSkuOuterIds = Lists.newArrayList();
                List<String> outSkuProperties = Lists.newArrayList();
                List<String> outSkuPrices = Lists.newArrayList();
                for(ChannelProductSkuPriceDTO skuPrice : skuPriceList){
                    // 商品中使用sku价格,同时使用整个商品的价格
                    ChannelSkuVO channelSku = skuPrice.getChannelSku();
                    // A SKU whose ext info parses to null, or lacks a "properties" key, adds an
                    // empty property entry. Its outer id and price are still added.
                    JSONObject extInfo = JSON.parseObject(channelSku.getExtInfo());
                    if(extInfo != null && extInfo.containsKey("properties")){
                        outSkuProperties.add(extInfo.getString("properties"));
                    }else{
                        outSkuProperties.add("");
                    }
                    outSkuOuterIds.add(channelSku.getOuterId());
                    outSkuPrices.add(skuPrice.getPrice().toString());
                }
                if(CollectionUtils.isEmpty(outSkuOuterIds)){
                    continue;
                }
                // Joined with commas. Example: SKUs with outer ids "A1" and "B2", prices 10.00 and
                // 12.50, where only the first has properties "p:1", give skuProperties "p:1,",
                // skuOuterIds "A1,B2" and skuPrices "10.00,12.50".
                request.setSkuProperties(StringUtils.join(outSkuProperties, ","));
                request.setSkuOuterIds(StringUtils.join(outSkuOuterIds, ","));
                request.setSkuPrices(StringUtils.join(outSkuPrices, ","));
            }
            // The request is added with or without SKU fields.
            requestList.add(request);
        }
        return requestList;
    }

    @Override
    public boolean refreshToken(AuthConfigPO auth) {
        // Token refresh is delegated; its boolean result is returned unchanged.
        return tmallThirdSyncJob.refreshToken(auth);
    }
}
