// Stand-in for the order centre (OMS) SOA type MakeUpInvoiceRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderInvoiceService;

import java.math.BigDecimal;

/**
 * 补开发票.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MakeUpInvoiceRequest extends SoaSdkRequest<OrderInvoiceService, Boolean> {

    /** 中台订单号 */
    private String orderCode;

    /** 三方订单号 */
    private String outOrderCode;

    /** 发票类型 */
    private Integer invoiceType;

    /** 开票方式 */
    private Integer invoiceMode;

    /** 抬头类型 */
    private Integer invoiceTitleType;

    /** 发票抬头 */
    private String invoiceTitleContent;

    /** 发票内容 */
    private String invoiceContent;

    /** 发票金额 */
    private BigDecimal invoiceValue;

    /** 纳税人识别号 */
    private String taxpayerIdentificationCode;

    /** 注册地址 */
    private String registerAddress;

    /** 注册电话 */
    private String registerPhone;

    /** 开户银行 */
    private String bankDeposit;

    /** 银行账号 */
    private String bankAccount;

    public MakeUpInvoiceRequest() {
        super(OrderInvoiceService.class, "makeUpInvoice");
    }
}
