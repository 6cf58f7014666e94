// Stand-in for the merchant centre SOA type QureyMerchantOrgCertificateByIdRequest: the members the program uses.
package ody.soa.merchant.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.merchant.MerchantService;
import ody.soa.merchant.response.QureyMerchantOrgCertificateByIdResponse;

import java.util.List;

/**
 * 查询商家资质.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class QureyMerchantOrgCertificateByIdRequest extends SoaSdkRequest<MerchantService, List<QureyMerchantOrgCertificateByIdResponse>> {

    /** 商家id */
    private Long merchantId;

    public QureyMerchantOrgCertificateByIdRequest() {
        super(MerchantService.class, "qureyMerchantOrgCertificateById");
    }
}
