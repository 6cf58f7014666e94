/*
 * Holds one order-creation request as a tree of Serializable beans, with getters and setters
 * generated by Lombok's @Data. When a Bean Validation validator runs on the outer object, it
 * checks the required top-level fields and a class-level shop-id constraint. @Valid then carries
 * the checks into the item list, the amount block and the shipping block. The prescription,
 * invoice, discount and reconciliation blocks are carried without that cascade. Every class here
 * replaces Lombok's toString with a fastjson dump, so logging any node prints its whole subtree as
 * JSON.
 */
package com.calvatro.odts.common.model.dto;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.common.annotations.CheckPlatformShopIdAndMerchantShopIdAnnotation;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@CheckPlatformShopIdAndMerchantShopIdAnnotation(message = "{CheckPlatformShopIdAndMerchantShopIdAnnotation.orderInfoRequest}")
public class PopCreateOrderDTO implements Serializable {


    /**
     * 平台单号
     */
    @NotBlank(message = "{NotBlank.order.create.platformOrderId}")
    private String platformOrderId;

    /**
     * 平台父单号
     */
    private String parentOrderCode;

    /**
     * 平台原始请求Json
     */
    private String platformReqJson;

    /**
     * 平台药店ID
     */
    private String platformPharmacyId;

    /**
     * 平台门店ID
     */
    private String platformShopId;

    /**
     * 商家门店ID
     */
    private String merchantShopId;

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 承运商code
     */
    private String shippingLogisticsCompany;

    /**
     * 订单状态
     */
    @NotNull(message = "{NotNull.order.create.orderStatus}")
    private Integer orderStatus;

    /**
     * 是否处方单
     */
    @NotNull(message = "{NotNull.order.create.isRx}")
    private Integer isRx;

    /**
     * 是否审方单
     */
    private String rxAuditStatus;

    /**
     * 支付方式
     */
    @NotNull(message = "{NotNull.order.create.payment}")
    private Integer payment;

    /**
     * 支付时间
     */
    private String paymentTime;

    /**
     * 支付状态
     */
    @NotNull(message = "{NotNull.order.create.payStatus}")
    private Integer payStatus;

    /**
     * 下单时间
     */
    @NotBlank(message = "{NotBlank.order.create.createTime}")
    private String createTime;

    /**
     * 骑手姓名
     */
    private String courierName;
    /**
     * 骑手电话
     */
    private String courierMobile;

    /**
     * 物流渠道id
     */
    private Integer shippingId;

    /**
     * 配送方式
     */
    @NotNull(message = "{NotNull.order.create.logisticsType}")
    private Integer logisticsType;

    /**
     * 买家备注
     */
    private String memo;

    /**
     * 商家买家备注
     */
    private String merchantMemo;

    /**
     * 是否是配送订单：0：自提；1：配送
     */
    @NotNull(message = "{NotNull.order.create.isDelivery}")
    private Integer isDelivery;

    /**
     * 订单期望送达时间
     */
    private String deliveryTime;

    /**
     * 第几单
     */
    private String daySeq;

    /**
     * 订单标识
     */
    private String orderFlag;

    /**
     * 订单生成模式
     */
    private Integer createOrderModel;

    /**
     * 订单产品明细
     */
    @Valid
    @NotNull(message = "{NotNull.order.create.orderItemList}")
    private List<OrderItemRequestDTO> orderItemList;

    /**
     * 金额相关信息
     */
    @Valid
    @NotNull(message = "{NotNull.order.create.orderAmountInfo}")
    private OrderAmountRequestDTO orderAmountInfo;

    /**
     * 订单邮寄信息
     */
    @Valid
    @NotNull(message = "{NotNull.order.create.shipInfo}")
    private ShipInfoRequest shipInfo;

    /**
     * 处方信息
     */
    private PrescriptionInfoRequestDTO prescriptionInfo;

    /**
     * 发票信息
     */
    private InvoiceInfoRequestDTO invoiceInfo;

    /**
     * 商家平台优惠明细
     */
    private List<Discount> discountList;

    /**
     * 自提码
     */
    private String pickUpCode;

    /**
     * 组织验证码
     */
    private String token;

    /**
     * 用户选择到店自提时预约到店时间
     */
    private String merchantPickTime;

    /**
     * 平台渠道用户id
     */
    private String thirdUserId;
    /**
     * 外部第三方订单id
     */
    private String thirdOrderId;

    /**
     * 轨迹跟踪链接
     */
    private String routeNodes;

    /**
     * 配送区域代码
     */
    private String siteAreaCode;

    /**
     * 配送区域名称
     */
    private String siteAreaName;

    /**
     * 业务标签
     */
    private String businessTag;

    /**
     * 订单标签
     */
    private String orderLabel;

    /**
     * 对账信息（佣金、收益、物流费等）
     */
    private OrderReconciliationDTO orderReconciliation;

    @Override
    public String toString() {
        // With fastjson's default settings, null properties are left out, so an absent block such
        // as invoiceInfo is missing from the output rather than printed as null.
        return JSON.toJSONString(this);
    }

    /**
     * 订单邮寄信息
     */
    @Data
    public static class ShipInfoRequest implements Serializable {
        /**
         * 经度
         */
        private String shipLng;
        /**
         * 纬度
         */
        private String shipLat;
        /**
         * 买家
         */
        @NotBlank(message = "{NotBlank.order.create.ship.shipName}")
        private String shipName;
        /**
         * 买家电话
         */
        @NotBlank(message = "{NotBlank.order.create.ship.shipMobile}")
        private String shipMobile;
        /**
         * 买家地址
         */
        @NotBlank(message = "{NotBlank.order.create.ship.shipAddr}")
        private String shipAddr;
        /**
         * 省
         */
        private String province;
        /**
         * 市
         */
        private String city;
        /**
         * 区
         */
        private String area;
        /**
         * 街道
         */
        private String street;
        /**
         * 省id
         */
        private String provinceId;
        /**
         * 市id
         */
        private String cityId;
        /**
         * 区id
         */
        private String areaId;
        /**
         * 街道id
         */
        private String streetId;

        /**
         * 加密的买家名称
         */
        private String encodeShipName;
        /**
         * 加密的买家手机号
         */
        private String encodeShipMobile;
        /**
         * 加密的买家地址
         */
        private String encodeShipAddr;
        /**
         * 加密买家固定电话号码
         */
        private String encodeShipTelephone;
        /**
         * 加密的地址节点
         */
        private String encodeShipAddrId;

        /**
         * Only shipName, shipMobile and shipAddr are required in this block. The coordinates, the
         * region names and ids, and the encode-prefixed variants are optional strings that stay
         * null when absent, and all of them appear in this JSON.
         */
        @Override
        public String toString() {
            // The plain and encoded buyer fields are written side by side, since no field is
            // excluded from serialization.
            return JSON.toJSONString(this);
        }
    }

    /**
     * 处方信息
     */
    @Data
    public static class PrescriptionInfoRequestDTO implements Serializable {
        /**
         * 处方
         */
        private String prescription;

        /**
         * 患者姓名
         */
        private String drugUserName;

        /**
         * 患者性别
         */
        private String drugUserGender;

        /**
         * 患者年龄
         */
        private Double drugUserAge;
        /**
         * 患者证件号
         */
        private String drugUserCertNo;

        /**
         * 监护人姓名
         */
        private String guardianName;
        /**
         * 监护人证件号
         */
        private String guardianCertNo;

        /**
         * 监护人与患者的关系
         */
        private String relationship;

        /**
         * 患者生日
         */
        private String drugUserBirthday;

        /**
         * 处方提供方的系统处方单号
         */
        private String outPrescriptionCode;

        @Override
        public String toString() {
            // Patient and guardian names and certificate numbers are printed in full here,
            // together with the rest of the block.
            return JSON.toJSONString(this);
        }
    }


    /**
     * 发票信息
     */
    @Data
    public static class InvoiceInfoRequestDTO implements Serializable {
        /**
         * 发票类型
         */
        private String invoiceType;
        /**
         * 发票抬头类型
         */
        private String invoiceHeadType;
        /**
         * 税号
         */
        private String dutyParagraph;
        /**
         * 抬头
         */
        private String invoiceTitle;
        /**
         * 发票金额
         */
        private BigDecimal invoiceAmount;
        /**
         * 开户银行名称
         */
        private String bankName;
        /**
         * 银行户头
         */
        private String bankAccount;
        /**
         * 公司名称
         */
        private String company;
        /**
         * 公司注册地址
         */
        private String companyAddress;
        /**
         * 公司电话
         */
        private String telephone;
        /**
         * 发票内容
         */
        private String content;
        /**
         * 备注
         */
        private String memo;
        /**
         * 买家邮箱
         */
        private String goodReceiverMail;

        /**
         * invoiceAmount is the only numeric field in this block and has no default, so it stays
         * null when the input omits it. Unlike the discount and amount blocks, nothing here is
         * pre-filled with zero.
         */
        @Override
        public String toString() {
            // The printed JSON carries the tax number, bank account, company details and mail
            // address whenever they are set.
            return JSON.toJSONString(this);
        }
    }

    /**
     * 商家平台优惠明细
     */
    @Data
    public static class Discount implements Serializable {

        /**
         * 担当方(商家)需要收取承担的优惠总金额
         */
        private BigDecimal merchantsReducedAmount = BigDecimal.ZERO;

        /**
         * 担当方(平台)需要收取承担的优惠总金额
         */
        private BigDecimal platformReducedAmount = BigDecimal.ZERO;

        /**
         * 担当方(mjk平台)需要收取承担的优惠总金额
         */
        private BigDecimal mjkPlatformReducedAmount = BigDecimal.ZERO;

        /**
         * 优惠活动类型
         */
        private Integer discountType;

        /**
         * 优惠名称
         */
        private String discountName;

        /**
         * This is the per-product split of this discount. It has no default and no constraint, so
         * it is null when the input lists no products, and callers must check for that before
         * iterating.
         */
        private List<DiscountProduct> products;

        /**
         * The three reduced amounts start at BigDecimal.ZERO. For example, a discount whose input
         * omits platformReducedAmount prints it as 0 and can be added to other amounts without a
         * null check. discountType and discountName have no default.
         */
        @Override
        public String toString() {
            // The nested products list is included, so one discount prints with every product
            // share inside it.
            return JSON.toJSONString(this);
        }

        /**
         * This holds one product's share of the enclosing discount, identified by platform,
         * merchant and plain SKU ids plus lineNum. price is documented as quantity times unit
         * price; for example, 3 units at 12.50 gives 37.50. Its three reduced amounts default to
         * zero, as in the parent, but nothing in this code checks that the shares add up to the
         * parent's totals.
         */
        @Data
        public static class DiscountProduct implements Serializable {

            /**
             * 平台SKU ID
             */
            private String platformSkuId;

            /**
             * 商家SKU ID
             */
            private String merchantSkuId;

            /**
             * SkuId
             */
            private String skuId;

            /**
             * 数量*单价
             */
            private BigDecimal price;

            /**
             * 担当方(商家)需要收取承担的优惠金额
             */
            private BigDecimal merchantReducedAmount = BigDecimal.ZERO;

            /**
             * 担当方(平台)需要收取承担的优惠金额
             */
            private BigDecimal platformReducedAmount = BigDecimal.ZERO;

            /**
             * 担当方(mjk平台)需要收取承担的优惠金额
             */
            private BigDecimal mjkPlatformReducedAmount = BigDecimal.ZERO;

            /**
             * 行号
             */
            private Integer lineNum;

            /**
             * This is a static nested class, so it can be created and printed without an enclosing
             * Discount instance.
             */
            @Override
            public String toString() {
                // When printed through the parent, this same JSON form appears as one element of
                // the products array.
                return JSON.toJSONString(this);
            }
        }

    }

    /**
     * 订单金额信息
     */
    @Data
    public static class OrderAmountRequestDTO implements Serializable {

        /**
         * 订单总金额
         */
        @NotNull(message = "{NotNull.order.create.orderAmount}")
        private BigDecimal orderAmount;

        /**
         * 订单商品总金额
         */
        @NotNull(message = "{NotNull.order.create.goodsAmount}")
        private BigDecimal goodsAmount;

        /**
         * 实付金额
         */
        @NotNull(message = "{NotNull.order.create.payAmount}")
        private BigDecimal payAmount;

        /**
         * 商家支付给平台商品及运费总金额(包含优惠金额抵扣)
         */
        @NotNull(message = "{NotNull.order.create.merchantsReducedAmount}")
        private BigDecimal merchantsReducedAmount;

        /**
         * 平台支付给商家商品及运费总金额(包含优惠金额抵扣)
         */
        @NotNull(message = "{NotNull.order.create.platformReducedAmount}")
        private BigDecimal platformReducedAmount;

        /**
         * mjk平台支付给商家商品及运费总金额(包含优惠金额抵扣)
         */
        private BigDecimal mjkPlatformReducedAmount = BigDecimal.ZERO;

        /**
         * 商家支付给平台商品总金额(包含优惠金额抵扣)
         */
        @NotNull(message = "{NotNull.order.create.merchantsGoodsReducedAmount}")
        private BigDecimal merchantsGoodsReducedAmount;

        /**
         * 商家支付给平台优惠券金额
         */
        private BigDecimal merchantsGoodsCouponAmount = BigDecimal.ZERO;

        /**
         * 平台支付给商家商品总金额(包含优惠金额抵扣)
         */
        @NotNull(message = "{NotNull.order.create.platformGoodsReducedAmount}")
        private BigDecimal platformGoodsReducedAmount;

        /**
         * 平台分摊优惠券金额
         */
        private BigDecimal platformShareCouponAmount = BigDecimal.ZERO;

        /**
         * 商家支付给平台运费总金额(包含优惠金额抵扣)
         */
        @NotNull(message = "{NotNull.order.create.merchantsFreightReducedAmount}")
        private BigDecimal merchantsFreightReducedAmount;

        /**
         * 平台支付给商家运费总金额(包含优惠金额抵扣)
         */
        @NotNull(message = "{NotNull.order.create.platformFreightReducedAmount}")
        private BigDecimal platformFreightReducedAmount;

        /**
         * mjk平台支付给商家运费总金额(包含优惠金额抵扣)
         */
        private BigDecimal mjkPlatformFreightReducedAmount = BigDecimal.ZERO;

        /**
         * mjk平台支付给商家商品总金额(包含优惠金额抵扣)
         */
        private BigDecimal mjkPlatformGoodsReducedAmount = BigDecimal.ZERO;

        /**
         * mjk平台优惠券金额
         */
        private BigDecimal mjkPlatformGoodsCouponAmount = BigDecimal.ZERO;

        /**
         * 包装费金额
         */
        @NotNull(message = "{NotNull.order.create.packageMoney}")
        private BigDecimal packageMoney;

        /**
         * 佣金
         */
        private BigDecimal pharmacyCommission;

        /**
         * 运费总金额
         */
        @NotNull(message = "{NotNull.order.create.freightAmount}")
        private BigDecimal freightAmount;

        /**
         * 药店支付给平台运费金额
         */
        private BigDecimal pharmacyFreight;

        /**
         * 支付交易号
         */
        private String tradeNo;

        /**
         * 医保赔付金额
         */
        @NotNull(message = "{NotNull.order.create.insuranceClaimsAmount}")
        private BigDecimal insuranceClaimsAmount;

        /**
         * 医保统筹金额
         */
        private BigDecimal medicarePoolAmount;

        /**
         * 医保个人账户支付金额
         */
        private BigDecimal medicarePersonalAmount;

        /**
         * 医保个人先行自付金额
         */
        private BigDecimal medicareOwnAmount;

        /**
         * 医保处方单号
         */
        private String medicareOrderCode;

        /**
         * The merchant and platform reduced amounts, split into goods and freight, are required.
         * So are orderAmount, goodsAmount, payAmount, packageMoney, freightAmount and
         * insuranceClaimsAmount. Every mjk-prefixed amount and both coupon amounts default to zero
         * and have no constraint, so a request that sends none of them still passes.
         * pharmacyCommission, pharmacyFreight, tradeNo and the medicare fields stay null when
         * absent. No constraint links the totals; for example, nothing checks that goodsAmount
         * plus freightAmount equals orderAmount.
         */
        @Override
        public String toString() {
            // Because BigDecimal values are written as JSON numbers, a scale such as 10.50 keeps
            // its trailing zero in the output.
            return JSON.toJSONString(this);
        }
    }


    /**
     * 订单产品信息
     */
    @Data
    public static class OrderItemRequestDTO implements Serializable {

        /**
         * 商品类型
         */
        private Integer platformSkuType;

        /**
         * 平台SKU ID
         */
        private String platformSkuId;

        /**
         * 平台GOODS ID
         */
        private String platformGoodsId;

        /**
         * 商家SKU ID
         */
        private String merchantSkuId;

        /**
         * 平台商品外部编码
         */
        private String outTradeCode;

        /**
         * 商品名称
         */
        @NotBlank(message = "{NotBlank.order.create.item.itemName}")
        private String itemName;

        /**
         * 商品单价
         */
        @NotNull(message = "{NotNull.order.create.item.price}")
        private BigDecimal price;

        /**
         * 采购单价
         */
        private BigDecimal purchaseAmount;

        /**
         * 商品优惠金额
         */
        private BigDecimal discountAmount;

        /**
         * 商品数量
         */
        @NotNull(message = "{NotNull.order.create.item.nums}")
        private BigDecimal nums;

        /**
         * 规格型号
         */
        private String spec;

        /**
         * 单位
         */
        private String unit;

        /**
         * 商家门店关系Id
         */
        private String merchantShopSkuId;

        /**
         * 商品总金额
         */
        private BigDecimal productItemSum;

        /**
         * sku商家优惠总金额
         */
        private BigDecimal itemMerchantDiscountTotalAmount = BigDecimal.ZERO;

        /**
         * sku商家优惠券金额
         */
        private BigDecimal itemMerchantCouponTotalAmount = BigDecimal.ZERO;

        /**
         * sku平台优惠总金额
         */
        private BigDecimal itemPlatformDiscountTotalAmount = BigDecimal.ZERO;

        /**
         * sku平台优惠券金额
         */
        private BigDecimal itemPlatformCouponTotalAmount = BigDecimal.ZERO;

        /**
         * sku mjk平台优惠总金额
         */
        private BigDecimal itemMjkPlatformDiscountTotalAmount = BigDecimal.ZERO;

        /**
         * sku mjk平台优惠券金额
         */
        private BigDecimal itemMjkPlatformCouponTotalAmount = BigDecimal.ZERO;

        /**
         * SkuId
         */
        private String skuId;

        /**
         * 行号
         */
        private Integer lineNum;

        /**
         * 医保外部商品编码
         */
        private String outMpCusSkuId;

        /**
         * 该商品在医保结算后的支付总金额
         */
        private BigDecimal medicareTotalPayAmount;

        /**
         * 该商品在当前医保处方内的数量
         */
        private Integer medicareQuantity;

        /**
         * 第三方商品名称
         */
        public String thirdGoodName;
        /**
         * 第三方商品编码
         */
        public String thirdUpc;
        /**
         * 第三方商品单位
         */
        public String thirdUnit;
        /**
         * 第三方商品图片
         */
        public String thirdPicture;

        /**
         * Each item needs itemName, price and nums. Because nums is a BigDecimal, a fractional
         * quantity such as 0.5 passes, while medicareQuantity is a whole Integer. The six per-SKU
         * discount and coupon totals default to zero. thirdGoodName, thirdUpc, thirdUnit and
         * thirdPicture are declared public, so callers can read and write them directly as well as
         * through the generated accessors.
         */
        @Override
        public String toString() {
            // Since orderItemList carries @Valid, a failing item is reported against its index in
            // the list, for example orderItemList[2].price.
            return JSON.toJSONString(this);
        }
    }

    @Data
    public static class OrderReconciliationDTO implements Serializable {

        /**
         * 佣金
         */
        private BigDecimal commissionAmount;

        /**
         * 收益
         */
        private BigDecimal revenueAmount;

        /**
         * 物流费
         */
        private BigDecimal logisticsFee;

        /**
         * 技术服务款
         */
        private BigDecimal technologyFee;

        /**
         * 支付通道费
         */
        private BigDecimal payChannelFee;

        /**
         * Like the other blocks, this replaces the Lombok toString so that the figures print as
         * JSON.
         */
        @Override
        public String toString() {
            // Null fees are left out of the output rather than shown as zero, which tells a
            // missing figure apart from a real 0.
            return JSON.toJSONString(this);
        }
    }

}
