// Stand-in for the order centre (OMS) SOA type GetOrderListResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;
import ody.soa.common.response.PageResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One page of orders.
 */
@Data
public class GetOrderListResponse implements Serializable {

    /** 订单 */
    private List<OrderBean> data;

    /** 分页 */
    private PageResponse pagination;

    /**
     * One order with its items, invoice and packages. Times are yyyy-MM-dd HH:mm:ss strings.
     */
    @Data
    public static class OrderBean implements Serializable {

        /** 中台订单号 */
        private String orderNumber;

        /** 三方订单号 */
        private String platformOrderNumber;

        /** 店铺id */
        private Long storeId;

        /** 店铺名称 */
        private String storeName;

        /** 用户id */
        private String userId;

        /** 用户手机 */
        private String userMobile;

        /** 渠道编码 */
        private String channelCode;

        /** 订单标识 */
        private String orderFlag;

        /** 订单状态 */
        private Integer orderStatus;

        /** 支付方式 */
        private Integer payType;

        /** 支付状态 */
        private Integer payStatus;

        /** 支付流水号 */
        private String paySerialNumber;

        /** 支付时间 */
        private String paymentTime;

        /** 下单时间 */
        private String placeOrderTime;

        /** 取消时间 */
        private String cancelTime;

        /** 完成时间 */
        private String orderCompleteDate;

        /** 取消原因 */
        private String orderCsCancelReason;

        /** 商家备注 */
        private String orderRemarkMerchant2user;

        /** 买家备注 */
        private String buyerRemark;

        /** 配送方式 */
        private Integer deliveryType;

        /** 是否开票 */
        private Integer isInvoice;

        /** 是否处方 */
        private Integer isRx;

        /** 药师审核状态 */
        private Integer pharmacistCheck;

        /** 商品总额 */
        private BigDecimal itemTotalAmount;

        /** 商品总数 */
        private Integer itemTotalQuantity;

        /** 订单总额 */
        private BigDecimal orderTotalAmount;

        /** 包装费 */
        private BigDecimal packageAmount;

        /** 运费 */
        private BigDecimal shipFee;

        /** 优惠总额 */
        private BigDecimal totalDiscountAmount;

        /** 平台运费优惠 */
        private BigDecimal platformFreightDiscountAmount;

        /** 平台商品优惠 */
        private BigDecimal platformGoodsDiscountAmount;

        /** 积分抵扣金额 */
        private BigDecimal pmUsedMoney;

        /** 用户实付 */
        private BigDecimal userPayAmount;

        /** 分账金额 */
        private BigDecimal splitAmount;

        /** 分账状态 */
        private Integer splitStatus;

        /** 收货人 */
        private String receiver;

        /** 收货人手机 */
        private String receiverMobile;

        /** 收货人电话 */
        private String receiverPhone;

        /** 国家 */
        private String receiverCountry;

        /** 省 */
        private String receiverProvince;

        /** 省编码 */
        private String receiverProvinceCode;

        /** 市 */
        private String receiverCity;

        /** 区 */
        private String receiverCounty;

        /** 街道 */
        private String receiverStreet;

        /** 更新时间 */
        private String updateTime;

        /** 发票 */
        private OrderInvoiceDTO orderInvoice;

        /** 商品 */
        private List<OrderItemDTO> orderItemList;

        /** 包裹 */
        private List<PackageBean> packageList;
    }

    /**
     * One package of an order.
     */
    @Data
    public static class PackageBean implements Serializable {

        /** 包裹号 */
        private String packageCode;

        /** 运单号 */
        private String waybillNumber;

        /** 快递公司编码 */
        private String expressCompanyCode;

        /** 快递公司名称 */
        private String expressCompanyName;

        /** 发货时间 */
        private String orderLogisticsTime;

        /** 仓库id */
        private String warehouseId;

        /** 仓库名称 */
        private String warehouseName;

        /** 渠道编码 */
        private String channelCode;

        /** 创建时间 */
        private String createTime;

        /** 创建人 */
        private String createUser;

        /** 更新时间 */
        private String updateTime;

        /** 更新人 */
        private String updateUser;

        /** 包裹商品 */
        private List<OrderPackageDTO> shipItemList;
    }
}
