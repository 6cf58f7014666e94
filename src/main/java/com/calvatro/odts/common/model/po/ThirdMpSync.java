/*
 * Records one product sync to a third-party store. The type field holds the kind of sync, and
 * status and failedNum hold its progress. The public Integer constants give the codes those int
 * fields use. Lombok generates the getters and setters, Jackson skips unknown JSON properties, and
 * getUpdateTime narrows the inherited update time to a Timestamp.
 */
package com.calvatro.odts.common.model.po;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Getter;
import lombok.Setter;

import java.sql.Timestamp;
import java.util.Date;

@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdMpSync extends BasePO {

    private static final long serialVersionUID = 1L;

    /**
     * 同步类型：基础信息
     */
    public static final Integer THIRD_MP_SYNC_TYPE_BASE = 0;

    /**
     * 同步类型：价格
     */
    public static final Integer THIRD_MP_SYNC_TYPE_PRICE = 1;

    /**
     * 同步类型：库存
     */
    public static final Integer THIRD_MP_SYNC_TYPE_STOCK = 2;

    /**
     * 同步类型：上下架
     */
    public static final Integer THIRD_MP_SYNC_TYPE_CAN_SALE = 3;

    /**
     * 同步类型：删除商品
     */
    public static final Integer THIRD_MP_SYNC_TYPE_DELETE = 4;


    /**
     * 同步状态：准备同步
     */
    public static final Integer THIRD_MP_SYNC_STATUS_READY = 0;
    /**
     * 同步状态：同步成功
     */
    public static final Integer THIRD_MP_SYNC_STATUS_SUCCESS = 1;
    /**
     * 同步状态：同步失败
     */
    public static final Integer THIRD_MP_SYNC_STATUS_FAIL = 2;


    /**
     * 第三方门店id
     */
    private Long storeId;

    /**
     * 同步类型：0：基础信息，1：价格，2：库存，3：上下架，4：删除商品
     */
    private int type;

    /**
     * 平台商品id
     */
    private Long productId;

    /**
     * 商家商品id
     */
    private Long merchantProductId;

    /**
     * 基础商品id
     */
    private Long platformProductId;

    /**
     * 同步状态：0：准备同步、1：同步成功，2：同步失败
     */
    private int status;

    /**
     * 已失败次数
     */
    private int failedNum;

    /**
     * 是否获取商家商品基本信息
     */
    private int isSyncProduct;

    /**
     * The update time as a Timestamp, the type the sync DTOs carry.
     */
    @Override
    public Timestamp getUpdateTime() {
        // The inherited value is read as a Date, since BasePO may hold any Date subtype.
        Date updateTime = super.getUpdateTime();
        // The || is evaluated before ?:, so null and values that are already Timestamps are
        // returned unchanged (casting null is allowed). Any other Date becomes a new Timestamp
        // with the same milliseconds; for example, a Date of 1000 ms gives a Timestamp of 1000 ms.
        return updateTime == null || updateTime instanceof Timestamp ? (Timestamp) updateTime : new Timestamp(updateTime.getTime());
    }
}
