package com.calvatro.odts.third.meituan.model;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * 美团推送新订单（必接）：form fields bound by name, so the names keep Meituan's snake_case.
 * Amounts are in yuan, times in epoch seconds, detail is the JSON array of the order lines.
 */
@Getter
@Setter
public class MeituanCreateOrderDTO {

    private String app_id;

    /** 订单展示id，存为外部单号 */
    private String wm_order_id_view;

    private String app_poi_code;

    private String wm_poi_name;

    private String wm_poi_address;

    private String wm_poi_phone;

    private String recipient_address;

    private String recipient_name;

    private String recipient_phone;

    private BigDecimal shipping_fee;

    private BigDecimal total;

    private BigDecimal original_price;

    private String caution;

    private String shipper_phone;

    /** 订单状态：2 待确认，4 已确认，8 已完成，9 已取消 */
    private Integer status;

    private Integer has_invoiced;

    private String invoice_title;

    private String taxpayer_id;

    private Long ctime;

    private Long utime;

    private Long delivery_time;

    private Integer is_third_shipping;

    /** 支付类型：1 货到付款，2 在线支付 */
    private Integer pay_type;

    private Integer pick_type;

    private BigDecimal latitude;

    private BigDecimal longitude;

    private Integer day_seq;

    private String extras;

    /** 商品明细，JSON数组 of {@link MeituanOrderItemDTO} */
    private String detail;
}
