package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.BenSiEquityGetRequest;
import ody.soa.odts.request.BenSiPreOccupiedEquityRequest;
import ody.soa.odts.request.OdtsSelfOrderCheckoutRequest;
import ody.soa.odts.request.OrderCancelRequest;
import ody.soa.odts.request.OrderDeliveryRequest;
import ody.soa.odts.request.OrderEpidemicDrugUseInfoRequest;
import ody.soa.odts.request.OrderInvoiceRequest;
import ody.soa.odts.request.OrderPickingCompletedRequest;
import ody.soa.odts.request.OrderPrescriptionRequest;
import ody.soa.odts.request.OrderReceiveRequest;
import ody.soa.odts.request.OrderRefundAgreeRequest;
import ody.soa.odts.request.OrderRefundRejectRequest;
import ody.soa.odts.request.OrderStatusChangeRequest;
import ody.soa.odts.request.PddAddrListRequest;
import ody.soa.odts.request.PddAddrUpdRequest;
import ody.soa.odts.request.PddInvoicePushRequest;
import ody.soa.odts.request.PddWaybillGetRequest;
import ody.soa.odts.request.PddWaybillSearchRequest;
import ody.soa.odts.request.ProductCategoryAddRequest;
import ody.soa.odts.request.ProductCategoryBatchDeleteRequest;
import ody.soa.odts.request.ProductCategoryDeleteRequest;
import ody.soa.odts.request.ProductCategoryListRequest;
import ody.soa.odts.request.ProductCategoryUpdateRequest;
import ody.soa.odts.request.RefundAddressQueryRequest;
import ody.soa.odts.response.PopResponse;

/**
 * 中台与POP网关之间的订单、售后、发票、物流与商品目录操作. Each call is signed and sent to the POP
 * gateway; the answer comes back as a PopResponse.
 */
public interface PopClientService {

    /**
     * 确认接单.
     */
    OutputDTO<PopResponse> orderReceive(InputDTO<OrderReceiveRequest> args);

    /**
     * 处方审核.
     */
    OutputDTO<PopResponse> prescriptionCheck(InputDTO<OrderPrescriptionRequest> args);

    /**
     * 订单状态变化通知.
     */
    OutputDTO<PopResponse> orderStatusChange(InputDTO<OrderStatusChangeRequest> args);

    /**
     * 订单发货.
     */
    OutputDTO<PopResponse> orderDelivery(InputDTO<OrderDeliveryRequest> args);

    /**
     * 售后审核同意.
     */
    OutputDTO<PopResponse> refundAgree(InputDTO<OrderRefundAgreeRequest> args);

    /**
     * 售后审核拒绝.
     */
    OutputDTO<PopResponse> refundReject(InputDTO<OrderRefundRejectRequest> param);

    /**
     * 电子发票.
     */
    OutputDTO<PopResponse> invoiceRefund(InputDTO<OrderInvoiceRequest> param);

    /**
     * 商家取消订单.
     */
    OutputDTO<PopResponse> cancelOrder(InputDTO<OrderCancelRequest> param);

    /**
     * 订单拣货完成.
     */
    OutputDTO<PopResponse> pickingCompleted(InputDTO<OrderPickingCompletedRequest> param);

    /**
     * 自营订单核销.
     */
    OutputDTO<Boolean> selfOrderCheckout(InputDTO<OdtsSelfOrderCheckoutRequest> inputDTO) throws Exception;

    /**
     * 新增店铺商品目录.
     */
    OutputDTO<PopResponse> addCategory(InputDTO<ProductCategoryAddRequest> inputDTO) throws Exception;

    /**
     * 修改店铺商品目录.
     */
    OutputDTO<PopResponse> updateCategory(InputDTO<ProductCategoryUpdateRequest> inputDTO) throws Exception;

    /**
     * 删除店铺商品目录.
     */
    OutputDTO<PopResponse> deleteCategory(InputDTO<ProductCategoryDeleteRequest> inputDTO) throws Exception;

    /**
     * 批量删除店铺商品目录.
     */
    OutputDTO<PopResponse> batchDeleteCategory(InputDTO<ProductCategoryBatchDeleteRequest> inputDTO) throws Exception;

    /**
     * 查询店铺商品目录.
     */
    OutputDTO<PopResponse> listCategory(InputDTO<ProductCategoryListRequest> inputDTO) throws Exception;

    /**
     * 拼多多地址标准库获取.
     */
    OutputDTO<PopResponse> getPddAddrList(InputDTO<PddAddrListRequest> args) throws Exception;

    /**
     * 拼多多收件人信息修改.
     */
    OutputDTO<PopResponse> pddAddrUpd(InputDTO<PddAddrUpdRequest> args) throws Exception;

    /**
     * 拼多多查询面单服务订购及面单使用.
     */
    OutputDTO<PopResponse> pddWaybillSearch(InputDTO<PddWaybillSearchRequest> args) throws Exception;

    /**
     * 拼多多电子面单云打印.
     */
    OutputDTO<PopResponse> pddWaybillGet(InputDTO<PddWaybillGetRequest> args) throws Exception;

    /**
     * 拼多多推送电子发票.
     */
    OutputDTO<PopResponse> pddInvoicePush(InputDTO<PddInvoicePushRequest> args) throws Exception;

    /**
     * 疫情药品无用药人信息取消订单.
     */
    OutputDTO<PopResponse> cancelOrderWithOutUseInfo(InputDTO<OrderEpidemicDrugUseInfoRequest> args);

    /**
     * 商家退货地址库查询.
     */
    OutputDTO<PopResponse> refundAddressQuery(InputDTO<RefundAddressQueryRequest> args) throws Exception;

    /**
     * 犇思保险人权益查询.
     */
    OutputDTO<PopResponse> benSiEquityGet(InputDTO<BenSiEquityGetRequest> args) throws Exception;

    /**
     * 犇思保险人下单权益预占.
     */
    OutputDTO<PopResponse> benSiPreOccupiedEquity(InputDTO<BenSiPreOccupiedEquityRequest> args) throws Exception;
}
