package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Stopwatch;
import com.calvatro.odts.channel.pop.convertor.QueryListOrderConvert;
import com.calvatro.odts.channel.pop.convertor.TestGetOrderListResponseBuilder;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.model.dto.APIEventResponseDTO;
import com.calvatro.odts.common.model.dto.PermitRequestDTO;
import com.calvatro.odts.common.model.dto.PopOrderCancelDTO;
import com.calvatro.odts.common.model.dto.PopOrderUpdateStatusDTO;
import com.calvatro.odts.common.model.dto.PopOrderUpdateStatusResp;
import com.calvatro.odts.common.model.dto.queryorders.request.OrderReqDTO;
import com.calvatro.odts.common.model.dto.queryorders.request.QueryOrderReqConvert;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.CreateOrderResponse;
import com.calvatro.odts.common.util.LogHelper;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.request.GetOrderListRequest;
import ody.soa.oms.response.GetOrderListResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Handles POP channel requests by parsing the JSON body of a PermitRequestDTO and calling OMS.
 * RefreshScope lets dev.mock change on a config refresh without a restart.
 */
@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Resource
    private OmsOdtsService omsOdtsService;

    @Resource
    private OrderQueryService orderQueryService;

    @Value("${dev.mock:false}")
    private boolean devMock;

    @Resource
    private QueryListOrderConvert queryListOrderConvert;


    /**
     * 批量查询订单
     *
     * @param request 查询条件
     * @return 订单列表
     */
    @Override
    public BaseDTO<List<CreateOrderResponse>> listOrders(PermitRequestDTO request) throws Exception {
        String body = request.getBody();
        log.info("批量查询订单请求入参：{}，", body);
        OrderReqDTO orderReq = JSONObject.parseObject(body, OrderReqDTO.class);
        Set<ConstraintViolation<OrderReqDTO>> constraintViolationSet = ValidationUtils.validate(orderReq, true);
        //入参校验
        if (!CollectionUtils.isEmpty(constraintViolationSet)) {
            // Only the first constraint violation is reported, and no OMS call is made.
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
        // When dev.mock is true, the query result comes from a test builder. The OMS call and its
        // request and response logging are skipped.
        if (devMock) {
            getOrderListResponseOutputDTO = TestGetOrderListResponseBuilder.build();
        } else {
            log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("odts-oms").desc("分页查询订单").body(getOrderListRequestInputDTO).build()));
            Stopwatch stopwatch = Stopwatch.createStarted();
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

        // This covers both a thrown remote call and a call that returned with the service-failed
        // flag.
        if (getOrderListResponseOutputDTO == null || !getOrderListResponseOutputDTO.isServiceSucceed()) {
            return new BaseDTO<>(BaseDTO.STATUS.FAILURE, "odts-oms分页查询订单调用失败！");
        }
        // 转换响应数据
        BaseDTO<List<CreateOrderResponse>> response = null;
        try {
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
        String body = request.getBody();
        // The body must be a JSON array. Elements that are not objects are ignored.
        List<Object> popCreateOrderStringList = JSONArray.parseArray(request.getBody());
        List<JSONObject> transformList = new ArrayList<JSONObject>();
        // 转换为统一的取消请求参数格式
        if (!CollectionUtils.isEmpty(popCreateOrderStringList)) {
            popCreateOrderStringList.forEach(o -> {
                if (o instanceof JSONObject) {
                    JSONObject json = (JSONObject) o;
                    JSONObject transformJson = new JSONObject();
                    JSONObject platformReqJson = new JSONObject();
                    if (json.containsKey("reason"))
                        transformJson.put("reason", json.getString("cancelReason"));

                    // The platform block is added only when at least one of these keys is present.
                    // Any key that is missing is filled with an empty string instead of null.
                    if (json.containsKey("orderStatus")
                            || json.containsKey("deal_op_type")
                            || json.containsKey("cancelReason")
                            || json.containsKey("order_tag_list")
                            || json.containsKey("orderEntranceType")
                            || json.containsKey("platformId")
                            || json.containsKey("cancelTime")) {
                        // Source fields are renamed here: orderStatus becomes reason_code,
                        // platformId becomes app_id and cancelTime becomes timestamp.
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
                    // Elements with none of the recognised keys produce an empty object and are
                    // dropped.
                    if (transformJson.size() > 0)
                        transformList.add(transformJson);
                }
            });
        }

        if (!CollectionUtils.isEmpty(transformList)) {
            // Orders are handled one at a time with no rollback. If a later element fails
            // validation or is not found, the method returns early, and orders already closed stay
            // closed.
            for (Object popCreateOrder : transformList) {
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
        // An empty body, or one with no usable elements, still reports success.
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

        // This list keeps duplicates. Two entries for the same order count as 2 here, so the size
        // check below compares 2 against the rows found for that order.
        List<String> orderNumberList = orderStatusRequest.stream().map(PopOrderUpdateStatusDTO::getOrderNumber).collect(Collectors.toList());
        List<SoPO> listSoPo = omsOdtsService.listSoPo(new QueryArgs().with("orderCode", orderNumberList));
        //判断是否订单不存在
        if (CollectionUtils.isEmpty(listSoPo) || orderNumberList.size() != listSoPo.size()) {
            String msg = CollectionUtils.isEmpty(listSoPo) ? "空" : listSoPo.stream().map(SoPO::getOrderCode).collect(Collectors.joining(","));
            log.info("存在的订单为：{}", msg);
            return APIEventResponseDTO.fail("订单号传入错误，存在的订单为:" + msg);
        }
        // 响应数据
        List<PopOrderUpdateStatusResp> respList = new ArrayList<>();
        // 更新订单数据
        for (SoPO so : listSoPo) {
            PopOrderUpdateStatusDTO dto = orderStatusRequestMap.get(so.getOrderCode());
            PopOrderUpdateStatusResp resp = new PopOrderUpdateStatusResp();
            try {
                // An order with no matching request entry is skipped, and no response item is
                // added for it.
                if (Objects.isNull(dto)) {
                    continue;
                }
                Integer popOrderStatus = dto.getOrderStatus();
                // 翻译订单状态
                so.setOrderStatus(OrderStatus.ofPop(popOrderStatus).getCode());
                // 订单状态不为空时才更新订单状态
                if (Objects.nonNull(popOrderStatus)) {
                    // 如果是关单则修改关单类型
                    if (OrderStatus.CLOSED.getStatusCode().equals(popOrderStatus)) {
                        so.setOrderCanceOperateType(0);
                    }
                    OrderStatus orderStatusEnum = OrderStatus.ofPop(popOrderStatus);
                    // The status update runs only when the POP status maps to a known OrderStatus.
                    if (Objects.nonNull(orderStatusEnum)) {
                        omsOdtsService.updateOrderStatusByCode(orderStatusEnum, so.getOrderCode());
                    }
                }
                if (!CollectionUtils.isEmpty(dto.getOrderItemOriList())) {
                }
                // Status 1 marks this order as updated, and the item is keyed by its platform
                // order code.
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

}
