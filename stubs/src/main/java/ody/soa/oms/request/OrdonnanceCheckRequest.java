// Stand-in for the order centre (OMS) SOA type OrdonnanceCheckRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrdonnanceCheckService;
import ody.soa.oms.response.OrdonnanceCheckResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 分页查询处方单审核状态; each list that is set filters the records.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OrdonnanceCheckRequest extends SoaSdkRequest<OrdonnanceCheckService, PageResponse<OrdonnanceCheckResponse>> {

    /** 三方订单号 */
    private List<String> outOrderCode;

    /** 订单标识 */
    private List<String> orderFlagArr;

    /** 药师审核状态 */
    private List<String> auditStatusList;

    /** 客服审核状态 */
    private List<String> customerServiceCheck;

    /** 开始时间 */
    private String startTimeStr;

    /** 结束时间 */
    private String endTimeStr;

    /** 页码, from 1 */
    private Integer pageNum;

    /** 每页条数 */
    private Integer pageSize;

    public OrdonnanceCheckRequest() {
        super(OrdonnanceCheckService.class, "getOrdonnanceCheckVo");
    }
}
