// Stand-in for the order centre (OMS) SOA type OrderRxSaveRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;

import java.io.Serializable;

/**
 * 保存订单处方.
 */
@Data
public class OrderRxSaveRequest implements Serializable {

    /** 三方订单号 */
    private String outOrderCode;

    /** 处方笺编号 */
    private String cfjNumber;

    /** 手机号 */
    private String mobile;

    /** 患者姓名 */
    private String patientName;

    /** 患者年龄 */
    private Integer patientAge;

    /** 患者性别 */
    private String patientSex;

    /** 处方图片 */
    private String prescUrl;
}
