/*
 * Holds paging values and optional filters for a paged list query over so records, and derives
 * which related data the query must join. Paging comes from limit and page through IPage. Setters
 * for item-level filters (warehouse, category, brand, product codes, promotion) and return filters
 * raise the matching join flag with a logical OR. A later null or blank value therefore never
 * lowers a flag, except through setJoinSoReturn. Range filters come in pairs: a string setter
 * stores the raw text and also fills a typed Date or BigDecimal field, while the typed setter
 * writes only the typed field, so whichever setter runs last decides the typed value.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.db.query.IPage;
import com.calvatro.util.date.DateFormat;
import com.calvatro.util.date.TimeInterval;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A fresh instance has every filter field null and every join flag false, so it carries only the
 * default paging values until setters are called.
 */
public class SoListQueryArgs implements IPage {

    /**
     * Page size and page number default to 10 and 1. The setters accept any int without a range
     * check, so zero or negative values pass through unchanged to whatever reads IPage.
     */
    private int limit = 10; // page size
    private int page  = 1;

    /**
     * Set to true by the setters for warehouseId, wholeCategoryName, categoryName, brandId,
     * productCode, productCname, barCode, artNo and promotionId. It has no setter, so nothing on
     * an instance can clear it once it is raised.
     */
    private boolean joinSoItem = false;
    /**
     * Raised by setReturnCode and setSoReturnExist, and also writable directly through
     * setJoinSoReturn, the only join flag with a public setter.
     */
    private boolean joinSoReturn = false;
    /**
     * Only setPromotionId raises this flag, and it always raises joinSoItem in the same call.
     */
    private boolean joinSoPromotionItem = false;

    // so 表字段
    private Long id; // so id
    private Long companyId;

    /**
     * The list setters store the given reference as is, so null and an empty list are both kept,
     * and no join flag depends on them.
     */
    private List<Long> merchantIds;
    private List<Long> customerIds;
    private List<Long> storeIds;

    private Long merchantId; // 客户编码-是商家id还是客户id
    private String sysSource; // 外部请求客户端 系统编码
    private Integer orderType; // 订单类型
    private Integer orderSource; // 订单来源
    private String orderChannel; // 订单渠道
    private String manualType; // 人工操作类型

    private Integer orderStatus; // 订单状态
    private Integer orderPaymentStatus; // 支付状态
    private Integer orderPaymentTwoType;// 二级支付状态
    private Integer orderPaymentType; // 支付方式
    private String orderLabel; // 订单标签
    private Integer orderAuditStatus; // 订单审核状态

    private String goodReceiverProvinceCode; // 省
    private String goodReceiverCityCode; // 市
    private String goodReceiverAreaCode; // 区/县


    private Long warehouseId; // 仓库ID
    private Integer orderDeliveryMethodId; // 配送方式

    // 商品参数
    private String wholeCategoryName; // 全路径
    private String categoryName; // 分类名称
    private Long brandId; // 品牌

    private String storeName;

    private String nodeOrderCode;

    private String doCode;
    private String returnCode;

    private Long userId;
    private String userName;

    private Integer orderNeedInvoice; // 是否需要开票
    /**
     * Raw text as received; its setter also recomputes createTimeMin from it, so the two stay in
     * step only while the typed setter is not used.
     */
    private String createTimeMinStr; // 创建时间的开始
    private String createTimeMaxStr; // 结束

    /**
     * Typed bounds filled either by the ...Str setters or directly. The direct setters leave the
     * matching ...Str field untouched, so the string and typed values can disagree.
     */
    private Date createTimeMin;
    private Date createTimeMax;

    private String expectDeliverDateMinStr; // 预计送货时间 开始
    private String expectDeliverDateMaxStr;

    private Date expectDeliverDateMin;
    private Date expectDeliverDateMax;

    private String orderAmountMinStr; // 订单总额的开始
    private String orderAmountMaxStr;

    /**
     * Filled from orderAmountMinStr and orderAmountMaxStr by their setters. Nothing here checks
     * that the minimum is below the maximum.
     */
    private BigDecimal orderAmountMin;
    private BigDecimal orderAmountMax;

    private String orderPaymentConfirmDateMinStr; // 付款日期开始
    private String orderPaymentConfirmDateMaxStr;

    private Date orderPaymentConfirmDateMin;
    private Date orderPaymentConfirmDateMax;

    private Integer soReturnExist; // 是否含有退款单

    private String goodReceiverName;
    private String goodReceiverMobile;

    // item相关
    private String productCode;
    private String productCname; // 商品名

    private String barCode;
    private String artNo;

    private Long promotionId; // 活动id
    private Integer orderPromotionStatus; // 订单参与活动情况

    private String outOrderCode;  // 外部订单编码

    private String cashier;
    private String tableName;
    private String seqNo;
    private String equipCode;

    private String customerType;
    private String customerName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isJoinSoItem() {
        return joinSoItem;
    }

    public boolean isJoinSoReturn() {
        return joinSoReturn;
    }

    /**
     * Plain assignment, unlike the OR used by the other setters. Calling it with false after
     * setReturnCode or setSoReturnExist turns the return join off again, and calling either of
     * those setters afterwards can turn it back on.
     */
    public void setJoinSoReturn(boolean joinSoReturn) {
        this.joinSoReturn = joinSoReturn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<Long> getMerchantIds() {
        return merchantIds;
    }

    public void setMerchantIds(List<Long> merchantIds) {
        this.merchantIds = merchantIds;
    }

    public List<Long> getCustomerIds() {
        return customerIds;
    }

    public void setCustomerIds(List<Long> customerIds) {
        this.customerIds = customerIds;
    }

    public List<Long> getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(List<Long> storeIds) {
        this.storeIds = storeIds;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public String getManualType() {
        return manualType;
    }

    public void setManualType(String manualType) {
        this.manualType = manualType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderPaymentStatus() {
        return orderPaymentStatus;
    }

    public void setOrderPaymentStatus(Integer orderPaymentStatus) {
        this.orderPaymentStatus = orderPaymentStatus;
    }

    public Integer getOrderPaymentTwoType() {
        return orderPaymentTwoType;
    }

    public void setOrderPaymentTwoType(Integer orderPaymentTwoType) {
        this.orderPaymentTwoType = orderPaymentTwoType;
    }

    public Integer getOrderPaymentType() {
        return orderPaymentType;
    }

    public void setOrderPaymentType(Integer orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }

    public Integer getOrderAuditStatus() {
        return orderAuditStatus;
    }

    public void setOrderAuditStatus(Integer orderAuditStatus) {
        this.orderAuditStatus = orderAuditStatus;
    }

    public String getGoodReceiverProvinceCode() {
        return goodReceiverProvinceCode;
    }

    public void setGoodReceiverProvinceCode(String goodReceiverProvinceCode) {
        this.goodReceiverProvinceCode = goodReceiverProvinceCode;
    }

    public String getGoodReceiverCityCode() {
        return goodReceiverCityCode;
    }

    public void setGoodReceiverCityCode(String goodReceiverCityCode) {
        this.goodReceiverCityCode = goodReceiverCityCode;
    }

    public String getGoodReceiverAreaCode() {
        return goodReceiverAreaCode;
    }

    public void setGoodReceiverAreaCode(String goodReceiverAreaCode) {
        this.goodReceiverAreaCode = goodReceiverAreaCode;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
        // The OR keeps the flag sticky. For example, setWarehouseId(5) sets joinSoItem to true,
        // and a later setWarehouseId(null) clears the id but leaves the flag true.
        this.joinSoItem = this.joinSoItem || warehouseId != null;
    }

    public Integer getOrderDeliveryMethodId() {
        return orderDeliveryMethodId;
    }

    public void setOrderDeliveryMethodId(Integer orderDeliveryMethodId) {
        this.orderDeliveryMethodId = orderDeliveryMethodId;
    }

    public String getWholeCategoryName() {
        return wholeCategoryName;
    }

    public void setWholeCategoryName(String wholeCategoryName) {
        this.wholeCategoryName = wholeCategoryName;
        // Only null leaves the flag unchanged here. An empty string still turns the item join on,
        // unlike the product-code setters, which use isNotBlank.
        this.joinSoItem = this.joinSoItem || wholeCategoryName != null;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
        // Any non-null brand id, 0 included, raises the item join.
        this.joinSoItem = this.joinSoItem || brandId != null;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getNodeOrderCode() {
        return nodeOrderCode;
    }

    public void setNodeOrderCode(String nodeOrderCode) {
        this.nodeOrderCode = nodeOrderCode;
    }

    public String getDoCode() {
        return doCode;
    }

    public void setDoCode(String doCode) {
        this.doCode = doCode;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
        // Because of isNotBlank, a null, empty or whitespace-only code such as "  " leaves
        // joinSoReturn as it was, while the raw text is still stored.
        this.joinSoReturn = this.joinSoReturn || StringUtils.isNotBlank(returnCode);
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getOrderNeedInvoice() {
        return orderNeedInvoice;
    }

    public void setOrderNeedInvoice(Integer orderNeedInvoice) {
        this.orderNeedInvoice = orderNeedInvoice;
    }

    public String getCreateTimeMinStr() {
        return createTimeMinStr;
    }

    public void setCreateTimeMinStr(String createTimeMinStr) {
        this.createTimeMinStr = createTimeMinStr;
        // Blank text sets the typed lower bound to null. Any other text yields whatever
        // DateFormat.tryParse returns for it, and that value is used as is.
        this.createTimeMin = StringUtils.isNotBlank(createTimeMinStr) ?
                DateFormat.tryParse(createTimeMinStr) :
                null;
    }

    public String getCreateTimeMaxStr() {
        return createTimeMaxStr;
    }

    public void setCreateTimeMaxStr(String createTimeMaxStr) {
        this.createTimeMaxStr = createTimeMaxStr;
        // The upper bound is not the parsed instant itself but getTo() of the interval that
        // TimeInterval.newDayInterval builds from it with 0 as the second argument. The lower
        // bound in setCreateTimeMinStr uses the parsed value directly.
        this.createTimeMax = StringUtils.isNotBlank(createTimeMaxStr)
                ? TimeInterval.newDayInterval(DateFormat.tryParse(createTimeMaxStr), 0).getTo()
                : null;
    }


    public Date getCreateTimeMin() {
        return createTimeMin;
    }

    /**
     * Writes only the typed field. A later setCreateTimeMinStr call overwrites it, so the last of
     * the two setters wins.
     */
    public void setCreateTimeMin(Date createTimeMin) {
        this.createTimeMin = createTimeMin;
    }

    public Date getCreateTimeMax() {
        return createTimeMax;
    }

    public void setCreateTimeMax(Date createTimeMax) {
        this.createTimeMax = createTimeMax;
    }

    public String getExpectDeliverDateMinStr() {
        return expectDeliverDateMinStr;
    }

    public void setExpectDeliverDateMinStr(String expectDeliverDateMinStr) {
        this.expectDeliverDateMinStr = expectDeliverDateMinStr;
        // Same parsing as setCreateTimeMinStr: blank text gives null, otherwise the tryParse
        // result is stored.
        this.expectDeliverDateMin = StringUtils.isNotBlank(expectDeliverDateMinStr) ?
                DateFormat.tryParse(expectDeliverDateMinStr) :
                null;
    }

    public String getExpectDeliverDateMaxStr() {
        return expectDeliverDateMaxStr;
    }

    public void setExpectDeliverDateMaxStr(String expectDeliverDateMaxStr) {
        this.expectDeliverDateMaxStr = expectDeliverDateMaxStr;
        // Like setCreateTimeMaxStr, the bound comes from the day interval's getTo() rather than
        // from the parsed date.
        this.expectDeliverDateMax = StringUtils.isNotBlank(expectDeliverDateMaxStr)
                ? TimeInterval.newDayInterval(DateFormat.tryParse(expectDeliverDateMaxStr), 0).getTo()
                : null;
    }

    public Date getExpectDeliverDateMin() {
        return expectDeliverDateMin;
    }

    public void setExpectDeliverDateMin(Date expectDeliverDateMin) {
        this.expectDeliverDateMin = expectDeliverDateMin;
    }

    public Date getExpectDeliverDateMax() {
        return expectDeliverDateMax;
    }

    public void setExpectDeliverDateMax(Date expectDeliverDateMax) {
        this.expectDeliverDateMax = expectDeliverDateMax;
    }

    public String getOrderAmountMinStr() {
        return orderAmountMinStr;
    }

    public void setOrderAmountMinStr(String orderAmountMinStr) {
        this.orderAmountMinStr = orderAmountMinStr;
        // isNotBlank screens out only blank input. new BigDecimal throws NumberFormatException for
        // non-numeric text and also for padded text such as " 12.5", and it parses "1E+2" as 100.
        // On a throw, orderAmountMinStr already holds the bad text while orderAmountMin keeps its
        // previous value.
        this.orderAmountMin = StringUtils.isNotBlank(orderAmountMinStr) ?
                new BigDecimal(orderAmountMinStr) :
                null;
    }

    public String getOrderAmountMaxStr() {
        return orderAmountMaxStr;
    }

    public void setOrderAmountMaxStr(String orderAmountMaxStr) {
        this.orderAmountMaxStr = orderAmountMaxStr;
        // Same parsing as the minimum. The scale of the text is kept, so "99.90" yields a value
        // with scale 2.
        this.orderAmountMax = StringUtils.isNotBlank(orderAmountMaxStr) ?
                new BigDecimal(orderAmountMaxStr) :
                null;
    }

    public BigDecimal getOrderAmountMin() {
        return orderAmountMin;
    }

    public void setOrderAmountMin(BigDecimal orderAmountMin) {
        this.orderAmountMin = orderAmountMin;
    }

    public BigDecimal getOrderAmountMax() {
        return orderAmountMax;
    }

    public void setOrderAmountMax(BigDecimal orderAmountMax) {
        this.orderAmountMax = orderAmountMax;
    }

    public String getOrderPaymentConfirmDateMinStr() {
        return orderPaymentConfirmDateMinStr;
    }

    public void setOrderPaymentConfirmDateMinStr(String orderPaymentConfirmDateMinStr) {
        this.orderPaymentConfirmDateMinStr = orderPaymentConfirmDateMinStr;
        // Blank text clears the lower payment-date bound to null; other text goes through
        // DateFormat.tryParse unchanged.
        this.orderPaymentConfirmDateMin = StringUtils.isNotBlank(orderPaymentConfirmDateMinStr) ?
                DateFormat.tryParse(orderPaymentConfirmDateMinStr) :
                null;
    }

    public String getOrderPaymentConfirmDateMaxStr() {
        return orderPaymentConfirmDateMaxStr;
    }

    public void setOrderPaymentConfirmDateMaxStr(String orderPaymentConfirmDateMaxStr) {
        this.orderPaymentConfirmDateMaxStr = orderPaymentConfirmDateMaxStr;
        // The upper payment-date bound uses the same day-interval getTo() step as the other
        // ...MaxStr setters.
        this.orderPaymentConfirmDateMax = StringUtils.isNotBlank(orderPaymentConfirmDateMaxStr) ?
                TimeInterval.newDayInterval(DateFormat.tryParse(orderPaymentConfirmDateMaxStr), 0).getTo() :
                null;
    }

    public Date getOrderPaymentConfirmDateMin() {
        return orderPaymentConfirmDateMin;
    }

    public void setOrderPaymentConfirmDateMin(Date orderPaymentConfirmDateMin) {
        this.orderPaymentConfirmDateMin = orderPaymentConfirmDateMin;
    }

    public Date getOrderPaymentConfirmDateMax() {
        return orderPaymentConfirmDateMax;
    }

    public void setOrderPaymentConfirmDateMax(Date orderPaymentConfirmDateMax) {
        this.orderPaymentConfirmDateMax = orderPaymentConfirmDateMax;
    }

    public Integer getSoReturnExist() {
        return soReturnExist;
    }

    public void setSoReturnExist(Integer soReturnExist) {
        this.soReturnExist = soReturnExist;
        // Any non-null value, including 0, raises joinSoReturn; only null leaves it unchanged.
        this.joinSoReturn = this.joinSoReturn || soReturnExist != null;
    }

    public String getGoodReceiverName() {
        return goodReceiverName;
    }

    public void setGoodReceiverName(String goodReceiverName) {
        this.goodReceiverName = goodReceiverName;
    }

    public String getGoodReceiverMobile() {
        return goodReceiverMobile;
    }

    public void setGoodReceiverMobile(String goodReceiverMobile) {
        this.goodReceiverMobile = goodReceiverMobile;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
        // Blank or whitespace-only codes do not trigger the item join, but the raw text is still
        // stored in productCode.
        this.joinSoItem = this.joinSoItem || StringUtils.isNotBlank(productCode);
    }

    public String getProductCname() {
        return productCname;
    }

    public void setProductCname(String productCname) {
        this.productCname = productCname;
        // Same isNotBlank rule as productCode: only a name with visible characters raises
        // joinSoItem.
        this.joinSoItem = this.joinSoItem || StringUtils.isNotBlank(productCname);
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
        // A non-blank bar code raises the item join; blank text is stored but leaves the flag as
        // it was.
        this.joinSoItem = this.joinSoItem || StringUtils.isNotBlank(barCode);
    }

    public String getArtNo() {
        return artNo;
    }

    public void setArtNo(String artNo) {
        this.artNo = artNo;
        // Same isNotBlank rule as the other item codes.
        this.joinSoItem = this.joinSoItem || StringUtils.isNotBlank(artNo);
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
        // A promotion filter needs both joins, so the item and promotion-item flags are raised
        // together. Passing null later lowers neither of them.
        this.joinSoItem = this.joinSoItem || promotionId != null;
        this.joinSoPromotionItem = this.joinSoPromotionItem || promotionId != null;
    }

    public Integer getOrderPromotionStatus() {
        return orderPromotionStatus;
    }

    public void setOrderPromotionStatus(Integer orderPromotionStatus) {
        this.orderPromotionStatus = orderPromotionStatus;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        // Null-checked like wholeCategoryName, so an empty categoryName still raises joinSoItem.
        this.joinSoItem = this.joinSoItem || categoryName != null;
    }

    public boolean isJoinSoPromotionItem() {
        return joinSoPromotionItem;
    }

    /**
     * The setters from here to the end only store their value. None of them touches a join flag or
     * a typed field.
     */
    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getEquipCode() {
        return equipCode;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
