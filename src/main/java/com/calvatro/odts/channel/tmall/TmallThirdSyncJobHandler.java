/*
 * Connects one sales channel to the Tmall/Taobao open platform: it pulls on-sale items with their
 * SKUs, pushes prices and stock, pulls refunds, confirms package shipment and obtains or refreshes
 * OAuth tokens. Item and SKU reads, and price and stock writes, go through the injected
 * TmallHttpService; refund, order and shipment calls use a TaobaoClient built per call from the
 * AuthConfigPO; token refresh posts directly to the application's configured URL. Each public
 * method takes the shop's AuthConfigPO, so its access token must be current before any other
 * method is called, and refreshToken writes new token values back onto that same object. The
 * handler holds no mutable state between calls beyond its injected services.
 */
package com.calvatro.odts.channel.tmall;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.handler.ThirdFullSyncMpHandler;
import com.calvatro.odts.channel.handler.ThirdIncrementSyncMpHandler;
import com.calvatro.odts.channel.handler.ThirdRefreshTokenHandler;
import com.calvatro.odts.channel.handler.ThirdSyncPackageHandler;
import com.calvatro.odts.channel.handler.ThirdSyncPriceHandler;
import com.calvatro.odts.channel.handler.ThirdSyncRefundHandler;
import com.calvatro.odts.channel.handler.ThirdSyncStockHandler;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.ApplicationManage;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuStockDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductStockDTO;
import com.calvatro.odts.order.oms.model.dto.PricePushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.StockPushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.SyncRefundDTO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.calvatro.odts.third.taobao.model.TaobaoOrderStatus;
import com.calvatro.odts.third.tmall.support.TmallHttpService;
import com.taobao.api.ApiException;
import com.taobao.api.TaobaoClient;
import com.taobao.api.domain.Item;
import com.taobao.api.domain.Refund;
import com.taobao.api.domain.Sku;
import com.taobao.api.domain.Trade;
import com.taobao.api.internal.util.WebUtils;
import com.taobao.api.request.ItemSkusGetRequest;
import com.taobao.api.request.ItemsOnsaleGetRequest;
import com.taobao.api.request.LogisticsOfflineSendRequest;
import com.taobao.api.request.RefundsReceiveGetRequest;
import com.taobao.api.request.TmallItemPriceUpdateRequest;
import com.taobao.api.request.TmallItemQuantityUpdateRequest;
import com.taobao.api.request.TradeGetRequest;
import com.taobao.api.response.ItemSkusGetResponse;
import com.taobao.api.response.ItemsOnsaleGetResponse;
import com.taobao.api.response.LogisticsOfflineSendResponse;
import com.taobao.api.response.RefundsReceiveGetResponse;
import com.taobao.api.response.TradeGetResponse;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component and implementing every channel sync handler contract, so one
 * bean serves full, incremental, price, stock, refund, package and token jobs for the channel code
 * that getChannelCode returns.
 */
@Component
public class TmallThirdSyncJobHandler implements ThirdFullSyncMpHandler, ThirdIncrementSyncMpHandler,
        ThirdSyncPriceHandler, ThirdSyncStockHandler, ThirdSyncRefundHandler,ThirdSyncPackageHandler,ThirdRefreshTokenHandler{

    private static final Logger logger = LoggerFactory.getLogger(TmallThirdSyncJobHandler.class);

    /**
     * Top-level key of a successful price-update reply; pushProductPrice treats any reply body
     * containing this text as success and any other non-null body as the error remark.
     */
    private static final String TMALL_PRICE_UPDATE_RESP = "tmall_item_price_update_response";

    /**
     * Top-level key of a successful quantity-update reply, checked the same way by
     * pushProductStock.
     */
    private static final String TMALL_QUANTITY_UPDATE_RESP = "tmall_item_quantity_update_response";

    /**
     * Comma-separated field list requested for on-sale items; convertToChannelItem reads num_iid,
     * title, outer_id and modified from it and keeps the whole item as JSON.
     */
    private static final String ITEM_FIELDS = "approve_status,num_iid,title,nick,type,cid,pic_url,num,props,valid_thru,list_time,"
            + "price,has_discount,has_invoice,has_warranty,has_showcase,modified,delist_time,postage_id,"
            + "seller_cids,outer_id,sold_quantity ";

    /**
     * Field list requested per SKU; properties_name feeds the SKU name and modified must match the
     * "yyyy-MM-dd HH:mm:ss" pattern parsed in convertToChannelSku.
     */
    private static final String SKU_FIELDS = "sku_id,iid,num_iid,properties,quantity,price,created,modified,status,"
            + "properties_name,sku_spec_id,outer_id,barcode";

    @Autowired
    private TmallHttpService tmallHttpService;

    @Autowired
    private ApplicationManage applicationManage;

    @Override
    public List<ChannelProductDTO> getAllProducts(AuthConfigPO authConfigPO, Long companyId) {
        // Passing null for both dates leaves the time filter unset, so every on-sale item is
        // returned; like the incremental path it yields null rather than an empty list when the
        // shop has no items.
        return getChannelProductList(authConfigPO, null, null);
    }

    @Override
    public List<ChannelProductDTO> getIncrementProducts(AuthConfigPO authConfigPO, ChannelItemVO lastItem, Date startModified, Date endModified,
            Long companyId) {
        // Only the modified-time window is used; lastItem and companyId do not affect the query.
        return getChannelProductList(authConfigPO, startModified, endModified);
    }

    @Override
    public List<PricePushStatusDTO> pushProductPrice(AuthConfigPO authConfig, List<ChannelProductPriceDTO> productPriceList, Long companyId) {
        // One status is produced per request sent, so an input entry dropped during conversion
        // gets no status at all.
        List<PricePushStatusDTO> statusList = new ArrayList<>();
        List<TmallItemPriceUpdateRequest> requestList = convertToTmallItemPriceUpdateRequest(productPriceList);

        for (TmallItemPriceUpdateRequest request : requestList) {
            // Calls are made one item at a time; a null reply is recorded as a failed push with a
            // fixed remark, and the next item is still sent.
            String response = tmallHttpService.updatePrice(authConfig, request);

            PricePushStatusDTO pricePushStatus = new PricePushStatusDTO();
            pricePushStatus.setItemId(String.valueOf(request.getItemId()));
            if (response == null) {
                pricePushStatus.setPricePushErrorRemark("推送失败");
                pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
            } else if (response.contains(TMALL_PRICE_UPDATE_RESP)) {
                pricePushStatus.setPricePushErrorRemark(null);
                pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
            } else {
                pricePushStatus.setPricePushErrorRemark(response);
                pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
            }

            statusList.add(pricePushStatus);
        }

        return statusList;
    }

    @Override
    public List<StockPushStatusDTO> pushProductStock(AuthConfigPO authConfig, List<ChannelProductStockDTO> productStockList, Long companyId) {
        // Mirrors pushProductPrice: one quantity-update call per converted request and one status
        // per call, keyed by the numeric item id.
        List<StockPushStatusDTO> statusList = new ArrayList<>();
        List<TmallItemQuantityUpdateRequest> requestList = convertToTmallItemQuantityUpdateRequest(productStockList);

        for (TmallItemQuantityUpdateRequest request : requestList) {
            // A null reply counts as failure with the fixed remark, a body containing the success
            // key counts as success, and any other body is stored verbatim as the error remark.
            String response = tmallHttpService.updateQuantity(authConfig, request);

            StockPushStatusDTO stockPushStatus = new StockPushStatusDTO();
            stockPushStatus.setItemId(String.valueOf(request.getItemId()));

            if (response == null) {
                stockPushStatus.setStockPushErrorRemark("推送失败");
                stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
            } else if (response.contains(TMALL_QUANTITY_UPDATE_RESP)) {
                stockPushStatus.setStockPushErrorRemark(null);
                stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
            } else {
                stockPushStatus.setStockPushErrorRemark(response);
                stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
            }

            statusList.add(stockPushStatus);
        }

        return statusList;
    }

    @Override
    public List<SyncRefundDTO> getRefundList(AuthConfigPO authConfig, Date startModified, Date endModified, Long companyId) {
        // Every page of refunds in the window is fetched first, then each one is converted; any
        // exception, whether from paging or from conversion, is rethrown as a single business
        // exception, so one bad refund fails the whole batch.
        try {
            List<Refund> refundList = getRefundOrderList(authConfig, startModified, endModified);
            List<SyncRefundDTO> syncRefundList = new ArrayList<>(refundList.size());
            for (Refund refund : refundList) {
                // Refunds whose platform status has no TaobaoOrderStatus mapping are skipped, so
                // the result can be shorter than the fetched list.
                TaobaoOrderStatus taobaoOrderStatus = TaobaoOrderStatus.of(refund.getStatus());
                if (taobaoOrderStatus == null) {
                    continue;
                }
                SyncRefundDTO refundDTO = new SyncRefundDTO();
                refundDTO.setOdyReturnStatus(taobaoOrderStatus.odyStatusCode);
                // Each DTO carries one header and exactly one item, because a platform refund
                // covers a single sub-order (oid).
                refundDTO.setPreSoReturn(this.convertRefundToPreSoReturn(refund, authConfig));
                refundDTO.setPreSoReturnItem(this.convertRefundToItem(refund));
                syncRefundList.add(refundDTO);
            }
            return syncRefundList;
        } catch (Exception e) {
            throw OdyExceptionFactory.businessException(e, "140042");
        }
    }

    @Override
    public List<String> syncPackageDelivery(AuthConfigPO authConfig, Map<String, String> deliveryMappingMap, List<SoPackagePO> packageList, Long companyId) {
        // Collects outer order codes whose shipment call succeeded; it doubles as a duplicate
        // guard, so when several packages share an order only the first successful one is sent.
        List<String> isPushOrderCodes = new ArrayList<>();
        for (SoPackagePO po : packageList) {
            // Packages without a carrier id, tracking number or outer order code are skipped, as
            // are orders already confirmed in this run. An order whose earlier push failed is not
            // in the list, so a later package of the same order is tried.
            if (StringUtils.isEmpty(po.getDeliveryCompanyId())
                    || StringUtils.isEmpty(po.getDeliveryExpressNbr())
                    || StringUtils.isEmpty(po.getOutOrderCode())
                    || isPushOrderCodes.contains(po.getOutOrderCode())) {
                continue;
            }
            String outOrderCode = po.getOutOrderCode();
            //判断 获取该订单以天猫的状态为标准，判断是否发货
            Trade trade = getOrder(Long.valueOf(outOrderCode), authConfig);
            // getOrder returns null on any lookup error, so such orders are skipped without being
            // reported as pushed.
            if (trade == null) {
                continue;
            }
            logger.info("淘宝待发货订单信息----" + JSON.toJSONString(trade));
            if("WAIT_SELLER_SEND_GOODS".equals(trade.getStatus())){
                TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(authConfig);
                LogisticsOfflineSendRequest req = new LogisticsOfflineSendRequest();
                req.setTid(Long.valueOf(po.getOutOrderCode()));
                req.setOutSid(po.getDeliveryExpressNbr());
                // The internal carrier id is translated through the mapping; if it has no entry,
                // the id itself is sent as the platform company code.
                req.setCompanyCode(deliveryMappingMap.getOrDefault(po.getDeliveryCompanyId(), po.getDeliveryCompanyId()));
                String response = "";
                // A failed call is logged and the loop continues, so one bad package does not stop
                // the rest; response stays empty in that case for the log line below.
                try {
                    LogisticsOfflineSendResponse rsp = client.execute(req, authConfig.getAccessToken());
                    if (rsp.isSuccess()) {
                        isPushOrderCodes.add(outOrderCode);
                    }
                    response = rsp.getBody();
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.error("推送包裹错误，外部订单号："+ po.getOutOrderCode(),e);
                }
                logger.info("Send Package[{}] to Alibaba, the response is as [{}]", JSON.toJSONString(req), response);
            }else{
                logger.info("订单[{}]已经发货，不在发货处理！",po.getOrderCode());
            }
        }
        return isPushOrderCodes;
    }

    @Override
    public String getChannelCode() {
        return OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode();
    }

    private PreSoReturnPO convertRefundToPreSoReturn(Refund refund, AuthConfigPO auth) {
        PreSoReturnPO preSoReturnPo = new PreSoReturnPO();
        // Refund amounts arrive as strings and are parsed with new BigDecimal, so a missing or
        // non-numeric total_fee or refund_fee makes conversion throw, which getRefundList turns
        // into a business exception.
        preSoReturnPo.setOutRefundId(refund.getRefundId());
        preSoReturnPo.setOutTid(String.valueOf(refund.getTid()));
        preSoReturnPo.setOutOid(String.valueOf(refund.getOid()));
        preSoReturnPo.setTotalFee(new BigDecimal(refund.getTotalFee()));
        preSoReturnPo.setCreated(refund.getCreated());
        // has_good_return is unboxed and stored as 1 or 0.
        preSoReturnPo.setHasGoodReturn(refund.getHasGoodReturn() ? 1 : 0);
        preSoReturnPo.setRefundFee(new BigDecimal(refund.getRefundFee()));
        preSoReturnPo.setCompanyName(refund.getCompanyName());
        preSoReturnPo.setSid(refund.getSid());
        preSoReturnPo.setReason(refund.getReason());
        preSoReturnPo.setOutDesc(refund.getDesc());
        preSoReturnPo.setExtInfo(refund.getAttribute());
        // Every new record starts unhandled (0), and its source and company are taken from the
        // auth config, not from the refund.
        preSoReturnPo.setIsHandled(0);
        preSoReturnPo.setSysSource(auth.getChannelCode());
        preSoReturnPo.setCompanyId(auth.getCompanyId());
        preSoReturnPo.setCreateTime(new Date());
        return preSoReturnPo;
    }

    private PreSoReturnItemPO convertRefundToItem(Refund refund) {
        PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
        preSoReturnItemPo.setOutRefundId(refund.getRefundId());
        preSoReturnItemPo.setOid(String.valueOf(refund.getOid()));
        preSoReturnItemPo.setTotalFee(new BigDecimal(refund.getTotalFee()));
        preSoReturnItemPo.setRefundFee(new BigDecimal(refund.getRefundFee()));
        preSoReturnItemPo.setTitle(refund.getTitle());
        // num_iid and num are dereferenced directly, so a refund lacking either makes this method
        // throw.
        preSoReturnItemPo.setNumIid(refund.getNumIid().toString());
        preSoReturnItemPo.setSku(refund.getSku());
        preSoReturnItemPo.setExtInfo(refund.getAttribute());
        preSoReturnItemPo.setNum(refund.getNum().intValue());
        preSoReturnItemPo.setPrice(new BigDecimal(refund.getPrice()));
        return preSoReturnItemPo;
    }

    private List<Refund> getRefundOrderList(AuthConfigPO authConfig, Date startModified, Date endModified) throws ApiException {
        List<Refund> refundList = new ArrayList<>();
        TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(authConfig);
        RefundsReceiveGetRequest req = new RefundsReceiveGetRequest();
        // refund_fee appears twice in the field list; the fields listed here are the ones the two
        // converters read.
        req.setFields("refund_id,status,tid,oid,price,total_fee,refund_fee,title,sku,attribute,created,has_good_return,refund_fee,reason,desc,num,company_name,sid");
        req.setStartModified(startModified);
        req.setEndModified(endModified);
        // Paging runs until has_next is false, 100 refunds per page; for example, 230 refunds in
        // the window take pages 1, 2 and 3.
        boolean hasNext = true;
        int page = 1;
        while (hasNext) {
            req.setPageNo((long) page);
            req.setPageSize(100L);
            // With has_next paging the platform reports whether another page exists instead of a
            // total count, which is what the loop condition reads.
            req.setUseHasNext(true);
            logger.info("售后拉取请求参数{}",JSON.toJSON(req));
            RefundsReceiveGetResponse rsp = client.execute(req, authConfig.getAccessToken());

            logger.debug("第{}页获得结果 {} ", page, rsp.getBody());
            // A non-blank sub-code means the platform rejected the page; the error is logged and
            // the whole fetch aborts, discarding pages already collected.
            if(StringUtils.isNotBlank(rsp.getSubCode())){
                logger.error("第{}页获得结果 {} ", page, rsp.getBody());
                throw OdyExceptionFactory.businessException("140091");
            }
            page++;
            // The page counter advances before the refunds are read, so the next iteration asks
            // for the following page even when this page is empty.
            hasNext = rsp.getHasNext();
            List<Refund> list = rsp.getRefunds();
            if (list != null && list.size() > 0) {
                refundList.addAll(list);
            }
        }
        return refundList;
    }

    private List<TmallItemQuantityUpdateRequest> convertToTmallItemQuantityUpdateRequest(List<ChannelProductStockDTO> productStockList) {
        // Each stock DTO becomes one request carrying both the item-level quantity and, when
        // present, one quantity per SKU.
        List<TmallItemQuantityUpdateRequest> requestList = new ArrayList<>();

        for (ChannelProductStockDTO channelProductStock : productStockList) {
            List<ChannelProductSkuStockDTO> skuStockList = channelProductStock.getSkuStockList();

            TmallItemQuantityUpdateRequest request = new TmallItemQuantityUpdateRequest();
            // Item and SKU ids must be numeric strings; Long.valueOf throws NumberFormatException
            // otherwise, which aborts conversion for the whole list.
            request.setItemId(Long.valueOf(channelProductStock.getItemId()));
            request.setItemQuantity(channelProductStock.getItemStockNum());

            if (CollectionUtils.isNotEmpty(skuStockList)) {
                List<TmallItemQuantityUpdateRequest.UpdateSkuQuantity> skuQuantities = new ArrayList<>();

                for (ChannelProductSkuStockDTO channelProductSkuStock : skuStockList) {
                    TmallItemQuantityUpdateRequest.UpdateSkuQuantity updateSkuQuantity = new TmallItemQuantityUpdateRequest.UpdateSkuQuantity();
                    updateSkuQuantity.setSkuId(Long.valueOf(channelProductSkuStock.getSkuId()));
                    updateSkuQuantity.setQuantity(channelProductSkuStock.getStockNum());
                    // Properties are left null, so each SKU is addressed only by its SKU id.
                    updateSkuQuantity.setProperties(null);
                    skuQuantities.add(updateSkuQuantity);
                }

                if (!org.apache.commons.collections4.CollectionUtils.isNotEmpty(skuQuantities)) {
                    continue;
                }
                request.setSkuQuantities(skuQuantities);
            }

            requestList.add(request);
        }

        return requestList;
    }

    private List<TmallItemPriceUpdateRequest> convertToTmallItemPriceUpdateRequest(List<ChannelProductPriceDTO> productPriceList) {
        // Same shape as the stock conversion: an item price always, SKU prices only when the DTO
        // lists them.
        List<TmallItemPriceUpdateRequest> requestList = new ArrayList<>();

        for (ChannelProductPriceDTO channelProductPrice : productPriceList) {
            List<ChannelProductSkuPriceDTO> skuPriceList = channelProductPrice.getSkuPriceList();

            TmallItemPriceUpdateRequest request = new TmallItemPriceUpdateRequest();
            request.setItemId(Long.valueOf(channelProductPrice.getItemId()));
            // Prices are sent as their toString form, so the DTO values must already be in the
            // unit and precision the platform expects.
            request.setItemPrice(channelProductPrice.getItemPrice().toString());

            if (CollectionUtils.isNotEmpty(skuPriceList)) {
                List<TmallItemPriceUpdateRequest.UpdateSkuPrice> skuPrices = new ArrayList<>();

                for (ChannelProductSkuPriceDTO skuPrice : skuPriceList) {
                    TmallItemPriceUpdateRequest.UpdateSkuPrice updateSkuPrice = new TmallItemPriceUpdateRequest.UpdateSkuPrice();
                    updateSkuPrice.setSkuId(Long.valueOf(skuPrice.getSkuId()));
                    updateSkuPrice.setPrice(skuPrice.getPrice().toString());
                    // Properties are left null, so each SKU is addressed only by its id.
                    updateSkuPrice.setProperties(null);
                    skuPrices.add(updateSkuPrice);
                }

                if (!CollectionUtils.isNotEmpty(skuPrices)) {
                    continue;
                }
                request.setSkuPrices(skuPrices);
            }

            requestList.add(request);
        }

        return requestList;
    }


    // 根据天猫商户授权信息和拉取时间获取在售商品信息列表
    private List<ChannelProductDTO> getChannelProductList(AuthConfigPO authConfigPO, Date startModified, Date endModified) {
        // 1、获取在售的商品数据
        List<Item> itemList = getTaobaoItemOnsale(authConfigPO, startModified, endModified);
        // Returns null instead of an empty list when no items are found, so callers must
        // null-check.
        if (CollectionUtils.isEmpty(itemList)) {
            return null;
        }

        List<ChannelProductDTO> result = new ArrayList<>();
        // 2、根据商品数据批量转化为内部数据模型
        for (Item item : itemList) {
            ChannelProductDTO channelProduct = new ChannelProductDTO();
            ChannelItemPO channelItem = convertToChannelItem(item);
            // 3、根据商品ID取值SKU数据
            List<Sku> skuList = getTaobaoItemSkus(authConfigPO, channelItem);
            // 4、根据SKU数据批量转化为内部数据模型
            List<ChannelSkuPO> channelSkuList = convertToChannelSku(channelItem, skuList);

            channelProduct.setItem(channelItem);
            channelProduct.setSkuList(channelSkuList);

            result.add(channelProduct);
        }

        return result;
    }

    // item转化为ChannelItem
    private ChannelItemPO convertToChannelItem(Item item) {
        ChannelItemPO channelItem = new ChannelItemPO();
        channelItem.setItemId(String.valueOf(item.getNumIid()));
        channelItem.setItemName(item.getTitle());
        channelItem.setOuterId(item.getOuterId());
        channelItem.setModified(item.getModified());
        // The full SDK item is kept as JSON in extInfo, so fields not mapped here remain available
        // downstream.
        channelItem.setExtInfo(JSON.toJSONString(item));
        return channelItem;
    }

    // sku转化成channelSku
    private List<ChannelSkuPO> convertToChannelSku(ChannelItemPO itemPO, List<Sku> skuList) {
        // Items without SKUs get an empty immutable list rather than null.
        if (CollectionUtils.isEmpty(skuList)) {
            return Collections.emptyList();
        }
        return skuList.stream().map(item -> {
            ChannelSkuPO channelSku = new ChannelSkuPO();
            channelSku.setSkuId(String.valueOf(item.getSkuId()));
            channelSku.setSkuName(getSkuNameByPropertiesName(item.getPropertiesName()));
            channelSku.setItemId(itemPO.getItemId());
            channelSku.setOuterId(item.getOuterId());
            try {
                // The SKU modified time arrives as text; if parsing fails the error is logged and
                // modified stays unset instead of failing the item.
                channelSku.setModified(DateUtils.parseDate(item.getModified(), "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                OdyExceptionFactory.log(e);
            }
            channelSku.setPropertiesName(item.getPropertiesName());
            channelSku.setExtInfo(JSON.toJSONString(item));
            return channelSku;
        }).collect(Collectors.toList());
    }

    /**
     * 从itemProperties中找出skuName
     *
     * @param propertiesName 属性名
     * @return
     */
    private String getSkuNameByPropertiesName(String propertiesName) {
        if (StringUtils.isEmpty(propertiesName)) {
            return "";
        }
        // Each semicolon-separated property keeps only its last two colon-separated parts. For
        // example "a:b:Color:Red;c:d:Size:M" becomes "Color:Red; Size:M", and a part with no colon
        // is kept unchanged.
        String[] properties = propertiesName.split(";");
        List<String> propertiesList = Lists.newArrayList();
        for (String prop : properties) {
            String[] keyValue = prop.split(":");
            if (keyValue.length >= 2) {
                propertiesList.add(keyValue[keyValue.length - 2] + ":" + keyValue[keyValue.length - 1]);
            } else {
                propertiesList.add(prop);
            }
        }
        return StringUtils.join(propertiesList, "; ");
    }

    // 根据商品ID获取天猫商品的sku(invoke tmallHttpService 的接口)
    private List<Sku> getTaobaoItemSkus(AuthConfigPO authOutDTO, ChannelItemPO channelItem) {
        // One SKU request per item, asked by num_iid; the reply's SKU list is returned as-is and
        // may be null.
        ItemSkusGetRequest req = new ItemSkusGetRequest();
        req.setFields(SKU_FIELDS);
        req.setNumIids(channelItem.getItemId());
        ItemSkusGetResponse rsp = tmallHttpService.getTaobaoItemSkus(authOutDTO, req);
        List<Sku> skus = rsp.getSkus();
        return skus;
    }

    // 根据时间获取在售商品(invoke tmallHttpService 的接口)
    private List<Item> getTaobaoItemOnsale(AuthConfigPO authOutDTO, Date startModified, Date endModified) {
        // pageNo starts at 0 and is incremented before each request, so the first page asked for
        // is 1.
        Long pageNo = 0L;
        Long totalResults;
        Long maxPageSize = 200L;
        List<Item> itemResults = new ArrayList<>();
        ItemsOnsaleGetRequest req = new ItemsOnsaleGetRequest();
        req.setFields(ITEM_FIELDS);
        req.setPageSize(maxPageSize);
        // Newest-listed items first; start and end modified are only set when given, which makes
        // the same loop serve both full and incremental syncs.
        req.setOrderBy("list_time:desc");
        if (null != startModified) {
            req.setStartModified(startModified);
        }
        if (null != endModified) {
            req.setEndModified(endModified);
        }
        do {
            req.setPageNo(++pageNo);
            ItemsOnsaleGetResponse rsp = tmallHttpService.getTaobaoItemOnsale(authOutDTO, req);
            totalResults = rsp.getTotalResults();
            // A missing or zero total ends paging and returns what was gathered so far, which is
            // empty when it happens on the first page.
            if (totalResults == null || totalResults < 1) {
                return itemResults;
            }
            List<Item> items = rsp.getItems();
            itemResults.addAll(items);
        } while (pageNo * maxPageSize < totalResults);
        return itemResults;
    }


    private Trade getOrder(Long tid,AuthConfigPO auth){
        try {
            TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(auth);
            TradeGetRequest req = new TradeGetRequest();
            req.setTid(tid);
            // Only the status is used by the caller; the other fields are fetched but not read.
            req.setFields("tid,type,status,payment");
            TradeGetResponse rsp = client.execute(req, auth.getAccessToken());
            return rsp.getTrade();
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("获取淘宝/天猫订单异常！tid = {}", tid, e);
        }
        return null;
    }


    @Override
    public boolean refreshToken(AuthConfigPO authConfigPo) {
        // The application record supplies both the token endpoint and the OAuth callback URL;
        // without it nothing can be requested.
        ApplicationInfo applicationInfo = applicationManage.queryById(authConfigPo.getApplicationInfoId());
        if (applicationInfo == null) {
            logger.warn("应用配置有误，配置不存在，应用id：{}", authConfigPo.getApplicationInfoId());
            return false;
        }
        String url = "";
        url = applicationInfo.getRefreshTokenUrl();

        Map<String, String> params = null;
        boolean needQuery = false;
        // An authorization code is exchanged only when an access or refresh token is still
        // missing. ImmutableMap.of rejects null values, so app key, app secret and callback URL
        // must be set on this path.
        if (StringUtils.isNotEmpty(authConfigPo.getAuthCode())
                && (StringUtils.isEmpty(authConfigPo.getAccessToken()) || StringUtils.isEmpty(authConfigPo.getRefreshToken()))) {
            params = ImmutableMap.of("client_id", authConfigPo.getAppKey(),
                    "client_secret", authConfigPo.getAppSecret(),
                    "grant_type", "authorization_code",
                    "code", authConfigPo.getAuthCode(),
                    "redirect_uri", applicationInfo.getAuthCallBackUrl()
            );
            needQuery = true;
        }
        // Otherwise an existing refresh token is used; if neither grant applies the method returns
        // false without a network call.
        if (!needQuery && StringUtils.isNotEmpty(authConfigPo.getRefreshToken())) {
            params = ImmutableMap.of("client_id", authConfigPo.getAppKey(),
                    "client_secret", authConfigPo.getAppSecret(),
                    "grant_type", "refresh_token",
                    "refresh_token", authConfigPo.getRefreshToken()
            );
            needQuery = true;
        }
        if(!needQuery) {
            return false;
        }
        if (needQuery && StringUtils.isEmpty(url)) {
            logger.warn("应用配置有误，刷新token地址不存在，应用id：{}", authConfigPo.getApplicationInfoId());
            return false;
        }
        try {
            // Form POST with 30-second connect and read timeouts; a timeout, an unparsable body or
            // a reply without an access token all end in the catch and return false.
            String res = WebUtils.doPost(url, params,30000,30000);
            JSONObject result = JSON.parseObject(res);
            // Success means the passed AuthConfigPO now holds the new tokens and expiry; this
            // method does not persist them.
            processResponse(result, authConfigPo);
            return true;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(String.format("天猫/淘宝获取/刷新token错误，请求参数：%s， 授权配置：%s", url, authConfigPo.getApplicationInfoId()), e);
            return false;
        }
    }

    private void processResponse(JSONObject json, AuthConfigPO authConfigPo) throws Exception {

        // A reply lacking access_token is an error; the whole JSON body is wrapped in the
        // exception so the platform's error text is kept.
        if (StringUtils.isEmpty(json.getString("access_token"))) {
            throw OdyExceptionFactory.businessException(new Exception(json.toJSONString()), "140026");
        }
        authConfigPo.setAccessToken(json.getString("access_token"));
        authConfigPo.setRefreshToken(json.getString("refresh_token"));
        authConfigPo.setExpiresIn(json.getLong("expires_in"));
        Calendar calendar = Calendar.getInstance();
        // Expiry is computed from now plus expires_in seconds; for example 86400 gives a time one
        // day ahead. expires_in must be present, or intValue throws.
        calendar.add(Calendar.SECOND, json.getLong("expires_in").intValue());
        authConfigPo.setExpireTime(calendar.getTime());

        String extParams = authConfigPo.getExtParams();
        JSONObject object = JSON.parseObject(extParams);
        if (object == null) {
            object = new JSONObject();
        }
        // The whole token reply is merged into the existing extParams JSON, with reply keys
        // overwriting same-named keys already stored; a null or empty extParams starts from an
        // empty object.
        object.putAll(json);
        authConfigPo.setExtParams(JSON.toJSONString(object));
    }
}
