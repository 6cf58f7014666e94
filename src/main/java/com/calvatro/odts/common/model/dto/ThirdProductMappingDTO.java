/*
 * Holds one mutable record that pairs a third-party channel's product identifiers (merchant SKU
 * id, product and store codes, goods id and name) with this system's merchant, store and SKU ids,
 * plus flags and failure details about matching the two. Every field is set and read through plain
 * accessors with no checks, so any of them may be null. The equals, hashCode and toString methods
 * each walk all thirty fields declared here, in declaration order and through the getters, so
 * adding a field means updating all three in step. Jackson annotations write id as a JSON string
 * and matchFailTime as second-precision text in GMT+8.
 */
package com.calvatro.odts.common.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.calvatro.odts.core.base.BasePageDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 第三方x信息商品mapping
 * </p>
 */
public class ThirdProductMappingDTO extends BasePageDTO implements Serializable {

    /**
     * 主键id
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    /**
     * 第三方x信息系统skuid
     */
    private String merchantSkuId;

    /**
     * 第三方平台（渠道）信息CODE
     */
    private String channelCode;

    /**
     * 默认仓库ID
     */
    private Long storeId;

    /**
     * 第三方x信息仓库code
     */
    private String thirdStoreCode;

    /**
     * 第三方x信息系统productCode
     */
    private String thirdProductCode;

    /**
     * 规格
     */
    private String specification;

    /**
     * 第三方平台中商家的店铺id
     */
    private String platformStoreId;

    /**
     * 创建人
     */
    private String createUsername;

    /**
     * 企业ID
     */
    private Long companyId;

    /**
     * 编码
     */
    private String code;

    /**
     * 第三方x信息系统的businessId
     */
    private String thirdMerchantProductCode;

    /**
     * 商家id
     */
    private Long merchantId;

    /**
     * 商家名称
     */
    private String merchantName;

    /**
     * 仓库名称
     */
    private String storeName;

    /**
     * B2CX信息中英文名（同B2BX信息商品名）
     */
    private String chineseName;

    /**
     * 第三方x信息系统的name
     */
    private String thirdGoodsName;

    /**
     * 第三方x信息商品id
     */
    private String thirdGoodsId;

    /**
     * x信息商品类型 0=标品,1=印刷品
     */
    private Integer typeOfProduct;

    /**
     * 三方商家商品ID
     */
    private Long merchantProductId;

    /**
     * 1-表示存在mapping关系，0-表示不存在mapping关系
     */
    private Integer isExist;

    /**
     * 是否选中
     */
    private Boolean selectFlag;

    /**
     * 第三方平台（渠道）信息CODE
     */
    private List<String> channelCodes;

    /**
     * 店铺商品id
     */
    private Long storeMpId;

    /**
     * 系统商品id
     */
    private String skuId;

    /**
     * 物流code
     */
    private String deliverCode;

    /**
     * mapping失败原因code
     */
    private String matchFailReasonCode;

    /**
     * mapping失败原因描述
     */
    private String reasonDesc;

    /**
     * mapping失败时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date matchFailTime;

    /**mapping状态  1-已mapping，0-未mapping*/
    private Integer mappingState;

    /**
     * Returns the stored id. When Jackson writes this object, the ToStringSerializer on the field
     * emits it as a JSON string, so 1234567890123456789 becomes "1234567890123456789" and clients
     * that hold numbers as doubles do not round it.
     */
    public Long getId() {
        return this.id;
    }

    public String getMerchantSkuId() {
        return this.merchantSkuId;
    }

    /**
     * Returns only the single code. The channelCodes list is kept as a separate field and is not
     * consulted here.
     */
    public String getChannelCode() {
        return this.channelCode;
    }

    public Long getStoreId() {
        return this.storeId;
    }

    public String getThirdStoreCode() {
        return this.thirdStoreCode;
    }

    public String getThirdProductCode() {
        return this.thirdProductCode;
    }

    public String getSpecification() {
        return this.specification;
    }

    public String getPlatformStoreId() {
        return this.platformStoreId;
    }

    public String getCreateUsername() {
        return this.createUsername;
    }

    @Override
    public Long getCompanyId() {
        return this.companyId;
    }

    public String getCode() {
        return this.code;
    }

    public String getThirdMerchantProductCode() {
        return this.thirdMerchantProductCode;
    }

    public Long getMerchantId() {
        return this.merchantId;
    }

    /**
     * Returns the stored name as given. Nothing here derives it from merchantId or checks it
     * against that id.
     */
    public String getMerchantName() {
        return this.merchantName;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public String getChineseName() {
        return this.chineseName;
    }

    public String getThirdGoodsName() {
        return this.thirdGoodsName;
    }

    public String getThirdGoodsId() {
        return this.thirdGoodsId;
    }

    /**
     * Returns whatever Integer was set, with no range check. A value other than the two listed in
     * the field comment, or null, passes through unchanged.
     */
    public Integer getTypeOfProduct() {
        return this.typeOfProduct;
    }

    public Long getMerchantProductId() {
        return this.merchantProductId;
    }

    /**
     * Returns the stored Integer as is. Null is a third state, distinct from both 1 and 0, and
     * equals treats it as different from either.
     */
    public Integer getIsExist() {
        return this.isExist;
    }

    /**
     * Returns the Boolean wrapper, so callers must allow for null. Unboxing it directly into a
     * boolean throws NullPointerException when no flag was set.
     */
    public Boolean getSelectFlag() {
        return this.selectFlag;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * alter this object, its hashCode and its equality with others. This list is held separately
     * from the single channelCode, and setting one never updates the other.
     */
    public List<String> getChannelCodes() {
        return this.channelCodes;
    }

    public Long getStoreMpId() {
        return this.storeMpId;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public String getDeliverCode() {
        return this.deliverCode;
    }

    public String getMatchFailReasonCode() {
        return this.matchFailReasonCode;
    }

    public String getReasonDesc() {
        return this.reasonDesc;
    }

    /**
     * Returns the same mutable Date instance that was stored. Calling setTime on it changes this
     * object's matchFailTime and therefore its hashCode.
     */
    public Date getMatchFailTime() {
        return this.matchFailTime;
    }

    /**
     * Returns the raw Integer with no check that it is one of the values named in the field
     * comment.
     */
    public Integer getMappingState() {
        return this.mappingState;
    }

    /**
     * Assigns directly with no null check. A null id is allowed, and in equals it matches only
     * another null id.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setMerchantSkuId(final String merchantSkuId) {
        this.merchantSkuId = merchantSkuId;
    }

    /**
     * Replaces only the single code. The channelCodes list is left untouched, so the two can
     * disagree.
     */
    public void setChannelCode(final String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Stores the id alone. storeName is set separately and is neither looked up nor checked
     * against it.
     */
    public void setStoreId(final Long storeId) {
        this.storeId = storeId;
    }

    public void setThirdStoreCode(final String thirdStoreCode) {
        this.thirdStoreCode = thirdStoreCode;
    }

    public void setThirdProductCode(final String thirdProductCode) {
        this.thirdProductCode = thirdProductCode;
    }

    public void setSpecification(final String specification) {
        this.specification = specification;
    }

    public void setPlatformStoreId(final String platformStoreId) {
        this.platformStoreId = platformStoreId;
    }

    public void setCreateUsername(final String createUsername) {
        this.createUsername = createUsername;
    }

    /**
     * Overrides the supertype's setter and writes to this class's companyId field. A value set
     * through a BasePageDTO reference is therefore the same one that getCompanyId here returns.
     */
    @Override
    public void setCompanyId(final Long companyId) {
        this.companyId = companyId;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setThirdMerchantProductCode(final String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    /**
     * Stores the id alone. merchantName is set separately and is not kept in step with it.
     */
    public void setMerchantId(final Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    public void setStoreName(final String storeName) {
        this.storeName = storeName;
    }

    public void setChineseName(final String chineseName) {
        this.chineseName = chineseName;
    }

    public void setThirdGoodsName(final String thirdGoodsName) {
        this.thirdGoodsName = thirdGoodsName;
    }

    public void setThirdGoodsId(final String thirdGoodsId) {
        this.thirdGoodsId = thirdGoodsId;
    }

    /**
     * No validation is done: any Integer, including null or values outside those documented on the
     * field, is stored as given.
     */
    public void setTypeOfProduct(final Integer typeOfProduct) {
        this.typeOfProduct = typeOfProduct;
    }

    public void setMerchantProductId(final Long merchantProductId) {
        this.merchantProductId = merchantProductId;
    }

    /**
     * Stores the value as given. Nothing here ties it to mappingState; each is set independently.
     */
    public void setIsExist(final Integer isExist) {
        this.isExist = isExist;
    }

    /**
     * Stores null, TRUE or FALSE as given. In equals, null and FALSE count as different values.
     */
    public void setSelectFlag(final Boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits by the caller show
     * through this object. If the object sits in a HashSet or is used as a HashMap key at that
     * time, its hashCode shifts and lookups can miss it.
     */
    public void setChannelCodes(final List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public void setStoreMpId(final Long storeMpId) {
        this.storeMpId = storeMpId;
    }

    public void setSkuId(final String skuId) {
        this.skuId = skuId;
    }

    public void setDeliverCode(final String deliverCode) {
        this.deliverCode = deliverCode;
    }

    public void setMatchFailReasonCode(final String matchFailReasonCode) {
        this.matchFailReasonCode = matchFailReasonCode;
    }

    public void setReasonDesc(final String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    /**
     * Keeps the caller's Date reference. The stored instant keeps its milliseconds, even though
     * JSON output drops them under the seconds-only pattern.
     */
    public void setMatchFailTime(final Date matchFailTime) {
        this.matchFailTime = matchFailTime;
    }

    /**
     * Stores the value as given. It is independent of isExist and of the failure fields, none of
     * which are cleared or set here.
     */
    public void setMappingState(final Integer mappingState) {
        this.mappingState = mappingState;
    }


    /**
     * Two objects are equal only when all thirty fields declared in this class match pairwise,
     * each compared null-safely. Fields declared in BasePageDTO are not consulted, and companyId
     * is read through this class's override, so the value compared is the field held here.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object is always equal to itself, so all thirty comparisons are
        // skipped.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without reading any
        // field.
        if (!(o instanceof ThirdProductMappingDTO)) {
            return false;
        }
        final ThirdProductMappingDTO other = (ThirdProductMappingDTO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type makes a plain instance and a subclass instance unequal in both
        // directions, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Fields are read through getters, so a subclass that overrides a getter changes what is
        // compared.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Each labeled block breaks out when the pair matches and otherwise falls through to
        // return false. For example, if this id is null and the other is 5, the outer if is taken,
        // the inner check fails, no break happens and control reaches return false. If both are 5,
        // Long.equals is true and the block breaks.
        idEqual:
        {
            if (this$id == null) {
                if (other$id == null) {
                    break idEqual;
                }
            } else if (this$id.equals(other$id)) {
                break idEqual;
            }
            // Reached only when the pair differs, so the comparison ends at the first mismatch and
            // later fields are never read.
            return false;
        }
        final Object this$merchantSkuId = this.getMerchantSkuId();
        final Object other$merchantSkuId = other.getMerchantSkuId();
        merchantSkuIdEqual:
        {
            if (this$merchantSkuId == null) {
                if (other$merchantSkuId == null) {
                    break merchantSkuIdEqual;
                }
            } else if (this$merchantSkuId.equals(other$merchantSkuId)) {
                break merchantSkuIdEqual;
            }
            return false;
        }
        final Object this$channelCode = this.getChannelCode();
        final Object other$channelCode = other.getChannelCode();
        channelCodeEqual:
        {
            if (this$channelCode == null) {
                if (other$channelCode == null) {
                    break channelCodeEqual;
                }
            } else if (this$channelCode.equals(other$channelCode)) {
                break channelCodeEqual;
            }
            return false;
        }
        // Long.equals compares values, so two separately boxed equal ids match, even beyond the
        // small cached range where == would fail.
        final Object this$storeId = this.getStoreId();
        final Object other$storeId = other.getStoreId();
        storeIdEqual:
        {
            if (this$storeId == null) {
                if (other$storeId == null) {
                    break storeIdEqual;
                }
            } else if (this$storeId.equals(other$storeId)) {
                break storeIdEqual;
            }
            return false;
        }
        final Object this$thirdStoreCode = this.getThirdStoreCode();
        final Object other$thirdStoreCode = other.getThirdStoreCode();
        thirdStoreCodeEqual:
        {
            if (this$thirdStoreCode == null) {
                if (other$thirdStoreCode == null) {
                    break thirdStoreCodeEqual;
                }
            } else if (this$thirdStoreCode.equals(other$thirdStoreCode)) {
                break thirdStoreCodeEqual;
            }
            return false;
        }
        final Object this$thirdProductCode = this.getThirdProductCode();
        final Object other$thirdProductCode = other.getThirdProductCode();
        thirdProductCodeEqual:
        {
            if (this$thirdProductCode == null) {
                if (other$thirdProductCode == null) {
                    break thirdProductCodeEqual;
                }
            } else if (this$thirdProductCode.equals(other$thirdProductCode)) {
                break thirdProductCodeEqual;
            }
            return false;
        }
        final Object this$specification = this.getSpecification();
        final Object other$specification = other.getSpecification();
        specificationEqual:
        {
            if (this$specification == null) {
                if (other$specification == null) {
                    break specificationEqual;
                }
            } else if (this$specification.equals(other$specification)) {
                break specificationEqual;
            }
            return false;
        }
        final Object this$platformStoreId = this.getPlatformStoreId();
        final Object other$platformStoreId = other.getPlatformStoreId();
        platformStoreIdEqual:
        {
            if (this$platformStoreId == null) {
                if (other$platformStoreId == null) {
                    break platformStoreIdEqual;
                }
            } else if (this$platformStoreId.equals(other$platformStoreId)) {
                break platformStoreIdEqual;
            }
            return false;
        }
        final Object this$createUsername = this.getCreateUsername();
        final Object other$createUsername = other.getCreateUsername();
        createUsernameEqual:
        {
            if (this$createUsername == null) {
                if (other$createUsername == null) {
                    break createUsernameEqual;
                }
            } else if (this$createUsername.equals(other$createUsername)) {
                break createUsernameEqual;
            }
            return false;
        }
        final Object this$companyId = this.getCompanyId();
        final Object other$companyId = other.getCompanyId();
        companyIdEqual:
        {
            if (this$companyId == null) {
                if (other$companyId == null) {
                    break companyIdEqual;
                }
            } else if (this$companyId.equals(other$companyId)) {
                break companyIdEqual;
            }
            return false;
        }
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        codeEqual:
        {
            if (this$code == null) {
                if (other$code == null) {
                    break codeEqual;
                }
            } else if (this$code.equals(other$code)) {
                break codeEqual;
            }
            return false;
        }
        final Object this$thirdMerchantProductCode = this.getThirdMerchantProductCode();
        final Object other$thirdMerchantProductCode = other.getThirdMerchantProductCode();
        thirdMerchantProductCodeEqual:
        {
            if (this$thirdMerchantProductCode == null) {
                if (other$thirdMerchantProductCode == null) {
                    break thirdMerchantProductCodeEqual;
                }
            } else if (this$thirdMerchantProductCode.equals(other$thirdMerchantProductCode)) {
                break thirdMerchantProductCodeEqual;
            }
            return false;
        }
        final Object this$merchantId = this.getMerchantId();
        final Object other$merchantId = other.getMerchantId();
        merchantIdEqual:
        {
            if (this$merchantId == null) {
                if (other$merchantId == null) {
                    break merchantIdEqual;
                }
            } else if (this$merchantId.equals(other$merchantId)) {
                break merchantIdEqual;
            }
            return false;
        }
        final Object this$merchantName = this.getMerchantName();
        final Object other$merchantName = other.getMerchantName();
        merchantNameEqual:
        {
            if (this$merchantName == null) {
                if (other$merchantName == null) {
                    break merchantNameEqual;
                }
            } else if (this$merchantName.equals(other$merchantName)) {
                break merchantNameEqual;
            }
            return false;
        }
        final Object this$storeName = this.getStoreName();
        final Object other$storeName = other.getStoreName();
        storeNameEqual:
        {
            if (this$storeName == null) {
                if (other$storeName == null) {
                    break storeNameEqual;
                }
            } else if (this$storeName.equals(other$storeName)) {
                break storeNameEqual;
            }
            return false;
        }
        final Object this$chineseName = this.getChineseName();
        final Object other$chineseName = other.getChineseName();
        chineseNameEqual:
        {
            if (this$chineseName == null) {
                if (other$chineseName == null) {
                    break chineseNameEqual;
                }
            } else if (this$chineseName.equals(other$chineseName)) {
                break chineseNameEqual;
            }
            return false;
        }
        final Object this$thirdGoodsName = this.getThirdGoodsName();
        final Object other$thirdGoodsName = other.getThirdGoodsName();
        thirdGoodsNameEqual:
        {
            if (this$thirdGoodsName == null) {
                if (other$thirdGoodsName == null) {
                    break thirdGoodsNameEqual;
                }
            } else if (this$thirdGoodsName.equals(other$thirdGoodsName)) {
                break thirdGoodsNameEqual;
            }
            return false;
        }
        final Object this$thirdGoodsId = this.getThirdGoodsId();
        final Object other$thirdGoodsId = other.getThirdGoodsId();
        thirdGoodsIdEqual:
        {
            if (this$thirdGoodsId == null) {
                if (other$thirdGoodsId == null) {
                    break thirdGoodsIdEqual;
                }
            } else if (this$thirdGoodsId.equals(other$thirdGoodsId)) {
                break thirdGoodsIdEqual;
            }
            return false;
        }
        final Object this$typeOfProduct = this.getTypeOfProduct();
        final Object other$typeOfProduct = other.getTypeOfProduct();
        typeOfProductEqual:
        {
            if (this$typeOfProduct == null) {
                if (other$typeOfProduct == null) {
                    break typeOfProductEqual;
                }
            } else if (this$typeOfProduct.equals(other$typeOfProduct)) {
                break typeOfProductEqual;
            }
            return false;
        }
        final Object this$merchantProductId = this.getMerchantProductId();
        final Object other$merchantProductId = other.getMerchantProductId();
        merchantProductIdEqual:
        {
            if (this$merchantProductId == null) {
                if (other$merchantProductId == null) {
                    break merchantProductIdEqual;
                }
            } else if (this$merchantProductId.equals(other$merchantProductId)) {
                break merchantProductIdEqual;
            }
            return false;
        }
        final Object this$isExist = this.getIsExist();
        final Object other$isExist = other.getIsExist();
        isExistEqual:
        {
            if (this$isExist == null) {
                if (other$isExist == null) {
                    break isExistEqual;
                }
            } else if (this$isExist.equals(other$isExist)) {
                break isExistEqual;
            }
            return false;
        }
        // Boolean.equals is used only when this side is non-null, and null matches only null, so
        // an unset flag differs from FALSE.
        final Object this$selectFlag = this.getSelectFlag();
        final Object other$selectFlag = other.getSelectFlag();
        selectFlagEqual:
        {
            if (this$selectFlag == null) {
                if (other$selectFlag == null) {
                    break selectFlagEqual;
                }
            } else if (this$selectFlag.equals(other$selectFlag)) {
                break selectFlagEqual;
            }
            return false;
        }
        // List.equals compares size and then elements in order, so ["A","B"] and ["B","A"] are
        // unequal, and an empty list does not equal null.
        final Object this$channelCodes = this.getChannelCodes();
        final Object other$channelCodes = other.getChannelCodes();
        channelCodesEqual:
        {
            if (this$channelCodes == null) {
                if (other$channelCodes == null) {
                    break channelCodesEqual;
                }
            } else if (this$channelCodes.equals(other$channelCodes)) {
                break channelCodesEqual;
            }
            return false;
        }
        final Object this$storeMpId = this.getStoreMpId();
        final Object other$storeMpId = other.getStoreMpId();
        storeMpIdEqual:
        {
            if (this$storeMpId == null) {
                if (other$storeMpId == null) {
                    break storeMpIdEqual;
                }
            } else if (this$storeMpId.equals(other$storeMpId)) {
                break storeMpIdEqual;
            }
            return false;
        }
        final Object this$skuId = this.getSkuId();
        final Object other$skuId = other.getSkuId();
        skuIdEqual:
        {
            if (this$skuId == null) {
                if (other$skuId == null) {
                    break skuIdEqual;
                }
            } else if (this$skuId.equals(other$skuId)) {
                break skuIdEqual;
            }
            return false;
        }
        final Object this$deliverCode = this.getDeliverCode();
        final Object other$deliverCode = other.getDeliverCode();
        deliverCodeEqual:
        {
            if (this$deliverCode == null) {
                if (other$deliverCode == null) {
                    break deliverCodeEqual;
                }
            } else if (this$deliverCode.equals(other$deliverCode)) {
                break deliverCodeEqual;
            }
            return false;
        }
        final Object this$matchFailReasonCode = this.getMatchFailReasonCode();
        final Object other$matchFailReasonCode = other.getMatchFailReasonCode();
        matchFailReasonCodeEqual:
        {
            if (this$matchFailReasonCode == null) {
                if (other$matchFailReasonCode == null) {
                    break matchFailReasonCodeEqual;
                }
            } else if (this$matchFailReasonCode.equals(other$matchFailReasonCode)) {
                break matchFailReasonCodeEqual;
            }
            return false;
        }
        final Object this$reasonDesc = this.getReasonDesc();
        final Object other$reasonDesc = other.getReasonDesc();
        reasonDescEqual:
        {
            if (this$reasonDesc == null) {
                if (other$reasonDesc == null) {
                    break reasonDescEqual;
                }
            } else if (this$reasonDesc.equals(other$reasonDesc)) {
                break reasonDescEqual;
            }
            return false;
        }
        // Date.equals compares millisecond instants, so 10:00:00.100 and 10:00:00.900 are unequal,
        // even though the JSON pattern shows both as the same second.
        final Object this$matchFailTime = this.getMatchFailTime();
        final Object other$matchFailTime = other.getMatchFailTime();
        matchFailTimeEqual:
        {
            if (this$matchFailTime == null) {
                if (other$matchFailTime == null) {
                    break matchFailTimeEqual;
                }
            } else if (this$matchFailTime.equals(other$matchFailTime)) {
                break matchFailTimeEqual;
            }
            return false;
        }
        // The last field returns directly instead of breaking, since no comparison follows:
        // matching values give true and anything else gives false.
        final Object this$mappingState = this.getMappingState();
        final Object other$mappingState = other.getMappingState();
        if (this$mappingState == null) {
            if (other$mappingState == null) {
                return true;
            }
        } else if (this$mappingState.equals(other$mappingState)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any ThirdProductMappingDTO or subclass instance. equals calls it on the
     * other object, so a subclass can refuse comparison with this type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ThirdProductMappingDTO;
    }

    /**
     * Combines the same thirty getters, in the same order as equals, so objects that are equal
     * under equals always get the same hash.
     */
    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds the field's hash, or 43 when
        // the field is null. Field order therefore matters, and swapping two values usually
        // changes the result.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Worked example with every field null: the first step gives 1*59+43 = 102 and the second
        // gives 102*59+43 = 6061. The int arithmetic then wraps silently on overflow, so results
        // can be negative.
        result = (result * 59 + (($id == null) ? 43 : $id.hashCode()));
        final Object $merchantSkuId = this.getMerchantSkuId();
        result = (result * 59 + (($merchantSkuId == null) ? 43 : $merchantSkuId.hashCode()));
        final Object $channelCode = this.getChannelCode();
        result = (result * 59 + (($channelCode == null) ? 43 : $channelCode.hashCode()));
        final Object $storeId = this.getStoreId();
        result = (result * 59 + (($storeId == null) ? 43 : $storeId.hashCode()));
        final Object $thirdStoreCode = this.getThirdStoreCode();
        result = (result * 59 + (($thirdStoreCode == null) ? 43 : $thirdStoreCode.hashCode()));
        final Object $thirdProductCode = this.getThirdProductCode();
        result = (result * 59 + (($thirdProductCode == null) ? 43 : $thirdProductCode.hashCode()));
        final Object $specification = this.getSpecification();
        result = (result * 59 + (($specification == null) ? 43 : $specification.hashCode()));
        final Object $platformStoreId = this.getPlatformStoreId();
        result = (result * 59 + (($platformStoreId == null) ? 43 : $platformStoreId.hashCode()));
        final Object $createUsername = this.getCreateUsername();
        result = (result * 59 + (($createUsername == null) ? 43 : $createUsername.hashCode()));
        final Object $companyId = this.getCompanyId();
        result = (result * 59 + (($companyId == null) ? 43 : $companyId.hashCode()));
        final Object $code = this.getCode();
        result = (result * 59 + (($code == null) ? 43 : $code.hashCode()));
        final Object $thirdMerchantProductCode = this.getThirdMerchantProductCode();
        result = (result * 59 + (($thirdMerchantProductCode == null) ? 43 : $thirdMerchantProductCode.hashCode()));
        final Object $merchantId = this.getMerchantId();
        result = (result * 59 + (($merchantId == null) ? 43 : $merchantId.hashCode()));
        final Object $merchantName = this.getMerchantName();
        result = (result * 59 + (($merchantName == null) ? 43 : $merchantName.hashCode()));
        final Object $storeName = this.getStoreName();
        result = (result * 59 + (($storeName == null) ? 43 : $storeName.hashCode()));
        final Object $chineseName = this.getChineseName();
        result = (result * 59 + (($chineseName == null) ? 43 : $chineseName.hashCode()));
        final Object $thirdGoodsName = this.getThirdGoodsName();
        result = (result * 59 + (($thirdGoodsName == null) ? 43 : $thirdGoodsName.hashCode()));
        final Object $thirdGoodsId = this.getThirdGoodsId();
        result = (result * 59 + (($thirdGoodsId == null) ? 43 : $thirdGoodsId.hashCode()));
        final Object $typeOfProduct = this.getTypeOfProduct();
        result = (result * 59 + (($typeOfProduct == null) ? 43 : $typeOfProduct.hashCode()));
        final Object $merchantProductId = this.getMerchantProductId();
        result = (result * 59 + (($merchantProductId == null) ? 43 : $merchantProductId.hashCode()));
        final Object $isExist = this.getIsExist();
        result = (result * 59 + (($isExist == null) ? 43 : $isExist.hashCode()));
        final Object $selectFlag = this.getSelectFlag();
        result = (result * 59 + (($selectFlag == null) ? 43 : $selectFlag.hashCode()));
        // List.hashCode folds in each element in order, so the hash follows the list's current
        // contents, and mutating the shared list changes this value.
        final Object $channelCodes = this.getChannelCodes();
        result = (result * 59 + (($channelCodes == null) ? 43 : $channelCodes.hashCode()));
        final Object $storeMpId = this.getStoreMpId();
        result = (result * 59 + (($storeMpId == null) ? 43 : $storeMpId.hashCode()));
        final Object $skuId = this.getSkuId();
        result = (result * 59 + (($skuId == null) ? 43 : $skuId.hashCode()));
        final Object $deliverCode = this.getDeliverCode();
        result = (result * 59 + (($deliverCode == null) ? 43 : $deliverCode.hashCode()));
        final Object $matchFailReasonCode = this.getMatchFailReasonCode();
        result = (result * 59 + (($matchFailReasonCode == null) ? 43 : $matchFailReasonCode.hashCode()));
        final Object $reasonDesc = this.getReasonDesc();
        result = (result * 59 + (($reasonDesc == null) ? 43 : $reasonDesc.hashCode()));
        // Date.hashCode derives from the millisecond time, matching how equals compares the field.
        final Object $matchFailTime = this.getMatchFailTime();
        result = (result * 59 + (($matchFailTime == null) ? 43 : $matchFailTime.hashCode()));
        final Object $mappingState = this.getMappingState();
        result = (result * 59 + (($mappingState == null) ? 43 : $mappingState.hashCode()));
        // Returned after mappingState, the last of the thirty fields, with no contribution from
        // supertype state.
        return result;
    }

    /**
     * Lists the thirty fields declared here by name, in declaration order. Inherited BasePageDTO
     * state is not shown.
     */
    @Override
    public String toString() {
        // Concatenation prints null fields as "null" and the list through its own toString, as in
        // [A, B]. matchFailTime is printed through Date.toString in the JVM's default zone, not
        // through the JsonFormat pattern or the GMT+8 zone used for JSON.
        return "ThirdProductMappingDTO(id=" + this.getId() + ", merchantSkuId=" + this.getMerchantSkuId() + ", channelCode=" + this.getChannelCode() + ", storeId=" + this.getStoreId() + ", thirdStoreCode=" + this.getThirdStoreCode() + ", thirdProductCode=" + this.getThirdProductCode() + ", specification=" + this.getSpecification() + ", platformStoreId=" + this.getPlatformStoreId() + ", createUsername=" + this.getCreateUsername() + ", companyId=" + this.getCompanyId() + ", code=" + this.getCode() + ", thirdMerchantProductCode=" + this.getThirdMerchantProductCode() + ", merchantId=" + this.getMerchantId() + ", merchantName=" + this.getMerchantName() + ", storeName=" + this.getStoreName() + ", chineseName=" + this.getChineseName() + ", thirdGoodsName=" + this.getThirdGoodsName() + ", thirdGoodsId=" + this.getThirdGoodsId() + ", typeOfProduct=" + this.getTypeOfProduct() + ", merchantProductId=" + this.getMerchantProductId() + ", isExist=" + this.getIsExist() + ", selectFlag=" + this.getSelectFlag() + ", channelCodes=" + this.getChannelCodes() + ", storeMpId=" + this.getStoreMpId() + ", skuId=" + this.getSkuId() + ", deliverCode=" + this.getDeliverCode() + ", matchFailReasonCode=" + this.getMatchFailReasonCode() + ", reasonDesc=" + this.getReasonDesc() + ", matchFailTime=" + this.getMatchFailTime() + ", mappingState=" + this.getMappingState() + ")";
    }
}
