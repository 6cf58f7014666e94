package com.calvatro.odts.common.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 京东到家门店详情: a store (station) of the JD Daojia shop.
 */
@Data
public class JDDJStoreDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String stationNo;
    private String stationName;
}
