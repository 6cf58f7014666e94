// Stand-in for the order centre (OMS) SOA service OrdonnanceCheckService: the methods the program calls.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.oms.request.OrdonnanceCheckRequest;
import ody.soa.oms.response.OrdonnanceCheckResponse;
import ody.soa.util.PageResponse;

/**
 * 处方审核查询服务.
 */
public interface OrdonnanceCheckService {

    /**
     * 分页查询处方单审核状态.
     */
    OutputDTO<PageResponse<OrdonnanceCheckResponse>> getOrdonnanceCheckVo(InputDTO<OrdonnanceCheckRequest> inputDTO);
}
