// Stand-in for the PDD SDK's pdd.goods.list.get call (com.pdd.pop.sdk.http.api.pop.request): lists a page of the shop's goods.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsListGetResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import ody.soa.util.DeepCopier;
import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, which only sends parameters, this stub answers itself: the shop's
 * goods filtered by isOnsale, one page, totalCount of all matches.
 */
@Getter
@Setter
public class PddGoodsListGetRequest extends PopBaseHttpRequest<PddGoodsListGetResponse> {

    private Integer page;

    private Integer pageSize;

    /** 1 goods on sale, 0 the others; all goods when not set. */
    private Integer isOnsale;

    public PddGoodsListGetRequest() {
        super("pdd.goods.list.get", PddGoodsListGetResponse.class);
    }

    @Override
    public PddGoodsListGetResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        List<GoodsListGetResponseGoodsListItem> goods = PddPlatform.authorized(shop).getGoods().stream()
                .filter(g -> isOnsale == null || isOnsale.equals(g.getIsOnsale())).collect(Collectors.toList());
        PddGoodsListGetResponse.GoodsListGetResponse body = new PddGoodsListGetResponse.GoodsListGetResponse();
        body.setGoodsList(DeepCopier.copy(PddPlatform.page(goods, page, pageSize), GoodsListGetResponseGoodsListItem.class));
        body.setTotalCount(goods.size());
        PddGoodsListGetResponse response = new PddGoodsListGetResponse();
        response.setGoodsListGetResponse(body);
        return response;
    }

}
