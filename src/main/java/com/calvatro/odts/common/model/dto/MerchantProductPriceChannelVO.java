/*
 * Holds one channel price record as a serializable value object: two Long identifiers, six
 * BigDecimal prices (market, sale and purchase each with and without tax, and recommended retail),
 * a unit code, an Integer product type, and a list of child records of the same class, so records
 * form a tree. Fields are filled through setters after the default constructor, and none is
 * validated or defaulted, so any may be null. equals, hashCode and toString read every field
 * through its getter, including the child list, so each of them walks the whole subtree.
 */
package com.calvatro.odts.common.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Instances are mutable, so changing any field or the contents of the child list after the object
 * has gone into a HashSet or become a HashMap key changes its hash code, and lookups no longer
 * find it.
 */
public class MerchantProductPriceChannelVO implements Serializable {
    /**
     * Fixed stream identifier for Java serialization; changing it makes previously serialized
     * instances fail to deserialize. Writing an instance also needs the child list and its
     * elements to be serializable, or it throws NotSerializableException.
     */
    private static final long serialVersionUID = 1768321154145066455L;
    /**
     * ID
     */
    private Long id;
    /**
     * 渠道价格
     */
    private Long priceId;
    /**
     * 市场价格
     */
    private BigDecimal marketPrice;
    /**
     * 渠道含税售价
     */
    private BigDecimal salePriceWithTax;
    /**
     * 渠道不含税售价
     */
    private BigDecimal salePriceWithoutTax;
    /**
     * 渠道含税进价
     */
    private BigDecimal purchasePriceWithTax;
    /**
     * 渠道不含税进价
     */
    private BigDecimal purchasePriceWithoutTax;
    /**
     * 建议零售价
     */
    private BigDecimal recommendRetailPrice;
    /**
     * 计量单位
     */
    private String measurementUnitCode;

    private Integer typeOfProduct;  //商品类型

    /**
     * Child records of this same class, nested to any depth. Because equals, hashCode and toString
     * recurse through this list, the tree must not contain a cycle, such as an instance placed in
     * its own child list, or those methods recurse until the stack overflows.
     */
    private List<MerchantProductPriceChannelVO> childrenMPPriceVOList;

    public Long getId() {
        return this.id;
    }

    public Long getPriceId() {
        return this.priceId;
    }

    public BigDecimal getMarketPrice() {
        return this.marketPrice;
    }

    public BigDecimal getSalePriceWithTax() {
        return this.salePriceWithTax;
    }

    public BigDecimal getSalePriceWithoutTax() {
        return this.salePriceWithoutTax;
    }

    public BigDecimal getPurchasePriceWithTax() {
        return this.purchasePriceWithTax;
    }

    public BigDecimal getPurchasePriceWithoutTax() {
        return this.purchasePriceWithoutTax;
    }

    public BigDecimal getRecommendRetailPrice() {
        return this.recommendRetailPrice;
    }

    public String getMeasurementUnitCode() {
        return this.measurementUnitCode;
    }

    public Integer getTypeOfProduct() {
        return this.typeOfProduct;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes children
     * changes this object and its hash code.
     */
    public List<MerchantProductPriceChannelVO> getChildrenMPPriceVOList() {
        return this.childrenMPPriceVOList;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setPriceId(final Long priceId) {
        this.priceId = priceId;
    }

    public void setMarketPrice(final BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setSalePriceWithTax(final BigDecimal salePriceWithTax) {
        this.salePriceWithTax = salePriceWithTax;
    }

    public void setSalePriceWithoutTax(final BigDecimal salePriceWithoutTax) {
        this.salePriceWithoutTax = salePriceWithoutTax;
    }

    public void setPurchasePriceWithTax(final BigDecimal purchasePriceWithTax) {
        this.purchasePriceWithTax = purchasePriceWithTax;
    }

    public void setPurchasePriceWithoutTax(final BigDecimal purchasePriceWithoutTax) {
        this.purchasePriceWithoutTax = purchasePriceWithoutTax;
    }

    public void setRecommendRetailPrice(final BigDecimal recommendRetailPrice) {
        this.recommendRetailPrice = recommendRetailPrice;
    }

    public void setMeasurementUnitCode(final String measurementUnitCode) {
        this.measurementUnitCode = measurementUnitCode;
    }

    public void setTypeOfProduct(final Integer typeOfProduct) {
        this.typeOfProduct = typeOfProduct;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Null is accepted, and equals treats it as different from an empty list.
     */
    public void setChildrenMPPriceVOList(final List<MerchantProductPriceChannelVO> childrenMPPriceVOList) {
        this.childrenMPPriceVOList = childrenMPPriceVOList;
    }

    /**
     * Two records are equal only when the canEqual check passes and all eleven fields match
     * pairwise in declaration order. The first mismatch returns false at once.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof MerchantProductPriceChannelVO))
            return false;
        MerchantProductPriceChannelVO other = (MerchantProductPriceChannelVO) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to accept only its own type: a plain instance then never equals such a subclass
        // instance from either side.
        if (!other.canEqual(this))
            return false;
        Object this$id = getId(), other$id = other.getId();
        // Null-safe comparison: both null counts as a match, exactly one null is a mismatch, and
        // otherwise the values' own equals decides. Every following field uses the same pattern.
        if (this$id == null ? other$id != null : !this$id.equals(other$id))
            return false;
        Object this$priceId = getPriceId(), other$priceId = other.getPriceId();
        if (this$priceId == null ? other$priceId != null : !this$priceId.equals(other$priceId))
            return false;
        Object this$marketPrice = getMarketPrice(), other$marketPrice = other.getMarketPrice();
        // BigDecimal.equals also compares scale, so a market price of 10.5 against one of 10.50
        // makes two records unequal even though the amounts are numerically the same. The same
        // holds for the other five price fields.
        if (this$marketPrice == null ? other$marketPrice != null : !this$marketPrice.equals(other$marketPrice))
            return false;
        Object this$salePriceWithTax = getSalePriceWithTax(), other$salePriceWithTax = other.getSalePriceWithTax();
        if (this$salePriceWithTax == null ? other$salePriceWithTax != null
                : !this$salePriceWithTax.equals(other$salePriceWithTax))
            return false;
        Object this$salePriceWithoutTax = getSalePriceWithoutTax(), other$salePriceWithoutTax = other
                .getSalePriceWithoutTax();
        if (this$salePriceWithoutTax == null ? other$salePriceWithoutTax != null
                : !this$salePriceWithoutTax.equals(other$salePriceWithoutTax))
            return false;
        Object this$purchasePriceWithTax = getPurchasePriceWithTax(), other$purchasePriceWithTax = other
                .getPurchasePriceWithTax();
        if (this$purchasePriceWithTax == null ? other$purchasePriceWithTax != null
                : !this$purchasePriceWithTax.equals(other$purchasePriceWithTax))
            return false;
        Object this$purchasePriceWithoutTax = getPurchasePriceWithoutTax(), other$purchasePriceWithoutTax = other
                .getPurchasePriceWithoutTax();
        if (this$purchasePriceWithoutTax == null ? other$purchasePriceWithoutTax != null
                : !this$purchasePriceWithoutTax.equals(other$purchasePriceWithoutTax))
            return false;
        Object this$recommendRetailPrice = getRecommendRetailPrice(), other$recommendRetailPrice = other
                .getRecommendRetailPrice();
        if (this$recommendRetailPrice == null ? other$recommendRetailPrice != null
                : !this$recommendRetailPrice.equals(other$recommendRetailPrice))
            return false;
        Object this$measurementUnitCode = getMeasurementUnitCode(), other$measurementUnitCode = other
                .getMeasurementUnitCode();
        if (this$measurementUnitCode == null ? other$measurementUnitCode != null
                : !this$measurementUnitCode.equals(other$measurementUnitCode))
            return false;
        Object this$typeOfProduct = getTypeOfProduct(), other$typeOfProduct = other.getTypeOfProduct();
        if (this$typeOfProduct == null ? other$typeOfProduct != null : !this$typeOfProduct.equals(other$typeOfProduct))
            return false;
        Object this$childrenMPPriceVOList = getChildrenMPPriceVOList(), other$childrenMPPriceVOList = other
                .getChildrenMPPriceVOList();
        // List.equals compares sizes and then elements in order, calling this equals on each pair
        // of children, so the same children in a different order make the records unequal.
        if (this$childrenMPPriceVOList == null ? other$childrenMPPriceVOList != null
                : !this$childrenMPPriceVOList.equals(other$childrenMPPriceVOList))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass with fields of its own would
     * override it to require its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MerchantProductPriceChannelVO;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds
        // the field's hash, or 43 when the field is null. With id and priceId both null, the first
        // two steps give 1*59+43 = 102, then 102*59+43 = 6061. Products past the int range wrap
        // silently.
        int PRIME = 59;
        int result = 1;
        Object $id = getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $priceId = getPriceId();
        result = result * PRIME + ($priceId == null ? 43 : $priceId.hashCode());
        Object $marketPrice = getMarketPrice();
        result = result * PRIME + ($marketPrice == null ? 43 : $marketPrice.hashCode());
        Object $salePriceWithTax = getSalePriceWithTax();
        result = result * PRIME + ($salePriceWithTax == null ? 43 : $salePriceWithTax.hashCode());
        Object $salePriceWithoutTax = getSalePriceWithoutTax();
        result = result * PRIME + ($salePriceWithoutTax == null ? 43 : $salePriceWithoutTax.hashCode());
        Object $purchasePriceWithTax = getPurchasePriceWithTax();
        result = result * PRIME + ($purchasePriceWithTax == null ? 43 : $purchasePriceWithTax.hashCode());
        Object $purchasePriceWithoutTax = getPurchasePriceWithoutTax();
        result = result * PRIME + ($purchasePriceWithoutTax == null ? 43 : $purchasePriceWithoutTax.hashCode());
        Object $recommendRetailPrice = getRecommendRetailPrice();
        result = result * PRIME + ($recommendRetailPrice == null ? 43 : $recommendRetailPrice.hashCode());
        Object $measurementUnitCode = getMeasurementUnitCode();
        result = result * PRIME + ($measurementUnitCode == null ? 43 : $measurementUnitCode.hashCode());
        Object $typeOfProduct = getTypeOfProduct();
        result = result * PRIME + ($typeOfProduct == null ? 43 : $typeOfProduct.hashCode());
        Object $childrenMPPriceVOList = getChildrenMPPriceVOList();
        // List.hashCode folds in each child's hashCode, so this recurses through the whole
        // subtree.
        result = result * PRIME + ($childrenMPPriceVOList == null ? 43 : $childrenMPPriceVOList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null and renders children through the
        // list's toString, which calls this method on each child, so nested records appear nested
        // inside the parentheses.
        return "MerchantProductPriceChannelVO(id=" + getId() + ", priceId=" + getPriceId() + ", marketPrice="
                + getMarketPrice() + ", salePriceWithTax=" + getSalePriceWithTax() + ", salePriceWithoutTax="
                + getSalePriceWithoutTax() + ", purchasePriceWithTax=" + getPurchasePriceWithTax()
                + ", purchasePriceWithoutTax=" + getPurchasePriceWithoutTax() + ", recommendRetailPrice="
                + getRecommendRetailPrice() + ", measurementUnitCode=" + getMeasurementUnitCode() + ", typeOfProduct="
                + getTypeOfProduct() + ", childrenMPPriceVOList=" + getChildrenMPPriceVOList() + ")";
    }

}
