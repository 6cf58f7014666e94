// Stand-in for the order centre (OMS): its SOA services answer from the orders, returns and prescription audits put into it.
package ody.soa.oms;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import ody.soa.odts.request.GetNoPushOrderRequest;
import ody.soa.odts.request.UpdateEpidemicRequest;
import ody.soa.oms.request.CreateOrderForKfptRequest;
import ody.soa.oms.request.CreateSoThirdLogRequest;
import ody.soa.oms.request.DeliveryTrackLogRequest;
import ody.soa.oms.request.GetAftersaleOrderDetailRequest;
import ody.soa.oms.request.GetOrderDetailRequest;
import ody.soa.oms.request.GetOrderListRequest;
import ody.soa.oms.request.MakeUpInvoiceRequest;
import ody.soa.oms.request.OrderReturnCancelRequest;
import ody.soa.oms.request.OrderRxSaveRequest;
import ody.soa.oms.request.OrdonnanceCheckRequest;
import ody.soa.oms.request.ThridRxAuditRequest;
import ody.soa.oms.request.UpdateOrderAddressRequest;
import ody.soa.oms.request.UpdatePackageSyncFlagRequest;
import ody.soa.oms.response.DeliveryTrackLogResponse;
import ody.soa.oms.response.GetAftersaleOrderDetailResponse;
import ody.soa.oms.response.GetNoPushOrderResponse;
import ody.soa.oms.response.GetOrderDetailResponse;
import ody.soa.oms.response.GetOrderListResponse;
import ody.soa.oms.response.OrderRxSaveResponse;
import ody.soa.oms.response.OrdonnanceCheckResponse;
import ody.soa.oms.response.UpdateOrderAddressResponse;
import ody.soa.oms.response.UpdatePackageSyncFlagResponse;
import ody.soa.util.CopierJIT;
import ody.soa.util.PageResponse;
import stubs.StandInData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The order centre in memory. A test or a try puts orders, epidemic-drug orders, returns,
 * prescription audits and delivery tracks in with the put methods; what the program writes through
 * the services (addresses, audit results, package sync flags, prescriptions, invoices, logs) is kept
 * and can be read back with the get methods.
 */
public class OrderCentreStandIn implements OrderQueryService, OrderReturnService, OrderRxService, OrdonnanceCheckService,
        UpdateOrderService, OrderInvoiceService, OrderPrescriptionProgressService, OmsLogisticsService {

    /** Status of a return that was cancelled (closed). */
    public static final Integer RETURN_STATUS_CLOSED = 9000;

    private final List<GetOrderListResponse.OrderBean> orders = new CopyOnWriteArrayList<>();
    /** channelSyncFlag of each package, by package code. */
    private final Map<String, Integer> packageSyncFlags = new ConcurrentHashMap<>();
    private final List<GetNoPushOrderResponse> noPushOrders = new CopyOnWriteArrayList<>();
    private final List<GetAftersaleOrderDetailResponse> aftersaleOrders = new CopyOnWriteArrayList<>();
    private final List<OrdonnanceCheckResponse> ordonnanceChecks = new CopyOnWriteArrayList<>();
    private final Map<String, List<DeliveryTrackLogResponse>> deliveryTrackLogs = new ConcurrentHashMap<>();
    private final List<OrderRxSaveRequest> savedPrescriptions = new CopyOnWriteArrayList<>();
    private final List<MakeUpInvoiceRequest> madeUpInvoices = new CopyOnWriteArrayList<>();
    private final List<String> kfptOrderCodes = new CopyOnWriteArrayList<>();
    private final List<CreateSoThirdLogRequest> soThirdLogs = new CopyOnWriteArrayList<>();

    /** Filled from the file of -Doms.standin.data, when set (format in stubs.StandInData). */
    public OrderCentreStandIn() {
        StandInData data = StandInData.read("oms.standin.data");
        data.list("orders", GetOrderListResponse.OrderBean.class).forEach(this::putOrder);
        data.list("noPushOrders", GetNoPushOrderResponse.class).forEach(this::putNoPushOrder);
        data.list("aftersaleOrders", GetAftersaleOrderDetailResponse.class).forEach(this::putAftersaleOrder);
        data.list("ordonnanceChecks", OrdonnanceCheckResponse.class).forEach(this::putOrdonnanceCheck);
        data.list("deliveryTrackLogs", JSONObject.class).forEach(e -> putDeliveryTrackLog(e.getString("waybillNumber"),
                e.getString("expressCompanyCode"), e.getObject("log", DeliveryTrackLogResponse.class)));
    }

    /**
     * Puts an order; an order with the same order number is replaced.
     */
    public void putOrder(GetOrderListResponse.OrderBean order) {
        orders.removeIf(o -> Objects.equals(o.getOrderNumber(), order.getOrderNumber()));
        orders.add(order);
    }

    /**
     * The order with this order number, with what the program changed on it, or null.
     */
    public GetOrderListResponse.OrderBean getOrder(String orderNumber) {
        return orders.stream().filter(o -> Objects.equals(o.getOrderNumber(), orderNumber)).findFirst().orElse(null);
    }

    /**
     * Puts an epidemic-drug order that is not yet pushed to the drug authority.
     */
    public void putNoPushOrder(GetNoPushOrderResponse order) {
        noPushOrders.add(order);
    }

    public void putAftersaleOrder(GetAftersaleOrderDetailResponse aftersaleOrder) {
        aftersaleOrders.removeIf(a -> Objects.equals(a.getOutReturnCode(), aftersaleOrder.getOutReturnCode()));
        aftersaleOrders.add(aftersaleOrder);
    }

    public GetAftersaleOrderDetailResponse getAftersaleOrder(String outReturnCode) {
        return aftersaleOrders.stream().filter(a -> Objects.equals(a.getOutReturnCode(), outReturnCode)).findFirst().orElse(null);
    }

    public void putOrdonnanceCheck(OrdonnanceCheckResponse check) {
        ordonnanceChecks.add(check);
    }

    public void putDeliveryTrackLog(String waybillNumber, String expressCompanyCode, DeliveryTrackLogResponse log) {
        deliveryTrackLogs.computeIfAbsent(waybillNumber + "|" + expressCompanyCode, k -> new CopyOnWriteArrayList<>()).add(log);
    }

    /** The prescriptions the program saved, in order. */
    public List<OrderRxSaveRequest> getSavedPrescriptions() {
        return savedPrescriptions;
    }

    /** The invoices the program made up, in order. */
    public List<MakeUpInvoiceRequest> getMadeUpInvoices() {
        return madeUpInvoices;
    }

    /** The platform order codes the program handed to the open platform. */
    public List<String> getKfptOrderCodes() {
        return kfptOrderCodes;
    }

    /** The push failures the program logged. */
    public List<CreateSoThirdLogRequest> getSoThirdLogs() {
        return soThirdLogs;
    }

    /** Forgets everything put in or written. */
    public void clear() {
        orders.clear();
        packageSyncFlags.clear();
        noPushOrders.clear();
        aftersaleOrders.clear();
        ordonnanceChecks.clear();
        deliveryTrackLogs.clear();
        savedPrescriptions.clear();
        madeUpInvoices.clear();
        kfptOrderCodes.clear();
        soThirdLogs.clear();
    }

    @Override
    public OutputDTO<GetOrderListResponse> getOrderList(InputDTO<GetOrderListRequest> inputDTO) {
        GetOrderListRequest request = inputDTO.getData();
        List<GetOrderListResponse.OrderBean> found = orders.stream()
                .filter(in(request.getPlatformOrderNumberList(), GetOrderListResponse.OrderBean::getPlatformOrderNumber))
                .filter(in(request.getOrderFlagList() != null ? request.getOrderFlagList() : request.getOrderFlag(), GetOrderListResponse.OrderBean::getOrderFlag))
                .filter(in(request.getStoreIdList(), GetOrderListResponse.OrderBean::getStoreId))
                .filter(in(request.getOrderStatusList(), GetOrderListResponse.OrderBean::getOrderStatus))
                .filter(in(request.getAuditStatusList(), GetOrderListResponse.OrderBean::getPharmacistCheck))
                .filter(in(request.getPayType(), GetOrderListResponse.OrderBean::getPayType))
                .filter(in(request.getUserId(), GetOrderListResponse.OrderBean::getUserId))
                .filter(in(request.getReceiver(), GetOrderListResponse.OrderBean::getReceiver))
                .filter(in(request.getOrderNumber(), GetOrderListResponse.OrderBean::getOrderNumber))
                .filter(in(request.getReceiverMobile(), GetOrderListResponse.OrderBean::getReceiverMobile))
                .filter(o -> request.getIsRx() == null || Objects.equals(request.getIsRx(), o.getIsRx()))
                .filter(o -> request.getStartTime() == null || (o.getPlaceOrderTime() != null && o.getPlaceOrderTime().compareTo(request.getStartTime()) >= 0))
                .filter(o -> request.getEndTime() == null || (o.getPlaceOrderTime() != null && o.getPlaceOrderTime().compareTo(request.getEndTime()) <= 0))
                .collect(Collectors.toList());
        int pageIndex = request.getPageIndex() == null || request.getPageIndex() < 1 ? 1 : request.getPageIndex();
        int pageSize = request.getPageSize() == null || request.getPageSize() < 1 ? 10 : request.getPageSize();
        ody.soa.common.response.PageResponse pagination = new ody.soa.common.response.PageResponse();
        pagination.setTotalCount(found.size());
        pagination.setPageIndex(pageIndex);
        pagination.setPageSize(pageSize);
        pagination.setTotalPage((found.size() + pageSize - 1) / pageSize);
        GetOrderListResponse response = new GetOrderListResponse();
        response.setData(page(found, pageIndex, pageSize));
        response.setPagination(pagination);
        return SoaUtil.resultSucess(response);
    }

    @Override
    public OutputDTO<GetOrderDetailResponse> getOrderDetail(InputDTO<GetOrderDetailRequest> inputDTO) {
        GetOrderListResponse.OrderBean order = getOrder(inputDTO.getData().getOrderNumber());
        if (order == null) {
            return SoaUtil.resultError("订单不存在", "-1");
        }
        GetOrderDetailResponse response = new GetOrderDetailResponse();
        response.setReceiverMobile(order.getReceiverMobile());
        List<GetOrderDetailResponse.PackageBean> packages = new ArrayList<>();
        if (order.getPackageList() != null) {
            for (GetOrderListResponse.PackageBean p : order.getPackageList()) {
                GetOrderDetailResponse.PackageBean detail = CopierJIT.copy(p, GetOrderDetailResponse.PackageBean.class);
                detail.setChannelSyncFlag(p.getPackageCode() == null ? 0 : packageSyncFlags.getOrDefault(p.getPackageCode(), 0));
                packages.add(detail);
            }
        }
        response.setPackageList(packages);
        return SoaUtil.resultSucess(response);
    }

    /**
     * Pages from 0 through the epidemic-drug orders created in [beginTime, endTime) that are not yet
     * pushed; every record carries the count of all of them.
     */
    @Override
    public OutputDTO<List<GetNoPushOrderResponse>> getNoPushOrder(InputDTO<GetNoPushOrderRequest> inputDTO) {
        GetNoPushOrderRequest request = inputDTO.getData();
        List<GetNoPushOrderResponse> found = noPushOrders.stream()
                .filter(o -> request.getBeginTime() == null || (o.getOrderCreateTime() != null && !o.getOrderCreateTime().before(request.getBeginTime())))
                .filter(o -> request.getEndTime() == null || (o.getOrderCreateTime() != null && o.getOrderCreateTime().before(request.getEndTime())))
                .collect(Collectors.toList());
        int pageNo = request.getPageNo() == null ? 0 : request.getPageNo();
        int pageSize = request.getPageSize() == null || request.getPageSize() < 1 ? 10 : request.getPageSize();
        List<GetNoPushOrderResponse> result = page(found, pageNo + 1, pageSize);
        result.forEach(o -> o.setTotal(found.size()));
        return SoaUtil.resultSucess(result);
    }

    /**
     * The pushed orders leave the list of orders not yet pushed.
     */
    @Override
    public OutputDTO<Boolean> updateEpidemicIsPush(InputDTO<UpdateEpidemicRequest> inputDTO) {
        List<String> orderCodes = inputDTO.getData().getOrderCodes();
        boolean changed = noPushOrders.removeIf(o -> orderCodes != null && orderCodes.contains(o.getOrderCode()));
        return SoaUtil.resultSucess(changed);
    }

    /**
     * Marks the packages of each platform order (or the one package named) as synced to the
     * channel; answers one entry a package marked.
     */
    @Override
    public OutputDTO<List<UpdatePackageSyncFlagResponse>> updatePackageSyncFlag(InputDTO<List<UpdatePackageSyncFlagRequest>> inputDTO) {
        List<UpdatePackageSyncFlagResponse> result = new ArrayList<>();
        for (UpdatePackageSyncFlagRequest request : inputDTO.getData()) {
            for (GetOrderListResponse.OrderBean order : orders) {
                if (!Objects.equals(order.getPlatformOrderNumber(), request.getPlatformOrderNumber()) || order.getPackageList() == null) {
                    continue;
                }
                for (GetOrderListResponse.PackageBean p : order.getPackageList()) {
                    if (p.getPackageCode() != null && (request.getPackageId() == null || request.getPackageId().equals(p.getPackageCode()))) {
                        packageSyncFlags.put(p.getPackageCode(), 1);
                        result.add(new UpdatePackageSyncFlagResponse());
                    }
                }
            }
        }
        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<GetAftersaleOrderDetailResponse> getAftersaleOrderDetail(InputDTO<GetAftersaleOrderDetailRequest> inputDTO) {
        GetAftersaleOrderDetailResponse aftersaleOrder = getAftersaleOrder(inputDTO.getData().getOutReturnCode());
        if (aftersaleOrder == null) {
            return SoaUtil.resultError("售后单不存在", "-1");
        }
        return SoaUtil.resultSucess(aftersaleOrder);
    }

    /**
     * Closes the return; false when there is no such return.
     */
    @Override
    public OutputDTO<Boolean> cancelReturn(InputDTO<OrderReturnCancelRequest> inputDTO) {
        GetAftersaleOrderDetailResponse aftersaleOrder = getAftersaleOrder(inputDTO.getData().getOutReturnCode());
        if (aftersaleOrder == null) {
            return SoaUtil.resultSucess(false);
        }
        aftersaleOrder.setReturnStatus(RETURN_STATUS_CLOSED);
        return SoaUtil.resultSucess(true);
    }

    /**
     * Keeps each prescription; one that names no order is refused with code 400.
     */
    @Override
    public OutputDTO<List<OrderRxSaveResponse>> orderRxSave(InputDTO<List<OrderRxSaveRequest>> inputDTO) {
        List<OrderRxSaveResponse> result = new ArrayList<>();
        for (OrderRxSaveRequest request : inputDTO.getData()) {
            OrderRxSaveResponse response = new OrderRxSaveResponse();
            response.setOutOrderCode(request.getOutOrderCode());
            response.setCfjNumber(request.getCfjNumber());
            if (request.getOutOrderCode() == null || request.getOutOrderCode().isEmpty()) {
                response.setCode(400);
                response.setStatus(0);
                response.setMessage("outOrderCode is empty");
            } else {
                savedPrescriptions.add(request);
                response.setCode(200);
                response.setStatus(1);
                response.setMessage("success");
            }
            result.add(response);
        }
        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<PageResponse<OrdonnanceCheckResponse>> getOrdonnanceCheckVo(InputDTO<OrdonnanceCheckRequest> inputDTO) {
        OrdonnanceCheckRequest request = inputDTO.getData();
        Predicate<OrdonnanceCheckResponse> audit = inList(request.getAuditStatusList(), OrdonnanceCheckResponse::getAuditStatus);
        Predicate<OrdonnanceCheckResponse> serviceCheck = inList(request.getCustomerServiceCheck(), OrdonnanceCheckResponse::getCustomerServiceCheck);
        // Both lists given: a query of several statuses, a check that matches either is kept.
        boolean both = request.getAuditStatusList() != null && !request.getAuditStatusList().isEmpty()
                && request.getCustomerServiceCheck() != null && !request.getCustomerServiceCheck().isEmpty();
        List<OrdonnanceCheckResponse> found = ordonnanceChecks.stream()
                .filter(inList(request.getOutOrderCode(), OrdonnanceCheckResponse::getThirdOrderCode))
                .filter(both ? audit.or(serviceCheck) : audit.and(serviceCheck))
                .filter(c -> request.getOrderFlagArr() == null || request.getOrderFlagArr().isEmpty()
                        || (c.getOrderFlagArr() != null && c.getOrderFlagArr().stream().anyMatch(request.getOrderFlagArr()::contains)))
                .collect(Collectors.toList());
        int pageNum = request.getPageNum() == null || request.getPageNum() < 1 ? 1 : request.getPageNum();
        int pageSize = request.getPageSize() == null || request.getPageSize() < 1 ? 10 : request.getPageSize();
        PageResponse<OrdonnanceCheckResponse> page = new PageResponse<>(page(found, pageNum, pageSize), OrdonnanceCheckResponse.class)
                .withTotal(found.size());
        return SoaUtil.resultSucess(page);
    }

    /**
     * Changes the receiver of the order; resultCode "1" when it was found.
     */
    @Override
    public OutputDTO<UpdateOrderAddressResponse> updateOrderAddress(InputDTO<UpdateOrderAddressRequest> inputDTO) {
        UpdateOrderAddressRequest request = inputDTO.getData();
        GetOrderListResponse.OrderBean order = getOrder(request.getOrderCode());
        UpdateOrderAddressResponse response = new UpdateOrderAddressResponse();
        if (order == null) {
            response.setResultCode("0");
            response.setResultMsg("订单不存在");
            return SoaUtil.resultSucess(response);
        }
        order.setReceiver(request.getShipName());
        order.setReceiverMobile(request.getShipMobile());
        order.setReceiverProvince(request.getProvince());
        order.setReceiverCity(request.getCity());
        order.setReceiverCounty(request.getArea());
        order.setReceiverStreet(request.getStreet() == null ? request.getAddressDetail()
                : request.getStreet() + (request.getAddressDetail() == null ? "" : request.getAddressDetail()));
        response.setResultCode("1");
        response.setResultMsg("success");
        return SoaUtil.resultSucess(response);
    }

    @Override
    public OutputDTO<Boolean> makeUpInvoice(InputDTO<MakeUpInvoiceRequest> inputDTO) {
        madeUpInvoices.add(inputDTO.getData());
        return SoaUtil.resultSucess(true);
    }

    /**
     * Writes the pharmacist check on the order; false when there is no such order.
     */
    @Override
    public OutputDTO<Boolean> thirdPrescriptionAudit(InputDTO<ThridRxAuditRequest> inputDTO) {
        GetOrderListResponse.OrderBean order = getOrder(inputDTO.getData().getOrderCode());
        if (order == null) {
            return SoaUtil.resultSucess(false);
        }
        order.setPharmacistCheck(inputDTO.getData().getPharmacistCheck());
        return SoaUtil.resultSucess(true);
    }

    @Override
    public OutputDTO<List<DeliveryTrackLogResponse>> getDeliveryTrackLog(InputDTO<DeliveryTrackLogRequest> inputDTO) {
        DeliveryTrackLogRequest request = inputDTO.getData();
        List<DeliveryTrackLogResponse> logs = deliveryTrackLogs.get(request.getWaybillNumber() + "|" + request.getExpressCompanyCode());
        if (logs == null) {
            return SoaUtil.resultError("运单不存在", "-1");
        }
        return SoaUtil.resultSucess(new ArrayList<>(logs));
    }

    /**
     * Target of SoaSdk.invoke(CreateOrderForKfptRequest): hands the order to the open platform.
     */
    public OutputDTO<Boolean> createOrderForKfpt(InputDTO<CreateOrderForKfptRequest> inputDTO) {
        kfptOrderCodes.add(inputDTO.getData().getOutOrderCode());
        return SoaUtil.resultSucess(true);
    }

    /**
     * Target of SoaSdk.invoke(CreateSoThirdLogRequest): logs a failed push of an order.
     */
    public OutputDTO<Boolean> createSoThirdLog(InputDTO<CreateSoThirdLogRequest> inputDTO) {
        soThirdLogs.add(inputDTO.getData());
        return SoaUtil.resultSucess(true);
    }

    /** A filter on a comma separated list of values; no list lets everything through. */
    private static <T> Predicate<T> in(String csv, Function<T, Object> value) {
        if (csv == null || csv.trim().isEmpty()) {
            return t -> true;
        }
        return inList(Arrays.asList(csv.split(",")), value);
    }

    private static <T> Predicate<T> inList(Collection<String> values, Function<T, Object> value) {
        if (values == null || values.isEmpty()) {
            return t -> true;
        }
        return t -> value.apply(t) != null && values.stream().anyMatch(v -> v.trim().equals(String.valueOf(value.apply(t))));
    }

    private static <T> List<T> page(List<T> list, int pageIndex, int pageSize) {
        return list.stream().skip((long) (pageIndex - 1) * pageSize).limit(pageSize).collect(Collectors.toList());
    }
}
