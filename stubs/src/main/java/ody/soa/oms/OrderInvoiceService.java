// Stand-in for the order centre (OMS) SOA service OrderInvoiceService: the methods the program calls.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.oms.request.MakeUpInvoiceRequest;

/**
 * 订单发票服务.
 */
public interface OrderInvoiceService {

    /**
     * 补开发票.
     */
    OutputDTO<Boolean> makeUpInvoice(InputDTO<MakeUpInvoiceRequest> inputDTO);
}
