// Stand-in for the product centre SOA service MayiStandardProductNotifyService: the methods the program calls.
package ody.soa.product;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.product.request.MayiStandardProductNotifyRequest;
import ody.soa.product.response.MayiStandardProductNotifyResponse;

/**
 * 蚂蚁标品通知服务 (answered by this program).
 */
public interface MayiStandardProductNotifyService {

    /**
     * 蚂蚁标品变更通知.
     */
    OutputDTO<MayiStandardProductNotifyResponse> mayiStandardProductNotify(InputDTO<MayiStandardProductNotifyRequest> inputDTO);
}
