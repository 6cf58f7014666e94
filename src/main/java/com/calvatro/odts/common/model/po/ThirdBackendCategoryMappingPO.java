/*
 * Maps one third-party backend category, by its row id, to a product centre category id, with
 * soft-delete, company and audit columns.
 */
package com.calvatro.odts.common.model.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 三方后台类目与商品类目的关联.
 */
@Data
public class ThirdBackendCategoryMappingPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /** third_backend_category.id */
    private Long thirdCategoryId;
    /** 商品中心类目id */
    private Long categoryId;
    /**
     * isDeleted is a Long here, unlike the Integer in ChannelMappingPO.
     */
    private Long isDeleted;
    private Long companyId;
    private Long createUserid;
    private Date createTime;
    private Long updateUserid;
    private Date updateTime;
}
