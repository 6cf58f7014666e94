// Stand-in for the merchant centre SOA type QureyMerchantOrgCertificateByIdResponse: the members the program uses.
package ody.soa.merchant.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One certificate of a merchant: 1 药店许可证, 2 统一社会信用代码.
 */
@Data
public class QureyMerchantOrgCertificateByIdResponse implements Serializable {

    /** 资质类型 */
    private String certificateType;

    /** 资质编号 */
    private String certificateNo;
}
