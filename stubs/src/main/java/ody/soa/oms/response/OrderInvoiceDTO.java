// Stand-in for the order centre (OMS) SOA type OrderInvoiceDTO: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The invoice of an order.
 */
@Data
public class OrderInvoiceDTO implements Serializable {

    /** 发票id */
    private Integer invoiceId;

    /** 发票类型 */
    private Integer invoiceType;

    /** 抬头类型 */
    private Integer invoiceTitleType;

    /** 发票抬头 */
    private String invoiceTitle;

    /** 发票内容 */
    private String invoiceContent;

    /** 发票金额 */
    private BigDecimal invoiceAmount;

    /** 地址 */
    private String invoiceAddress;

    /** 电话 */
    private String invoiceMobile;

    /** 开户银行 */
    private String bankAddress;

    /** 银行账号 */
    private String bankAccount;

    /** 纳税人识别号 */
    private String payerRegisterNo;

    /** 创建时间 */
    private String createTime;

    /** 创建人 */
    private String createUsername;

    /** 更新时间 */
    private String updateTime;

    /** 更新人 */
    private String updateUser;
}
