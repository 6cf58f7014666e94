package ody.soa.odts.request.model;

import lombok.Data;

import java.io.Serializable;

/**
 * One store product whose third product mappings are asked for.
 */
@Data
public class ThirdProductMappingQueryDTO implements Serializable {

    /** 渠道编码 */
    private String channelCode;

    /** 店铺商品id */
    private Long storeMpId;
}
