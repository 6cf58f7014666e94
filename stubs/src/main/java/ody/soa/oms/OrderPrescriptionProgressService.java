// Stand-in for the order centre (OMS) SOA service OrderPrescriptionProgressService: the methods the program calls.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.oms.request.ThridRxAuditRequest;

/**
 * 处方审核进度服务.
 */
public interface OrderPrescriptionProgressService {

    /**
     * 三方处方审核结果.
     */
    OutputDTO<Boolean> thirdPrescriptionAudit(InputDTO<ThridRxAuditRequest> inputDTO);
}
