package com.calvatro.odts.common.model.vo;

import java.io.Serializable;

/**
 * 三方商品映射信息 (the removed getThirdMappingInfo query).
 */
public class ThirdGoodsMappingVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
