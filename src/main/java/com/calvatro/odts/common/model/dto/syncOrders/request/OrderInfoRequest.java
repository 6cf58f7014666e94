/*
 * Carries one order the POP gateway syncs in: order identity and status, payment, receiver
 * address, amounts, item lines, invoice and extended data. It carries four class-level Check
 * annotations named for pay status, pay type, prescription type and invoice info, and Lombok
 * generates its accessors.
 */
package com.calvatro.odts.common.model.dto.syncOrders.request;

import com.calvatro.odts.common.annotations.CheckInvoiceInfoAnnotation;
import com.calvatro.odts.common.annotations.CheckPayStatusAnnotation;
import com.calvatro.odts.common.annotations.CheckPayTypeAnnotation;
import com.calvatro.odts.common.annotations.CheckPrescriptionTypeAnnotation;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One order of a batch the POP gateway syncs to this program: the order, its receiver, amounts,
 * items, invoice and extended (encrypted) receiver data.
 */
@Data
@CheckPayStatusAnnotation
@CheckPayTypeAnnotation
@CheckPrescriptionTypeAnnotation
@CheckInvoiceInfoAnnotation
public class OrderInfoRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 三方订单号 */
    private String orderNumber;
    /** 订单标识 (店铺) */
    private String orderFlag;
    /** 下单时间, yyyy-MM-dd HH:mm:ss */
    private String startTime;
    private String orderStatus;
    /** 1 cancelled */
    private String cancelStatus;
    /**
     * Refund status is the only Integer status; the order, cancel, pay and audit statuses are
     * strings.
     */
    private Integer refundStatus;
    /** NOPAY / PAID */
    private String payStatus;
    /** COD / ONLINEPAY */
    private String payType;
    private String paymentTime;
    private String paymentOrderNumber;
    /** 0 / 1 */
    private String prescriptionType;
    private String rxAuditStatus;
    private String orderType;
    private String shoppingType;
    private String thirdUserId;
    private String remark;
    private String sellerMemo;

    /**
     * Receiver fields hold both a name and an id for province, city, county and town, plus the
     * street detail.
     */
    private String receiver;
    private String mobile;
    private String telephone;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String county;
    private String countyId;
    private String town;
    private String townId;
    private String addressDetail;

    /**
     * Amounts are BigDecimal, so compare them with compareTo, since equals also counts scale.
     */
    private BigDecimal orderPrice;
    private BigDecimal expressPrice;
    private BigDecimal paymentPrice;
    private BigDecimal platformPrice;
    private BigDecimal tradeFreePrice;
    private BigDecimal receivableInsuredAmount;

    /**
     * Item lines, invoice and extended data are nested request objects, each with its own fields.
     */
    private List<OrderDetailRequest> orderDetailList;
    private InvoiceInfoRequest invoiceInfo;
    private OrderInfoExtendRequest orderInfoExtend;
}
