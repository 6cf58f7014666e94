/*
 * Identifies a store in a third-party activity by org name and either a numeric or an external
 * store number.
 */
package com.calvatro.odts.third.jddj.model;

import lombok.Data;

@Data
public class OpenPlatActivityStation {
    /**
     * 第三方活动标识
     */
    private String orgName;

    /**
     * 门店门店号 没有
     */
    private Long stationNo;

    /**
     * 门店门店编号 stationNo和outStationNo只需要传一个
     */
    private String outStationNo;

}
