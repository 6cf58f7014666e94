package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.odts.channel.pop.convertor.QueryListOrderConvert;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.channel.pop.service.OrderRefundService;
import com.calvatro.odts.common.constants.Constant;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import com.calvatro.odts.common.model.dto.AuditStatusResponseDTO;
import com.calvatro.odts.common.model.dto.CreateOrderResponseDTO;
import com.calvatro.odts.common.model.dto.PopCreateOrderDTO;
import com.calvatro.odts.common.service.StoreMappingManage;
import com.calvatro.odts.common.service.ThirdOrderStartTimeService;
import com.calvatro.odts.common.util.CommonUtil;
import com.calvatro.odts.common.util.LogHelper;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.odts.order.oms.api.EnvironmentGrayLogService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.mapper.PreSoMapper;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoReturnService;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;

import ody.soa.SoaSdk;
import ody.soa.oms.OrderPrescriptionProgressService;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.OrderRxService;
import ody.soa.oms.UpdateOrderService;
import ody.soa.oms.request.CreateOrderForKfptRequest;
import ody.soa.oms.request.OrderRxSaveRequest;
import ody.soa.oms.response.OrderRxSaveResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Handles order creation and audit pushes from external platforms. RefreshScope lets the injected
 * properties change on a configuration refresh; devMock defaults to false when unset.
 */
@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);
    private static final Log logger = LogFactory.getLog(OrderServiceImpl.class);

    @Resource private IProjectLock projectLock;
    @Resource private OmsOdtsService omsOdtsService;
    @Resource private StoreMappingManage storeMappingManage;
    @Resource private OrderQueryService orderQueryService;
    @Resource private PreSoMapper preSoMapper;
    @Resource private PreSoReturnService preSoReturnService;
    @Resource private PreSoReturnItemService preSoReturnItemService;
    @Resource private PreSoItemService preSoItemService;
    @Resource private IOrderService orderService;
    @Resource private OrderRxService orderRxService;
    @Resource private PreSoService preSoService;

    @Value("${dev.mock:false}")
    private boolean devMock;

    @Value("${all.o2o.channel.code}")
    private String allO2OChannelCode;
    @Value("${all.b2c.channel.code}")
    private String b2cChannelCodes;

    @Resource private QueryListOrderConvert queryListOrderConvert;
    @Resource private OrderRefundService orderRefundService;
    @Resource private SoReturnService soReturnService;
    @Resource private ThirdOrderStartTimeService thirdOrderStartTimeService;

    @Resource private UpdateOrderService updateOrderService;
    @Resource private OrderPrescriptionProgressService progressService;

    @Resource private EnvironmentGrayLogService environmentGrayLogService;

    private final Map<String, String> convertMap = new HashMap<String, String>() {{
        put("OC00006", "JDXSG");
        put("YB", "YB");
    }};

    @Override
    public AuditStatusResponseDTO pushAuditStatus(APIEventRequestDTO apiEventRequestDTO) {
        String platform = apiEventRequestDTO.getPlatform();
        PopCreateOrderDTO popCreateOrderDTO = JSON.parseObject(apiEventRequestDTO.getBody(), PopCreateOrderDTO.class);
        log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("pop-odts").desc("订单审核消息推送").body(apiEventRequestDTO).build()));

        Set<ConstraintViolation<PopCreateOrderDTO>> constraintViolationSet = ValidationUtils.validate(popCreateOrderDTO, true);
        if (!CollectionUtils.isEmpty(constraintViolationSet)) {
            // Only the first violation message is returned; with several violations, which one
            // comes first is not fixed.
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
            // Unlike createOrder, this path takes no lock, so two pushes for the same order can
            // both find no pre-order and both create one.
            if (preSoPO != null && preSoPO.getId() != null) {
                // 如果订单已存在，则进行JD待审核订单下载到已审核的处理
                if (Objects.equals(-1, preSoPO.getIsHandled())
                        && "JDDJ".equals(platform)
                        && Objects.equals(0, popCreateOrderDTO.getOrderStatus())) {
                    preSoPO.setIsHandled(0);
                    omsOdtsService.updatePreSoFields(preSoPO, new String[]{"isHandled"}, new String[]{"orderCode"}, true);
                }
            } else {
                preSoDTO = creatOrderLogic(popCreateOrderDTO, platform);
            }
            // 根据渠道订单状态处理处方信息，处方信息为空时也按审核通过处理
            if (popCreateOrderDTO.getOrderStatus() == 0) {
                return response;
            }
            if (popCreateOrderDTO.getOrderStatus() != 1) {
                return response;
            }
            InputDTO<List<OrderRxSaveRequest>> listInputDTO = new InputDTO<>();
            // With status 1 and no prescription, the reply still reports success, with a different
            // message.
            if (popCreateOrderDTO.getPrescriptionInfo() == null) {
                response = new AuditStatusResponseDTO(HttpStatus.OK.value(), true, "处方信息不存在");
                return response;
            }
            OrderRxSaveRequest orderRxSaveRequest = prescriptionInfoConvertToOrderRx(popCreateOrderDTO, popCreateOrderDTO.getPrescriptionInfo());
            listInputDTO.setData(Lists.newArrayList(orderRxSaveRequest));
            log.info(LogHelper.generateRequestInfoLog(LogHelper.LogInfo.builder().u("odts-oms,订单审核消息推送").desc("保存处方信息").body(listInputDTO).build()));
            OutputDTO<List<OrderRxSaveResponse>> listOutputDTO = orderRxService.orderRxSave(listInputDTO);
            log.info(LogHelper.generateResponseInfoLog(LogHelper.LogInfo.builder().u("odts-oms,订单审核消息推送").desc("保存处方信息").body(listOutputDTO).build()));

            // Only the first result is checked, and only code 200 counts as saved. An empty result
            // list is a failure.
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
            log.error(LogHelper.generateErrorLog("pop-odts,订单审核消息推送,异常", e.getMessage()), e);
            response = new AuditStatusResponseDTO(HttpStatus.OK.value(), false, "订单审核消息推送,异常");
        }
        return response;
    }

    private OrderRxSaveRequest prescriptionInfoConvertToOrderRx(PopCreateOrderDTO orderDTO, PopCreateOrderDTO.PrescriptionInfoRequestDTO prescriptionInfo) {
        OrderRxSaveRequest orderRxSaveRequest = new OrderRxSaveRequest();
        orderRxSaveRequest.setOutOrderCode(orderDTO.getPlatformOrderId());
        orderRxSaveRequest.setPatientName(prescriptionInfo.getDrugUserName());
        orderRxSaveRequest.setPatientSex(prescriptionInfo.getDrugUserGender());
        // A null age stays null; otherwise intValue narrows the value to an int, dropping any
        // fraction.
        orderRxSaveRequest.setPatientAge(prescriptionInfo.getDrugUserAge() == null ? null : prescriptionInfo.getDrugUserAge().intValue());
        orderRxSaveRequest.setPrescUrl(prescriptionInfo.getPrescription());
        return orderRxSaveRequest;
    }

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
        // The lock key is per external order, so repeated pushes for one order run one at a time.
        // The lock is taken before the try, so the finally only releases a lock that was acquired.
        projectLock.lock("popOrderController_create_" + orderCode);
        PreSoDTO preSoDTO = null;
        try {
            PreSoVO preSoVO = omsOdtsService.getPreSo(new QueryArgs().with("outOrderCode", orderCode));
            if (preSoVO != null && preSoVO.getId() != null) {
                // The JSON round trip gives an existing pre-order the same DTO shape as a new one,
                // so the model-1 transfer check below runs for both.
                preSoDTO = JSONObject.parseObject(JSONObject.toJSONString(preSoVO), PreSoDTO.class);
                if (StringUtils.isNotBlank(popCreateOrderDTO.getMerchantMemo())) {
                    // 更新商家留言
                    preSoMapper.updateField(new UF("merchantNote", popCreateOrderDTO.getMerchantMemo()).eq("id", preSoVO.getId()));
                }
                Integer ztOrderStatus = popCreateOrderDTO.getOrderStatus();
                // Status only moves forward. For example, a stored 3 with an incoming 5 updates
                // the status, but an incoming 3 or 2 is ignored. Only these two sysSource values
                // are synced.
                if (("0000990003".equals(preSoVO.getSysSource())
                        || "1001690003".equals(preSoVO.getSysSource()))
                        && null != ztOrderStatus && ztOrderStatus.compareTo(preSoVO.getOrderStatus()) > 0) {
                    // 更新时先更新预出库单状态
                    PreSoPO preSoPo = new PreSoPO();
                    preSoPo.setId(preSoVO.getId());
                    preSoPo.setOrderStatus(ztOrderStatus);
                    // The pre-order is updated before the outbound order, so a failure in the
                    // second call leaves the pre-order already advanced.
                    omsOdtsService.updatePreSoStatus(preSoPo);
                    log.info("拉取渠道{}下的订单preSoVO{}更新状态{}为{}", preSoVO.getSysSource(), preSoVO.getOutOrderCode(), preSoVO.getOrderStatus(), ztOrderStatus);
                    // 根据渠道订单状态更新出库单状态
                    if (OrderStatus.COMPLETED.code.equals(ztOrderStatus)) {//已完成则更新出库单为已完成
                        // Only the completed and closed statuses reach the outbound order; other
                        // forward moves change just the pre-order.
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
                CreateOrderForKfptRequest createOrderForKfptRequest = new CreateOrderForKfptRequest();
                createOrderForKfptRequest.setOutOrderCode(preSoDTO.getOutOrderCode());
                // The transfer call is made for every push whose pre-order has model 1, including
                // repeat pushes for an order that already exists.
                boolean flag = SoaSdk.invoke(createOrderForKfptRequest);
                if (!flag) {
                    // A failed transfer still returns the pre-order's code. The finally block
                    // releases the lock on this return too.
                    CreateOrderResponseDTO response = new CreateOrderResponseDTO(HttpStatus.OK.value(), false, "调用转单接口失败" , Objects.nonNull(preSoDTO) ? preSoDTO.getOrderCode() : null);
                    return response;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【创建订单】订单：{}，异常：{}", orderCode, e);
            // The failure message carries the whole stack trace as text, and no order code is
            // returned.
            CreateOrderResponseDTO response = new CreateOrderResponseDTO(HttpStatus.OK.value(), false, CommonUtil.printStackTraceToString(e), null);
            return response;
        } finally {
            projectLock.unlock("popOrderController_create_" + orderCode);
        }
        // The order code is null when no pre-order DTO was produced.
        CreateOrderResponseDTO response = new CreateOrderResponseDTO(HttpStatus.OK.value(), true, "成功", Objects.nonNull(preSoDTO) ? preSoDTO.getOrderCode() : null);
        return response;
    }

}
