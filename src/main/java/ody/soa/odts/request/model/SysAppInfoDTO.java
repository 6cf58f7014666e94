package ody.soa.odts.request.model;

import lombok.Data;

import java.io.Serializable;

/**
 * One auth config asked for by the app-info queries.
 */
@Data
public class SysAppInfoDTO implements Serializable {

    /** 授权配置id (one id, despite the name) */
    private Long authConfigIds;

    /** 0: key and secret of the delivery channel's default application */
    private Integer secretType;

    /** 三方配送渠道, "dada" or another */
    private String thirdDeliveryChannelCode;
}
