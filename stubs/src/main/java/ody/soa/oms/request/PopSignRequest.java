// Stand-in for the order centre (OMS) SOA type PopSignRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;

import java.io.Serializable;

/**
 * The fields of a POP gateway call that its signature covers.
 */
@Data
public class PopSignRequest implements Serializable {

    /** 命令 */
    private String cmd;

    /** 平台 */
    private String platform;

    /** 来源 */
    private String source;

    /** 时间戳 */
    private Long timestamp;

    /** 操作人 */
    private String operator;

    /** 消息体 */
    private String body;

    /** 商家编码 */
    private String merchantCode;

    /** 中台店铺id */
    private String merchantShopId;

    /** 签名 */
    private String sign;
}
