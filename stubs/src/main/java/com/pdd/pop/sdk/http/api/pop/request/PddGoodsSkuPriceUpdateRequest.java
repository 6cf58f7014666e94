// Stand-in for the PDD SDK's pdd.goods.sku.price.update call (com.pdd.pop.sdk.http.api.pop.request): sets the market price of goods and the prices of its SKUs, in cents.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsSkuPriceUpdateResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, which only sends parameters, this stub answers itself: it checks
 * that every listed SKU belongs to the goods before writing anything, so one unknown SKU leaves
 * every price unchanged.
 */
@Getter
@Setter
public class PddGoodsSkuPriceUpdateRequest extends PopBaseHttpRequest<PddGoodsSkuPriceUpdateResponse> {

    private Long goodsId;

    private Long marketPrice;

    private List<SkuPriceListItem> skuPriceList = new ArrayList<>();

    public PddGoodsSkuPriceUpdateRequest() {
        super("pdd.goods.sku.price.update", PddGoodsSkuPriceUpdateResponse.class);
    }

    @Override
    public PddGoodsSkuPriceUpdateResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        GoodsListGetResponseGoodsListItem goods = PddPlatform.authorized(shop).goods(goodsId);
        for (SkuPriceListItem item : skuPriceList) {
            if (goods.getSkuList().stream().noneMatch(s -> Objects.equals(s.getSkuId(), item.getSkuId()))) {
                throw new PddPlatform.PlatformException(10000, "商品" + goodsId + "没有sku " + item.getSkuId());
            }
        }
        if (marketPrice != null) {
            shop.getMarketPrices().put(goodsId, marketPrice);
        }
        for (SkuPriceListItem item : skuPriceList) {
            shop.getSinglePrices().put(item.getSkuId(), item.getSinglePrice());
            shop.getGroupPrices().put(item.getSkuId(), item.getGroupPrice());
        }
        PddGoodsSkuPriceUpdateResponse.GoodsUpdateSkuPriceResponse body = new PddGoodsSkuPriceUpdateResponse.GoodsUpdateSkuPriceResponse();
        body.setIsSuccess(true);
        PddGoodsSkuPriceUpdateResponse response = new PddGoodsSkuPriceUpdateResponse();
        response.setGoodsUpdateSkuPriceResponse(body);
        return response;
    }

    @Getter
    @Setter
    public static class SkuPriceListItem {

        private Long skuId;

        private Long singlePrice;

        private Long groupPrice;

    }

}
