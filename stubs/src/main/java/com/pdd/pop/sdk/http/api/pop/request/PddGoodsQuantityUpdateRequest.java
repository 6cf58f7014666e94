// Stand-in for the PDD SDK's pdd.goods.quantity.update call (com.pdd.pop.sdk.http.api.pop.request): sets the quantity of one SKU of the shop's goods.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsListGetResponse.GoodsListGetResponseGoodsListItemSkuListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsQuantityUpdateResponse;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, which only sends parameters, this stub answers itself: refuses a
 * null or negative quantity, then sets it on the goods' matching SKU.
 */
@Getter
@Setter
public class PddGoodsQuantityUpdateRequest extends PopBaseHttpRequest<PddGoodsQuantityUpdateResponse> {

    private Long goodsId;

    private Long skuId;

    private Long quantity;

    public PddGoodsQuantityUpdateRequest() {
        super("pdd.goods.quantity.update", PddGoodsQuantityUpdateResponse.class);
    }

    @Override
    public PddGoodsQuantityUpdateResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        if (quantity == null || quantity < 0) {
            throw new PddPlatform.PlatformException(10000, "库存不能为空或负数");
        }
        GoodsListGetResponseGoodsListItemSkuListItem sku = PddPlatform.authorized(shop).goods(goodsId).getSkuList().stream()
                .filter(s -> Objects.equals(s.getSkuId(), skuId)).findFirst()
                .orElseThrow(() -> new PddPlatform.PlatformException(10000, "商品" + goodsId + "没有sku " + skuId));
        sku.setSkuQuantity(quantity);
        PddGoodsQuantityUpdateResponse.GoodsQuantityUpdateResponse body = new PddGoodsQuantityUpdateResponse.GoodsQuantityUpdateResponse();
        body.setIsSuccess(true);
        PddGoodsQuantityUpdateResponse response = new PddGoodsQuantityUpdateResponse();
        response.setGoodsQuantityUpdateResponse(body);
        return response;
    }

}
