// Stand-in for the PDD SDK's answer to pdd.goods.list.get (com.pdd.pop.sdk.http.api.pop.response): a page of the shop's goods with their SKUs.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddGoodsListGetResponse extends PopBaseHttpResponse {

    private GoodsListGetResponse goodsListGetResponse;

    @Data
    public static class GoodsListGetResponse {

        private List<GoodsListGetResponseGoodsListItem> goodsList;

        /** Goods matching the query on all pages. */
        private Integer totalCount;

    }

    @Data
    public static class GoodsListGetResponseGoodsListItem {

        private Long goodsId;

        private String goodsName;

        /** 1 on sale, 0 not. */
        private Integer isOnsale;

        private List<GoodsListGetResponseGoodsListItemSkuListItem> skuList = new ArrayList<>();

    }

    @Data
    public static class GoodsListGetResponseGoodsListItemSkuListItem {

        private Long skuId;

        private String outerId;

        private String outerGoodsId;

        private String spec;

        private Long skuQuantity;

    }

}
