package com.calvatro.odts.common.model.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * (同步商品)推送——出参格式
 * mp同步到 非mp业务渠道
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ThirdMpSyncProductDTO extends ThirdMpSyncBaseDTO {
    /**
     * 0否 1是
     */
    private Integer isSyncProduct;

    /**
     * 商品名称
     */
    private String merchantSkuName;

    /**
     * 商品编码
     */
    private String barCode;

    /**
     * 批准文号
     */
    private String approvalNumber;

    /**
     * 商品规格
     */
    private String specification;

    /**
     * 库存
     */
    private String stock;

    /**
     * 价格
     */
    private String price;

    /**
     * 上下架状态 1:上架,0:下架
     */
    private String isSoldOut;

    /**
     * 后台分类id
     */
    private String backstageCategoryId;

    /**
     * 1:西药 2:中成药 3:中草药
     */
    private Integer typeOfProduct;

    /**
     * 附加属性
     */
    private String refId;

    /**
     * 商品分类列表
     */
    private List<ThirdMpSyncProductCategoryDTO> categoryList;

    /**
     * 商品图片列表
     * 一张图片一行记录信息
     */
    private List<ThirdMpSyncProductImageDTO> imageList;
}
