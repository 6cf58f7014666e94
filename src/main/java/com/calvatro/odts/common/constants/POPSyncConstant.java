/*
 * Holds the shared numeric limits, error codes and command paths used when syncing item price,
 * stock, sale status, SKUs, invoices and drug records with the POP interface.
 */
package com.calvatro.odts.common.constants;

public class POPSyncConstant {

    public static final Integer FAIL_NUM = 10;
    public static final Integer THREAD_DATA_COUNT = 20;
    //pop接口限制100
    public static final Integer POP_LIMIT_COUNT = 100;
    //pop基础数据 库存(可售,锁库,库存)限制50
    public static final Integer POP_BASE_LIMIT_COUNT = 50;
    public static final Integer POP_EXIST_YES_ERROR_CODE = 4009;
    public static final Integer POP_EXIST_NO_ERROR_CODE = 4010;
    //批量更新pop价格
    public static final String POP_PRICE_BATCH_UPDATE_CMD="/item/price-batch-update";
    //批量更新pop库存
    public static final String POP_STOCK_BATCH_UPDATE_CMD="/item/stock-batch-update";
    //pop 商品下架
    public static final String POP_CAN_SALE_OFFLINE_BATCH_UPDATE_CMD="/item/sku-offline";
    //pop 商品上架
    public static final String POP_CAN_SALE_ONLINE_BATCH_UPDATE_CMD="/item/sku-online";

    /**
     * The SKU create, update and delete commands use the same /item/ path prefix as the price,
     * stock and sale-status commands above.
     */
    public static final String POP_SKU_CREATE_BATCH_CMD="/item/sku-create-batch";

    public static final String POP_SKU_UPDATE_CMD = "/item/sku-update";

    public static final String POP_SKU_DELETE_CMD = "/item/sku-delete";

    public static final String POP_INVOICE_QUERY_CMD = "/orders/invoice-query";
    /**
     * This path differs from the others: it sits under /nmpa and uses camel case instead of
     * hyphens.
     */
    public static final String POP_SYNC_DRUG_TO_NMPA_CMD = "/nmpa/submitDrugPurchaseRecords";

}
