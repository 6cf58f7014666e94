/*
 * Pairs each retail promotion operation (discounts, second-half price, buy-gifts, full discounts)
 * with its API path and HTTP method name. The paths start at the root, so a caller has to join
 * them to a base address before sending.
 */
package com.calvatro.odts.third.meituan.constants;

public enum MeituanApiUrlEnum {

    DISCOUNT_BATCH_SAVE("/api/v1/act/retail/discount/batchsave","POST"),
    DISCOUNT_DELETE("/api/v1/act/retail/discount/batchdelete","POST"),
    DISCOUNT_LIST("/api/v1/act/retail/discount/list","GET"),
    SECOND_HALF_SAVE("/api/v1/act/second/half/batchsave","POST"),
    SECOND_HALF_DEL("/api/v1/act/second/half/delete","POST"),
    GIFT_BATCH_SAVE("/api/v1/act/buygifts/batchsave","POST"),
    GIFT_BATCH_LIST("/api/v1/act/buygifts/list","GET"),
    GIFT_BATCH_DEL("/api/v1/act/buygifts/delete","POST"),
    FULL_DISCOUNT_BATCH_SAVE("/api/v1/act/full/discount/batchsave","POST"),
    /**
     * Unlike the other two list entries, this one is marked POST, so the method must be read from
     * getUrlType rather than inferred from the operation.
     */
    FULL_DISCOUNT_LIST("/api/v1/act/full/discount/list","POST"),
    FULL_DISCOUNT_DEL("/api/v1/act/full/discount/delete","POST"),
    ;


    private String url;
    /**
     * Holds the HTTP method as an upper-case string, either "POST" or "GET".
     */
    private String urlType;

    MeituanApiUrlEnum(String url,String urlType) {
        this.url = url;
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }
}
