// Stand-in for the merchant centre SOA service MerchantService: the methods the program calls.
package ody.soa.merchant;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.merchant.request.QureyMerchantOrgCertificateByIdRequest;
import ody.soa.merchant.response.QureyMerchantOrgCertificateByIdResponse;

import java.util.List;

/**
 * 商家服务.
 */
public interface MerchantService {

    /**
     * 查询商家资质.
     */
    OutputDTO<List<QureyMerchantOrgCertificateByIdResponse>> qureyMerchantOrgCertificateById(InputDTO<QureyMerchantOrgCertificateByIdRequest> inputDTO);
}
