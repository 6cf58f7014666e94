package com.calvatro.odts.third.jddj.model;

import lombok.Data;

/**
 * 第三方活动门店信息
 */
@Data
public class OpenPlatActivityStationSkuResponse {

    /**
     * 京东到家活动id
     */
    private Long   activityId;
    /**
     * 京东到家活动名称
     */
    private String activityName;
    /**
     * 门店门店号 没有
     */
    private Long   stationNo;
    /**
     * 物料编号
     */
    private Long   skuId;
    /**
     * 第三方活动id
     * <p>
     * 如何活动是bi产生的，上传outActivityId为bi的活动id，如果bi传的outActivityId为空，则 outActivityId = activityId,
     * <br/>
     * 如何活动时vop产生，上传outActivityId为bi的活动id，如果vop传的outActivityId为空，则 outActivityId = activityId,
     * <br/>
     */
    private String outActivityId;

    /**
     * 门店门店编号 stationNo和outStationNo只需要传一个
     */
    private String outStationNo;
    /**
     * 商家编号
     * <p>
     * 如果是中间仓 || 低价域，outSkuId 和 skuId 是不相等的 <br />
     * 如果是非中间仓 && 非低价域，outSkuId 和 skuId 是相等的
     */
    private String outSkuId;

    /**
     * 错误码，下单成功error_code为success
     */
    private String errorCode;

}
