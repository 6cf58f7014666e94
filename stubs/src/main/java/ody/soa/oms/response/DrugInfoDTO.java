// Stand-in for the order centre (OMS) SOA type DrugInfoDTO: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One drug of an epidemic-drug order.
 */
@Data
public class DrugInfoDTO implements Serializable {

    /** 药品名称 */
    private String drugName;

    /** 规格 */
    private String drugSpec;

    /** 数量 */
    private Integer drugNum;

    /** 批准文号 */
    private String approvalNumber;

    /** 批号 */
    private String batchNumber;

    /** 生产日期 */
    private String manufactureDate;

    /** 生产企业 */
    private String companyName;

    /** 类目 */
    private Long category;

    /** 疫情药品标识 */
    private Integer yiqingflag;
}
