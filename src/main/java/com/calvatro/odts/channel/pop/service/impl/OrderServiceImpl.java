/*
 * Turns orders pushed or pulled from third-party sales channels into pre-order records with items,
 * then keeps those records and the downstream orders in step as statuses, cancellations, refunds,
 * addresses and prescription audits arrive. Pushed single orders reach creatOrderLogic through
 * createOrder or pushAuditStatus. Pulled orders go one at a time through createEachOrder: new ones
 * into creatPreSoLogic, known ones into a status comparison or updatePreSoLogic and the batch
 * update path. Both creation paths look up the store channel, reject items coded NA, merge
 * duplicate items, spread order-level discounts onto items, compute each item amount and save
 * through OmsOdtsService. createOrder and createEachOrder bracket their work with a per-order lock
 * keyed on the external order id, while the cancel, status and address methods act on stored
 * orders and pre-orders.
 */
package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.pop.convertor.QueryListOrderConvert;
import com.calvatro.odts.channel.pop.convertor.TestGetOrderListResponseBuilder;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.channel.pop.service.OrderRefundService;
import com.calvatro.odts.common.constants.Constant;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.CancelStatusEnum;
import com.calvatro.odts.common.enums.OrderIsRx;
import com.calvatro.odts.common.enums.OrderStatusEnum;
import com.calvatro.odts.common.enums.RefundStatusEnum;
import com.calvatro.odts.common.enums.ResultEnum;
import com.calvatro.odts.common.enums.SOrderStatusEnum;
import com.calvatro.odts.common.enums.SPopOrderStatusEnum;
import com.calvatro.odts.common.model.dto.APIEventOrderRefundRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.odts.common.model.dto.AuditStatusResponseDTO;
import com.calvatro.odts.common.model.dto.CreateOrderResponseDTO;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO.OrderItemRequestDTO;
import com.calvatro.odts.common.model.dto.PopOrderCancelDTO;
import com.calvatro.odts.common.model.dto.PopOrderUpdateStatusDTO;
import com.calvatro.odts.common.model.dto.PopOrderUpdateStatusResp;
import com.calvatro.odts.common.model.dto.UpdateOrderShipAddressRequest;
import com.calvatro.odts.common.model.dto.UpdateOrderShipAddressResponseDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.BatchUpdateOrdersResponse;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.BatchUpdateOrdersDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.BatchUpdateOrdersListReqDTO;
import com.calvatro.odts.common.model.dto.batchUpdateOrders.request.OrderDetailReqDTO;
import com.calvatro.odts.common.model.dto.queryStore.response.StoreQueryStoreOrgInfoResponse;
import com.calvatro.odts.common.model.dto.queryorders.request.OrderReqDTO;
import com.calvatro.odts.common.model.dto.queryorders.request.QueryOrderReqConvert;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderResponse;
import com.calvatro.odts.common.model.dto.syncOrders.request.InvoiceInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderDetailRequest;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoExtendRequest;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.response.EachSyncOrderResponse;
import com.calvatro.odts.common.service.StoreMappingManage;
import com.calvatro.odts.common.service.ThirdOrderStartTimeService;
import com.calvatro.odts.common.util.LogHelper;
import com.calvatro.odts.common.util.PriceUtil;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.odts.order.oms.api.EnvironmentGrayLogService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.mapper.PreSoMapper;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.msg.OrderStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.msg.RefundStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoItemVO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoReturnService;
import com.calvatro.odts.order.oms.util.OrderUtils;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.util.date.DateUtils;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;

import ody.soa.SoaSdk;
import ody.soa.merchant.request.StoreQueryStoreOrgPageByParamsRequest;
import ody.soa.merchant.response.StoreQueryStoreOrgPageByParamsResponse;
import ody.soa.oms.OrderPrescriptionProgressService;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.OrderRxService;
import ody.soa.oms.UpdateOrderService;
import ody.soa.oms.request.CreateOrderForKfptRequest;
import ody.soa.oms.request.GetOrderListRequest;
import ody.soa.oms.request.OrderRxSaveRequest;
import ody.soa.oms.request.ThridRxAuditRequest;
import ody.soa.oms.request.UpdateOrderAddressRequest;
import ody.soa.oms.request.UpdatePackageSyncFlagRequest;
import ody.soa.oms.response.GetOrderListResponse;
import ody.soa.oms.response.OrderRxSaveResponse;
import ody.soa.oms.response.UpdateOrderAddressResponse;
import ody.soa.oms.response.UpdatePackageSyncFlagResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);
    /**
     * Two loggers are kept: cancelOrder writes its request log through the commons-logging one,
     * and every other log line in this class uses the SLF4J one.
     */
    private static final Log logger = LogFactory.getLog(OrderServiceImpl.class);

    /**
     * createOrder and createEachOrder call lock and unlock on this with a key built from the
     * external order id, bracketing the lookup-then-insert of each order; the unlock sits in a
     * finally block so it runs on every exit.
     */
    @Resource private IProjectLock projectLock;
    /**
     * Gateway for pre-order and order reads, inserts and status updates, and for the refund and
     * order status messages sent throughout this class.
     */
    @Resource private OmsOdtsService omsOdtsService;
    /**
     * Resolves an order flag to the store, merchant and channel code used when pulled orders are
     * created and when their update requests are built.
     */
    @Resource private StoreMappingManage storeMappingManage;
    @Resource private OrderQueryService orderQueryService;
    @Resource private PreSoMapper preSoMapper;
    @Resource private PreSoReturnService preSoReturnService;
    @Resource private PreSoReturnItemService preSoReturnItemService;
    @Resource private PreSoItemService preSoItemService;
    /**
     * This service's own interface type; doUpdateOrderLogic calls batchUpdateOrders through this
     * injected bean rather than through this, so the call goes to whatever object the container
     * injected.
     */
    @Resource private IOrderService orderService;
    @Resource private OrderRxService orderRxService;
    @Resource private PreSoService preSoService;

    /**
     * When true, listOrders skips the remote order query and uses the canned
     * TestGetOrderListResponseBuilder result; the property defaults to false.
     */
    @Value("${dev.mock:false}")
    private boolean devMock;

    /**
     * Comma-separated channel codes read by checkChannelCodeExist; a channel code missing from
     * this list makes both creation paths mark the order's prescription flag as OrderIsRx.UNKNOWN.
     * The placeholder has no default, so the property must be set for the bean to start.
     */
    @Value("${all.o2o.channel.code}")
    private String allO2OChannelCode;
    @Value("${all.b2c.channel.code}")
    private String b2cChannelCodes;

    @Resource private QueryListOrderConvert queryListOrderConvert;
    @Resource private OrderRefundService orderRefundService;
    @Resource private SoReturnService soReturnService;
    /**
     * Supplies the per-order-flag start time that createEachOrder uses as a cutoff before saving a
     * pulled order.
     */
    @Resource private ThirdOrderStartTimeService thirdOrderStartTimeService;

    @Resource private UpdateOrderService updateOrderService;
    /**
     * Notified by updateRxAuditStatusHandle when a pulled order's prescription audit is approved.
     */
    @Resource private OrderPrescriptionProgressService progressService;

    /**
     * Receives an environment marker for every newly created pre-order in both creation paths.
     */
    @Resource private EnvironmentGrayLogService environmentGrayLogService;

    /**
     * Maps business tags to order labels. Only business tags listed here get an order label; any
     * other tag leaves the label unchanged.
     */
    private final Map<String, String> convertMap = new HashMap<String, String>() {{
        // Used by both creation paths: creatPreSoLogic looks up the whole business tag as one key,
        // so "OC00006" gives ",JDXSG," while "OC00006,YB" matches nothing; creatOrderLogic splits
        // the tag on commas first and joins every mapped label.
        put("OC00006", "JDXSG");
        put("YB", "YB");
    }};

    /**
     * Handles an audit-status push: the body is parsed into a PopCreateOrderDTO and validated, a
     * missing pre-order is created through creatOrderLogic, and only channel status 1 goes on to
     * save prescription data through OrderRxService. Every outcome, including exceptions, comes
     * back as an AuditStatusResponseDTO with HTTP 200, so callers must read the success flag
     * rather than the HTTP code. Unlike createOrder, no per-order lock is taken here.
     */
    @Override
    public AuditStatusResponseDTO pushAuditStatus(APIEventRequestDTO apiEventRequestDTO) {
        String platform = apiEventRequestDTO.getPlatform();
        PopCreateOrderDTO popCreateOrderDTO = JSON.parseObject(apiEventRequestDTO.getBody(), PopCreateOrderDTO.class);
        log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("pop-odts").desc("订单审核消息推送").body(apiEventRequestDTO).build()));

        // On a validation failure only the first violation's message is returned; with several
        // violations, which one is first depends on the set's iteration order.
        Set<ConstraintViolation<PopCreateOrderDTO>> constraintViolationSet = ValidationUtils.validate(popCreateOrderDTO, true);
        if (!CollectionUtils.isEmpty(constraintViolationSet)) {
            String msg = constraintViolationSet.stream().findFirst().get().getMessage();
            return new AuditStatusResponseDTO(HttpStatus.OK.value(), false, msg);
        }

        String orderCode = popCreateOrderDTO.getPlatformOrderId();
        AuditStatusResponseDTO response = new AuditStatusResponseDTO(HttpStatus.OK.value(), true, "成功");
        PreSoDTO preSoDTO = null;
        try {
            log.info("O2O订单同步审核状态，odts pop 入参 platform : {},orderStatus :{}", platform, popCreateOrderDTO.getOrderStatus());
            // 先查询该外部订单是否已有预订单
            PreSoPO preSoPO = omsOdtsService.getPreSoPo(new QueryArgs().with("outOrderCode", orderCode));
            // An existing record is never re-created; it only gets the JDDJ case below, where
            // creatOrderLogic stored isHandled -1 for a JDDJ order first seen with status 0 and a
            // later JDDJ push with status 0 resets that flag to 0.
            if (preSoPO != null && preSoPO.getId() != null) {
                // 如果订单已存在，则进行JD待审核订单下载到已审核的处理
                if (Objects.equals(-1, preSoPO.getIsHandled())
                        && "JDDJ".equals(platform)
                        && Objects.equals(0, popCreateOrderDTO.getOrderStatus())) {
                    preSoPO.setIsHandled(0);
                    // Passes isHandled as the only field to write and orderCode as the match
                    // field, so the change is keyed on the stored internal order code rather than
                    // on the external id.
                    omsOdtsService.updatePreSoFields(preSoPO, new String[]{"isHandled"}, new String[]{"orderCode"}, true);
                }
            } else {
                // The returned DTO is not used afterwards; when creatOrderLogic finds the derived
                // order code already stored it returns null and this method still goes on to the
                // status checks.
                preSoDTO = creatOrderLogic(popCreateOrderDTO, platform);
            }
            // 根据渠道订单状态处理处方信息，处方信息为空时也按审核通过处理
            if (popCreateOrderDTO.getOrderStatus() == 0) {
                return response;
            }
            // Status 0 and every status other than 1 end with success, so prescription data is
            // saved only for status 1; a null status throws on unboxing in the comparison above
            // and is reported through the catch block as a failure.
            if (popCreateOrderDTO.getOrderStatus() != 1) {
                return response;
            }
            InputDTO<List<OrderRxSaveRequest>> listInputDTO = new InputDTO<>();
            // A status-1 push without prescription info still reports success, with a message
            // saying that the prescription info does not exist.
            if (popCreateOrderDTO.getPrescriptionInfo() == null) {
                response = new AuditStatusResponseDTO(HttpStatus.OK.value(), true, "处方信息不存在");
                return response;
            }
            // Only one OrderRxSaveRequest is built, and it is sent wrapped in a one-element list.
            OrderRxSaveRequest orderRxSaveRequest = prescriptionInfoConvertToOrderRx(popCreateOrderDTO, popCreateOrderDTO.getPrescriptionInfo());
            listInputDTO.setData(Lists.newArrayList(orderRxSaveRequest));
            log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("odts-oms,订单审核消息推送").desc("保存处方信息").body(listInputDTO).build()));
            OutputDTO<List<OrderRxSaveResponse>> listOutputDTO = orderRxService.orderRxSave(listInputDTO);
            log.info(LogHelper.generateResponseInfoLog(LogHelper.LogInfo.builder().u("odts-oms,订单审核消息推送").desc("保存处方信息").body(listOutputDTO).build()));

            // Success needs a non-empty response list whose first entry is non-null with code 200;
            // an empty list, a null first entry or any other code reports that saving the
            // prescription failed.
            if (CollectionUtil.isNotEmpty(listOutputDTO.getData())) {
                OrderRxSaveResponse orderRxSaveResponse = listOutputDTO.getData().get(0);
                if (orderRxSaveResponse != null && 200 == orderRxSaveResponse.getCode()) {
                    return response;
                } else {
                    response = new AuditStatusResponseDTO(HttpStatus.OK.value(), false, "保存处方信息失败");
                    return response;
                }
            } else {
                response = new AuditStatusResponseDTO(HttpStatus.OK.value(), false, "保存处方信息失败");
                return response;
            }
        } catch (Exception e) {
            // Any exception, from the status unboxing to the remote save, is logged and turned
            // into a failure response rather than rethrown.
            log.error(LogHelper.generateErrorLog("pop-odts,订单审核消息推送,异常", e.getMessage()), e);
            response = new AuditStatusResponseDTO(HttpStatus.OK.value(), false, "订单审核消息推送,异常");
        }
        return response;
    }

    /**
     * Copies the patient fields of the prescription into an OrderRxSaveRequest keyed by the
     * external order id; the age is truncated toward zero by intValue, so 35.9 becomes 35, and a
     * missing age stays null.
     */
    private OrderRxSaveRequest prescriptionInfoConvertToOrderRx(PopCreateOrderDTO orderDTO, PopCreateOrderDTO.PrescriptionInfoRequestDTO prescriptionInfo) {
        OrderRxSaveRequest orderRxSaveRequest = new OrderRxSaveRequest();
        orderRxSaveRequest.setOutOrderCode(orderDTO.getPlatformOrderId());
        orderRxSaveRequest.setPatientName(prescriptionInfo.getDrugUserName());
        orderRxSaveRequest.setPatientSex(prescriptionInfo.getDrugUserGender());
        orderRxSaveRequest.setPatientAge(prescriptionInfo.getDrugUserAge() == null ? null : prescriptionInfo.getDrugUserAge().intValue());
        orderRxSaveRequest.setPrescUrl(prescriptionInfo.getPrescription());
        return orderRxSaveRequest;
    }

    /**
     * Creates or refreshes the pre-order for one pushed channel order while holding the per-order
     * lock. A new order goes through creatOrderLogic; an existing one may get its merchant note
     * and, for two source codes, a forward-only status update that is copied to the order when it
     * reaches COMPLETED or CLOSED. Afterwards a create-order model of CREATE_ORDER_MODEL_1
     * triggers the remote conversion call. Every outcome returns HTTP 200 with a success flag; the
     * order code is returned on success and on conversion failure, but not when an exception is
     * caught.
     */
    @Override
    public CreateOrderResponseDTO createOrder(APIEventRequestDTO apiEventRequestDTO) {
        String platform = apiEventRequestDTO.getPlatform();
        PopCreateOrderDTO popCreateOrderDTO = JSON.parseObject(apiEventRequestDTO.getBody(), PopCreateOrderDTO.class);
        Set<ConstraintViolation<PopCreateOrderDTO>> constraintViolationSet = ValidationUtils.validate(popCreateOrderDTO, true);
        if (!CollectionUtils.isEmpty(constraintViolationSet)) {
            String msg = constraintViolationSet.stream().findFirst().get().getMessage();
            return new CreateOrderResponseDTO(HttpStatus.OK.value(), false, msg, null);
        }
        String orderCode = popCreateOrderDTO.getPlatformOrderId();
        // The lock is taken before the try block, so if the lock call itself throws, the finally
        // unlock is never reached; createEachOrder locks a different key prefix for the same
        // external id.
        projectLock.lock("popOrderController_create_" + orderCode);
        PreSoDTO preSoDTO = null;
        try {
            PreSoVO preSoVO = omsOdtsService.getPreSo(new QueryArgs().with("outOrderCode", orderCode));
            if (preSoVO != null && preSoVO.getId() != null) {
                // The stored record is copied into a PreSoDTO by a JSON round trip, so the
                // create-order-model check after this branch reads whatever model value that copy
                // carries, and a repeated push can reach the conversion call again.
                preSoDTO = JSONObject.parseObject(JSONObject.toJSONString(preSoVO), PreSoDTO.class);
                if (StringUtils.isNotBlank(popCreateOrderDTO.getMerchantMemo())) {
                    // 更新商家留言
                    preSoMapper.updateField(new UF("merchantNote", popCreateOrderDTO.getMerchantMemo()).eq("id", preSoVO.getId()));
                }
                // The incoming status is applied only for the two listed source codes and only
                // when it is strictly greater than the stored one: stored 20 with incoming 30
                // updates, while incoming 20 or 10 leaves the record alone, so out-of-order pushes
                // cannot lower the status. A null stored status throws inside compareTo and ends
                // in the catch.
                Integer ztOrderStatus = popCreateOrderDTO.getOrderStatus();
                if (("0000990003".equals(preSoVO.getSysSource())
                        || "1001690003".equals(preSoVO.getSysSource()))
                        && null != ztOrderStatus && ztOrderStatus.compareTo(preSoVO.getOrderStatus()) > 0) {
                    // 更新时先更新预出库单状态
                    PreSoPO preSoPo = new PreSoPO();
                    preSoPo.setId(preSoVO.getId());
                    preSoPo.setOrderStatus(ztOrderStatus);
                    // The pre-order row is written first; the order itself is updated only for the
                    // two terminal statuses below, so any other forward move changes the pre-order
                    // alone.
                    omsOdtsService.updatePreSoStatus(preSoPo);
                    log.info("拉取渠道{}下的订单preSoVO{}更新状态{}为{}", preSoVO.getSysSource(), preSoVO.getOutOrderCode(), preSoVO.getOrderStatus(), ztOrderStatus);
                    // 根据渠道订单状态更新出库单状态
                    if (OrderStatus.COMPLETED.code.equals(ztOrderStatus)) {//已完成则更新出库单为已完成
                        omsOdtsService.updateOrderStatusByCode(OrderStatus.COMPLETED, preSoVO.getOrderCode());
                    } else if (OrderStatus.CLOSED.code.equals(ztOrderStatus)) {
                        omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED, preSoVO.getOrderCode());
                    }
                }

            } else {
                preSoDTO = creatOrderLogic(popCreateOrderDTO, platform);
            }
            // 若创建模式为1 需要调用OMS 转单接口参数为单号
            if (Objects.nonNull(preSoDTO) && Objects.nonNull(preSoDTO.getCreateOrderModel()) && Objects.equals(Constant.CREATE_ORDER_MODEL_1, preSoDTO.getCreateOrderModel())) {
                // Only the external order id is sent; SoaSdk.invoke returning false ends the call
                // with a failure response that still carries the internal order code.
                // creatOrderLogic stores 1 for any non-null model in the payload and 0 when it is
                // missing.
                CreateOrderForKfptRequest createOrderForKfptRequest = new CreateOrderForKfptRequest();
                createOrderForKfptRequest.setOutOrderCode(preSoDTO.getOutOrderCode());
                boolean flag = SoaSdk.invoke(createOrderForKfptRequest);
                if (!flag) {
                    CreateOrderResponseDTO response = new CreateOrderResponseDTO(HttpStatus.OK.value(), false, "调用转单接口失败" , Objects.nonNull(preSoDTO) ? preSoDTO.getOrderCode() : null);
                    return response;
                }
            }
        } catch (Exception e) {
            // Exceptions from the lookup, the creation or the conversion call are logged here, and
            // the finally block below still releases the lock.
            e.printStackTrace();
            log.error("【创建订单】订单：{}，异常：{}", orderCode, e);
            // The failure message carries only the exception message, and no order code is
            // returned.
            CreateOrderResponseDTO response = new CreateOrderResponseDTO(HttpStatus.OK.value(), false, e.getMessage(), null);
            return response;
        } finally {
            projectLock.unlock("popOrderController_create_" + orderCode);
        }
        // A duplicate push that creatOrderLogic dropped leaves preSoDTO null, which still reports
        // success but with a null order code.
        CreateOrderResponseDTO response = new CreateOrderResponseDTO(HttpStatus.OK.value(), true, "成功", Objects.nonNull(preSoDTO) ? preSoDTO.getOrderCode() : null);
        return response;
    }

    /**
     * Processes one pulled channel order under a per-order lock; exceptions are caught and
     * returned as FAILURE responses. It validates, applies the optional per-flag start-time
     * cutoff, then either creates a new pre-order through creatPreSoLogic or updates the stored
     * one: sources 210001 and 210008 go through a forward-only status comparison with
     * prescription-audit handling, every other source goes through updatePreSoLogic. The finally
     * block logs the result and unlocks on every exit.
     */
    @Override
    public EachSyncOrderResponse createEachOrder(OrderInfoRequest orderRequest) {
        EachSyncOrderResponse obj = new EachSyncOrderResponse();
        String outOrderCode = orderRequest.getOrderNumber();
        try {
            log.info("当前循环需要创建订单的数据信息为：{}", JSON.toJSONString(orderRequest));
            // The lock is taken inside the try, so the finally unlock runs even when validation
            // fails or the lock call itself throws.
            projectLock.lock("batchPopOrderController_create_" + outOrderCode);
            // 参数必填非空校验
            Set<ConstraintViolation<OrderInfoRequest>> constraintViolationSet = ValidationUtils.validate(orderRequest, true);
            if (!CollectionUtils.isEmpty(constraintViolationSet)) {
                String msg = constraintViolationSet.stream().findFirst().get().getMessage();
                // obj is assigned on every return so that the finally block can log the response
                // actually being returned.
                return obj = switchObj(outOrderCode, BaseDTO.STATUS.FAILURE, msg);
            }
            // The cutoff is looked up by order flag; an empty value means no cutoff, and the order
            // goes straight on to the lookup below.
            String startTimeStr = thirdOrderStartTimeService.getStartTime(orderRequest.getOrderFlag());
            log.info("{}读取订单标识{}开始时间{}",outOrderCode,orderRequest.getOrderFlag(), StringUtils.isEmpty(startTimeStr) ? "没设置时间" : startTimeStr);
            if(StringUtils.isNotEmpty(startTimeStr)){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // The configured time must match yyyy-MM-dd HH:mm:ss; a ParseException is
                    // printed and swallowed by the catch below, so the cutoff is skipped and the
                    // order continues as if none were set.
                    Date startTime = sdf.parse(startTimeStr);
                    // The request start time is a date-time string, parsed the same way as the
                    // create time saved with the order.
                    Date createTime = DateUtils.parse2DateTime(orderRequest.getStartTime());
                    // 如果下单时间小于开始时间则不保存
                    if(startTime.compareTo(createTime) > 0){
                        // Orders placed strictly before the cutoff are reported as FAILURE with
                        // this message and not saved; an order placed exactly at the cutoff
                        // passes, because compareTo then returns 0.
                        String msg = String.format("订单标识[%s][%s]前下单不保存到中台，该订单[%s]创建于[%s]",orderRequest.getOrderFlag(),startTime,orderRequest.getOrderNumber(),sdf.format(createTime));
                        log.info(msg );
                        return obj = switchObj(outOrderCode, BaseDTO.STATUS.FAILURE, msg);
                    }else {
                        // 达到创建的时间
                        String msg = String.format("订单标识[%s][%s]后下单保存到中台，该订单[%s]创建于[%s]",orderRequest.getOrderFlag(),startTime,orderRequest.getOrderNumber(),sdf.format(createTime));
                        log.info(msg );
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // 根据三方订单编号(outOrderCode) 查找对应的订单信息
            PreSoVO preSoVO = omsOdtsService.getPreSo(new QueryArgs().with("outOrderCode", outOrderCode));
            log.info("三方订单编号为：{},查询pre_so数据信息返回结果为：{}", outOrderCode, Objects.isNull(preSoVO) ? "" : preSoVO.getOrderCode());

            // A missing record, or one without an id, counts as new and is created; otherwise a
            // non-blank seller memo first overwrites the stored merchant note, before any status
            // handling.
            if (Objects.isNull(preSoVO) || Objects.isNull(preSoVO.getId())) {
                return obj = creatPreSoLogic(orderRequest);
            } else {
                if (StringUtils.isNotBlank(orderRequest.getSellerMemo())) {
                    preSoMapper.updateField(new UF("merchantNote", orderRequest.getSellerMemo()).eq("id", preSoVO.getId()));
                }
                log.info("三方订单编号为：{},订单编号：{}数据库中存在，进行更新数据库信息操作", outOrderCode, preSoVO.getOrderCode());

                // 仅来源为210001或210008的订单走状态比对逻辑
                if (StringUtils.isNotEmpty(preSoVO.getSysSource()) && (preSoVO.getSysSource().equals("210001") || preSoVO.getSysSource().equals("210008"))) {
                    // The channel status is mapped through SPopOrderStatusEnum to an internal
                    // status string and parsed to an integer; an unmapped channel status leaves
                    // ztOrderStatus null and falls through to the no-update success at the end of
                    // this block.
                    Integer ztOrderStatus = null;
                    SPopOrderStatusEnum byPopOrderStatus = SPopOrderStatusEnum.getByPopOrderStatus(orderRequest.getOrderStatus());

                    if (Objects.nonNull(byPopOrderStatus)) {
                        ztOrderStatus = Integer.parseInt(byPopOrderStatus.getZtOrderStatus());
                    }
                    if (Objects.nonNull(ztOrderStatus)) {
                        if (ztOrderStatus.compareTo(preSoVO.getOrderStatus()) == 0) {
                            // 下面是处理Rx的用户审核信息
                            obj = this.updateRxAuditStatusHandle(orderRequest, preSoVO);
                            // Equal statuses first try the prescription-audit update; a non-null
                            // response means the stored ext info was rewritten and is returned,
                            // while null falls back to reporting success without change.
                            if (Objects.nonNull(obj)) {
                                return obj;
                            }
                            log.warn("批量拉取渠道{}下的订单preSoVO{}状态{}相同不更新",preSoVO.getSysSource(), outOrderCode, preSoVO.getOrderStatus());
                            return obj = switchObj(outOrderCode, BaseDTO.STATUS.SUCCESS,String.format("批量拉取渠道%s下的订单%s状态%s相同不更新",preSoVO.getSysSource(),outOrderCode,ztOrderStatus));
                        } else if (ztOrderStatus.compareTo(preSoVO.getOrderStatus()) > 0) {
                            // 只处理大于数据库存储的状态, 并更新相应的状态
                            // 更新订单状态
                            PreSoPO preSoPo = new PreSoPO();
                            // Only a strictly greater status is written, so repeated or
                            // out-of-order pulls never lower the stored status; equal or lower
                            // statuses still report SUCCESS with an explanatory message.
                            preSoPo.setId(preSoVO.getId());
                            preSoPo.setOrderStatus(ztOrderStatus);
                            omsOdtsService.updatePreSoStatus(preSoPo);
                            log.info("批量拉取渠道{}下的订单preSoVO{}更新状态{}为{}",preSoVO.getSysSource(), outOrderCode, preSoVO.getOrderStatus(),ztOrderStatus);

                            // Only COMPLETED and CLOSED are copied to the order, addressed by its
                            // internal order code; other forward moves change the pre-order alone.
                            if("210001".equals(preSoVO.getSysSource()) ||"210008".equals(preSoVO.getSysSource())){
                                // 已完成
                                if(OrderStatus.COMPLETED.code.equals(ztOrderStatus)){
                                    omsOdtsService.updateOrderStatusByCode(OrderStatus.COMPLETED,preSoVO.getOrderCode());
                                // 已关闭
                                }else if(OrderStatus.CLOSED.code.equals(ztOrderStatus)){
                                    omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED,preSoVO.getOrderCode());
                                }
                            }
                            return obj = switchObj(orderRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, "同步订单编号" + orderRequest.getOrderNumber() + "成功");
                        }
                        // Reached when the mapped status is lower than the stored one, e.g. mapped
                        // 20 against stored 30, which reports SUCCESS and leaves the record
                        // unchanged.
                        log.warn("批量拉取渠道{}下的订单preSoVO{}状态{}小于当前状态{}不更新",preSoVO.getSysSource(), outOrderCode, ztOrderStatus, preSoVO.getOrderStatus());
                        return obj = switchObj(outOrderCode, BaseDTO.STATUS.SUCCESS, String.format("批量拉取渠道%s下的订单%s状态%s小于当前状态%s不更新",preSoVO.getSysSource(),outOrderCode,ztOrderStatus,preSoVO.getOrderStatus()));
                    }
                    log.warn("批量拉取渠道{}下的订单preSoVO{}Pop订单状态为{}不更新",preSoVO.getSysSource(), outOrderCode, orderRequest.getOrderStatus());
                    return obj = switchObj(outOrderCode, BaseDTO.STATUS.SUCCESS, String.format("订单%sPop订单状态为%s不作更新处理", outOrderCode, orderRequest.getOrderStatus()));
                }
                // Sources other than 210001 and 210008, including a blank source, are updated
                // through updatePreSoLogic, which weighs the cancel flag and the order's
                // after-sale records.
                return obj = this.updatePreSoLogic(orderRequest, preSoVO);
            }
        } catch (Exception e) {
            // Any exception, including those thrown by creatPreSoLogic for a missing store mapping
            // or an NA item code, becomes a FAILURE response carrying the exception message.
            e.printStackTrace();
            log.error("【创建订单】订单：{}，异常：{}", outOrderCode, e.getMessage());
            return obj = switchObj(outOrderCode, BaseDTO.STATUS.FAILURE, e.getMessage());
        } finally {
            log.info("当前三方订单编号为：{}，返回处理的结果信息为：{}", outOrderCode, Objects.nonNull(obj) ? JSON.toJSONString(obj) : "");
            projectLock.unlock("batchPopOrderController_create_" + outOrderCode);
        }
    }

    /**
     * Builds the per-order result: status and code both come from the given BaseDTO.STATUS, the
     * order number is echoed back and the message is passed through unchanged.
     */
    @Override
    public EachSyncOrderResponse switchObj(String outOrderCode, BaseDTO.STATUS status, String msg) {
        EachSyncOrderResponse obj = new EachSyncOrderResponse();
        obj.setOrderNumber(outOrderCode);
        obj.setStatus(status.getStatus());
        obj.setCode(status.getStatusCode());
        obj.setMsg(msg);
        return obj;
    }

    /**
     * Decides how a stored order from a source outside the status comparison is updated, using the
     * request's cancel flag and the after-sale records found by external order id. A cancelled
     * request, an order with no after-sale records, or one whose records carry no cancel:0 marker
     * goes straight to doUpdateOrderLogic. If any record is in a handling state other than 0 or 1,
     * the sync fails with a message asking for a later retry; otherwise dealEachRefundLogic
     * settles the records.
     */
    private EachSyncOrderResponse updatePreSoLogic(OrderInfoRequest orderInfoRequest, PreSoVO preSoVO) throws Exception {
        log.info("三方订单号为：{}，中台订单号为：{}，更新订单信息开始", orderInfoRequest.getOrderNumber(), preSoVO.getOrderCode());
        EachSyncOrderResponse obj = new EachSyncOrderResponse();
        //2.前置取消限制
        // 取消状态：1-已取消
        String cancelStatus = orderInfoRequest.getCancelStatus();
        //2.1如果已经取消，直接执行更新逻辑
        if ("1".equals(cancelStatus)) {
            log.info("三方订单号为：{}，中台订单号为：{}，入参请求取消状态为：{}，调用odts提供更新订单接口", orderInfoRequest.getOrderNumber(), preSoVO.getOrderCode(), cancelStatus);
            return this.doUpdateOrderLogic(orderInfoRequest);
        } else {
            //2.2如果没有取消，继续判断售后单信息
            // 根据三方订单编号(outOrderCode)查询对应的售后订单信息
            List<PreSoReturnVO> preSoReturnVOList = preSoReturnService.list(new Q().eq("outTid", orderInfoRequest.getOrderNumber()).eq("isDeleted", 0));
            log.info("三方订单号为：{}，中台订单号为：{}，查询pre_so_return售后记录返回结果为：{}",
                    orderInfoRequest.getOrderNumber(), preSoVO.getOrderCode(), CollectionUtils.isEmpty(preSoReturnVOList) ? "" : JSON.toJSONString(preSoReturnVOList));
            //2.2.1 未查询到直接执行更新订单
            if (CollectionUtils.isEmpty(preSoReturnVOList)) {
                // 如果在售后订单表中找不到数据那就直接执行更新的逻辑
                log.info("三方订单号为：{}，中台订单号为：{}，未查询到订单pre_so_return售后记录，调用odts提供更新订单接口", orderInfoRequest.getOrderNumber(), preSoVO.getOrderCode());
                return this.doUpdateOrderLogic(orderInfoRequest);
            } else {
                // 2.2.2 存在售后记录时，统计扩展信息中含有cancel:0的记录数，没有则直接执行更新订单
                long count = preSoReturnVOList.stream().filter(i -> !StringUtils.isBlank(i.getExtInfo()) &&
                        i.getExtInfo().contains("cancel:0")
                ).count();
                // The marker test is a plain substring check on the ext info text: a value
                // containing cancel:0 matches, while the quoted JSON form "cancel":0 does not,
                // because of the quote.
                if (count <= 0) {
                    log.info("三方订单号为：{}，中台订单号为：{}，售后记录pre_so_return中含有cancel：0的数据集合数量为0，调用odts提供更新订单接口", orderInfoRequest.getOrderNumber(), preSoVO.getOrderCode());
                    return this.doUpdateOrderLogic(orderInfoRequest);
                } else {
                    // 2.2.3 处理标识既不是1也不是0的售后记录数量
                    long onDealRefundOrderCount = preSoReturnVOList.stream().filter(i -> !Objects.equals(i.getIsHandled(), Integer.valueOf(1))
                            && !Objects.equals(i.getIsHandled(), Integer.valueOf(0))).count();
                    if (onDealRefundOrderCount > 0) {
                        log.info("三方订单号为：{}，中台订单号为：{}，售后记录pre_so_return数据集合中存在处理中或者处理失败的售后记录，直接返回结果业务反取消失败，下次重试信息", orderInfoRequest.getOrderNumber(), preSoVO.getOrderCode());
                        return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.FAILURE, "业务反取消失败，等下一次 重试");
                    }
                }
            }
            // 其余情况交由售后记录处理逻辑
            return this.dealEachRefundLogic(preSoReturnVOList, orderInfoRequest, preSoVO);
        }
    }

    /**
     * Applies a prescription audit approval for a pulled order whose status did not change. It
     * returns null, meaning nothing was done, unless the stored ext info is present and the
     * request's rxAuditStatus is "1". In that case it notifies the order center first, then
     * rewrites the stored PopCreateOrderDTO with rxAuditStatus "2" and the raw request JSON and
     * returns SUCCESS. A failed or negative notification is only logged, so the stored status
     * changes even when the order center did not accept it.
     */
    private EachSyncOrderResponse updateRxAuditStatusHandle(OrderInfoRequest orderRequest, PreSoVO preSoVO) throws Exception {
        EachSyncOrderResponse response = null;
        SPopOrderStatusEnum byPopOrderStatus = SPopOrderStatusEnum.getByPopOrderStatus(orderRequest.getOrderStatus());
        // The status description is used only in log and result messages; an unmapped channel
        // status shows the UNKNOWN description.
        String statusStr = Optional.ofNullable(byPopOrderStatus).orElse(SPopOrderStatusEnum.UNKNOWN).getDesc();
        if (Strings.isNotBlank(preSoVO.getExtInfo())) {
            PopCreateOrderDTO createOrderDTO = JSON.parseObject(preSoVO.getExtInfo(), PopCreateOrderDTO.class);
            //处方审核状态为1时,才去通知
            boolean isNeedUpdatePreSo = Objects.equals("1", orderRequest.getRxAuditStatus());
            if (isNeedUpdatePreSo){
                String oldRxAuditStatus = createOrderDTO.getRxAuditStatus();
                //先请求一次订单中心,再改变处方数据库数据

                InputDTO<ThridRxAuditRequest> inputDTO = new InputDTO<ThridRxAuditRequest>() {
                    {
                        // Anonymous-subclass initialisers build the request from the internal
                        // order code and a fixed pharmacistCheck value of 2.
                        setData(new ThridRxAuditRequest() {
                            {
                                setOrderCode(preSoVO.getOrderCode());
                                setPharmacistCheck(2);
                            }
                        });
                    }
                };
                try {
                    OutputDTO<Boolean> outputDTO = progressService.thirdPrescriptionAudit(inputDTO);
                    log.info("审核通过通知订单中心Request:{},:Response:{}", JSON.toJSONString(inputDTO), JSON.toJSONString(outputDTO));
                    // Success needs a non-null output, a succeeded service flag and a true data
                    // value; otherwise Assert.isTrue throws IllegalArgumentException, which the
                    // catch below only logs, as it does a null data value failing to unbox.
                    boolean isInvokeOrderCenterSuccess = Objects.nonNull(outputDTO) && outputDTO.isServiceSucceed() && outputDTO.getData();
                    Assert.isTrue(isInvokeOrderCenterSuccess, String.format("批量拉取渠道%s下的订单%s状态%s,处方审核状态RxAuditStatus:[%s变更为%s]改变更新订单中心失败", preSoVO.getSysSource(), orderRequest.getOrderNumber(), statusStr, oldRxAuditStatus, orderRequest.getRxAuditStatus()));
                }catch (Exception exception) {
                    log.info("调用订单中心失败:{}", exception.getMessage(), exception);
                }

                //再改变处方数据库数据
                createOrderDTO.setRxAuditStatus("2");//标识处方审核通过
                // The raw pull request replaces platformReqJson, and the whole parsed DTO is
                // serialized back over the stored ext info, so every other stored field is kept as
                // it was parsed.
                createOrderDTO.setPlatformReqJson(JSON.toJSONString(orderRequest));
                PreSoDTO preSoPo = new PreSoDTO();
                preSoPo.setId(preSoVO.getId());
                preSoPo.setExtInfo(JSON.toJSONString(createOrderDTO));

                omsOdtsService.updatePreSo(preSoPo);
                log.info("批量拉取渠道{}下的订单{}状态{},处方审核状态RxAuditStatus:[{}变更为{}]改变ExtInfo更新", preSoVO.getSysSource(), orderRequest.getOrderNumber(), statusStr, oldRxAuditStatus, orderRequest.getRxAuditStatus());
                response = switchObj(orderRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, String.format("批量拉取渠道%s下的订单%s状态%s,处方审核状态RxAuditStatus:[%s变更为%s]改变更新", preSoVO.getSysSource(), orderRequest.getOrderNumber(), statusStr, oldRxAuditStatus, orderRequest.getRxAuditStatus()));
            }
        }
        return response;
    }
    /**
     * Converts the pull request into a one-element batch and runs it through batchUpdateOrders via
     * the injected orderService bean; the batch's result code, not an exception, decides the
     * outcome.
     */
    private EachSyncOrderResponse doUpdateOrderLogic(OrderInfoRequest orderInfoRequest) throws Exception {
        BatchUpdateOrdersListReqDTO batchUpdateOrdersListReqDTO = switchUpdateOrderRequest(orderInfoRequest);
        BaseDTO<List<BatchUpdateOrdersResponse>> baseDTO = orderService.batchUpdateOrders(batchUpdateOrdersListReqDTO.getData());
        log.info("订单编号为：{},请求更新订单参数为：{},更新订单信息返回结果为：{}", orderInfoRequest.getOrderNumber(), JSON.toJSONString(batchUpdateOrdersListReqDTO), Objects.isNull(baseDTO) ? "" : JSON.toJSONString(baseDTO));
        // A null result or any non-SUCCESS result code becomes a FAILURE response. Nothing is
        // thrown.
        if (Objects.nonNull(baseDTO) && Objects.equals(baseDTO.getCode(), BaseDTO.STATUS.SUCCESS.getStatusCode())) {
            return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, "同步订单编号" + orderInfoRequest.getOrderNumber() + "成功");
        } else {
            return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.FAILURE, "同步订单编号" + orderInfoRequest.getOrderNumber() + "失败");
        }
    }
    /**
     * Copies the order-level fields of a pull request into a one-element
     * BatchUpdateOrdersListReqDTO. Item details are copied only when the store found for the order
     * flag has channel code 210001. For other channels the detail list stays unset;
     * checkBatchUpdateOrdersDTO then rebuilds it from stored items for refund STATUS_2 or cancel
     * STATUS_1, and otherwise reports that the order has no item details.
     */
    private BatchUpdateOrdersListReqDTO switchUpdateOrderRequest(OrderInfoRequest orderInfoRequest) {
        BatchUpdateOrdersListReqDTO batchUpdateOrdersListReqDTO = new BatchUpdateOrdersListReqDTO();
        BatchUpdateOrdersDTO req = new BatchUpdateOrdersDTO();
        req.setOrderFlag(orderInfoRequest.getOrderFlag());
        req.setOrderNumber(orderInfoRequest.getOrderNumber());
        req.setOrderStatus(orderInfoRequest.getOrderStatus());
        req.setPayStatus(orderInfoRequest.getPayStatus());
        req.setCancelStatus(orderInfoRequest.getCancelStatus());
        req.setRefundStatus(orderInfoRequest.getRefundStatus());
        req.setPrescriptionType(orderInfoRequest.getPrescriptionType());
        StoreQueryStoreOrgInfoResponse response = storeMappingManage.queryStoreOrgInfoByOrderFlag(orderInfoRequest.getOrderFlag());
        if (Objects.nonNull(response) && Objects.equals(response.getChannelCode(), "210001")) {
            // The mapping keeps the request's detail order; a null detail list throws here for
            // channel 210001.
            List<OrderDetailReqDTO> orderDetailList = orderInfoRequest.getOrderDetailList().stream().map(i -> {
                OrderDetailReqDTO detailReqDTO = new OrderDetailReqDTO();
                detailReqDTO.setCount(i.getCount());
                detailReqDTO.setProductId(i.getProductId());
                detailReqDTO.setProductName(i.getProductName());
                detailReqDTO.setProductOuterId(i.getProductOuterId());
                detailReqDTO.setUnitPrice(i.getUnitPrice());
                detailReqDTO.setTotalPrice(i.getTotalPrice());
                detailReqDTO.setOriginalPrice(i.getOriginalPrice());
                // A missing settlement price becomes an empty string; a present one is sent as its
                // string form.
                detailReqDTO.setSettlementPrice(Objects.isNull(i.getSettlementPrice())?"":String.valueOf(i.getSettlementPrice()));
                // A blank refund tag counts as zero; any other value must be a decimal string,
                // e.g. "1" becomes 1, and a non-numeric tag throws NumberFormatException out of
                // the stream.
                detailReqDTO.setRefundTag(StringUtils.isBlank(i.getRefundTag())?BigDecimal.ZERO:new BigDecimal(i.getRefundTag()));
                detailReqDTO.setRefundTime(i.getRefundTime());
                return detailReqDTO;
            }).collect(Collectors.toList());
            req.setOrderDetailList(orderDetailList);
        }
        List<BatchUpdateOrdersDTO> data = new ArrayList<>();
        data.add(req);
        batchUpdateOrdersListReqDTO.setData(data);
        return batchUpdateOrdersListReqDTO;
    }
    /**
     * Settles the after-sale records of an order once updatePreSoLogic has ruled out records in
     * other handling states: unhandled records (isHandled 0) are soft-deleted, and each handled
     * one (isHandled 1) sends a refund status message with RefundStatusEnum.STATUS_4's
     * should-convert code, keyed by the external order id. Two handled records send two identical
     * messages. When it returns, the result is SUCCESS; a failing delete or send throws out to
     * createEachOrder.
     */
    private EachSyncOrderResponse dealEachRefundLogic(List<PreSoReturnVO> preSoReturnVOList, OrderInfoRequest orderInfoRequest, PreSoVO preSoVO) throws Exception {
        log.info("三方订单号为：{}，中台订单号为：{}，针对每条pre_so_return 做数据处理", orderInfoRequest.getOrderNumber(), preSoVO.getOrderCode());
        for (PreSoReturnVO i : preSoReturnVOList) {
            //未处理的记录置为删除
            if (Objects.equals(i.getIsHandled(), Integer.valueOf(0))) {
                // Deleted records drop out of later queries that filter on isDeleted 0, such as
                // the after-sale lookup in updatePreSoLogic.
                preSoReturnService.updateFieldsByParamWithTx((UpdateFieldParam) new UF("isDeleted", Integer.valueOf(1)).eq("id", i.getId()));
                continue;
            }
            //已处理的记录推送退款状态消息
            if (Objects.equals(i.getIsHandled(), Integer.valueOf(1))) {
                RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder().data(RefundStatusUpdateMsg.Data.builder().outOrderCode(orderInfoRequest.getOrderNumber()).build())
                        .update(RefundStatusUpdateMsg.Update.builder().refundStatus(String.valueOf(RefundStatusEnum.STATUS_4.getShouldConvertCode())).build()).build();
                omsOdtsService.sendRefundStatusMsg(msg);
            }
        }
        return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, "订单同步成功");
    }

    /**
     * 数据信息转换及保存
     */
    private EachSyncOrderResponse creatPreSoLogic(OrderInfoRequest orderInfoRequest) throws Exception {
        // Creates a pre-order for a pulled order that has none yet: the store mapping for the
        // order flag supplies channel, merchant and store, the request is mapped to a
        // PopCreateOrderDTO, items coded NA reject the whole order, duplicates are merged and
        // order discounts spread, and each item amount is computed before addPreSo saves the
        // record with its items.
        log.info("creatPreSoLogic：{}，数据信息转换及保存方法开始", JSONObject.toJSONString(orderInfoRequest));
        Date curDate = new Date();
        PreSoDTO preSoDTO = new PreSoDTO();
        //根据订单标识查询店铺渠道信息
        StoreQueryStoreOrgInfoResponse response = storeMappingManage.queryStoreOrgInfoByOrderFlag(orderInfoRequest.getOrderFlag());
        // A missing store mapping throws, which createEachOrder turns into a FAILURE response
        // carrying this message.
        if (Objects.isNull(response)) {
            log.info("三方订单编号为：{}，根据订单标识查询店铺渠道信息返回结果为空", orderInfoRequest.getOrderNumber());
            throw new Exception("订单编号为：" + orderInfoRequest.getOrderNumber() + "根据订单标识查询店铺渠道信息返回结果为空");
        }

        // Missing platform and merchant reductions are set to zero on the request itself before
        // mapping, so switchOrderAmount and the raw request JSON stored by switchRequest both see
        // zero.
        if (Objects.isNull(orderInfoRequest.getPlatformPrice())) {
            orderInfoRequest.setPlatformPrice(BigDecimal.ZERO);
        }

        if (Objects.isNull(orderInfoRequest.getTradeFreePrice())) {
            orderInfoRequest.setTradeFreePrice(BigDecimal.ZERO);
        }

        //报文对象转换
        PopCreateOrderDTO order = switchRequest(orderInfoRequest, response);

        preSoDTO.setSysSource(response.getChannelCode());
        preSoDTO.setOutOrderCode(orderInfoRequest.getOrderNumber());
        // A fresh internal code is generated and then looked up; if a record already has it, the
        // pull fails with a message naming the code instead of overwriting that record.
        String orderCode = OrderUtils.getOrderCode();
        preSoDTO.setOrderCode(orderCode);
        preSoDTO.setOrderFlag(order.getOrderFlag());
        // Blank merchant code and name from the mapping are stored as null rather than as empty
        // strings.
        preSoDTO.setMerchantCode(StringUtils.isBlank(response.getMerchantCode()) ? null : response.getMerchantCode());
        preSoDTO.setMerchantName(StringUtils.isBlank(response.getMerchantName()) ? null : response.getMerchantName());
        // The store id is the mapping's organisation id as a string, and the store code is its
        // third-party store code, each null when missing.
        preSoDTO.setStoreId(Objects.isNull(response.getOrgId()) ? null : String.valueOf(response.getOrgId()));
        preSoDTO.setStoreCode(StringUtils.isBlank(response.getThirdStoreCode()) ? null : response.getThirdStoreCode());
        //单号是否存在查询
        PreSoVO vo = omsOdtsService.getPreSo(new QueryArgs().with("orderCode", orderCode));
        if (Objects.nonNull(vo)) {
            log.info("三方订单号为：{},生成中台订单编号为：{}，查询pre_so数据表，返回结果不为空", orderInfoRequest.getOrderNumber(), orderCode);
            return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.FAILURE, "生成中台订单号" + orderCode + "已存在");
        }

        // 开票信息
        preSoDTO.setIsNeedInvoice(Objects.isNull(order.getInvoiceInfo()) ? 0 : 1);
        // An invoice block marks the pre-order as needing an invoice and supplies its title and
        // tax number; without one the flag is 0 and both stay unset.
        if (preSoDTO.getIsNeedInvoice() == 1) {
            PopCreateOrderDTO.InvoiceInfoRequestDTO invoice = order.getInvoiceInfo();
            preSoDTO.setInvoiceTitle(invoice.getInvoiceTitle());
            preSoDTO.setTaxNumber(invoice.getDutyParagraph());
        }

        if (StringUtils.isNotBlank(order.getBusinessTag())) {
            // Only an exact whole-tag match sets a label, wrapped in commas on both sides; an
            // unmatched tag leaves the label as switchRequest left it.
            if (null != convertMap.get(order.getBusinessTag())) {
                order.setOrderLabel("," + convertMap.get(order.getBusinessTag()) + ",");
            }
        }
        // The ext info is serialized here, before the NA check, merging and discount splitting, so
        // it keeps the item list and item discounts exactly as mapped from the request.
        preSoDTO.setExtInfo(JSON.toJSONString(order));
        preSoDTO.setOrderStatus(order.getOrderStatus());
        // 配送信息
        this.handleShipInfo(order, preSoDTO);
        // 订单价格
        this.handleAmountInfo(order, preSoDTO);

        // A missing shopping type defaults the delivery method id to "10"; any other value is
        // passed through unchanged, unlike creatOrderLogic, which derives the id from shippingId.
        preSoDTO.setOrderDeliveryMethodId(Objects.isNull(orderInfoRequest.getShoppingType()) ? "10" : orderInfoRequest.getShoppingType());

        // Match info records the merchant and store taken from the store mapping as a small JSON
        // object.
        JSONObject matchInfoJsonObject = new JSONObject();
        matchInfoJsonObject.put("merchantId", response.getMerchantId());
        matchInfoJsonObject.put("merchantName", response.getMerchantName());
        matchInfoJsonObject.put("storeId", response.getOrgId());
        matchInfoJsonObject.put("storeName", response.getOrgName());
        preSoDTO.setMatchInfo(matchInfoJsonObject.toJSONString());

        preSoDTO.setNote(order.getMemo());
        preSoDTO.setMerchantNote(order.getMerchantMemo());
        preSoDTO.setShipperPhone(null);
        // The create time comes from the request start time; a parse failure propagates out of
        // this method and createEachOrder reports it as FAILURE, unlike creatOrderLogic, which
        // catches it.
        preSoDTO.setCreateTime(DateUtils.parse2DateTime(orderInfoRequest.getStartTime()));
        preSoDTO.setDeliveryTime(null);
        preSoDTO.setUpdateTime(curDate);
        preSoDTO.setIsDeliveryPush(0);
        //商品信息
        List<PreSoItemDTO> itemList = Lists.newArrayList();
        JSONObject itemExtInfo = null;
        BigDecimal productItemSum = null, price, itemDiscountTotalAmount = null, itemCouponTotalAmount = null, itemMerchantDiscountTotalAmount = null, itemMerchantCouponTotalAmount = null;
        BigDecimal itemPlatformDiscountTotalAmount = null, itemPlatformCouponTotalAmount = null;
        BigDecimal itemMjkPlatformDiscountTotalAmount = null;
        BigDecimal itemMjkPlatformCouponTotalAmount = null;

        //如果订单明细中有存在NA的商品编码
        Long naProductCount = order.getOrderItemList().stream().filter(item -> Objects.equals(item.getMerchantSkuId(), "NA")).count();
        // Any item whose merchant SKU id is exactly "NA" aborts the whole order before anything is
        // saved; createEachOrder reports it as FAILURE.
        if(naProductCount > 0){
            log.info("【pop->odts订单同步】订单: {},含NA的商品编码，跳过此单同步", orderInfoRequest.getOrderNumber());
            throw new RuntimeException("订单: " + orderInfoRequest.getOrderNumber() + ",含NA的商品编码，跳过此单同步" );
        }

        //相同订单明细合并
        this.mergeSameOrderItem(order);

        // 相同订单明细处理订单明细折扣金额字段
        this.handleOrderItemDiscount(order, response.getChannelCode());

        // Items are visited in the order left by handleOrderItemDiscount, which sorts them by
        // price, so item rows are added in ascending price order.
        for (PopCreateOrderDTO.OrderItemRequestDTO item : order.getOrderItemList()) {
            PreSoItemDTO itemDTO = new PreSoItemDTO();
            // The channel item code prefers the platform SKU id, then the platform goods id, then
            // the merchant SKU id, skipping blank values.
            itemDTO.setChannelItemCode(StringUtils.isNotBlank(item.getPlatformSkuId()) ? item.getPlatformSkuId() : StringUtils.isNotBlank(item.getPlatformGoodsId()) ? item.getPlatformGoodsId() : item.getMerchantSkuId());
            itemDTO.setOutOrderCode(orderInfoRequest.getOrderNumber());
            itemDTO.setOrderCode(orderCode);
            itemDTO.setOutTradeCode(item.getOutTradeCode());
            itemDTO.setProductCode(item.getMerchantSkuId());
            // Unlike creatOrderLogic, productItemSum here records the quantity rather than the
            // item subtotal; the quantity and each discount and coupon component below default to
            // zero, so the sums never see null.
            productItemSum = null == item.getNums() ? new BigDecimal(0) : item.getNums();
            // 商家折扣金额
            itemMerchantDiscountTotalAmount = null == item.getItemMerchantDiscountTotalAmount() ? new BigDecimal(0) : item.getItemMerchantDiscountTotalAmount();
            // 商家优惠券金额
            itemMerchantCouponTotalAmount = null == item.getItemMerchantCouponTotalAmount() ? new BigDecimal(0) : item.getItemMerchantCouponTotalAmount();
            // 平台折扣金额
            itemPlatformDiscountTotalAmount = null == item.getItemPlatformDiscountTotalAmount() ? new BigDecimal(0) : item.getItemPlatformDiscountTotalAmount();
            // 平台优惠券金额
            itemPlatformCouponTotalAmount = null == item.getItemPlatformCouponTotalAmount() ? new BigDecimal(0) : item.getItemPlatformCouponTotalAmount();

            // Mjk 平台折扣金额
            itemMjkPlatformDiscountTotalAmount = null == item.getItemMjkPlatformDiscountTotalAmount() ? new BigDecimal(0) : item.getItemMjkPlatformDiscountTotalAmount();
            // Mjk 平台优惠券金额
            itemMjkPlatformCouponTotalAmount = null == item.getItemMjkPlatformCouponTotalAmount() ? new BigDecimal(0) : item.getItemMjkPlatformCouponTotalAmount();

            // 订单项总优惠金额
            itemDiscountTotalAmount = itemMerchantDiscountTotalAmount.add(itemPlatformDiscountTotalAmount).add(itemMjkPlatformDiscountTotalAmount);
            // 订单项总优惠券金额
            itemCouponTotalAmount = itemMerchantCouponTotalAmount.add(itemPlatformCouponTotalAmount).add(itemMjkPlatformCouponTotalAmount);

            // Discount total = merchant + platform + mjk discounts, e.g. 2.00 + 1.50 + 0 = 3.50;
            // coupon totals are summed the same way but are only stored in the item ext info.
            itemExtInfo = new JSONObject();
            price = item.getPrice();
            itemExtInfo.put("price", price);
            itemExtInfo.put("productItemSum", productItemSum);
            itemExtInfo.put("itemDiscountTotalAmount", itemDiscountTotalAmount);
            itemExtInfo.put("itemCouponTotalAmount", itemCouponTotalAmount);

            // 平台折扣金额 单独写入
            itemExtInfo.put("itemPlatformDiscountTotalAmount", itemPlatformDiscountTotalAmount);
            // 平台优惠券金额 单独写入
            itemExtInfo.put("itemPlatformCouponTotalAmount", itemPlatformCouponTotalAmount);

            // 商家折扣金额 单独写入
            itemExtInfo.put("itemMerchantDiscountTotalAmount", itemMerchantDiscountTotalAmount);
            // 商家优惠券金额 单独写入
            itemExtInfo.put("itemMerchantCouponTotalAmount", itemMerchantCouponTotalAmount);

            // Mjk 平台折扣金额 单独写入
            itemExtInfo.put("itemMjkPlatformDiscountTotalAmount", itemMjkPlatformDiscountTotalAmount);
            // Mjk 平台优惠券金额 单独写入
            itemExtInfo.put("itemMjkPlatformCouponTotalAmount", itemMjkPlatformCouponTotalAmount);
            itemDTO.setExtInfo(itemExtInfo.toJSONString());

            // Source 210001 takes the item amount straight from the request's purchase amount;
            // other sources compute price × quantity rounded half-up to 2 places minus the
            // discount total, e.g. 12.50 × 3 = 37.50 minus 3.50 gives 34.00. Coupons are not
            // subtracted.
            if ("210001".equals(preSoDTO.getSysSource())) {
                itemDTO.setProductItemAmount(item.getPurchaseAmount());
            } else {
                //保留2位
                itemDTO.setProductItemAmount(item.getPrice().multiply(item.getNums()).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(itemDiscountTotalAmount));
            }
            itemDTO.setProductItemNum(item.getNums());
            itemDTO.setProductNameZh(item.getItemName());
            itemDTO.setItemUsedMode(0);
            itemDTO.setOutMpCusSkuId(item.getOutMpCusSkuId());
            itemList.add(itemDTO);
        }
        preSoDTO.setItems(itemList);
        // The pre-order and its items are saved in one addPreSo call; the environment marker is
        // written afterwards, so an exception from it reaches createEachOrder after the record is
        // already saved.
        omsOdtsService.addPreSo(preSoDTO);
        //存储灰度标识
        environmentGrayLogService.SetEnvironmentGrayLog(preSoDTO.getOrderCode(), 1);
        log.info("三方订单编号为：{}，数据信息转换及保存方法结束", orderInfoRequest.getOrderNumber());
        return switchObj(orderInfoRequest.getOrderNumber(), BaseDTO.STATUS.SUCCESS, "订单同步成功");
    }

    /**
     * Maps a pulled OrderInfoRequest onto the PopCreateOrderDTO shape used by the push path,
     * taking merchant id and channel code from the store mapping. Status, items, amounts,
     * shipping, prescription and invoice blocks each come from their own switch method. Pay type
     * COD gives payment 2 and anything else, null included, gives 1; pay status NOPAY gives 0 and
     * anything else 1. Logistics type 0 and delivery flag 1 are fixed, and the shopping type is
     * stored as the logistics company.
     */
    private PopCreateOrderDTO switchRequest(OrderInfoRequest order, StoreQueryStoreOrgInfoResponse response) throws Exception {
        PopCreateOrderDTO request = new PopCreateOrderDTO();
        request.setPlatformOrderId(order.getOrderNumber());
        request.setPlatformReqJson(JSON.toJSONString(order));
        request.setMerchantShopId(response.getMerchantId());
        request.setOrderStatus(this.switchPreOrderStatus(order));
        String channelCode = response.getChannelCode();
        // A blank channel code, or one not in the configured O2O list, marks the prescription flag
        // as unknown; otherwise isRx is left at the DTO's own value.
        if (ObjectUtils.isEmpty(channelCode) ||
                !checkChannelCodeExist(channelCode)
        ) {
            request.setIsRx(OrderIsRx.UNKNOWN.code);
        }

        //支付类型（线上、货到付款）
        request.setPayment(Objects.equals(order.getPayType(), "COD") ? 2 : 1);
        request.setPaymentTime(order.getPaymentTime());
        //支付状态（已支付、货到付款类型未付款）
        request.setPayStatus(Objects.equals(order.getPayStatus(), "NOPAY") ? 0 : 1);
        request.setCreateTime(order.getStartTime());
        //处方审核状态
        request.setRxAuditStatus(order.getRxAuditStatus());
        //物流类型
        request.setLogisticsType(0);
        //备注信息
        request.setMemo(order.getRemark());
        request.setMerchantMemo(order.getSellerMemo());
        //是否配送
        request.setIsDelivery(1);

        request.setOrderType(order.getOrderType());
        //中台订单标识
        request.setOrderFlag(order.getOrderFlag());
        //物流配送类型
        request.setShippingLogisticsCompany(order.getShoppingType());
        //商品信息
        request.setOrderItemList(this.switchOrderItemList(order));
        //金额信息
        request.setOrderAmountInfo(this.switchOrderAmount(order));
        //配送信息
        request.setShipInfo(this.switchShipInfo(order));
        //用药人信息
        request.setPrescriptionInfo(this.switchPrescriptionInfo(order, response));
        //开票信息
        request.setInvoiceInfo(this.switchInvoiceInfo(order));
        //用户编码
        request.setThirdUserId(order.getThirdUserId());
        return request;
    }
    private boolean isB2CChannel(String channelCode) {
        if (StringUtils.isBlank(b2cChannelCodes)) {
            return false;
        }
        String[] channelCodeArr = b2cChannelCodes.split(",");
        return !Arrays.asList(channelCodeArr).isEmpty() && Arrays.asList(channelCodeArr).contains(channelCode);
    }


    /**
     * Returns null when the request has no invoice, which creatPreSoLogic reads as no invoice
     * needed. Invoice type is "0" for PLAIN and "1" for anything else. The title type uses the
     * request's value when given; otherwise a non-blank payer register number gives "1" and none
     * gives "0". The content is always the fixed detail text.
     */
    private PopCreateOrderDTO.InvoiceInfoRequestDTO switchInvoiceInfo(OrderInfoRequest order) {
        if (Objects.nonNull(order.getInvoiceInfo())) {
            InvoiceInfoRequest invoice = order.getInvoiceInfo();
            PopCreateOrderDTO.InvoiceInfoRequestDTO request = new PopCreateOrderDTO.InvoiceInfoRequestDTO();
            //普通类型
            request.setInvoiceType(Objects.equals("PLAIN", invoice.getInvoiceType()) ? "0" : "1");
            //发票抬头类型
            request.setInvoiceHeadType(Objects.nonNull(invoice.getInvoiceTitleType()) ? String.valueOf(invoice.getInvoiceTitleType()) : StringUtils.isNotBlank(invoice.getPayerRegisterNo()) ? "1" : "0");
            request.setDutyParagraph(invoice.getPayerRegisterNo());
            request.setInvoiceAmount(invoice.getInvoicePrice());
            request.setMemo(invoice.getRemark());
            //发票抬头
            request.setInvoiceTitle(invoice.getInvoiceTitle());
            request.setContent("明细");
            return request;
        }
        return null;
    }

    /**
     * Builds patient info only for channel 210001 orders with prescription type "1" and a seller
     * memo, reading the memo as name, gender and age separated by hyphens. For example "A-男-35"
     * gives name A, gender 男 and age 35.0; any second part other than 男 becomes 女, and missing
     * trailing parts stay unset. A non-numeric age throws inside the try, is logged, and the whole
     * block becomes null. Relationship is always "1".
     */
    private PopCreateOrderDTO.PrescriptionInfoRequestDTO switchPrescriptionInfo(OrderInfoRequest order, StoreQueryStoreOrgInfoResponse response) {
        if ("210001".equals(response.getChannelCode()) &&
                Objects.equals(order.getPrescriptionType(), "1") &&
                StringUtils.isNotBlank(order.getSellerMemo())) {
            try {
                PopCreateOrderDTO.PrescriptionInfoRequestDTO request = new PopCreateOrderDTO.PrescriptionInfoRequestDTO();
                String[] patientArr = order.getSellerMemo().split("-");
                if (patientArr.length > 0) {
                    // 用药人姓名
                    request.setDrugUserName(patientArr[0]);
                }
                if (patientArr.length > 1) {
                    // 用药人性别
                    request.setDrugUserGender(Objects.equals(patientArr[1], "男") ? "男" : "女");
                }
                if (patientArr.length > 2) {
                    // 用药人年龄
                    request.setDrugUserAge(Double.valueOf(patientArr[2]));
                }
                request.setRelationship("1");
                return request;
            } catch (Exception e) {
                e.printStackTrace();
                log.error("【同步订单】订单编号为：{}，用药人信息转换异常：{}", order.getOrderNumber(), e);
            }
        }
        return null;
    }

    /**
     * Copies the plain recipient fields and, when the extend block is present, the encoded
     * receiver fields and oaid. A blank mobile falls back to the telephone, and handleShipInfo
     * later writes that one number to both recipient phone and mobile.
     */
    private PopCreateOrderDTO.ShipInfoRequest switchShipInfo(OrderInfoRequest order) {
        PopCreateOrderDTO.ShipInfoRequest request = new PopCreateOrderDTO.ShipInfoRequest();
        //普通地址信息
        request.setShipName(order.getReceiver());
        request.setShipMobile(StrUtil.isBlank(order.getMobile()) ? order.getTelephone() : order.getMobile());
        request.setShipAddr(order.getAddressDetail());
        request.setProvince(order.getProvince());
        request.setProvinceId(order.getProvinceId());
        request.setCity(order.getCity());
        request.setCityId(order.getCityId());
        request.setArea(order.getCounty());
        request.setAreaId(order.getCountyId());
        request.setStreet(order.getTown());
        request.setStreetId(order.getTownId());
        //加密后的相关收件人信息
        if (Objects.nonNull(order.getOrderInfoExtend())) {
            OrderInfoExtendRequest extend = order.getOrderInfoExtend();
            request.setEncodeShipAddr(extend.getEncodeAddress());
            request.setEncodeShipName(extend.getEncodeReceiverName());
            request.setEncodeShipMobile(extend.getEncodeReceiverMobile());
            request.setEncodeShipTelephone(extend.getEncodeReceiverTelephone());
            request.setEncodeShipAddrId(extend.getOaid());
        }
        return request;
    }

    /**
     * Order amount = goods amount + freight, rounded half-up to 2 places: 99.90 + 8.00 gives
     * 107.90, and a null order price or express price throws. Merchant and platform reductions
     * serve both as order-level and goods-level reductions, with null read as zero. Freight
     * reduction and packaging are fixed at zero, and no mjk amount is set here.
     */
    private PopCreateOrderDTO.OrderAmountRequestDTO switchOrderAmount(OrderInfoRequest order) throws Exception {
        PopCreateOrderDTO.OrderAmountRequestDTO request = new PopCreateOrderDTO.OrderAmountRequestDTO();
        //订单总金额（商品总金额，运费）
        request.setOrderAmount(order.getOrderPrice().add(order.getExpressPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
        //商品总金额（所有商品下单金额总和）
        request.setGoodsAmount(order.getOrderPrice());
        //应付实付总金额
        request.setPayAmount(order.getPaymentPrice());
        //商家优惠金额
        request.setMerchantsReducedAmount(Objects.isNull(order.getTradeFreePrice()) ? BigDecimal.ZERO : order.getTradeFreePrice());
        //平台优惠金额
        request.setPlatformReducedAmount(Objects.isNull(order.getPlatformPrice()) ? BigDecimal.ZERO : order.getPlatformPrice());
        //商家运费优惠
        request.setMerchantsFreightReducedAmount(BigDecimal.ZERO);
        //包装金额
        request.setPackageMoney(BigDecimal.ZERO);
        //运费金额
        request.setFreightAmount(order.getExpressPrice());
        // 保价费用
        request.setInsuranceClaimsAmount(Objects.isNull(order.getReceivableInsuredAmount()) ? BigDecimal.ZERO : order.getReceivableInsuredAmount());
        //商品级优惠金额
        request.setMerchantsGoodsReducedAmount(Objects.isNull(order.getTradeFreePrice()) ? BigDecimal.ZERO : order.getTradeFreePrice());
        request.setPlatformGoodsReducedAmount(Objects.isNull(order.getPlatformPrice()) ? BigDecimal.ZERO : order.getPlatformPrice());
        request.setTradeNo(order.getPaymentOrderNumber());
        return request;
    }

	/**
	 * Maps each detail line in request order: product outer id becomes the platform SKU id,
	 * product id both the merchant SKU id and outMpCusSkuId, count the quantity and total price
	 * the item subtotal. Line numbers start at 1 in request order, but handleOrderItemDiscount
	 * renumbers them after sorting.
	 */
	private List<OrderItemRequestDTO> switchOrderItemList(OrderInfoRequest order) throws Exception{
		List<OrderItemRequestDTO> itemList = new ArrayList<>();
		for (int i = 0; i < order.getOrderDetailList().size(); i++) {
			OrderDetailRequest item = order.getOrderDetailList().get(i);
			OrderItemRequestDTO request = new OrderItemRequestDTO();
			request.setPlatformSkuType(0);
			request.setPlatformSkuId(item.getProductOuterId());
			request.setMerchantSkuId(item.getProductId());
			request.setPlatformGoodsId(item.getProductOuterGoodsId());
			request.setItemName(item.getProductName());
			request.setLineNum(i + 1);
			request.setPrice(item.getUnitPrice()); // 商品单价
			request.setPurchaseAmount(item.getPurchaseAmount());
			request.setDiscountAmount(item.getDiscountAmount());
			request.setItemMerchantDiscountTotalAmount(item.getItemMerchantDiscountTotalAmount());
			request.setItemPlatformDiscountTotalAmount(item.getItemPlatformDiscountTotalAmount());
			request.setNums(item.getCount());
			request.setProductItemSum(item.getTotalPrice());
			request.setOutMpCusSkuId(item.getProductId());
			request.setOutTradeCode(item.getOutTradeCode());
			itemList.add(request);
		}
		return itemList;
	}

	/**
	 * 处理订单商品优惠，将优惠分摊到商品上
	 *
	 * @param order
	 */
	private void handleOrderItemDiscount(PopCreateOrderDTO order, String channelCode) {
		// Spreads order-level reductions onto the items of a pulled order. Items are first sorted
		// by price and renumbered 1..n, because the line number is the key of every split result.
		// If every price is zero nothing is split. Channel 210001 splits only the platform amount
		// and derives each merchant share from the item's own discount; channel 210008 keeps the
		// mapped item values; every other channel splits merchant, platform and mjk amounts. Each
		// split passes price × quantity as the item weight.
		BigDecimal platformReducedAmount = order.getOrderAmountInfo().getPlatformReducedAmount();
		BigDecimal merchantsReducedAmount = order.getOrderAmountInfo().getMerchantsReducedAmount();
		BigDecimal mjkPlatformReducedAmount = order.getOrderAmountInfo().getMjkPlatformReducedAmount();
		// The sort is stable, so items of equal price keep their previous order; a null price
		// throws.
		order.setOrderItemList(order.getOrderItemList().stream().sorted(Comparator.comparing(OrderItemRequestDTO::getPrice)).collect(Collectors.toList()));
		List<OrderItemRequestDTO> orderItemList = order.getOrderItemList();
		for (int i = 0; i < orderItemList.size(); i++) {
			OrderItemRequestDTO item = orderItemList.get(i);
			item.setLineNum((i + 1));
		}
		// With all prices zero every price × quantity weight is zero, so the method returns before
		// any split and item discounts keep their mapped values.
		if (orderItemList.stream().map(OrderItemRequestDTO::getPrice).allMatch(v -> v.compareTo(BigDecimal.ZERO) == 0)) {
			return;
		}

		if ("210001".equals(channelCode)) {//天猫按权重分摊
			log.info("天猫优惠分摊订单:{}平台优惠：{}商家优惠：{}", order.getPlatformOrderId(), platformReducedAmount, merchantsReducedAmount);
			Map<Integer, BigDecimal> platformShareLineNumAmount = PriceUtil.splitByWeight(platformReducedAmount, orderItemList, OrderItemRequestDTO::getLineNum,
					o -> o.getPrice().multiply(o.getNums()));
			orderItemList.forEach(i -> {
				// A line missing from the split result gets zero platform share; the merchant
				// share is the item's own discount amount minus that share, e.g. 5.00 − 2.00 =
				// 3.00, so a null discount amount throws.
				i.setItemPlatformDiscountTotalAmount(Objects.isNull(platformShareLineNumAmount.get(i.getLineNum())) ? BigDecimal.ZERO : platformShareLineNumAmount.get(i.getLineNum()));
				i.setItemMerchantDiscountTotalAmount(i.getDiscountAmount().subtract(i.getItemPlatformDiscountTotalAmount()));
				log.info("天猫优惠分摊订单:{}商品：{}平台优惠：{}商家优惠:{}", order.getPlatformOrderId(), i.getItemName(), i.getItemPlatformDiscountTotalAmount(), i.getItemMerchantDiscountTotalAmount());
			});
			return;
		} else if ("210008".equals(channelCode)) {//京东优惠可不分摊
			log.info("京东优惠分摊订单:{}平台优惠：{}商家优惠：{}", order.getPlatformOrderId(), platformReducedAmount, merchantsReducedAmount);
			// Channel 210008 returns without splitting, leaving the item discounts exactly as
			// switchOrderItemList mapped them.
			return;
		}

		Map<Integer, BigDecimal> merchantShareLineNumAmount = PriceUtil.splitByWeight(merchantsReducedAmount, orderItemList, OrderItemRequestDTO::getLineNum,
				o -> o.getPrice().multiply(o.getNums()));
		Map<Integer, BigDecimal> platformShareLineNumAmount = PriceUtil.splitByWeight(platformReducedAmount, orderItemList, OrderItemRequestDTO::getLineNum,
				o -> o.getPrice().multiply(o.getNums()));
		Map<Integer, BigDecimal> mjkPlatformShareLineNumAmount = PriceUtil.splitByWeight(mjkPlatformReducedAmount, orderItemList, OrderItemRequestDTO::getLineNum,
				o -> o.getPrice().multiply(o.getNums()));
		// Each item takes its share by line number from each of the three splits, with zero when a
		// split has no entry for that line.
		orderItemList.forEach(i -> {
			i.setItemPlatformDiscountTotalAmount(Objects.isNull(platformShareLineNumAmount.get(i.getLineNum())) ? BigDecimal.ZERO : platformShareLineNumAmount.get(i.getLineNum()));
			i.setItemMerchantDiscountTotalAmount(Objects.isNull(merchantShareLineNumAmount.get(i.getLineNum())) ? BigDecimal.ZERO : merchantShareLineNumAmount.get(i.getLineNum()));
			i.setItemMjkPlatformDiscountTotalAmount(Objects.isNull(mjkPlatformShareLineNumAmount.get(i.getLineNum())) ? BigDecimal.ZERO : mjkPlatformShareLineNumAmount.get(i.getLineNum()));
		});

	}

	/**
	 * 合并相同sku商品
	 *
	 * @param order
	 */
	private void mergeSameOrderItem(PopCreateOrderDTO order) {
		// Merges items of a pulled order that have both SKU ids and share merchant SKU, platform
		// SKU and price rounded to 2 places, e.g. key "M1_P1_9.90" for price 9.9. In a group the
		// first item takes the summed quantity, purchase amount, discount amount and platform and
		// merchant item discounts, and the rest are dropped. Items missing either id are appended
		// afterwards unmerged. groupingByConcurrent yields an unordered map, so the merged items
		// do not keep the input order; handleOrderItemDiscount sorts them by price next.
		List<OrderItemRequestDTO> orderDetailList = order.getOrderItemList();
		List<OrderItemRequestDTO> mergeOrderDetailList = Lists.newArrayList();
		List<OrderItemRequestDTO> noEmptyProduceIdDetailList = orderDetailList.stream().filter(e -> StringUtils.isNotBlank(e.getMerchantSkuId()) && StringUtils.isNotBlank(e.getPlatformSkuId())).collect(Collectors.toList());
		List<OrderItemRequestDTO> emptyProductIdDetailList = orderDetailList.stream().filter(e -> StringUtils.isBlank(e.getMerchantSkuId()) || StringUtils.isBlank(e.getPlatformSkuId())).collect(Collectors.toList());
		if (!CollectionUtils.isEmpty(noEmptyProduceIdDetailList)) {
			//相同sku商品个数合并
			noEmptyProduceIdDetailList.stream().collect(Collectors.groupingByConcurrent(e -> e.getMerchantSkuId() + "_" + e.getPlatformSkuId() + "_" + e.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP))).forEach((k, v) -> {
				if (v.size() > 1) {
					// Quantities are summed without a null filter, so a null quantity in a merged
					// group throws; the other sums skip nulls and default to zero.
					BigDecimal sameItemItemNumSum = v.stream().map(item -> item.getNums()).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					BigDecimal purchaseAmountSum = v.stream().map(OrderItemRequestDTO::getPurchaseAmount).filter(Objects::nonNull).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					BigDecimal discountAmountSum = v.stream().map(OrderItemRequestDTO::getDiscountAmount).filter(Objects::nonNull).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					BigDecimal itemPlatformDiscountTotalAmountSum = v.stream().map(OrderItemRequestDTO::getItemPlatformDiscountTotalAmount).filter(Objects::nonNull).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					BigDecimal itemMerchantDiscountTotalAmountSum = v.stream().map(OrderItemRequestDTO::getItemMerchantDiscountTotalAmount).filter(Objects::nonNull).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
					if (Objects.nonNull(v.get(0))) {
						v.get(0).setNums(sameItemItemNumSum);
						v.get(0).setPurchaseAmount(purchaseAmountSum);
						v.get(0).setDiscountAmount(discountAmountSum);
						v.get(0).setItemPlatformDiscountTotalAmount(itemPlatformDiscountTotalAmountSum);
						v.get(0).setItemMerchantDiscountTotalAmount(itemMerchantDiscountTotalAmountSum);
					}
				}
				if (Objects.nonNull(v.get(0))) {
					mergeOrderDetailList.add(v.get(0));
				}
			});
			mergeOrderDetailList.addAll(emptyProductIdDetailList);
			order.setOrderItemList(mergeOrderDetailList);
		} else {
			// With no fully identified items, nothing is merged and the list is kept as it was.
			order.setOrderItemList(orderDetailList);
		}
	}

	/**
	 * 转换支付方式 (COD货到付款返回0，其他返回1)
	 *
	 * @param payType
	 * @return
	 */
	private Integer switchPaymentType(String payType) {
		if ("COD".equalsIgnoreCase(payType)) {
			return 0;
		}
		return 1;
	}


	/**
	 * 订单状态
	 *
	 * @param orderInfoRequest
	 */
	private void switchPreOrderStatus(OrderInfoRequest orderInfoRequest, PreSoDTO preSoDTO) {
		String orderStatus = orderInfoRequest.getOrderStatus();
		String cancelStatus = orderInfoRequest.getCancelStatus();
		if (Objects.equals(cancelStatus, "1")) {
			preSoDTO.setOrderStatus(OrderStatus.CLOSED.code);
			return;
		}
		// 待确认
		if ("S00".equalsIgnoreCase(orderStatus)) {
			preSoDTO.setOrderStatus(OrderStatus.TO_CONFIRM.code);
			return;
		}
		if ("S01".equalsIgnoreCase(orderStatus) || "S02".equals(orderStatus)) {
			preSoDTO.setOrderStatus(OrderStatus.DELIVERED.code);
			return;
		}
		if ("S03".equalsIgnoreCase(orderStatus)) {
			preSoDTO.setOrderStatus(OrderStatus.COMPLETED.code);
			return;
		}
		// 其他状态
		preSoDTO.setOrderStatus(OrderStatus.TO_CONFIRM.code);
	}

	/**
	 * Cancel status "1" gives CLOSED whatever the channel status is; otherwise the channel status
	 * is mapped through SPopOrderStatusEnum, and an unmapped status falls back to TO_CONFIRM.
	 */
	private Integer switchPreOrderStatus(OrderInfoRequest orderInfoRequest) {
		String orderStatus = orderInfoRequest.getOrderStatus();
		String cancelStatus = orderInfoRequest.getCancelStatus();
		if (Objects.equals(cancelStatus, "1")) {
			return OrderStatus.CLOSED.code;
		}
		SPopOrderStatusEnum byPopOrderStatus = SPopOrderStatusEnum.getByPopOrderStatus(orderStatus);
		if (Objects.nonNull(byPopOrderStatus)) {
			return Integer.parseInt(byPopOrderStatus.getZtOrderStatus());
		}
		return OrderStatus.TO_CONFIRM.code;
	}

	/**
	 * Cancels one pushed order by external id. Two groups of channel codes in the raw platform
	 * request JSON get special handling: one closes the order if it exists and always reports
	 * success, the other refuses completed orders and reports a missing order. Otherwise an order
	 * with status above 1050, or from one of four source codes, becomes an agreed refund through
	 * OrderRefundService unless after-sale work already exists, and any other order is closed.
	 * When only a pre-order exists, its status is first set to 9000.
	 */
	@Override
	public APIEventResponseDTO cancelOrder(APIEventRequestDTO request) throws Exception {
		logger.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("/push/cancel").desc("请求参数").body(request).build()));
		String body = request.getBody();
		PopOrderCancelDTO orderCancelRequest = JSONObject.parseObject(body, PopOrderCancelDTO.class);
		Set<ConstraintViolation<PopOrderCancelDTO>> constraintViolationSet = ValidationUtils.validate(orderCancelRequest, true);
		if (!CollectionUtils.isEmpty(constraintViolationSet)) {
			String msg = constraintViolationSet.stream().findFirst().get().getMessage();
			return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
		}
		String platformOrderId = orderCancelRequest.getPlatformOrderId();
		SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("outOrderCode", platformOrderId));
		// Only a non-blank platformReqJson is parsed; it must hold a JSON object, and its
		// channelCode field selects the special handling below.
		if (StringUtils.isNotBlank(orderCancelRequest.getPlatformReqJson())) {
			JSONObject reqJson = JSONObject.parseObject(orderCancelRequest.getPlatformReqJson());
			if (Objects.equals("1002460003", reqJson.getString("channelCode"))) {
				log.info("美团药划算处理:{},req:{}", JSONObject.toJSONString(reqJson), reqJson.getString("channelCode"));
				if (Objects.nonNull(so)) {
					updateOrderStatus(so, orderCancelRequest.getReason());
				}
				// This channel reports success even when no order with the external id exists.
				return new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
			} else if (Objects.equals("1002520003", reqJson.getString("channelCode")) || Objects.equals("1002570003", reqJson.getString("channelCode"))) {
				log.info("好大夫TPA取消处理:{},req:{}", JSONObject.toJSONString(reqJson), reqJson.getString("channelCode"));
				if (Objects.nonNull(so)) {
					// Completed orders from these two channels refuse cancellation with a failure
					// message; orders in any other status are closed.
					if (Objects.equals(so.getOrderStatus(), OrderStatus.COMPLETED.code)) {
						return new APIEventResponseDTO(HttpStatus.OK.value(), false, "已完成订单不能取消");
					}
					updateOrderStatus(so, orderCancelRequest.getReason());
					return new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
				} else {
					return new APIEventResponseDTO(HttpStatus.OK.value(), false, "订单不存在");
				}
			}
		}
		if (Objects.isNull(so)) {
			// Without an order, a pre-order with the same external id is required; its status is
			// set to 9000 before the refund-or-close decision below.
			PreSoVO preSoVO = preSoService.get(new Q().eq("outOrderCode", platformOrderId));
			if (Objects.isNull(preSoVO)) {
				return new APIEventResponseDTO(HttpStatus.OK.value(), false, "订单:" + platformOrderId + "不存在");
			} else {
				preSoService.updateFieldsByParamWithTx(new UpdateFieldParam("orderStatus", 9000).eq("outOrderCode", platformOrderId));
			}
			// The SoPO built here carries only external id, internal code and source, with no
			// order status set, so only the source-code tests below can send it down the refund
			// path.
			so = new SoPO();
			so.setOutOrderCode(platformOrderId);
			so.setOrderCode(preSoVO.getOrderCode());
			so.setSysSource(preSoVO.getSysSource());
		}
		// A status above 1050, or one of four source codes, takes the refund path; a null status
		// relies on the source codes alone.
		if ((so.getOrderStatus() != null && so.getOrderStatus() > 1050) || "210017".equals(so.getSysSource()) || "210005".equals(so.getSysSource()) || "1001820003".equals(so.getSysSource()) || "1002020003".equals(so.getSysSource())) {//走退单流程
			// Existing after-sale work short-circuits with success: any pre-return with isHandled
			// 0, or one with isHandled 1 while at least one return for the order is completed,
			// awaiting audit or audit-passed. Pre-returns with other or null isHandled values do
			// not count.
			List<PreSoReturnVO> preSoReturnVOList = preSoReturnService.list(new Q().eq("out_oid", platformOrderId));
			List<SoReturnVO> soReturnVOS = soReturnService.list(new Q().eq("outOrderCode", platformOrderId).in("returnStatus", Arrays.asList(ReturnConstant.RETURN_STATUS_COMPLETED, ReturnConstant.RETURN_STATUS_TO_AUDIT, ReturnConstant.RETURN_STATUS_AUDIT_PASS)).selectAll());
			for (PreSoReturnVO preSoReturnVO : preSoReturnVOList) {
				if (preSoReturnVO != null && preSoReturnVO.getIsHandled() != null && (preSoReturnVO.getIsHandled() == 0 || (preSoReturnVO.getIsHandled() == 1 && !CollectionUtils.isEmpty(soReturnVOS)))) {
					return new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
				}
			}
			APIEventOrderRefundRequestDTO orderRefundRequestDTO = new APIEventOrderRefundRequestDTO();
			orderRefundRequestDTO.setPlatformOrderId(platformOrderId);
			// The external order id doubles as the refund id, so repeated cancellations of one
			// order carry the same refund id.
			orderRefundRequestDTO.setPlatformRefundId(platformOrderId);
			orderRefundRequestDTO.setRefundType("agree");
			// The four refund-path sources plus four more listed codes get STATUS_2's converted
			// code with the audit time set to now; every other source gets STATUS_0's converted
			// code without an audit time.
			if (("210017".equals(so.getSysSource()) || "210005".equals(so.getSysSource()) || "1001820003".equals(so.getSysSource()) || "1002020003".equals(so.getSysSource()))
					|| "210003".equals(so.getSysSource()) || "210004".equals(so.getSysSource()) || "210015".equals(so.getSysSource()) || "210016".equals(so.getSysSource())) {
				orderRefundRequestDTO.setRefundStatus(RefundStatusEnum.STATUS_2.getConvertedCode());
				orderRefundRequestDTO.setAuditTime(System.currentTimeMillis());
			} else {
				orderRefundRequestDTO.setRefundStatus(RefundStatusEnum.STATUS_0.getConvertedCode());
			}
			orderRefundRequestDTO.setReason(orderCancelRequest.getReason());
			orderRefundRequestDTO.setRefundTime(System.currentTimeMillis());
			orderRefundRequestDTO.setServiceType(1);
			orderRefundRequestDTO.setIsAppeal(0);
			// The raw cancel body is kept as the refund's platform request JSON, and
			// pushOrderRefund's response is returned as this method's result.
			orderRefundRequestDTO.setPlatformReqJson(body);
			APIEventRequestDTO apiEventRequestDTO = new APIEventRequestDTO();
			apiEventRequestDTO.setBody(JSON.toJSONString(orderRefundRequestDTO));
			return orderRefundService.pushOrderRefund(apiEventRequestDTO);
		} else {
			// Orders outside the refund path are closed with cancel operate type 0; the reason is
			// set on the SoPO object, while the update call receives only the status and the
			// internal code.
			so.setOrderCsCancelReason(orderCancelRequest.getReason());
			so.setOrderCanceOperateType(0);
			omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED, so.getOrderCode());
		}
		APIEventResponseDTO response = new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
		return response;
	}

	//更新订单状态为已关闭
	private void updateOrderStatus(SoPO so, String orderCsCancelReason) throws Exception {
		// Closes an order by internal code after setting the cancel reason and cancel operate type
		// 0 on the given SoPO; used by the two special-channel branches of cancelOrder.
		so.setOrderCsCancelReason(orderCsCancelReason);
		so.setOrderCanceOperateType(0);
		omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED, so.getOrderCode());
	}

    /**
     * 批量查询订单
     *
     * @param request 查询条件
     * @return 订单列表
     */
    @Override
    public BaseDTO<List<CreateOrderResponse>> listOrders(PermitRequestDTO request) throws Exception {
        // Validates the query, converts it with QueryOrderReqConvert, calls the order query
        // service or the canned mock, and converts the reply with QueryListOrderConvert. Each
        // stage that fails returns a FAILURE BaseDTO with its own message instead of throwing.
        String body = request.getBody();
        log.info("批量查询订单请求入参：{}，", body);
        OrderReqDTO orderReq = JSONObject.parseObject(body, OrderReqDTO.class);
        Set<ConstraintViolation<OrderReqDTO>> constraintViolationSet = ValidationUtils.validate(orderReq, true);
        //入参校验
        if (!CollectionUtils.isEmpty(constraintViolationSet)) {
            String msg = constraintViolationSet.stream().findFirst().get().getMessage();
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, msg);
        }
        // 调用oms接口,获取数据
        InputDTO<GetOrderListRequest> getOrderListRequestInputDTO = null;
        try {
            getOrderListRequestInputDTO = QueryOrderReqConvert.convert(orderReq);
            log.info("批量查询订单请求入参,参数转换后的结果：{}，", getOrderListRequestInputDTO);
        } catch (Exception e) {
            log.error("odts-oms 分页查询订单参数转换错误", e);
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, "分页查询订单参数转换错误");
        }

        OutputDTO<GetOrderListResponse> getOrderListResponseOutputDTO = null;
        if (devMock) {
            // In mock mode the converted request is built but never sent, and the canned response
            // goes through the same checks and conversion as a real one.
            getOrderListResponseOutputDTO = TestGetOrderListResponseBuilder.build();
        } else {
            log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("odts-oms").desc("分页查询订单").body(getOrderListRequestInputDTO).build()));
            Stopwatch stopwatch = Stopwatch.createStarted();
            // A remote exception is logged with the elapsed time and leaves the output null, which
            // the check below turns into a call-failed response.
            try {
                log.info("【分页订单查询】调用oms-soa接口请求入参：{}", JSON.toJSONString(getOrderListRequestInputDTO));
                getOrderListResponseOutputDTO = orderQueryService.getOrderList(getOrderListRequestInputDTO);
                log.info(LogHelper.generateResponseInfoLog(LogHelper.LogInfo.builder().u("odts-oms").desc("分页查询订单").body(getOrderListResponseOutputDTO).useTime(stopwatch.elapsed(TimeUnit.MILLISECONDS)).build()));
            } catch (Exception e) {
                log.error(LogHelper.generateErrorLog("odts-om,分页查询订单", "请求异常,耗时:" + stopwatch.elapsed(TimeUnit.MILLISECONDS)), e);
            } finally {
                if (stopwatch != null && stopwatch.isRunning()) stopwatch.stop();
            }
        }

        // A reply whose service flag is false is treated the same as no reply at all.
        if (getOrderListResponseOutputDTO == null || !getOrderListResponseOutputDTO.isServiceSucceed()) {
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, "odts-oms分页查询订单调用失败！");
        }
        // 转换响应数据
        BaseDTO<List<CreateOrderResponse>> response = null;
        try {
            // Reply conversion failures get their own message, separate from call failures.
            response = queryListOrderConvert.convert(getOrderListResponseOutputDTO);
        } catch (Exception e) {
            log.error("odts-oms分页查询订单 响应体转换错误", e);
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, "odts-oms分页查询订单 响应体转换错误");
        }
        return response;
    }


    /**
     * 批量取消订单
     */
    @Override
    public APIEventResponseDTO batchCancelOrder(PermitRequestDTO request) throws Exception {
        // Closes several orders from a JSON array in one request. Each object element is first
        // renamed into the single-cancel shape; elements that are not objects, or that carry none
        // of the known keys, are dropped. The transformed requests are then handled in order, and
        // the first invalid request or unknown order returns a failure at once, while orders
        // closed before it stay closed.
        String body = request.getBody();
        List<Object> popCreateOrderStringList = JSONArray.parseArray(request.getBody());
        List<JSONObject> transformList = new ArrayList<JSONObject>();
        // 转换为统一的取消请求参数格式
        if (!CollectionUtils.isEmpty(popCreateOrderStringList)) {
            popCreateOrderStringList.forEach(o -> {
                if (o instanceof JSONObject) {
                    JSONObject json = (JSONObject) o;
                    JSONObject transformJson = new JSONObject();
                    JSONObject platformReqJson = new JSONObject();
                    // Example: {"platformOrderNumber":"P1","cancelReason":"r","cancelTime":123}
                    // becomes {"reason":"r","platformReqJson":{"timestamp":"123","reason":"r",
                    // every other key ""},"platformOrderId":"P1"}.
                    if (json.containsKey("cancelReason"))
                        transformJson.put("reason", json.getString("cancelReason"));

                    // Any one of these seven keys triggers a full platformReqJson in which missing
                    // keys become empty strings; orderStatus is stored as reason_code and
                    // platformId as app_id.
                    if (json.containsKey("orderStatus")
                            || json.containsKey("deal_op_type")
                            || json.containsKey("cancelReason")
                            || json.containsKey("order_tag_list")
                            || json.containsKey("orderEntranceType")
                            || json.containsKey("platformId")
                            || json.containsKey("cancelTime")) {
                        platformReqJson.put("reason_code", json.containsKey("orderStatus") ? json.get("orderStatus").toString() : "");
                        platformReqJson.put("deal_op_type", json.containsKey("deal_op_type") ? json.getString("deal_op_type") : "");
                        platformReqJson.put("order_tag_list", json.containsKey("order_tag_list") ? json.getString("order_tag_list") : "");
                        platformReqJson.put("orderEntranceType", json.containsKey("orderEntranceType") ? json.getString("orderEntranceType") : "");
                        platformReqJson.put("app_id", json.containsKey("platformId") ? json.get("platformId").toString() : "");
                        platformReqJson.put("timestamp", json.containsKey("cancelTime") ? json.get("cancelTime").toString() : "");
                        platformReqJson.put("reason", json.containsKey("cancelReason") ? json.getString("cancelReason") : "");
                        transformJson.put("platformReqJson", platformReqJson);
                    }
                    if (json.containsKey("platformOrderNumber"))
                        transformJson.put("platformOrderId", json.getString("platformOrderNumber"));
                    if (transformJson.size() > 0)
                        transformList.add(transformJson);
                }
            });
        }

        if (!CollectionUtils.isEmpty(transformList)) {
            for (Object popCreateOrder : transformList) {
                // Each transformed object is re-parsed from its JSON text into PopOrderCancelDTO.
                // Unlike cancelOrder, this path only closes existing orders: there is no pre-order
                // fallback, no refund path and no channel-specific handling.
                PopOrderCancelDTO orderCancelRequest = JSONObject.parseObject(popCreateOrder.toString(), PopOrderCancelDTO.class);
                Set<ConstraintViolation<PopOrderCancelDTO>> constraintViolationSet = ValidationUtils.validate(orderCancelRequest, true);
                // 参数校验
                if (!CollectionUtils.isEmpty(constraintViolationSet)) {
                    String msg = constraintViolationSet.stream().findFirst().get().getMessage();
                    return new APIEventResponseDTO(HttpStatus.OK.value(), false, msg);
                }
                //查询订单是否存在
                SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("outOrderCode", orderCancelRequest.getPlatformOrderId()));
                //订单不存在
                if (Objects.isNull(so))
                    return new APIEventResponseDTO(HttpStatus.OK.value(), false, "订单:" + orderCancelRequest.getPlatformOrderId() + "不存在");
                //设置取消原因
                so.setOrderCsCancelReason(orderCancelRequest.getReason());
                //设置取消操作类型
                so.setOrderCanceOperateType(0);
                //订单状态更新
                omsOdtsService.updateOrderStatusByCode(OrderStatus.CLOSED, so.getOrderCode());
            }
        }
        // An empty array, or one whose elements all transform to nothing, still reports success
        // without touching any order.
        APIEventResponseDTO response = new APIEventResponseDTO(HttpStatus.OK.value(), true, "成功");
        return response;
    }


    /**
     * 批量更新订单状态
     *
     * @param request 订单状态数据
     * @return 结果
     */
    @Override
    public APIEventResponseDTO<?> batchUpdateOrderStatus(PermitRequestDTO request) throws Exception {
        // Applies channel status updates to orders matched by internal order code. The whole batch
        // is validated first and fails if any item is invalid or if the number of found orders
        // differs from the number of requested codes. Each found order then has its channel status
        // translated with OrderStatus.ofPop and written; items whose status is null or
        // untranslatable are still reported with status 1, and an exception marks only that order
        // with status 0.
        String body = request.getBody();
        List<PopOrderUpdateStatusDTO> orderStatusRequest = JSONObject.parseArray(body, PopOrderUpdateStatusDTO.class);
        if (CollectionUtils.isEmpty(orderStatusRequest)) {
            return APIEventResponseDTO.fail("入参不能为空");
        }
        // 请求订单集合
        Map<String, PopOrderUpdateStatusDTO> orderStatusRequestMap = orderStatusRequest.stream().collect(Collectors.toMap(PopOrderUpdateStatusDTO::getOrderNumber, Function.identity(), (key1, key2) -> key2));
        for (PopOrderUpdateStatusDTO item : orderStatusRequest) {
            Set<ConstraintViolation<PopOrderUpdateStatusDTO>> constraintViolationSet = ValidationUtils.validate(item, true);
            // 参数校验
            if (!CollectionUtils.isEmpty(constraintViolationSet)) {
                String msg = constraintViolationSet.stream().findFirst().get().getMessage();
                return APIEventResponseDTO.fail(msg);
            }
        }

        List<String> orderNumberList = orderStatusRequest.stream().map(PopOrderUpdateStatusDTO::getOrderNumber).collect(Collectors.toList());
        // The requested list keeps duplicates, so when each code matches one stored order, a
        // request naming an order twice has more numbers than found orders and the whole batch
        // fails before any update.
        List<SoPO> listSoPo = omsOdtsService.listSoPo(new QueryArgs().with("orderCode", orderNumberList));
        //判断是否订单不存在
        if (CollectionUtils.isEmpty(listSoPo) || orderNumberList.size() != listSoPo.size()) {
            // The failure message lists the codes that were found, or 空 when none were, so the
            // caller can see which requested codes were wrong.
            String msg = CollectionUtils.isEmpty(listSoPo) ? "空" : listSoPo.stream().map(SoPO::getOrderCode).collect(Collectors.joining(","));
            log.info("存在的订单为：{}", msg);
            return APIEventResponseDTO.fail("订单号传入错误，存在的订单为:" + msg);
        }
        // 响应数据
        List<PopOrderUpdateStatusResp> respList = new ArrayList<>();
        // 更新订单数据
        for (SoPO so : listSoPo) {
            // A stored order whose code has no entry in the map is skipped and left out of the
            // response.
            PopOrderUpdateStatusDTO dto = orderStatusRequestMap.get(so.getOrderCode());
            PopOrderUpdateStatusResp resp = new PopOrderUpdateStatusResp();
            try {
                if (Objects.isNull(dto)) {
                    continue;
                }
                Integer popOrderStatus = dto.getOrderStatus();
                // 订单状态不为空时才更新订单状态
                if (Objects.nonNull(popOrderStatus)) {
                    // 如果是关单则修改关单类型
                    if (OrderStatus.CLOSED.getStatusCode().equals(popOrderStatus)) {
                        // Closing sets cancel operate type 0 on the object; the test compares the
                        // raw channel status before translation.
                        so.setOrderCanceOperateType(0);
                    }
                    // ofPop returning null skips the write, but the order is still reported with
                    // status 1 below.
                    OrderStatus orderStatusEnum = OrderStatus.ofPop(popOrderStatus);
                    if (Objects.nonNull(orderStatusEnum)) {
                        // 翻译订单状态
                        so.setOrderStatus(orderStatusEnum.getCode());
                        omsOdtsService.updateOrderStatusByCode(orderStatusEnum, so.getOrderCode());
                    }
                }
                if (!CollectionUtils.isEmpty(dto.getOrderItemOriList())) {
                }
                resp.setStatus(1);
                resp.setPlatformOrderNumber(so.getOutOrderCode());
                respList.add(resp);
            } catch (Exception e) {
                log.error("推送订单状态失败，订单号为：{}，异常为：{}", so.getOrderCode(), e);
                resp.setStatus(0);
                resp.setPlatformOrderNumber(so.getOutOrderCode());
                respList.add(resp);
            }
        }
        return APIEventResponseDTO.ok(respList);
    }

    /**
     * Creates a pre-order with items from a pushed PopCreateOrderDTO and returns it, or returns
     * null when the derived internal order code is already stored. The store channel is looked up
     * by shop id, status and order label are derived, address and amounts copied, NA item codes
     * abort, duplicates are merged, order discounts are spread by handleDiscount, and item amounts
     * are computed before addPreSo saves everything. Shipping id 2 gives delivery method "20";
     * null and every other value give "10".
     */
    private PreSoDTO creatOrderLogic(PopCreateOrderDTO order, String platform) throws Exception {
        Date curDate = new Date();
        PreSoDTO preSoDTO = new PreSoDTO();
        // Any non-null create-order model in the payload is stored as 1 and a missing one as 0;
        // createOrder reads this value after creation.
        preSoDTO.setCreateOrderModel(Objects.isNull(order.getCreateOrderModel()) ? 0 : 1);
        log.info("O2O订单下单，odts pop 入参 platform : {},orderStatus :{}", platform, order.getOrderStatus());
        // A JDDJ order first seen with status 0 is marked isHandled -1, which pushAuditStatus
        // later resets to 0.
        if (StringUtils.isNotEmpty(platform) && "JDDJ".equals(platform) && order.getOrderStatus() != null && order.getOrderStatus() == 0) {
            preSoDTO.setIsHandled(-1);
        }
        // 获取门店渠道信息
        PageResponse<StoreQueryStoreOrgPageByParamsResponse> page = getStoreChannel(order);
        // Only the first page entry is used; with no entry every store-derived field is null and
        // the store id falls back to the payload's merchant shop id.
        StoreQueryStoreOrgPageByParamsResponse storeChannel = Objects.nonNull(page) && !CollectionUtils.isEmpty(page.getData()) ? page.getData().get(0) : null;
        String channelCodesStr = Objects.isNull(storeChannel) ? null : storeChannel.getChannelCodesStr();
        preSoDTO.setSysSource(channelCodesStr);
        String channelOrderCode = order.getPlatformOrderId();
        preSoDTO.setOutOrderCode(channelOrderCode);
        // The internal code is built from the external id's hashCode and then looked up below to
        // drop repeated pushes; a null external id throws here.
        String orderCode = OrderUtils.getOrderCode(Long.valueOf(preSoDTO.getOutOrderCode().hashCode()));
        preSoDTO.setOrderCode(orderCode);
        preSoDTO.setMerchantCode(Objects.isNull(storeChannel) ? null : storeChannel.getMerchantCode());
        preSoDTO.setMerchantName(Objects.isNull(storeChannel) ? null : storeChannel.getMerchantName());
        preSoDTO.setStoreId(Objects.nonNull(storeChannel) && Objects.nonNull(storeChannel.getStoreId()) ? Objects.toString(storeChannel.getStoreId())
                : order.getMerchantShopId());
        // The store code prefers the platform shop id and falls back to the pharmacy id, the same
        // choice getStoreChannel makes for its lookup.
        preSoDTO.setStoreCode(StringUtils.isNotBlank(order.getPlatformShopId()) ? order.getPlatformShopId() : order.getPlatformPharmacyId());

        // 同一订单重复下发直接跳过
        PreSoVO vo = omsOdtsService.getPreSo(new QueryArgs().with("orderCode", orderCode));
        // A hit returns null before anything is saved, which createOrder reports as success
        // without an order code and pushAuditStatus ignores.
        if (vo != null) {
            log.info("Received duplicated info for order[{}], drop it.", channelOrderCode);
            return null;
        }

        preSoDTO.setDaySeq(order.getDaySeq());

        preSoDTO.setIsNeedInvoice(Objects.isNull(order.getInvoiceInfo()) ? 0 : 1);
        if (preSoDTO.getIsNeedInvoice() == 1) {
            preSoDTO.setInvoiceTitle(order.getInvoiceInfo().getInvoiceTitle());
            preSoDTO.setTaxNumber(order.getInvoiceInfo().getDutyParagraph());
        }

        //非o2o渠道的订单处方信息设为未知
        if (!checkChannelCodeExist(channelCodesStr) || null == channelCodesStr) {
            // A null or unlisted channel code marks the prescription flag as unknown; a listed
            // code leaves the payload's own value.
            order.setIsRx(OrderIsRx.UNKNOWN.code);
        }

        //订单标签，逗号分隔
        if (StringUtils.isNotBlank(order.getBusinessTag())) {
            // Each comma-separated tag with a mapping adds its label followed by a comma:
            // "OC00006,X,YB" gives ",JDXSG,YB,". When no tag maps, the label becomes ",,".
            StringBuilder orderLabel = new StringBuilder(",");
            List<String> tags = Arrays.asList(order.getBusinessTag().split(","));
            for (String tag : tags) {
                if (convertMap.get(tag) != null) {
                    orderLabel = orderLabel.append(convertMap.get(tag));
                    orderLabel = orderLabel.append(",");
                }
            }
            if (orderLabel.toString().equals(",")) {
                orderLabel = orderLabel.append(",");
            }
            order.setOrderLabel(orderLabel.toString());
        }

        preSoDTO.setExtInfo(JSONObject.toJSONString(order));
        // The default status TO_CONFIRM is replaced by the payload's own status only for the six
        // channel codes tested below.
        preSoDTO.setOrderStatus(OrderStatus.TO_CONFIRM.code);
        //如果渠道是百度、华为、唯品会、平安好医生B2C、小红书、拼多多渠道，订单状态取渠道传入的状态
        if ("0000420003".equals(channelCodesStr) || "0000880003".equals(channelCodesStr) ||
                "0000790003".equals(channelCodesStr) || "1002440003".equals(channelCodesStr) ||
                "1001910003".equals(channelCodesStr) || "210010".equals(channelCodesStr)) {
            log.info("百度、华为、唯品会、平安好医生B2C、小红书、拼多多渠道状态转换：{}", order.getOrderStatus());
            preSoDTO.setOrderStatus(order.getOrderStatus());
            //百度渠道的特殊商品
            if ("0000420003".equals(channelCodesStr) && OrderStatus.COMPLETED.code.equals(order.getOrderStatus())) {
                // For channel 0000420003, a COMPLETED order containing the listed platform SKU id
                // gets isHandled 99.
                if (order.getOrderItemList().stream().anyMatch(orderItem -> "600246367089598465".equals(orderItem.getPlatformSkuId()))) {
                    preSoDTO.setIsHandled(99);
                }
            }
        }
        //地址信息
        handleShipInfo(order, preSoDTO);
        // 金额相关
        handleAmountInfo(order, preSoDTO);
        //配送方式（取货方式)
        preSoDTO.setOrderDeliveryMethodId(Objects.isNull(order.getShippingId()) ? "10" : (Objects.equals(order.getShippingId(), 2) ? "20" : "10"));


        // Match info keeps the store mapping's merchant and store as JSON, with null values when
        // no store was found.
        JSONObject matchInfoJsonObject = new JSONObject();
        matchInfoJsonObject.put("merchantId", Objects.isNull(storeChannel) ? null : storeChannel.getMerchantId());
        matchInfoJsonObject.put("merchantName", Objects.isNull(storeChannel) ? null : storeChannel.getMerchantName());
        matchInfoJsonObject.put("storeId", Objects.isNull(storeChannel) ? null : storeChannel.getStoreId());
        matchInfoJsonObject.put("storeName", Objects.isNull(storeChannel) ? null : storeChannel.getStoreName());
        preSoDTO.setMatchInfo(matchInfoJsonObject.toJSONString());
        preSoDTO.setNote(order.getMemo());
        preSoDTO.setMerchantNote(order.getMerchantMemo());
        // The payload's courier mobile is stored as shipper phone; the pulled path in
        // creatPreSoLogic leaves it null.
        preSoDTO.setShipperPhone(order.getCourierMobile());
        try {
            // Blank times stay null. A parse failure is logged and swallowed; if the create time
            // fails, the delivery-time line is skipped, so both stay null.
            preSoDTO.setCreateTime(StringUtils.isNotBlank(order.getCreateTime()) ? DateUtils.parse2DateTime(order.getCreateTime()) : null);
            preSoDTO.setDeliveryTime(StringUtils.isNotBlank(order.getDeliveryTime()) ? DateUtils.parse2DateTime(order.getDeliveryTime()) : null);
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            log.info("没有解析传来的生效时间[{}]", order.getCreateTime());
        }
        preSoDTO.setUpdateTime(curDate);
        preSoDTO.setIsDeliveryPush(0);
        List<PreSoItemDTO> itemList = Lists.newArrayList();
        JSONObject itemExtInfo = null;
        BigDecimal productItemSum = null;
        BigDecimal itemDiscountTotalAmount = null;
        BigDecimal itemCouponTotalAmount = null;
        BigDecimal itemMerchantDiscountTotalAmount = null;
        BigDecimal itemMerchantCouponTotalAmount = null;
        BigDecimal itemPlatformDiscountTotalAmount = null;
        BigDecimal itemPlatformCouponTotalAmount = null;
        BigDecimal itemMjkPlatformDiscountTotalAmount = null;
        BigDecimal itemMjkPlatformCouponTotalAmount = null;
        BigDecimal price = null;
        //若有商品编码为NA，则跳过此单同步
        long naProductCount = order.getOrderItemList().stream().filter(item -> Objects.equals(item.getMerchantSkuId(), "NA")).count();
        // Any merchant SKU id exactly "NA" aborts creation with a RuntimeException before merging
        // or saving.
        if (naProductCount > 0) {
            log.info("【pop->odts订单同步】订单: {},含NA的商品编码，跳过此单同步", order.getPlatformOrderId());
            throw new RuntimeException(("订单: " + order.getPlatformOrderId() + ",含NA的商品编码，跳过此单同步"));
        }
        // 合并相同商品
        mergeSameItem(order);
        //处理优惠信息
        handleDiscount(order);
        //子单
        for (PopCreateOrderDTO.OrderItemRequestDTO item : order.getOrderItemList()) {
            //sku和商品编码都为空,报错
            if (Objects.isNull(item.getPlatformSkuId()) && Objects.isNull(item.getMerchantSkuId())) {
                // Only null ids fail here; blank strings pass, and a blank platform SKU id then
                // falls back to the merchant SKU id for the channel item code.
                throw new RuntimeException("订单: " + order.getPlatformOrderId() + ",商品platformSkuId、merchantSkuId不能同时为空");
            }
            PreSoItemDTO itemDTO = new PreSoItemDTO();
            itemDTO.setChannelItemCode(StringUtils.isNotBlank(item.getPlatformSkuId()) ? item.getPlatformSkuId() : item.getMerchantSkuId());
            //这里取的是渠道的订单号
            itemDTO.setOutOrderCode(channelOrderCode);
            itemDTO.setOutTradeCode(item.getOutTradeCode());
            itemDTO.setOrderCode(orderCode);
            itemDTO.setProductCode(item.getMerchantSkuId());
            // Here productItemSum is the payload's item subtotal, zero when null; every discount
            // and coupon component defaults to zero so the sums below never see null.
            productItemSum = null == item.getProductItemSum() ? new BigDecimal(0) : item.getProductItemSum();//子单商品小计
            itemMerchantDiscountTotalAmount = null == item.getItemMerchantDiscountTotalAmount() ? new BigDecimal(0) : item.getItemMerchantDiscountTotalAmount();//子单商家优惠金额合计
            itemMerchantCouponTotalAmount = null == item.getItemMerchantCouponTotalAmount() ? new BigDecimal(0) : item.getItemMerchantCouponTotalAmount();//子单商家优惠券金额合计
            itemPlatformDiscountTotalAmount = null == item.getItemPlatformDiscountTotalAmount() ? new BigDecimal(0) : item.getItemPlatformDiscountTotalAmount();//子单平台优惠金额合计
            itemPlatformCouponTotalAmount = null == item.getItemPlatformCouponTotalAmount() ? new BigDecimal(0) : item.getItemPlatformCouponTotalAmount();//子单平台优惠券金额合计
            itemMjkPlatformDiscountTotalAmount = null == item.getItemMjkPlatformDiscountTotalAmount() ? new BigDecimal(0) : item.getItemMjkPlatformDiscountTotalAmount();//子单Mjk平台优惠金额合计
            itemMjkPlatformCouponTotalAmount = null == item.getItemMjkPlatformCouponTotalAmount() ? new BigDecimal(0) : item.getItemMjkPlatformCouponTotalAmount();//子单Mjk平台优惠券金额合计
            itemDiscountTotalAmount = itemMerchantDiscountTotalAmount.add(itemPlatformDiscountTotalAmount).add(itemMjkPlatformDiscountTotalAmount);//子单计算优惠
            itemCouponTotalAmount = itemMerchantCouponTotalAmount.add(itemPlatformCouponTotalAmount).add(itemMjkPlatformCouponTotalAmount);//子单计算优惠券
            itemExtInfo = new JSONObject();
            price = item.getPrice();
            itemExtInfo.put("price", price);
            itemExtInfo.put("productItemSum", productItemSum);
            itemExtInfo.put("itemDiscountTotalAmount", itemDiscountTotalAmount);
            itemExtInfo.put("itemCouponTotalAmount", itemCouponTotalAmount);
            itemExtInfo.put("itemPlatformDiscountTotalAmount", itemPlatformDiscountTotalAmount);
            itemExtInfo.put("itemPlatformCouponTotalAmount", itemPlatformCouponTotalAmount);
            itemExtInfo.put("itemMerchantDiscountTotalAmount", itemMerchantDiscountTotalAmount);
            itemExtInfo.put("itemMerchantCouponTotalAmount", itemMerchantCouponTotalAmount);
            itemExtInfo.put("itemMjkPlatformDiscountTotalAmount", itemMjkPlatformDiscountTotalAmount);
            itemExtInfo.put("itemMjkPlatformCouponTotalAmount", itemMjkPlatformCouponTotalAmount);
            // The merchant SKU id is kept as outMpCusSkuId, medicare fields are stored even when
            // null, and the four third-party item fields are added only when non-blank.
            itemExtInfo.put("outMpCusSkuId", item.getMerchantSkuId());

            // 医保
            itemExtInfo.put("medicareTotalPayAmount", item.getMedicareTotalPayAmount());
            itemExtInfo.put("medicareQuantity", item.getMedicareQuantity());
            // O2O渠道扩展信息
            if (StrUtil.isNotBlank(item.getThirdGoodName())) {
                itemExtInfo.put("thirdGoodName", item.getThirdGoodName());
            }
            if (StrUtil.isNotBlank(item.getThirdUpc())) {
                itemExtInfo.put("thirdUpc", item.getThirdUpc());
            }
            if (StrUtil.isNotBlank(item.getThirdUnit())) {
                itemExtInfo.put("thirdUnit", item.getThirdUnit());
            }
            if (StrUtil.isNotBlank(item.getThirdPicture())) {
                itemExtInfo.put("thirdPicture", item.getThirdPicture());
            }
            itemDTO.setExtInfo(itemExtInfo.toJSONString());

            // Item amount = price × quantity rounded half-up to 2 places minus merchant, platform
            // and mjk discounts, e.g. 9.90 × 2 = 19.80 minus 1.80 gives 18.00. Coupons are not
            // subtracted, and a null price or quantity throws.
            itemDTO.setProductItemAmount(item.getPrice().multiply(item.getNums()).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(itemDiscountTotalAmount));
            itemDTO.setProductItemNum(item.getNums());
            itemDTO.setProductNameZh(item.getItemName());
            //设置商品使用方式，默认为0
            if (null != item.getPlatformSkuType()) {
                itemDTO.setItemUsedMode(item.getPlatformSkuType());
            } else {
                itemDTO.setItemUsedMode(0);
            }
            // The raw platform SKU and goods ids are also kept as out SKU and SPU codes, even when
            // the channel item code fell back to the merchant SKU id.
            itemDTO.setOutSkuCode(item.getPlatformSkuId());
            itemDTO.setOutSpuCode(item.getPlatformGoodsId());

            itemList.add(itemDTO);
        }
        preSoDTO.setItems(itemList);
        // The pre-order and its items are saved together by addPreSo, then the environment marker
        // is written for the new internal code.
        omsOdtsService.addPreSo(preSoDTO);
        // 设置环境标记
        environmentGrayLogService.SetEnvironmentGrayLog(preSoDTO.getOrderCode(), 1);
        return preSoDTO;
    }

    /**
     * Exact, case-sensitive match against the comma-split configured list with no trimming, so a
     * configured "a, b" matches "a" but not "b"; a null code never matches.
     */
    private boolean checkChannelCodeExist(String channelCodesStr) {
        String[] channelCodeArr = allO2OChannelCode.split(",");
        return !Arrays.asList(channelCodeArr).isEmpty() && Arrays.asList(channelCodeArr).contains(channelCodesStr);
    }

    /**
     * Copies order amounts onto the pre-order: price and product amount both take the goods
     * amount, total takes the order amount, and the promotion discount is merchant + platform +
     * mjk reductions with null as zero, e.g. 3.00 + 2.00 + null = 5.00. The payment date is parsed
     * only when non-blank, and a parse failure propagates. A null amount block throws.
     */
    private void handleAmountInfo(PopCreateOrderDTO order, PreSoDTO preSoDTO) throws ParseException {
        PopCreateOrderDTO.OrderAmountRequestDTO amount = order.getOrderAmountInfo();
        preSoDTO.setOrderPaymentConfirmAmount(amount.getPayAmount());
        if (StringUtils.isNotBlank(order.getPaymentTime())) {
            preSoDTO.setOrderPaymentConfirmDate(DateUtils.parse2DateTime(order.getPaymentTime()));
        }
        preSoDTO.setOrderDeliveryFee(amount.getFreightAmount());
        preSoDTO.setOrderPaymentType(order.getPayment());
        preSoDTO.setPrice(amount.getGoodsAmount());
        preSoDTO.setTotalAmount(amount.getOrderAmount());
        preSoDTO.setProductAmount(amount.getGoodsAmount());
        BigDecimal merchantsReducedAmount = Objects.nonNull(amount.getMerchantsReducedAmount()) ? amount.getMerchantsReducedAmount() : BigDecimal.ZERO;
        BigDecimal platformReducedAmount = Objects.nonNull(amount.getPlatformReducedAmount()) ? amount.getPlatformReducedAmount() : BigDecimal.ZERO;
        BigDecimal mjkPlatformReduceAmount = Objects.nonNull(amount.getMjkPlatformReducedAmount()) ? amount.getMjkPlatformReducedAmount() : BigDecimal.ZERO;
        preSoDTO.setOrderPromotionDiscount(merchantsReducedAmount.add(platformReducedAmount).add(mjkPlatformReduceAmount));
        preSoDTO.setOrderPackagingFee(amount.getPackageMoney());
    }

    /**
     * Copies recipient fields when a ship block exists; coordinates are set only when the string
     * is numeric per NumberUtils.isNumber, so "121.47" is kept while "abc" or blank leaves the
     * coordinate unset. The single ship mobile fills both recipient phone and recipient mobile.
     */
    private void handleShipInfo(PopCreateOrderDTO order, PreSoDTO preSoDTO) {
        PopCreateOrderDTO.ShipInfoRequest ship = order.getShipInfo();
        if (ship != null) {
            if (StringUtils.isNotBlank(ship.getShipLng()) && NumberUtils.isNumber(ship.getShipLng())) {
                preSoDTO.setLongitude(new BigDecimal(ship.getShipLng()));
            }
            if (StringUtils.isNotBlank(ship.getShipLat()) && NumberUtils.isNumber(ship.getShipLat())) {
                preSoDTO.setLatitude(new BigDecimal(ship.getShipLat()));
            }
            preSoDTO.setRecipientAddress(ship.getShipAddr());
            preSoDTO.setRecipientPhone(ship.getShipMobile());
            preSoDTO.setRecipientMobile(ship.getShipMobile());
            preSoDTO.setRecipientProvince(ship.getProvince());
            preSoDTO.setRecipientCity(ship.getCity());
            preSoDTO.setRecipientArea(ship.getArea());
            preSoDTO.setRecipientStreet(ship.getStreet());
            preSoDTO.setRecipientName(ship.getShipName());
        }
    }

    /**
     * 合并相同商品
     */
    private void mergeSameItem(PopCreateOrderDTO order) throws Exception {
        // Merges pushed items that share a SKU key and price rounded to 2 places; the key uses the
        // platform SKU id when not blank and the merchant SKU id otherwise, e.g. "P1_9.90". The
        // group's first item keeps the summed quantity, medicare quantity and medicare pay amount,
        // and the others are dropped. Item discounts are not summed, because handleDiscount resets
        // and recomputes them next. Items whose ids are both null share the prefix "null" and
        // merge at equal price; the item loop then rejects them.
        List<PopCreateOrderDTO.OrderItemRequestDTO> itemList = order.getOrderItemList();
        List<PopCreateOrderDTO.OrderItemRequestDTO> itemListNew = Lists.newArrayList();
        // 按商品编码和价格分组
        itemList.stream().collect(Collectors.groupingByConcurrent(e -> (StringUtils.isNotBlank(e.getPlatformSkuId()) ?
                e.getPlatformSkuId() : e.getMerchantSkuId()) + "_" + e.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP)))
                .forEach((k, v) -> {
                    if (v.size() > 1) {
                        // 当订单中的商品相同时，相加其数量
                        BigDecimal sameItemItemNumSum = v.stream().map(item -> item.getNums()).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
                        // Medicare totals stay null when no item in the group has a value and
                        // otherwise sum only the non-null values, e.g. 2, null and 3 give 5.
                        Integer quantity = null;
                        BigDecimal medicarePrice = null;
                        for (PopCreateOrderDTO.OrderItemRequestDTO dto : v) {
                            if (dto.getMedicareTotalPayAmount() != null) {
                                if (medicarePrice == null) {
                                    medicarePrice = dto.getMedicareTotalPayAmount();
                                } else {
                                    medicarePrice = medicarePrice.add(dto.getMedicareTotalPayAmount());
                                }
                            }

                            if (dto.getMedicareQuantity() != null) {
                                if (quantity == null) {
                                    quantity = dto.getMedicareQuantity();
                                } else {
                                    quantity = quantity + dto.getMedicareQuantity();
                                }
                            }
                        }
                        if (Objects.nonNull(v.get(0))) {
                            v.get(0).setNums(sameItemItemNumSum);
                            //合计医保数量
                            v.get(0).setMedicareQuantity(quantity);
                            //合计医保支付金额
                            v.get(0).setMedicareTotalPayAmount(medicarePrice);
                        }
                    }
                    if (Objects.nonNull(v.get(0))) {
                        itemListNew.add(v.get(0));
                    }
                });
        // The new list follows the unordered concurrent grouping rather than the payload order.
        order.setOrderItemList(itemListNew);
    }

    /**
     * 处理优惠
     *
     * @param popCreateOrderDTO
     */
    private void handleDiscount(PopCreateOrderDTO popCreateOrderDTO) {
        // Spreads type-0 discounts onto the items of a pushed order in three stages: each discount
        // is split across its products by the total value of that SKU in the order, the shares are
        // summed per SKU over all discounts, and each SKU sum is split again across the items of
        // that SKU by price × quantity. An empty discount list is replaced by one discount
        // covering every item, and order totals above the listed discounts add a balancing
        // discount. Only merchant and platform amounts are spread; mjk amounts only enter the
        // comparison.
        List<PopCreateOrderDTO.Discount> handleDiscountList = popCreateOrderDTO.getDiscountList();
        popCreateOrderDTO.getOrderItemList().stream().forEach(item -> {
            // Every item starts from zero so that items whose SKU appears in no discount end with
            // zero merchant and platform discounts.
            item.setItemPlatformDiscountTotalAmount(BigDecimal.ZERO);
            item.setItemMerchantDiscountTotalAmount(BigDecimal.ZERO);
        });
        // Only the merchant and platform amounts are tested here, so an order whose only reduction
        // is the mjk amount also stops here. Past this point the merchant and platform order
        // amounts must be non-null; a missing mjk amount counts as zero.
        if (popCreateOrderDTO.getOrderAmountInfo().getMerchantsGoodsReducedAmount().compareTo(BigDecimal.ZERO) == 0
        && popCreateOrderDTO.getOrderAmountInfo().getPlatformGoodsReducedAmount().compareTo(BigDecimal.ZERO) == 0){
            return;
        }
        log.info("【pop->odts订单同步】订单: {},商品优惠前：{}", popCreateOrderDTO.getPlatformOrderId(), JSON.toJSONString(popCreateOrderDTO.getOrderItemList()));
        BigDecimal orderMerchantsGoodsReducedAmount = popCreateOrderDTO.getOrderAmountInfo().getMerchantsGoodsReducedAmount();
        BigDecimal orderPlatformGoodsReducedAmount = popCreateOrderDTO.getOrderAmountInfo().getPlatformGoodsReducedAmount();
        BigDecimal orderMjkPlatformGoodsReducedAmount = Optional.ofNullable(popCreateOrderDTO.getOrderAmountInfo().getMjkPlatformGoodsReducedAmount()).orElse(BigDecimal.ZERO);
        //如果discount为空，那么就手动创建一个
        if (CollectionUtils.isEmpty(handleDiscountList)) {
            handleDiscountList = new ArrayList<>();
            List<PopCreateOrderDTO.Discount.DiscountProduct> productList = new ArrayList<>();
            PopCreateOrderDTO.Discount dis = new PopCreateOrderDTO.Discount();
            dis.setMerchantsReducedAmount(orderMerchantsGoodsReducedAmount);
            dis.setPlatformReducedAmount(orderPlatformGoodsReducedAmount);
            dis.setMjkPlatformReducedAmount(orderMjkPlatformGoodsReducedAmount);
            dis.setDiscountType(0);
            popCreateOrderDTO.getOrderItemList().stream().forEach(item -> {
                PopCreateOrderDTO.Discount.DiscountProduct product = new PopCreateOrderDTO.Discount.DiscountProduct();
                product.setMerchantSkuId(item.getMerchantSkuId());
                product.setPlatformSkuId(item.getPlatformSkuId());
                productList.add(product);
            });
            dis.setProducts(productList);
            handleDiscountList.add(dis);
        }
        //只获取类型为0的数据，其他类型舍弃
        handleDiscountList = handleDiscountList.stream().filter(d -> Objects.equals(d.getDiscountType(), 0)).collect(Collectors.toList());
        // A payload discount list holding only other types becomes empty after the filter, so
        // nothing is spread and every item discount stays zero.
        if(!CollectionUtils.isEmpty(handleDiscountList)){
            // Merchant and platform sums need a non-null amount on every discount; null mjk
            // amounts are skipped.
            BigDecimal disMerchantSum = handleDiscountList.stream().map(PopCreateOrderDTO.Discount::getMerchantsReducedAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal disPlatformSum = handleDiscountList.stream().map(PopCreateOrderDTO.Discount::getPlatformReducedAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal disMjkPlatformSum = handleDiscountList.stream().map(PopCreateOrderDTO.Discount::getMjkPlatformReducedAmount).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
            //订单优惠汇总和discount优惠汇总再比较下
            if(orderMerchantsGoodsReducedAmount.compareTo(disMerchantSum) > 0
                    || orderPlatformGoodsReducedAmount.compareTo(disPlatformSum) > 0
                    || orderMjkPlatformGoodsReducedAmount.compareTo(disMjkPlatformSum) > 0){
                // Example: an order merchant reduction of 10.00 against listed discounts summing
                // 6.00 adds one discount of 4.00 over every item; its platform and mjk parts are
                // the differences of those totals, which can be zero.
                List<PopCreateOrderDTO.Discount.DiscountProduct> productList = new ArrayList<>();
                PopCreateOrderDTO.Discount dis = new PopCreateOrderDTO.Discount();
                dis.setMerchantsReducedAmount(orderMerchantsGoodsReducedAmount.subtract(disMerchantSum));
                dis.setPlatformReducedAmount(orderPlatformGoodsReducedAmount.subtract(disPlatformSum));
                dis.setMjkPlatformReducedAmount(orderMjkPlatformGoodsReducedAmount.subtract(disMjkPlatformSum));
                dis.setDiscountType(0);
                popCreateOrderDTO.getOrderItemList().stream().forEach(item -> {
                    PopCreateOrderDTO.Discount.DiscountProduct product = new PopCreateOrderDTO.Discount.DiscountProduct();
                    product.setMerchantSkuId(item.getMerchantSkuId());
                    product.setPlatformSkuId(item.getPlatformSkuId());
                    productList.add(product);
                });
                dis.setProducts(productList);
                handleDiscountList.add(dis);
            }

            //同款商品设置进lineNum行
            Map<String,BigDecimal> itemPriceMap = new HashMap<>();
            // itemPriceMap sums price × quantity per SKU and itemMap lists the items per SKU,
            // numbering them 1, 2, … in item order: items X at 5.00 × 2 and X at 4.00 × 1 give X →
            // 14.00 with line numbers 1 and 2.
            Map<String,List<PopCreateOrderDTO.OrderItemRequestDTO>> itemMap = new HashMap<>();
            String skuId = null;
            List<PopCreateOrderDTO.OrderItemRequestDTO> sameItemList = null;
            for(PopCreateOrderDTO.OrderItemRequestDTO item : popCreateOrderDTO.getOrderItemList()){
                skuId = StringUtils.isNotBlank(item.getPlatformSkuId()) ? item.getPlatformSkuId() : item.getMerchantSkuId();
                item.setSkuId(skuId);
                item.setLineNum(1);

                if(itemPriceMap.containsKey(skuId)){
                    sameItemList = itemMap.get(skuId);
                    item.setLineNum(sameItemList.size() + 1);
                    itemPriceMap.put(skuId, item.getPrice().multiply(item.getNums()).add(itemPriceMap.get(skuId)) );
                }else{
                    sameItemList = new ArrayList<>();
                    itemPriceMap.put(skuId, item.getPrice().multiply(item.getNums()));
                }
                sameItemList.add(item);
                itemMap.put(skuId, sameItemList);
            }

            //先将优惠分摊到同款商品的对应lineNum行
            handleDiscountList.stream().forEach(discount -> {
                // Products are numbered 1..n within each discount and weighted by their SKU's
                // total value from itemPriceMap; a product whose SKU is not in the order gets a
                // null weight.
                PopCreateOrderDTO.Discount.DiscountProduct discountProduct = null;
                for(int i=0; i<discount.getProducts().size();i++){
                    discountProduct = discount.getProducts().get(i);
                    discountProduct.setLineNum(i+1);
                    discountProduct.setSkuId(StringUtils.isNotBlank(discountProduct.getPlatformSkuId()) ? discountProduct.getPlatformSkuId() : discountProduct.getMerchantSkuId());
                    discountProduct.setPrice(itemPriceMap.get(discountProduct.getSkuId()));
                }

                discount.getProducts().stream().forEach(p -> {
                    // The two splits are recomputed for every product of the discount with the
                    // same inputs, and each product keeps the share for its own line number.
                    Map<Integer, BigDecimal> merchantShareLineNumAmount = PriceUtil.splitByWeight(discount.getMerchantsReducedAmount(),
                            discount.getProducts(),PopCreateOrderDTO.Discount.DiscountProduct::getLineNum,o ->o.getPrice());
                    Map<Integer, BigDecimal> platformShareLineNumAmount = PriceUtil.splitByWeight(discount.getPlatformReducedAmount(),
                            discount.getProducts(),PopCreateOrderDTO.Discount.DiscountProduct::getLineNum,o ->o.getPrice());
                    p.setMerchantReducedAmount(merchantShareLineNumAmount.get(p.getLineNum()));
                    p.setPlatformReducedAmount(platformShareLineNumAmount.get(p.getLineNum()));
                });
            });

            //再将各discount优惠进行汇总
            Map<String,BigDecimal> itemMerchantDiscountMap = new HashMap<>();
            // Shares are summed per SKU across all discounts: a SKU given 3.00 by one discount and
            // 1.00 by the balancing discount ends with 4.00. Both maps are filled together, so
            // they hold the same keys.
            Map<String,BigDecimal> itemPlatformDiscountMap = new HashMap<>();
            handleDiscountList.stream().forEach(discount -> {
                for(PopCreateOrderDTO.Discount.DiscountProduct p : discount.getProducts()){
                    if(itemMerchantDiscountMap.containsKey(p.getSkuId())){

                        itemMerchantDiscountMap.put(p.getSkuId(), itemMerchantDiscountMap.get(p.getSkuId()).add(p.getMerchantReducedAmount()));
                        itemPlatformDiscountMap.put(p.getSkuId(), itemPlatformDiscountMap.get(p.getSkuId()).add(p.getPlatformReducedAmount()));
                    }else{
                        itemMerchantDiscountMap.put(p.getSkuId(), p.getMerchantReducedAmount());
                        itemPlatformDiscountMap.put(p.getSkuId(), p.getPlatformReducedAmount());
                    }
                }
            });

            //最后按各商品金额（单价×数量），将同款商品优惠按lineNum再次分摊
            for(PopCreateOrderDTO.OrderItemRequestDTO item :  popCreateOrderDTO.getOrderItemList()){
                // SKUs in no discount keep the zero set at the start. A SKU on several items is
                // split again by each item's price × quantity, keyed by the per-SKU line numbers
                // from itemMap; a SKU on one item takes the whole sum.
                skuId = item.getSkuId();
                if(itemMerchantDiscountMap.containsKey(item.getSkuId())){
                    if(itemMap.get(item.getSkuId()).size() > 1){
                        Map<Integer,BigDecimal> merchantDiscountMap = PriceUtil.splitByWeight(itemMerchantDiscountMap.get(skuId) ,itemMap.get(item.getSkuId()),
                                PopCreateOrderDTO.OrderItemRequestDTO::getLineNum ,i-> i.getPrice().multiply(i.getNums()));
                        Map<Integer,BigDecimal> platformDiscountMap = PriceUtil.splitByWeight(itemPlatformDiscountMap.get(skuId) ,itemMap.get(item.getSkuId()),
                                PopCreateOrderDTO.OrderItemRequestDTO::getLineNum ,i-> i.getPrice().multiply(i.getNums()));
                        item.setItemMerchantDiscountTotalAmount(merchantDiscountMap.get(item.getLineNum()));
                        item.setItemPlatformDiscountTotalAmount(platformDiscountMap.get(item.getLineNum()));
                    } else {
                        item.setItemMerchantDiscountTotalAmount(itemMerchantDiscountMap.get(skuId));
                        item.setItemPlatformDiscountTotalAmount(itemPlatformDiscountMap.get(skuId));
                    }
                }
            }
            log.info("【pop->odts订单同步】订单: {},商品优惠后：{}", popCreateOrderDTO.getPlatformOrderId(), JSON.toJSONString(popCreateOrderDTO.getOrderItemList()));
        }
    }



    /**
     * 根据店铺id（为空时用药店id）查询渠道店铺信息
     *
     * @param order
     */
    private PageResponse<StoreQueryStoreOrgPageByParamsResponse> getStoreChannel(PopCreateOrderDTO order) throws Exception {
        // Queries the store organisation by third-party store code and the current company id from
        // SystemContext; any exception is logged with the order id and rethrown, so
        // creatOrderLogic stops before saving.
        PageResponse<StoreQueryStoreOrgPageByParamsResponse> page = null;
        try {
            StoreQueryStoreOrgPageByParamsRequest storeOrgPageByParamsRequest = new StoreQueryStoreOrgPageByParamsRequest();
            storeOrgPageByParamsRequest.setThirdStoreCode(StringUtils.isNotBlank(order.getPlatformShopId()) ? order.getPlatformShopId() : order.getPlatformPharmacyId());
            storeOrgPageByParamsRequest.setCompanyId(SystemContext.getCompanyId());
            log.info("【创建订单】【根据药店id查渠道店铺信息】请求：{}", JSONObject.toJSONString(storeOrgPageByParamsRequest));
            page = SoaSdk.invoke(storeOrgPageByParamsRequest);
            log.info("【创建订单】【根据药店id查渠道店铺信息】请求：{},返回：{}", JSONObject.toJSONString(storeOrgPageByParamsRequest), JSONObject.toJSONString(page, SerializerFeature.DisableCircularReferenceDetect ));
            return page;
        } catch (Exception e) {
            log.error("【pop创建订单】订单：{},获取渠道编码异常：", order.getPlatformOrderId(), e);
            throw e;
        }
    }


    @Override
    public BaseDTO<List<BatchUpdateOrdersResponse>> batchUpdateOrders(PermitRequestDTO permitRequest) throws Exception {

        // Parses the body as a JSON array of BatchUpdateOrdersDTO and delegates to the list
        // overload.
        String body = permitRequest.getBody();
        List<BatchUpdateOrdersDTO> batchUpdateOrdersListReqList = JSONObject.parseArray(body, BatchUpdateOrdersDTO.class);

        return batchUpdateOrders(batchUpdateOrdersListReqList);
    }


    @Override
    public BaseDTO batchUpdateOrders(List<BatchUpdateOrdersDTO> batchUpdateOrdersDTOList) throws Exception {
        // Applies status, cancel and refund updates for a batch of orders. The whole batch is
        // validated before anything changes, and one violation fails it. Refund STATUS_2 or
        // STATUS_4, or cancel STATUS_1, records after-sale data through checkBatchUpdateOrdersDTO,
        // whose result alone decides that item; every other item sends messages or flags as needed
        // and counts as succeeded. The overall code is SUCCESS when all succeed, F_4003 when some
        // do and F_4000 when none do; a null or empty list returns FAILURE.
        log.info("====批量修改订单接口,参数详情:" + JSON.toJSONString(batchUpdateOrdersDTOList));
        if (Objects.isNull(batchUpdateOrdersDTOList) || CollectionUtils.isEmpty(batchUpdateOrdersDTOList)) {
            log.info("====批量修改订单接口,参数异常:" + JSON.toJSONString(batchUpdateOrdersDTOList));
            return new BaseDTO(BaseDTO.STATUS.FAILURE, "参数为空");
        }
        //校验逻辑
        for (BatchUpdateOrdersDTO batchUpdateOrdersReq : batchUpdateOrdersDTOList) {
            Set<ConstraintViolation<BatchUpdateOrdersDTO>> constraintViolationSet = ValidationUtils.validate(batchUpdateOrdersReq, true);
            if (!CollectionUtils.isEmpty(constraintViolationSet)) {
                String msg = constraintViolationSet.stream().findFirst().get().getMessage();
                return new BaseDTO(BaseDTO.STATUS.FAILURE, msg);
            }
        }
        List<BatchUpdateOrdersResponse> resDatas = new ArrayList<>();
        Integer totalCount = batchUpdateOrdersDTOList.size();
        int succNum = 0;
        for (BatchUpdateOrdersDTO batchUpdateOrdersDTO : batchUpdateOrdersDTOList) {
            //售后状态
            Integer refundStatus = batchUpdateOrdersDTO.getRefundStatus();
            String cancelStatus = batchUpdateOrdersDTO.getCancelStatus();
            String orderStatus = batchUpdateOrdersDTO.getOrderStatus();
            //售后状态为STATUS_2/STATUS_4，或取消状态为STATUS_1时，校验该订单
            if ((Objects.nonNull(refundStatus) && (refundStatus.equals(RefundStatusEnum.STATUS_2.getConvertedCode()) || refundStatus.equals(RefundStatusEnum.STATUS_4.getConvertedCode())))||
            (Objects.nonNull(cancelStatus) && cancelStatus.equals(CancelStatusEnum.STATUS_1.getConvertedCode()))
            ) {
                BatchUpdateOrdersResponse batchUpdateOrdersResponse = checkBatchUpdateOrdersDTO(batchUpdateOrdersDTO);
                //已取消时按退款单号发送退款状态消息
                if (Objects.equals(CancelStatusEnum.STATUS_1.getConvertedCode(), cancelStatus)) {

                    // A cancellation also sends a refund status message addressed by refund id,
                    // using the order number as that id, which matches the refund id
                    // checkBatchUpdateOrdersDTO stores on a new return header.
                    String refund_status = String.valueOf(RefundStatusEnum.STATUS_1.getShouldConvertCode());

                    RefundStatusUpdateMsg msg = RefundStatusUpdateMsg.builder()
                            .data(RefundStatusUpdateMsg.Data.builder().refundId(batchUpdateOrdersDTO.getOrderNumber()).build())
                            .update(RefundStatusUpdateMsg.Update.builder().refundStatus(refund_status).build())
                            .build();
                    log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                            .u("pushOrderRefund mq 发送消息")
                            .desc("refundType is agree")
                            .body(msg)
                            .build()));
                    omsOdtsService.sendRefundStatusMsgByRefundId(msg);
                }
                // Only the result of checkBatchUpdateOrdersDTO decides success on this path; the
                // refund message above is sent whatever that result is.
                if (batchUpdateOrdersResponse.getStatus().equals(BaseDTO.STATUS.SUCCESS.getStatus())) {
                    succNum++;
                }
                resDatas.add(batchUpdateOrdersResponse);
                // Items on this path skip the message checks below, so a cancelled order never
                // gets the S03 or S02 handling.
                continue;
            }

            // Refund STATUS_1 sends a refund status message addressed by external order id, not by
            // refund id.
            if (Objects.nonNull(refundStatus) && refundStatus.intValue() == RefundStatusEnum.STATUS_1.getConvertedCode()) {
                RefundStatusUpdateMsg msg = RefundStatusUpdateMsg
                        .builder()
                        .data(RefundStatusUpdateMsg.Data.builder().outOrderCode(batchUpdateOrdersDTO.getOrderNumber()).build())
                        .update(RefundStatusUpdateMsg.Update.builder().refundStatus(String.valueOf(RefundStatusEnum.STATUS_1.getShouldConvertCode())).build())
                        .build();
                omsOdtsService.sendRefundStatusMsg(msg);
            }
            //未取消且订单状态为S03时，发送订单状态消息
            if ((Objects.isNull(cancelStatus) || cancelStatus.equals(CancelStatusEnum.STATUS_0.getConvertedCode())) && Objects.nonNull(orderStatus) && orderStatus.equals(SOrderStatusEnum.STATUS_S03.getConvertedCode())
                    ) {
                // Only an order that is not cancelled (null or STATUS_0) and has status S03 sends
                // this order status message, with STATUS_5's should-convert code.
                OrderStatusUpdateMsg orderStatusUpdateMsg = OrderStatusUpdateMsg
                        .builder()
                        .data(OrderStatusUpdateMsg.Data.builder().outOrderCode(batchUpdateOrdersDTO.getOrderNumber()).build())
                        .update(OrderStatusUpdateMsg.Update.builder().orderStatus(String.valueOf(OrderStatusEnum.STATUS_5.getShouldConvertCode())).build())
                        .build();
                omsOdtsService.sendOrderStatusMsg(orderStatusUpdateMsg);
            }
            // 订单状态为S02时更新包裹同步标记
            if (Objects.nonNull(orderStatus) && orderStatus.equals(SOrderStatusEnum.STATUS_S02.getConvertedCode())) {
                // Status S02 calls updatePackageSyncFlag for the whole order with a null package
                // id; the response is only logged, so a failed call still counts the item as
                // succeeded.
                InputDTO<List<UpdatePackageSyncFlagRequest>> listInputDTO = new InputDTO<>();
                UpdatePackageSyncFlagRequest updatePackageSyncFlagRequest = new UpdatePackageSyncFlagRequest();
                updatePackageSyncFlagRequest.setPlatformOrderNumber(batchUpdateOrdersDTO.getOrderNumber());
                updatePackageSyncFlagRequest.setPackageId(null);
                listInputDTO.setData(Lists.newArrayList(updatePackageSyncFlagRequest));
                log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder()
                        .u("批量更新订单")
                        .desc(" 更新状态已发货,已同步到三方平台")
                        .body(listInputDTO)
                        .build()));
                OutputDTO<List<UpdatePackageSyncFlagResponse>> listOutputDTO = orderQueryService.updatePackageSyncFlag(listInputDTO);
                log.info(LogHelper.generateResponseInfoLog(LogHelper.LogInfo.builder()
                        .u("批量更新订单")
                        .desc(" 更新状态已发货,已同步到三方平台")
                        .body(listOutputDTO)
                        .build()));

            }
            // Every item reaching here counts as succeeded, whether or not any branch above
            // applied to it.
            succNum++;
        }
        // 封装返回结果
        BaseDTO<List<BatchUpdateOrdersResponse>> response = new BaseDTO(BaseDTO.STATUS.SUCCESS);
        // The body status is always 0; only the code tells full (SUCCESS), partial (F_4003) or no
        // success (F_4000), e.g. 2 of 3 items gives F_4003.
        response.setStatus(0);
        if (totalCount.equals(succNum)) {
            response.setCode(BaseDTO.STATUS.SUCCESS.getStatusCode());
        } else if (succNum > 0) {
            response.setCode(ResultEnum.F_4003.getStatusCode());
        } else {
            response.setCode(ResultEnum.F_4000.getStatusCode());
        }
        response.setData(resDatas);
        return response;
    }

    /**
     * Records after-sale data for one order being refunded or cancelled. It needs a live pre-order
     * by external id, rebuilds item details from stored items for refund STATUS_2 or cancel
     * STATUS_1, creates one pre-return header if the order has none, and adds one pre-return item
     * per detail that matches exactly one stored item and has no return item yet. The result is
     * SUCCESS, F_4003 or F_4000 by how many details succeeded, with a message listing the
     * failures.
     */
    public BatchUpdateOrdersResponse checkBatchUpdateOrdersDTO(BatchUpdateOrdersDTO batchUpdateOrdersDTO) {
        PreSoPO preSoPO = null;
        try {
            // A query exception is logged and treated the same as a missing pre-order.
            preSoPO = preSoMapper.get(new QueryParam().eq("outOrderCode", batchUpdateOrdersDTO.getOrderNumber()).eq("isDeleted", 0));
        } catch (Exception e) {
            log.info("B2C-修改订单查询preSo表异常======="+e.getMessage());
        }
        boolean allSucc = true;
        BatchUpdateOrdersResponse batchUpdateOrdersResponse = new BatchUpdateOrdersResponse();
        batchUpdateOrdersResponse.setOrderNumber(batchUpdateOrdersDTO.getOrderNumber());
        if (Objects.isNull(preSoPO)) {
            batchUpdateOrdersResponse.setStatus(ResultEnum.F_4000.getStatus());
            batchUpdateOrdersResponse.setCode(String.valueOf(ResultEnum.F_4000.getStatusCode()));
            batchUpdateOrdersResponse.setMessage("未查询到订单号[" + batchUpdateOrdersDTO.getOrderNumber() + "]记录");
            return batchUpdateOrdersResponse;
        }
        Integer refundStatus = batchUpdateOrdersDTO.getRefundStatus();
        String cancelStatus = batchUpdateOrdersDTO.getCancelStatus();
        //如果订单为取消或者退款，需要查询出订单明细并保存至接口请求DTO
        if (Objects.nonNull(refundStatus) && refundStatus.equals(RefundStatusEnum.STATUS_2.getConvertedCode()) || Objects.nonNull(cancelStatus) && cancelStatus.equals(CancelStatusEnum.STATUS_1.getConvertedCode())) {
            // For refund STATUS_2 or cancel STATUS_1 the request's own details are replaced by
            // details built from the stored items; refund STATUS_4 keeps whatever details the
            // request sent.
            List<PreSoItemVO> list = preSoItemService.list(new Q().eq("outOrderCode", batchUpdateOrdersDTO.getOrderNumber()).eq("orderCode", preSoPO.getOrderCode()).eq("isDeleted", 0));
            if (CollectionUtils.isEmpty(list)){
                batchUpdateOrdersResponse.setStatus(ResultEnum.F_4000.getStatus());
                batchUpdateOrdersResponse.setCode(String.valueOf(ResultEnum.F_4000.getStatusCode()));
                batchUpdateOrdersResponse.setMessage("未查询到订单["+ batchUpdateOrdersDTO.getOrderNumber() +"]相关的明细记录");
                return batchUpdateOrdersResponse;
            }
            // Rebuilt details use the channel item code as product id, so the per-detail lookup
            // below finds the stored item each one came from when channel item codes are unique
            // within the order.
            List<OrderDetailReqDTO> OrderDetailReqList = new ArrayList<>();
            for (PreSoItemVO preSoItemVO : list) {
                OrderDetailReqDTO orederDetailReq = new OrderDetailReqDTO();
                orederDetailReq.setCount(preSoItemVO.getProductItemNum());
                orederDetailReq.setProductId(preSoItemVO.getChannelItemCode());
                orederDetailReq.setProductName(preSoItemVO.getProductNameZh());
                // The unit price is rounded half-up to 2 decimal places. For example, 10.00 / 3
                // gives 3.33. A zero item count throws ArithmeticException, which is not caught
                // here.
                orederDetailReq.setUnitPrice(preSoItemVO.getProductItemAmount().divide(preSoItemVO.getProductItemNum(), 2, BigDecimal.ROUND_HALF_UP));
                orederDetailReq.setTotalPrice(preSoItemVO.getProductItemAmount());
                OrderDetailReqList.add(orederDetailReq);
            }
            batchUpdateOrdersDTO.setOrderDetailList(OrderDetailReqList);
        }
        // A request left without details, such as refund STATUS_4 sent with none, fails here with
        // F_4000 before any after-sale record is written.
        if (CollectionUtils.isEmpty(batchUpdateOrdersDTO.getOrderDetailList())) {
            batchUpdateOrdersResponse.setStatus(ResultEnum.F_4000.getStatus());
            batchUpdateOrdersResponse.setCode(String.valueOf(ResultEnum.F_4000.getStatusCode()));
            batchUpdateOrdersResponse.setMessage("订单["+ batchUpdateOrdersDTO.getOrderNumber() +"]没有商品明细记录");
            return batchUpdateOrdersResponse;
        }

        // A header is created only when the order has no live pre-return; its outTid, outOid and
        // outRefundId are all the order number, total fee is the order total and refund fee is
        // that total, or zero when it is null.
        List<PreSoReturnVO> returnList = preSoReturnService.list(new Q().eq("outTid", batchUpdateOrdersDTO.getOrderNumber()).eq("isDeleted", 0));
        PreSoReturnPO preSoReturnPo = null;
        if (CollectionUtils.isEmpty(returnList) && Objects.nonNull(preSoPO)) {
            preSoReturnPo = new PreSoReturnPO();
            preSoReturnPo.setOutTid(batchUpdateOrdersDTO.getOrderNumber());
            preSoReturnPo.setOutOid(batchUpdateOrdersDTO.getOrderNumber());
            preSoReturnPo.setOutRefundId(batchUpdateOrdersDTO.getOrderNumber());
            preSoReturnPo.setTotalFee(preSoPO.getTotalAmount());
            preSoReturnPo.setRefundFee(Optional.ofNullable(preSoPO.getTotalAmount()).orElse(BigDecimal.ZERO));
            if (Objects.nonNull(refundStatus) && (refundStatus.equals(RefundStatusEnum.STATUS_2.getConvertedCode()) || refundStatus.equals(RefundStatusEnum.STATUS_4.getConvertedCode()))) {
                preSoReturnPo.setReturnStatus(RefundStatusEnum.fromConvertCode(refundStatus).getShouldConvertCode());
            }
            // Cancel status STATUS_1 wins over the refund-derived return status because it is set
            // second.
            if (Objects.nonNull(cancelStatus) && cancelStatus.equals(CancelStatusEnum.STATUS_1.getConvertedCode())) {
                preSoReturnPo.setReturnStatus(RefundStatusEnum.STATUS_0.getShouldConvertCode());
            }
            preSoReturnPo.setSysSource(preSoPO.getSysSource());
            // New headers start with isHandled 0, the state that makes cancelOrder return success
            // without creating another refund.
            preSoReturnPo.setIsHandled(0);
            preSoReturnPo.setCreated(new Date());
            preSoReturnService.addWithTx(preSoReturnPo);
        }
        Integer totalItem = batchUpdateOrdersDTO.getOrderDetailList().size();
        int succItem = 0;
        StringBuilder msg = new StringBuilder();
        for (OrderDetailReqDTO orderDetailReqDTO : batchUpdateOrdersDTO.getOrderDetailList()) {
            List<PreSoItemVO> preSoItemVos = null;
            PreSoItemVO preSoItemVO = null;
            if (Objects.nonNull(preSoPO)) {
                // Each detail must match exactly one live stored item whose channel item code
                // equals the detail's product id; none or several adds a message and skips the
                // detail, so it counts as not succeeded.
                preSoItemVos = preSoItemService.list(new Q().eq("outOrderCode", batchUpdateOrdersDTO.getOrderNumber()).eq("orderCode", preSoPO.getOrderCode()).eq("channelItemCode", orderDetailReqDTO.getProductId()).eq("isDeleted", 0));
                log.info("批量查询订单查询订单商品明细记录:{}" + JSONObject.toJSONString(preSoItemVos));
                if (!CollectionUtil.isNotEmpty(preSoItemVos)) {
                    msg.append("未查询到productId为[" + orderDetailReqDTO.getProductId() + "]记录；");
                    continue;
                }
                if (preSoItemVos.size() != 1) {
                    msg.append("存在多条productId为[" + orderDetailReqDTO.getProductId() + "]记录；");
                    continue;
                }
                preSoItemVO = preSoItemVos.get(0);
            }
            try {
                // A return item already stored for this order and product counts as succeeded
                // without a new insert, so repeating the same request does not duplicate return
                // items.
                if (CollectionUtil.isNotEmpty(preSoReturnItemService.list(new QueryParam().eq("oid", batchUpdateOrdersDTO.getOrderNumber()).eq("numIid", orderDetailReqDTO.getProductId()).eq("isDeleted", 0)))) {
                    succItem++;
                    continue;
                }

                PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
                preSoReturnItemPo.setPrice(orderDetailReqDTO.getUnitPrice());
                preSoReturnItemPo.setExtInfo(null);
                // The detail count is truncated by intValue for the return quantity, e.g. 2.5
                // becomes 2; a null count throws and the catch below records it as a save failure.
                preSoReturnItemPo.setNum(orderDetailReqDTO.getCount().intValue());
                preSoReturnItemPo.setOid(batchUpdateOrdersDTO.getOrderNumber());
                preSoReturnItemPo.setOid(batchUpdateOrdersDTO.getOrderNumber());
                preSoReturnItemPo.setTitle(orderDetailReqDTO.getProductName());
                preSoReturnItemPo.setNumIid(orderDetailReqDTO.getProductId());
                preSoReturnItemPo.setOutRefundId(batchUpdateOrdersDTO.getOrderNumber());
                // The stored amount overrides the unit price set above: price = stored amount /
                // stored quantity rounded half-up to 2 places, e.g. 19.80 / 2 = 9.90, and both
                // total and refund fee take the stored amount.
                preSoReturnItemPo.setPrice(preSoItemVO.getProductItemAmount().divide(preSoItemVO.getProductItemNum(), 2, BigDecimal.ROUND_HALF_UP));
                preSoReturnItemPo.setTotalFee(preSoItemVO.getProductItemAmount());
                preSoReturnItemPo.setRefundFee(preSoItemVO.getProductItemAmount());
                if (Objects.nonNull(preSoReturnPo)) {
                    if (Objects.isNull(preSoReturnPo.getRefundFee())) {
                        preSoReturnPo.setRefundFee(BigDecimal.ZERO);
                    }
                    preSoReturnPo.getRefundFee().add(preSoItemVO.getProductItemAmount());
                }
                // Each return item is inserted by its own call, so a failure on one detail leaves
                // earlier ones stored and is reported only in the message.
                preSoReturnItemService.addWithTx(preSoReturnItemPo);
                succItem++;
            } catch (Exception e) {
                log.info("B2C-修改订单保存preSoReturnItem表异常======="+e.getMessage());
                msg.append("productId为[" + orderDetailReqDTO.getProductId() + "]保存preSoreturnItem表失败；");
            }
        }
        // totalItem is never zero here, because an empty detail list returned earlier.
        if (totalItem.equals(succItem)) {
            batchUpdateOrdersResponse.setResultEnum(ResultEnum.SUCCESS);
        } else if (succItem > 0) {
            batchUpdateOrdersResponse.setResultEnum(ResultEnum.F_4003);
            batchUpdateOrdersResponse.setMessage(msg.toString());
        } else {
            batchUpdateOrdersResponse.setResultEnum(ResultEnum.F_4000);
            batchUpdateOrdersResponse.setMessage(msg.toString());
        }
        return batchUpdateOrdersResponse;
    }


    /**
     * Changes the delivery address of an order found by external id. When the pre-order has
     * isHandled 1 the change is forwarded to the order center and its result code decides the
     * response; otherwise the address is written straight onto the pre-order and the oaid into its
     * stored ext info. A missing pre-order answers with code 2001 and an exception during the
     * order-center call with 3002.
     */
    @Override
    public UpdateOrderShipAddressResponseDTO updateOrderShipAddress(APIEventRequestDTO req) throws Exception {
        UpdateOrderShipAddressResponseDTO response = new UpdateOrderShipAddressResponseDTO();
        UpdateOrderShipAddressRequest request = JSON.parseObject(req.getBody(), UpdateOrderShipAddressRequest.class);
        log.info("天猫修改地址入参:[{}]", req.getBody());
        // Only six columns are loaded, enough for the handled check, the order-center request and
        // the ext info rewrite.
        PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().withSelectFields(new String[]{"id", "orderCode", "outOrderCode", "orderStatus", "isHandled", "extInfo"}).with("outOrderCode", request.getPlatformOrderId()));
        if (preSoPo == null) {
            log.info("天猫修改地址订单不存在:{}", request.getPlatformOrderId());
            response.setSuccess(false);
            response.setHttpCode(2001);
            response.setMsg("订单不存在");
            return response;
        }
        // A null isHandled throws on unboxing here, before any change is made.
        if (1 == preSoPo.getIsHandled()) {
            InputDTO<UpdateOrderAddressRequest> inputDTO = new InputDTO<>();
            UpdateOrderAddressRequest updateOrderAddressRequest = new UpdateOrderAddressRequest();
            updateOrderAddressRequest.setPlatformOrderId(request.getPlatformOrderId());
            updateOrderAddressRequest.setOrderCode(preSoPo.getOrderCode());
            updateOrderAddressRequest.setShipName(request.getShipName());
            updateOrderAddressRequest.setShipMobile(request.getShipMobile());
            updateOrderAddressRequest.setAddressDetail(request.getAddressDetail());
            updateOrderAddressRequest.setProvince(request.getProvince());
            updateOrderAddressRequest.setCity(request.getCity());
            updateOrderAddressRequest.setArea(request.getArea());
            updateOrderAddressRequest.setStreet(request.getTown());
            updateOrderAddressRequest.setOaid(request.getOaid());
            inputDTO.setData(updateOrderAddressRequest);
            try {
                log.info("调用订单中心soa接口：【更新订单收货地址】 请求参数 -> {}", JSON.toJSONString(inputDTO));
                OutputDTO<UpdateOrderAddressResponse> outputDTO = updateOrderService.updateOrderAddress(inputDTO);
                log.info("调用订单中心soa接口：【更新订单收货地址】 响应参数 -> {}", JSON.toJSONString(outputDTO));
                // Success requires result code "1"; the code is also parsed as the response's HTTP
                // code, so a non-numeric code throws and ends in the catch as 3002. A null output
                // or null data leaves success, code and message unset.
                if (outputDTO != null && outputDTO.getData() != null) {
                    response.setSuccess(true);
                    if (!"1".equals(outputDTO.getData().getResultCode())) {
                        response.setSuccess(false);
                    }
                    response.setHttpCode(Integer.parseInt(outputDTO.getData().getResultCode()));
                    response.setMsg(outputDTO.getData().getResultMsg());
                }
            } catch (Exception e) {
                response.setSuccess(false);
                response.setHttpCode(3002);
                response.setMsg("系统异常->" + e.getMessage());
                return response;
            }
        } else {
            // Pre-orders not yet handled are changed locally: the town fills the street field, the
            // ship mobile fills only the recipient mobile, and the response code is 1.
            PreSoDTO updateDTO = new PreSoDTO();
            updateDTO.setId(preSoPo.getId());
            updateDTO.setRecipientName(request.getShipName());
            updateDTO.setRecipientMobile(request.getShipMobile());
            updateDTO.setRecipientAddress(request.getAddressDetail());
            updateDTO.setRecipientProvince(request.getProvince());
            updateDTO.setRecipientCity(request.getCity());
            updateDTO.setRecipientArea(request.getArea());
            updateDTO.setRecipientStreet(request.getTown());
            modifyAddressOaid(request.getOaid(), preSoPo, updateDTO);
            // updatePreSo receives only the id, the address fields and, when it was rewritten,
            // extInfo.
            omsOdtsService.updatePreSo(updateDTO);
            response.setSuccess(true);
            response.setHttpCode(1);
            response.setMsg("更新预订单表收货地址成功");
        }
        log.info("天猫修改地址返回:[{}]", JSONObject.toJSONString(response));
        return response;
    }


    /**
     * Writes the new oaid into the encoded address id of the stored ext info and puts the
     * reserialized JSON on updateDTO. A blank oaid or ext info is only logged and leaves extInfo
     * unset on the update; a parse error or missing ship block is caught and logged, so the
     * address update still goes ahead without it.
     */
    private void modifyAddressOaid(String oaid, PreSoPO preSoPo, PreSoDTO updateDTO) {
        String extInfo = preSoPo.getExtInfo();
        try {
            if (StringUtils.isBlank(oaid) || StringUtils.isBlank(extInfo)) {
                log.info("天猫修改地址OAID为空:{},extInfo:{}", preSoPo.getOutOrderCode(), extInfo);
            } else {
                PopCreateOrderDTO popCreateOrderDTO = JSONObject.parseObject(extInfo, PopCreateOrderDTO.class);
                PopCreateOrderDTO.ShipInfoRequest shipInfo = popCreateOrderDTO.getShipInfo();
                shipInfo.setEncodeShipAddrId(oaid);
                popCreateOrderDTO.setShipInfo(shipInfo);
                updateDTO.setExtInfo(JSONObject.toJSONString(popCreateOrderDTO));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.info("天猫修改OAID错误:{},错误信息:{}", preSoPo.getOutOrderCode(), e.getMessage());
        }
    }

}
