/*
 * Forwards order, refund, invoice, delivery, address, waybill, equity and category operations from
 * SOA callers to a pop HTTP endpoint, and turns pop's reply into an OutputDTO. Most order
 * endpoints null-check their InputDTO and hand the request to invokePop. invokePop picks a cmd and
 * a JSON body from the request's actionType, and some branches enrich the body from the so table,
 * scheduled task rows, reason mappings, delivery mappings or the order detail. The checkout,
 * picking, category, cfy-audit and refund-address endpoints build small bodies themselves and call
 * exectue directly. exectue looks up platform and source for the channel, signs the fields with
 * userSecret, posts them to baseUrl plus the cmd and parses the reply into a PopVO, which callers
 * treat as successful only at status 0 with code "0".
 */
package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.pop.config.ParamConfig;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.mapper.ThirdChannelCmdServiceConfigMapper;
import com.calvatro.odts.common.mapper.ThirdReasonMappingMapper;
import com.calvatro.odts.common.model.dto.ThirdReasonMappingDTO;
import com.calvatro.odts.common.model.po.ChannelMappingPO;
import com.calvatro.odts.common.model.po.ThirdChannelCmdServiceConfigPO;
import com.calvatro.odts.common.service.ChannelMappingManage;
import com.calvatro.odts.common.service.DeliveryMappingService;
import com.calvatro.odts.common.util.HttpUtil;
import com.calvatro.odts.common.util.I18nUtil;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.mapper.SoAntsTaskScheduleMapper;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.pop.BasePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderCancelPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderInvoicePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderPrescriptionPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderReceivePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderRefundAgreePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderRefundRejectPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderStatusChangePO;
import com.calvatro.odts.order.oms.model.po.pop.PddOrderInvoicePO;
import com.calvatro.odts.order.oms.model.po.pop.PopInvoicePO;
import com.calvatro.odts.order.oms.model.po.pop.SoAntsTaskSchedulePO;
import com.calvatro.odts.order.oms.model.vo.PackageErrVO;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.page.PageInfo;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.soa.BeanUtils;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.odts.PopClientService;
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
import ody.soa.odts.request.PopClientBaseRequest;
import ody.soa.odts.request.ProductCategoryAddRequest;
import ody.soa.odts.request.ProductCategoryBatchDeleteRequest;
import ody.soa.odts.request.ProductCategoryDeleteRequest;
import ody.soa.odts.request.ProductCategoryListRequest;
import ody.soa.odts.request.ProductCategoryUpdateRequest;
import ody.soa.odts.request.RefundAddressQueryRequest;
import ody.soa.odts.response.PopResponse;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.request.GetOrderDetailRequest;
import ody.soa.oms.request.PopSignRequest;
import ody.soa.oms.response.GetOrderDetailResponse;
import ody.soa.util.PopSignUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * SOA service that forwards order, refund, invoice, delivery and category operations to the pop
 * platform. It signs each request with the configured user secret.
 */
@SoaServiceRegister(interfaceClass = PopClientService.class)
@Service("popClientServiceImpl")
public class PopClientServiceImpl implements PopClientService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PopClientServiceImpl.class);

    /**
     * Both exectue overloads look up the channel here to get the platform and source. These values
     * go into the signature and the posted params.
     */
    @Resource
    private ChannelMappingManage channelMappingManage;

    /**
     * Read by getPddInvoiceInfo and getTaskSchedulePO. The filterRecord JSON on a task row becomes
     * the invoice body for two of invokePop's invoice branches.
     */
    @Resource
    private SoAntsTaskScheduleMapper soAntsTaskScheduleMapper;

    /**
     * Used only by reloadAntsSoInfo, which fills serBizNo and serProdNo from the so row of an
     * order.
     */
    @Resource
    private SoMapper soMapper;

    /**
     * Used twice. confirmOrderToPopResult tells oms the outcome of an order receive, and getSoPo
     * supplies the store id when a request has no merchantShopId.
     */
    @Resource
    private OmsOdtsService omsOdtsService;

    /**
     * Queried in the delivery branch of invokePop for the order's packages, receiver mobile and
     * channel sync flags.
     */
    @Resource
    private OrderQueryService orderQueryService;

    /**
     * Gives the per-channel map from lower-case internal logistics provider codes to the codes pop
     * expects for that channel.
     */
    @Resource
    private DeliveryMappingService deliveryMappingService;

    /**
     * Maps an internal refund-reject reason id to the outer reason id and description for a
     * channel. It is used in the refund-failed branch.
     */
    @Resource
    private ThirdReasonMappingMapper thirdReasonMappingMapper;

    /**
     * Holds per-channel, per-cmd availability. Only the four-argument exectue reads it.
     */
    @Resource
    private ThirdChannelCmdServiceConfigMapper thirdChannelCmdServiceConfigMapper;

    /**
     * Source of the page-config values that queryDictListByKey reads. Here that is only the
     * logistics-sync channel list.
     */
    @Autowired
    private PageInfoManager pageInfoManager;

    /**
     * Supplies thirdPddDefaultMerchantShopId. getPddAddrList, pddWaybillSearch and pddWaybillGet
     * put it on their requests.
     */
    @Autowired
    ParamConfig paramConfig;

    /**
     * Only PopSignUtil.getSign receives this value. The posted params carry the computed sign and
     * never the secret itself.
     */
    @Value("${api.pop.userSecret}")
    private String userSecret;

    /**
     * Every request URL starts with this value, followed by a slash and the cmd.
     */
    @Value("${api.pop.baseURL}")
    private String baseUrl;

    /**
     * Page-config key whose value is a JSON array of channel codes. Order deliveries for those
     * channels also sync packages taken from the order detail.
     */
    private final String POP_SYNC_LOGISTICS_CHANNEL_CODE_LIST="POP_SYNC_LOGISTICS_CHANNEL_CODE_LIST";

    /**
     * 加商家Key
     * @param cmd
     * @param body
     * @param channelCode
     * @param merchantShopId
     * @return
     */
    public PopVO exectue(String cmd, String body, String channelCode, String merchantShopId) {
        // This four-argument form is used by invokePop and by all the direct callers in this
        // class. It returns null for an unknown channel, a null HTTP reply, a VMALL logistics sync
        // with empty data, or any exception inside the try. Otherwise it returns the parsed PopVO,
        // which is adjusted only for the VMALL logistics sync.
        PopVO popVO = new PopVO();
        // For example, cmd "orders/confirm" gives baseUrl followed by "/orders/confirm". The same
        // cmd string also goes into the signature and the "cmd" param.
        String url = baseUrl + "/" + cmd;
        // This lookup runs before the try block. An exception thrown here propagates out of
        // exectue and is not turned into null. A null config row means the cmd is treated as
        // available.
        ThirdChannelCmdServiceConfigPO thirdChannelCmdServiceConfigPO = thirdChannelCmdServiceConfigMapper.selectCmdConfig(channelCode, cmd);
        // When the channel and cmd config marks the cmd unavailable (isAvailable 0), pop is not
        // called and status 0 with code "0" is returned, so callers see a success.
        if (Objects.nonNull(thirdChannelCmdServiceConfigPO) && 0 == thirdChannelCmdServiceConfigPO.getIsAvailable()) {
            LOGGER.info("channelCode={}，cmd={}的服务配置为不可用,默认返回成功", channelCode, cmd);
            popVO.setStatus(0);
            popVO.setCode("0");
            return popVO;
        }
        LOGGER.info("调用pop平台请求cmd为：:{},渠道编码为：{}，商家店铺为：{}，请求链接为：{}，body体为：{}，", cmd, channelCode, merchantShopId, url, body);
        try {
            // The channel mapping is queried with a PO that has only channelCode set.
            ChannelMappingPO channelMapping = new ChannelMappingPO();
            channelMapping.setChannelCode(channelCode);
            ChannelMappingPO infoByChannelCode = channelMappingManage.getInfoByChannelCode(channelMapping);
            // An unknown channel returns null, and callers report that as a failed pop request.
            if (Objects.isNull(infoByChannelCode)) {
                LOGGER.info("pop渠道编码{}查询结果为空", channelCode);
                return null;
            }
            String platform = infoByChannelCode.getPlatform();
            String source = infoByChannelCode.getSource();
            // One timestamp value is used both in the signature and as the "timestamp" param
            // string, so the two always agree.
            Long timestamp = System.currentTimeMillis();
            //调用pop平台需要的
            PopSignRequest signRequest = new PopSignRequest();
            signRequest.setCmd(cmd);
            signRequest.setPlatform(platform);
            signRequest.setTimestamp(timestamp);
            // The operator is fixed at "odts" in both the signature and the params. Changing one
            // without the other would break signature checks on pop's side.
            signRequest.setOperator("odts");
            signRequest.setBody(body);
            // With a merchantShopId, the call is identified by merchantCode "HYS" plus the shop
            // id. Without one, it is identified by the channel's source. The signed request and
            // the posted params must carry the same fields, or the signature will not match.
            if (StringUtils.isNotBlank(merchantShopId)) {
                signRequest.setMerchantCode("HYS");
                signRequest.setMerchantShopId(merchantShopId);
            } else signRequest.setSource(source);
            // The signature is computed before sign is set, so sign is never part of its own
            // input.
            String token = PopSignUtil.getSign(signRequest, userSecret);
            signRequest.setSign(token);
            // The params repeat every field that went into signRequest, plus the computed sign. On
            // the merchant path they carry merchantShopId and merchantCode. Otherwise they carry
            // source.
            Map<String, String> params = new HashMap<>();
            params.put("cmd", cmd);
            if (StringUtils.isNotBlank(merchantShopId)) {
                params.put("merchantShopId", merchantShopId);
                params.put("merchantCode", "HYS");
            } else params.put("source", source);
            params.put("platform", platform);
            params.put("timestamp", timestamp+"");
            params.put("operator", "odts");
            params.put("body", body);
            params.put("sign", token);
            LOGGER.info("调用pop平台请求cmd为：:{},渠道编码为：{}，商家店铺为：{}，请求链接为：{}，body体为：{}，实际请求参数为：{}", cmd, channelCode, merchantShopId, url, body, JSON.toJSONString(params));
            // The params are serialized and parsed back only to pass them as a raw Map. The
            // timestamp is already a string here.
            String response = HttpUtil.sendSimplePostRequest(url, (Map) JSONObject.parseObject(JSONObject.toJSONString(params), Map.class));
            LOGGER.info("调用pop平台请求cmd为：:{},渠道编码为：{}，商家店铺为：{}，请求链接为：{}，body体为：{}，实际请求参数为：{}，返回结果为：{}", cmd, channelCode, merchantShopId, url, body, JSON.toJSONString(params), response);
            // A null reply becomes a null return. invokePop and the other callers report that as a
            // failed pop request.
            if (null == response) {
                LOGGER.info("调用pop平台请求cmd为：:{},渠道编码为：{}，商家店铺为：{}，请求链接为：{}，body体为：{}，实际请求参数为：{}，返回结果为空", cmd, channelCode, merchantShopId, url, body, JSON.toJSONString(params));
                return null;
            }

            // vmall专用 pop接口更新发货单状态
            popVO = JSON.parseObject(response, PopVO.class);
            // Only the VMALL platform combined with the orders/logistics/sync cmd gets
            // item-by-item evaluation. Every other call returns the response exactly as parsed.
            if (!"VMALL".equals(platform) || !"orders/logistics/sync".equals(cmd)) {
                return popVO;
            }
            // The reply is parsed a second time as a raw Map to reach the per-item data list and
            // the outer code directly.
            Map<String, Object> resMap = JSON.parseObject(response, Map.class);
            LOGGER.info("调用pop平台请求返回结果解析:{}", JSON.toJSONString(resMap));
            // data is cast to a List of Maps. A reply whose data is not a JSON array throws here,
            // and exectue returns null.
            List<Map> resDataList = (List) resMap.get("data");
            // A VMALL logistics sync whose data list is empty returns null, and callers treat that
            // the same as a failed HTTP call.
            if (CollUtil.isEmpty(resDataList)) {
                return null;
            }
            List<Map> resultDataList = Lists.newArrayList();
            //外层返回结果
            String resultCode = resMap.get("code").toString();
            //非整体失败
            if (!"0".equals(resultCode)) {
                return popVO;
            }
            // The request body is parsed only so that it can be logged. Nothing below reads
            // reqBodyMap.
            Map<String, Object> reqBodyMap = JSON.parseObject(body, Map.class);
            LOGGER.info("调用pop更新发货单状态接口入参->:{}", JSON.toJSONString(reqBodyMap));
            // Keeps the items whose own code is "0". For example, items with codes "0", "1" and
            // "0" give a filtered size of 2 against a total of 3.
            resultDataList = resDataList.stream().filter(e -> "0".equals(e.get("code").toString())).collect(Collectors.toList());
            // No item has code "0". Status becomes -1 and the message comes from the first item,
            // if it has one. The outer code is left at "0", which invokePop checks for explicitly.
            if (CollUtil.isEmpty(resultDataList)) {
                popVO.setStatus(-1);
                if (null != resDataList.get(0).get("message")) {
                    String message = resDataList.get(0).get("message").toString();
                    popVO.setMsg(message);
                }
            } else {
                //非全量成功
                if (resultDataList.size() != resDataList.size()) {
                    popVO.setCode("-1");
                }
            }
            return popVO;
        } catch (Exception ex) {
            ex.printStackTrace();
            OdyExceptionFactory.log(ex);
            LOGGER.info("调用pop平台请求cmd为：:{},渠道编码为：{}，商家店铺为：{}，请求链接为：{}，body体为：{}，请求pop发生异常，异常信息为：{}", cmd, channelCode, merchantShopId, url, body, ex.getMessage());
        }

        return null;
    }

    /**
     * Unlike the four-argument form, this always signs with source, never with a merchant, and
     * skips the cmd availability config. A missing channel mapping throws, and the catch turns it
     * into null.
     */
    public PopVO exectue(String partUrlOrCmd, String body, String channelCode) {
        String url = baseUrl + "/" + partUrlOrCmd;
        LOGGER.info("url:{}", url);
        try {

            ChannelMappingPO channelMapping = new ChannelMappingPO();
            channelMapping.setChannelCode(channelCode);
            ChannelMappingPO infoByChannelCode = channelMappingManage.getInfoByChannelCode(channelMapping);
            String platform = infoByChannelCode.getPlatform();
            String source = infoByChannelCode.getSource();
            Long timestamp =  System.currentTimeMillis();
            //调用pop平台需要的
            PopSignRequest signRequest = new PopSignRequest();
            signRequest.setCmd(partUrlOrCmd);
            signRequest.setSource(source);
            signRequest.setPlatform(platform);
            signRequest.setTimestamp(timestamp);
            signRequest.setOperator("odts");
            signRequest.setBody(body);
            String token = PopSignUtil.getSign(signRequest, userSecret);
            signRequest.setSign(token);
            LOGGER.info("token:{}",token);
            Map<String, String> params = new HashMap<>();
            params.put("cmd", partUrlOrCmd);
            params.put("source", source);
            params.put("platform", platform);
            params.put("timestamp",  timestamp+"");
            params.put("operator", "odts");
            params.put("body", body);
            params.put("sign", token);
            LOGGER.info("请求pop实际请求 参数：{}", JSONObject.toJSONString(params));
            // The post uses the same path and param shape as the four-argument form. Only the
            // signing fields differ.
            String response = HttpUtil.sendSimplePostRequest(url, (Map) JSONObject.parseObject(JSONObject.toJSONString(params), Map.class));
            LOGGER.info("请求pop实际返回 响应：{} 请求body：{}", response, body);
            if (null == response) {
                LOGGER.info("null == response");
                return null;
            }
            LOGGER.info("param :{},body:{}", JSONObject.toJSONString(signRequest), response);
            // The reply is returned exactly as parsed, with no per-item evaluation for any
            // platform or cmd.
            return JSON.parseObject(response, PopVO.class);
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            LOGGER.info("执行POP请求时发生异常", ex);
        }
        return null;
    }

    @Override
    public OutputDTO<PopResponse> orderReceive(InputDTO<OrderReceiveRequest> args) {

        // A null InputDTO returns an error before any pop call or oms notification.
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        LOGGER.info("SOA接到确认订单请求，参数：{}", JSONObject.toJSONString(args));
        // 调pop
        OutputDTO<PopResponse> popResponseOutputDTO = invokePop((PopClientBaseRequest)args.getData());
        LOGGER.info("SOA确认订单请求pop，反参：{}", JSONObject.toJSONString(popResponseOutputDTO));
        // The notification is sent only when invokePop returned response data.
        if(Objects.nonNull(popResponseOutputDTO.getData())){
            PopResponse data = popResponseOutputDTO.getData();
            Integer status = data.getStatus();
            String code = data.getCode();
            /*
               接单历史方式调用pop失败，不做任何处理
               回调结果oms-soa，无论成功还是失败，把返回值直接返回，不对俺结果做任何修改
            */
            boolean requestPopStatus = (status != null && status == 0 && "0".equals(code)) ;
            // The flag sent to oms is true only when status is 0 and code is "0". A null status
            // counts as false.
            JSONObject request = new JSONObject();
            try {
                // orderCode and ident are read again from the original request, and sysType
                // carries the ident.
                request.put("orderCode", args.getData().getOrderCode());
                request.put("flag", requestPopStatus);
                request.put("sysType", args.getData().getIdent());
                LOGGER.info("【oms->odts->pop->oms,已接单通知pop结果】请求：{}", JSONObject.toJSONString(request));
                // If the oms notification fails, the error is logged and swallowed. It never
                // changes the result returned to the caller.
                omsOdtsService.confirmOrderToPopResult(request);
            }catch (Exception e) {
                LOGGER.error("【oms->odts->pop->oms,已接单通知pop结果】请求：{}，异常：{}", JSONObject.toJSONString(request), e.getMessage());
                OdyExceptionFactory.log(e);
            }
        }

        return popResponseOutputDTO;
    }

    @Override
    public OutputDTO<PopResponse> prescriptionCheck(InputDTO<OrderPrescriptionRequest> args) {
        // This endpoint does not set actionType. invokePop picks the cmd and body from whatever
        // actionType the caller put on the request, normally one of the two prescription types,
        // which lead to orders/cfy-audit.
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }

        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    };

    @Override
    public OutputDTO<PopResponse> orderStatusChange(InputDTO<OrderStatusChangeRequest> args) {
        // The caller's actionType decides the branch. The deliver and over types send
        // orders/status-change, and ANTS channels get rider defaults there.
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }

        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }
    /**
     * @param args
     * @return
     */
    @Override
    public OutputDTO<PopResponse> orderDelivery(InputDTO<OrderDeliveryRequest> args) {

        // The request's param must be a JSON string holding logisticsList and isSplitOrder.
        // invokePop rebuilds it before sending to orders/logistics/sync.
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        LOGGER.info("SOA接到订单发货请求，参数：{}", JSONObject.toJSONString(args));
        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }

    @Override
    public OutputDTO<PopResponse> refundAgree(InputDTO<OrderRefundAgreeRequest> args) {

        // Channel 1001820003 returns success without a pop call. For channels 210001 and 210008,
        // invokePop casts the request back to OrderRefundAgreeRequest and requires extra fields
        // before sending.
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }

        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }

    @Override
    public OutputDTO<PopResponse> refundReject(InputDTO<OrderRefundRejectRequest> param) {
        // In invokePop, channel 210001 always returns an error for a reject. Channel 210008
        // requires a remark, a check user name and a reason id with a numeric outer mapping.
        if (null == param) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }

        // 调pop
        return invokePop((PopClientBaseRequest)param.getData());
    }

    @Override
    public OutputDTO<PopResponse> invoiceRefund(InputDTO<OrderInvoiceRequest> param) {
        // The request goes to whichever invoice branch its actionType names. All three invoice
        // branches send orders/e-invoice, each with a differently built body.
        if (null == param) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }

        // 调pop
        return invokePop((PopClientBaseRequest)param.getData());
    }

    @Override
    public OutputDTO<PopResponse> cancelOrder(InputDTO<OrderCancelRequest> param) {
        // With the cancel action type, this sends orders/merchant-cancel with the copied
        // OrderCancelPO.
        if (null == param) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }

        // 调pop
        return invokePop((PopClientBaseRequest)param.getData());

    }

    @Override
    public OutputDTO<PopResponse> pickingCompleted(InputDTO<OrderPickingCompletedRequest> param) {
        // Unlike the invokePop endpoints, this one validates the input and the orderCode,
        // platformOrderId and channelCode fields before calling pop.
        LOGGER.info("【订单拣货完成】调用参数为"+ JSON.toJSONString(param));
        ValidUtils.notNull(param);
        OrderPickingCompletedRequest dto=param.getData();
        ValidUtils.notNull(dto);
        LOGGER.info("【"+dto.getOrderCode()+"订单拣货完成】start.........");
        ValidUtils.fieldNotNull(dto,"orderCode");
        ValidUtils.fieldNotNull(dto,"platformOrderId");
        ValidUtils.fieldNotNull(dto,"channelCode");
        try {
            LOGGER.info("订单拣货完成,订单编号：{}", dto.getOrderCode());
            // Only platformOrderId goes in the body. orderCode appears only in logs, and
            // channelCode and merchantShopId reach pop through exectue's signing.
            Map<String, Object> map = Maps.newHashMap();
            map.put("platformOrderId", dto.getPlatformOrderId());
            String requestData = JSONObject.toJSONString(map);
            LOGGER.info(dto.getOrderCode() + " -odts订单拣货完成推送pop  参数：{}", requestData);
            PopVO popVO = this.exectue("orders/picking-completed", requestData, dto.getChannelCode(), dto.getMerchantShopId());
            LOGGER.info(dto.getOrderCode() + " -odts订单拣货完成送pop  参数：{},返回值:{}", JSON.toJSONString(popVO));
            // A null result from exectue means an unknown channel, no reply or an exception inside
            // exectue.
            if(null==popVO){
                return SoaUtil.resultError("请求pop接口失败!");
            }
            PopResponse popResponse = new PopResponse();
            // Pop's fields are copied into a PopResponse, so the caller gets pop's status, code
            // and message.
            BeanUtils.copyProperties(popVO, popResponse);
            // Success requires status 0 and code "0". Anything else returns pop's code and
            // message.
            if (0 == popResponse.getStatus() && Objects.equals(popResponse.getCode(), "0")) {
                return SoaUtil.resultSucess(popResponse);
            }
            return SoaUtil.resultError(popResponse.getMsg(), popResponse.getCode());
        }catch (Exception e) {
            // Any exception from building or sending the request becomes the same "请求pop接口失败!"
            // error that a null result gives.
            OdyExceptionFactory.log(e);
            LOGGER.error(dto.getOrderCode() + " 收到拣货完成推送pop失败！",e);
            return SoaUtil.resultError("请求pop接口失败!");
        }
    }


    @Override
    public OutputDTO<Boolean> selfOrderCheckout(InputDTO<OdtsSelfOrderCheckoutRequest> inputDTO) throws Exception {
        // getData is read before the try, so only failures after this point become an error
        // result.
        OdtsSelfOrderCheckoutRequest request = inputDTO.getData();
        try {

            LOGGER.info("自营订单核销,订单编号：{}", request.getOrderCode());
            // The body carries platformOrderId, pickUpCode and platformShopId. orderCode is used
            // only for logging.
            Map<String, Object> map = Maps.newHashMap();
            map.put("platformOrderId", request.getPlatformOrderId());
            map.put("pickUpCode", request.getPickUpCode());
            map.put("platformShopId", request.getPlatformShopId());
            String requestData = JSONObject.toJSONString(map);
            LOGGER.info(request.getOrderCode() + " -odts自营订单核销推送pop  参数：{}", requestData);
            // merchantShopId decides how exectue signs. When it is blank, exectue signs with the
            // channel's source instead of the merchant fields.
            PopVO exectue = exectue("orders/order-checkout", requestData, request.getChannelCode(), request.getMerchantShopId());
            LOGGER.info(request.getOrderCode() + " -odts自营订单核销推送pop  参数：{},返回值", JSON.toJSONString(exectue));
            // A null result, a non-zero status, or a code other than "0" all count as a failed
            // checkout.
            if (exectue != null && exectue.getStatus() == 0 && exectue.getCode().equals("0")) {

                return SoaUtil.resultSucess(Boolean.TRUE);
            }

            LOGGER.error(request.getOrderCode() + " 自营订单核销推送pop失败！");
            return SoaUtil.resultError("自营订单核销推送pop失败");
        } catch (Exception e) {
            // The exception message is appended to the error, so the caller sees the cause.
            OdyExceptionFactory.log(e);
            LOGGER.error(request.getOrderCode() + " 自营订单核销推送pop失败！", e);
            return SoaUtil.resultError("自营订单核销推送pop失败," + e.getMessage());
        }
    }

    @Override
    public OutputDTO<PopResponse> addCategory(InputDTO<ProductCategoryAddRequest> inputDTO) throws Exception {
        // The four category endpoints below share one pattern: build a small body, call exectue
        // with a categories cmd, then map status 0 with code "0" to success.
        ProductCategoryAddRequest request = inputDTO.getData();
        try {
            LOGGER.info("addCategory inputDTO：{}", JSON.toJSONString(request));
            // merchantShopId goes both into the body and to exectue, so pop receives it inside the
            // body and in the signed outer params.
            Map<String, Object> map = Maps.newHashMap();
            map.put("platformShopId", request.getPlatformShopId());
            map.put("merchantShopId", request.getMerchantShopId());
            map.put("pId", request.getpId());
            map.put("categoryId", request.getCategoryId());
            map.put("categoryName", request.getCategoryName());
            map.put("categoryLevel", request.getCategoryLevel());
            map.put("categorySort", request.getCategorySort());
            String requestData = JSONObject.toJSONString(map);
            // The create cmd is categories/create. Each category endpoint differs only in this cmd
            // and in the fields placed in the body.
            PopVO popVO = this.exectue("categories/create", requestData, request.getChannelCode(), request.getMerchantShopId());
            PopResponse popResponse = new PopResponse();
            BeanUtils.copyProperties(popVO, popResponse);
            if (popVO != null && popVO.getStatus() == 0 && popVO.getCode().equals("0")) {
                return SoaUtil.resultSucess(popResponse);
            } else {
                return SoaUtil.resultError("pop新增商品目录失败: " + popVO.getMsg());
            }
        } catch (Exception e) {
            // Exceptions end as an error whose message includes the exception text.
            OdyExceptionFactory.log(e);
            LOGGER.error("addCategory失败！", e);
            return SoaUtil.resultError("addCategory失败," + e.getMessage());
        }
    }

    @Override
    public OutputDTO<PopResponse> updateCategory(InputDTO<ProductCategoryUpdateRequest> inputDTO) throws Exception {
        ProductCategoryUpdateRequest request = inputDTO.getData();
        try {
            LOGGER.info("updateCategory inputDTO：{}", JSON.toJSONString(request));
            // The body has the same seven fields as addCategory. The two calls differ only in the
            // cmd, which here is categories/update.
            Map<String, Object> map = Maps.newHashMap();
            map.put("platformShopId", request.getPlatformShopId());
            map.put("merchantShopId", request.getMerchantShopId());
            map.put("pId", request.getpId());
            map.put("categoryId", request.getCategoryId());
            map.put("categoryName", request.getCategoryName());
            map.put("categoryLevel", request.getCategoryLevel());
            map.put("categorySort", request.getCategorySort());
            String requestData = JSONObject.toJSONString(map);
            PopVO popVO = this.exectue("categories/update", requestData, request.getChannelCode(), request.getMerchantShopId());
            PopResponse popResponse = new PopResponse();
            BeanUtils.copyProperties(popVO, popResponse);
            if (popVO != null && popVO.getStatus() == 0 && popVO.getCode().equals("0")) {
                return SoaUtil.resultSucess(popResponse);
            } else {
                return SoaUtil.resultError("pop修改商品目录失败: " + popVO.getMsg());
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("updateCategory失败！", e);
            return SoaUtil.resultError("updateCategory失败," + e.getMessage());
        }
    }

    @Override
    public OutputDTO<PopResponse> deleteCategory(InputDTO<ProductCategoryDeleteRequest> inputDTO) throws Exception {
        ProductCategoryDeleteRequest request = inputDTO.getData();
        try {
            LOGGER.info("deleteCategory inputDTO：{}", JSON.toJSONString(request));
            // Delete sends only the platform shop, the merchant shop and the one categoryId to
            // remove.
            Map<String, Object> map = Maps.newHashMap();
            map.put("platformShopId", request.getPlatformShopId());
            map.put("merchantShopId", request.getMerchantShopId());
            map.put("categoryId", request.getCategoryId());
            String requestData = JSONObject.toJSONString(map);
            PopVO popVO = this.exectue("categories/delete", requestData, request.getChannelCode(), request.getMerchantShopId());
            PopResponse popResponse = new PopResponse();
            BeanUtils.copyProperties(popVO, popResponse);
            if (popVO != null && popVO.getStatus() == 0 && popVO.getCode().equals("0")) {
                return SoaUtil.resultSucess(popResponse);
            } else {
                return SoaUtil.resultError("pop删除商品目录失败: " + popVO.getMsg());
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("deleteCategory失败！", e);
            return SoaUtil.resultError("deleteCategory失败," + e.getMessage());
        }
    }

    @Override
    public OutputDTO<PopResponse> batchDeleteCategory(InputDTO<ProductCategoryBatchDeleteRequest> inputDTO) throws Exception {
        ProductCategoryBatchDeleteRequest request = inputDTO.getData();
        try {
            LOGGER.info("addCategory inputDTO：{}", JSON.toJSONString(request));
            // The log label reuses "addCategory" even though this is the batch delete path, so
            // batch deletes appear under that label in logs.
            Map<String, Object> map = Maps.newHashMap();
            map.put("platformShopId", request.getPlatformShopId());
            map.put("merchantShopId", request.getMerchantShopId());
            String requestData = JSONObject.toJSONString(map);
            // Only the platform and merchant shop ids are sent. No category ids are sent, so the
            // cmd applies to the whole shop as pop defines it.
            PopVO popVO = this.exectue("categories/batch-delete", requestData, request.getChannelCode(), request.getMerchantShopId());
            PopResponse popResponse = new PopResponse();
            BeanUtils.copyProperties(popVO, popResponse);
            if (popVO != null && popVO.getStatus() == 0 && popVO.getCode().equals("0")) {
                return SoaUtil.resultSucess(popResponse);
            } else {
                return SoaUtil.resultError("pop批量删除商品目录失败:" + popVO.getMsg());
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("batchDeleteCategory失败！", e);
            return SoaUtil.resultError("batchDeleteCategory失败," + e.getMessage());
        }
    }

    @Override
    public OutputDTO<PopResponse> listCategory(InputDTO<ProductCategoryListRequest> inputDTO) throws Exception {
        ProductCategoryListRequest request = inputDTO.getData();
        try {
            LOGGER.info("listCategory inputDTO：{}", JSON.toJSONString(request));
            // The body has the same two fields as batchDeleteCategory and is sent as
            // categories/query. The category list comes back in pop's reply, copied into
            // PopResponse.
            Map<String, Object> map = Maps.newHashMap();
            map.put("platformShopId", request.getPlatformShopId());
            map.put("merchantShopId", request.getMerchantShopId());
            String requestData = JSONObject.toJSONString(map);
            PopVO popVO = this.exectue("categories/query", requestData, request.getChannelCode(), request.getMerchantShopId());
            PopResponse popResponse = new PopResponse();
            BeanUtils.copyProperties(popVO, popResponse);
            if (popVO != null && popVO.getStatus() == 0 && popVO.getCode().equals("0")) {
                return SoaUtil.resultSucess(popResponse);
            } else {
                return SoaUtil.resultError("pop查询商品目录失败:" + popVO.getMsg());
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("listCategory失败！", e);
            return SoaUtil.resultError("listCategory失败," + e.getMessage());
        }
    }

    @Override
    public OutputDTO<PopResponse> getPddAddrList(InputDTO<PddAddrListRequest> args) throws Exception {

        // The caller's channel is always replaced with 210010. The merchant shop comes from
        // config, so exectue signs this call with merchantCode.
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        // 所有来自拼多多渠道
        args.getData().setChannelCode("210010");
        // This action type sends invokePop to the address-query branch. That branch sends the
        // literal body "{}", so no other request field reaches the body.
        args.getData().setActionType(SoConstant.POP_ACTION_TYPE_PDD_ADDR_LIST_GET);
        args.getData().setMerchantShopId(paramConfig.thirdPddDefaultMerchantShopId);
        LOGGER.info("获取拼多多标准地址库请求，参数：{}", JSONObject.toJSONString(args));
        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }

    @Override
    public OutputDTO<PopResponse> pddAddrUpd(InputDTO<PddAddrUpdRequest> args) throws Exception {

        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        // 所有来自拼多多渠道
        args.getData().setChannelCode("210010");
        // merchantShopId is not overwritten here, unlike the list and waybill endpoints. The
        // caller's value is used, or the store id looked up by platformOrderId when it is blank.
        args.getData().setActionType(SoConstant.POP_ACTION_TYPE_PDD_ADDR_UPD);
        LOGGER.info("拼多多渠道修改订单收件，参数：{}", JSONObject.toJSONString(args));
        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }

    @Override
    public OutputDTO<PopResponse> pddWaybillSearch(InputDTO<PddWaybillSearchRequest> args) throws Exception {

        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        // 所有来自拼多多渠道
        args.getData().setChannelCode("210010");
        // In invokePop the waybill query body is the copied request serialized with the shared
        // exclude filter. actionType, channelCode, clientClass, clientMethod and merchantShopId
        // are therefore left out.
        args.getData().setMerchantShopId(paramConfig.thirdPddDefaultMerchantShopId);
        args.getData().setActionType(SoConstant.POP_ACTION_TYPE_PDD_WAYBILL_SEARCH);
        LOGGER.info("拼多多渠道查询面单服务订购及面单使用情况，参数：{}", JSONObject.toJSONString(args));
        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }

    @Override
    public OutputDTO<PopResponse> pddWaybillGet(InputDTO<PddWaybillGetRequest> args) throws Exception {

        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        // 所有来自拼多多渠道
        args.getData().setChannelCode("210010");
        // This action type leads to orders/waybill-print, with a body built the same filtered way
        // as the waybill query.
        args.getData().setActionType(SoConstant.POP_ACTION_TYPE_PDD_WAYBILL_GET);
        args.getData().setMerchantShopId(paramConfig.thirdPddDefaultMerchantShopId);
        LOGGER.info("拼多多渠道电子面单云打印，参数：{}", JSONObject.toJSONString(args));
        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }

    @Override
    public OutputDTO<PopResponse> pddInvoicePush(InputDTO<PddInvoicePushRequest> args) throws Exception {
        // The request is logged before the null check. actionType stays as the caller sent it.
        // Only the PDD invoice action type makes invokePop read the invoice body from the order's
        // scheduled task record.
        LOGGER.info("pddInvoicePush，参数：{}", JSONObject.toJSONString(args));
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("pddInvoicePush参数错误"));
        }

        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }

    @Override
    public OutputDTO<PopResponse> cancelOrderWithOutUseInfo(InputDTO<OrderEpidemicDrugUseInfoRequest> args) {
        // This endpoint calls exectue directly with the cfy-audit cmd and skips invokePop's branch
        // logic.
        LOGGER.info("cancelOrderWithOutUseInfo，参数：{}", JSONObject.toJSONString(args));
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("cancelOrderWithOutUseInfo参数错误"));
        }

        OrderEpidemicDrugUseInfoRequest request = args.getData();
        // channelCode and merchantShopId are required here, so exectue always signs this call with
        // the merchant fields.
        ValidUtils.fieldNotNull(request,"channelCode");
        ValidUtils.fieldNotNull(request,"merchantShopId");
        // 调用pop
        PopVO popVO=this.exectue("/orders/cfy-audit",JSON.toJSONString(request),request.getChannelCode(), request.getMerchantShopId());
        // The whole request object is serialized with no exclude filter, so channelCode and
        // merchantShopId appear in the body as well as in the outer params.
        LOGGER.info("pop取消订单,返回值:{}",JSON.toJSONString(popVO));
        PopResponse popResponse=new PopResponse();
        BeanUtils.copyProperties(popVO,popResponse);
        if(popVO!=null&&popVO.getStatus()==0&&popVO.getCode().equals("0")){
            return SoaUtil.resultSucess(popResponse);
        }
        // A null result reports "返回值为空" instead of reading a message from a null PopVO.
        return SoaUtil.resultError("pop取消订单失败: "+ (Objects.isNull(popVO)?"返回值为空":popVO.getMsg()));
    }

    @Override
    public OutputDTO<PopResponse> refundAddressQuery(InputDTO<RefundAddressQueryRequest> args) throws Exception {

        LOGGER.info("获取商家退货地址库start,参数为:{}", JSON.toJSONString(args));

        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("refundAddressQuery参数错误"));
        }
        // Both channelCode and merchantShopId are required before the call is built.
        RefundAddressQueryRequest dto=args.getData();
        ValidUtils.fieldNotNull(dto,"channelCode");
        ValidUtils.fieldNotNull(dto,"merchantShopId");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("addressType", dto.getAddressType());
        // Only addressType goes in the body. The channel and shop are passed separately to
        // exectue.
        PopVO popVO=this.exectue("orders/refund-address-query", JSONObject.toJSONString(paramMap),dto.getChannelCode(), dto.getMerchantShopId());
        LOGGER.info("pop获取商家退货地址库,返回值:{}",JSON.toJSONString(popVO));
        PopResponse popResponse=new PopResponse();
        BeanUtils.copyProperties(popVO,popResponse);
        if(popVO!=null&&popVO.getStatus()==0&&popVO.getCode().equals("0")){
            return SoaUtil.resultSucess(popResponse);
        }
        return SoaUtil.resultError("pop获取商家退货地址库失败: "+ (Objects.isNull(popVO)?"返回值为空":popVO.getMsg()));
    }

    @Override
    public OutputDTO<PopResponse> benSiEquityGet(InputDTO<BenSiEquityGetRequest> args) throws Exception {
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        // This action type leads to orders/privilege-query, with a body serialized through the
        // shared exclude filter.
        args.getData().setActionType(SoConstant.POP_ACTION_TYPE_BENSI_EQUITY_GET);
        LOGGER.info("犇思保险人权益查询，参数：{}", JSONObject.toJSONString(args));
        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }

    @Override
    public OutputDTO<PopResponse> benSiPreOccupiedEquity(InputDTO<BenSiPreOccupiedEquityRequest> args) throws Exception {
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        // This action type leads to orders/lock-equities, with a body built the same filtered way
        // as the equity query.
        args.getData().setActionType(SoConstant.POP_ACTION_TYPE_BENSI_PREOCCUPIEDEQUITY);
        LOGGER.info("犇思保险人下单权益预占，参数：{}", JSONObject.toJSONString(args));
        // 调pop
        return invokePop((PopClientBaseRequest)args.getData());
    }





    /**
     * Builds the cmd and body for the request's actionType, sends them through exectue, and
     * converts the result. Success requires status 0 and code "0". Exceptions never escape: they
     * end in a "请求pop接口失败!" error.
     */
    private OutputDTO<PopResponse> invokePop(PopClientBaseRequest baseRequest) {


        LOGGER.info("执行请求pop, 参数：{}", JSONObject.toJSONString(baseRequest));
        // These three values are read before the try. orderCode drives the so and task-row
        // lookups, and channelCode drives every per-channel case below.
        String orderCode = baseRequest.getOrderCode();
        Integer taskActionType = baseRequest.getActionType();
        String channelCode = baseRequest.getChannelCode();
        LOGGER.info("订单编号为：{}，渠道编码为：{}，操作类型为：{}", orderCode, channelCode, taskActionType);
        // 最终发送到pop的cmd，eg:orders/confirm
        String cmd = null;

        String requestBody = null;

        // One response object serves three purposes. Channels that get a default success fill it
        // directly, the multi-package loop fills it, and otherwise it receives pop's reply at the
        // end.
        PopResponse popResponse = new PopResponse();

        try {
            // 不传该属性
            SimplePropertyPreFilter ignoreFiledFilter = new SimplePropertyPreFilter();
            // These fields are taken out of the body only for the branches that pass this filter.
            // merchantShopId and channelCode still reach pop through exectue's outer params and
            // signature.
            ignoreFiledFilter.getExcludes().addAll(Arrays.asList("actionType", "channelCode", "clientClass", "clientMethod", "merchantShopId"));
            // 确认接单
            if (SoConstant.POP_ACTION_TYPE_RECEIVE.equals(taskActionType)
                    || SoConstant.POP_ACTION_TYPE_RECEIVE_FAILED.equals(taskActionType)) {
                OrderReceivePO orderReceivePO = new OrderReceivePO();
                BeanUtils.copyProperties(baseRequest, orderReceivePO);
                // Receive and receive-failed both send orders/confirm with the same copied body.
                // Nothing in this branch tells the two action types apart.
                cmd = "orders/confirm";

                // 针对蚂蚁渠道单个签收的特殊处理
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderReceivePO, orderCode);
                }
                requestBody = JSON.toJSONString(orderReceivePO);
            }
            // 处方审核 || 处方审核失败
            else if (SoConstant.POP_ACTION_TYPE_PRESCRIPTION.equals(taskActionType)
                    || SoConstant.POP_ACTION_TYPE_PRESCRIPTION_FAILED.equals(taskActionType)) {

                OrderPrescriptionPO prescriptionPO = new OrderPrescriptionPO();
                BeanUtils.copyProperties(baseRequest, prescriptionPO);
                cmd = "orders/cfy-audit";

                // 针对蚂蚁渠道单个签收的特殊处理
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(prescriptionPO, orderCode);
                }

                // 针对该渠道的特殊处理 - 添加处方id和医生编号
                if ("0000420003".equals(channelCode)) {
                    // When this channel has no doctor register id, a fixed default is sent
                    // instead.
                    if (StringUtils.isEmpty(baseRequest.getDoctorRegisterId())) {
                        prescriptionPO.setDoctorRegisterId("113224150004");
                    } else {
                        prescriptionPO.setDoctorRegisterId(baseRequest.getDoctorRegisterId());
                    }
                    // prescriptionCode is set explicitly only for channel 0000420003. Other
                    // channels send whatever the bean copy carried over.
                    prescriptionPO.setPrescriptionCode(baseRequest.getPrescriptionCode());
                }

                // isAgreed is true only for a passed audit. The FAILED action type sends false.
                prescriptionPO.setIsAgreed(SoConstant.POP_ACTION_TYPE_PRESCRIPTION.equals(taskActionType));
                requestBody = JSON.toJSONString(prescriptionPO);
            }
            // 订单状态变化通知
            else if (SoConstant.POP_ACTION_TYPE_ORDER_STATUS_DELIVER.equals(taskActionType)
                    || SoConstant.POP_ACTION_TYPE_ORDER_STATUS_OVER.equals(taskActionType)) {

                OrderStatusChangePO orderStatusChangePO = new OrderStatusChangePO();
                BeanUtils.copyProperties(baseRequest, orderStatusChangePO);
                // Deliver and over both use orders/status-change. The status itself travels in
                // whatever fields the bean copy carried.
                cmd = "orders/status-change";
                //蚂蚁订单签收时 骑手姓名或电话为空则填充默认值
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderStatusChangePO, orderCode);
                    LOGGER.info("蚂蚁订单签收，O2O自提单无骑手姓名电话，填充默认值,三方订单号 ：{}，channelCode : {},taskActionType: {}",baseRequest.getPlatformOrderId(), channelCode,taskActionType);
                    // If either the rider name or the phone is blank, both are overwritten with
                    // the defaults, not just the missing one.
                    if(StringUtils.isEmpty(orderStatusChangePO.getRiderName()) || StringUtils.isEmpty(orderStatusChangePO.getRiderPhone())){
                        //如果无骑手姓名和电话 赋值默认值：SELF-PICK-UP，OTHER
                        orderStatusChangePO.setRiderPhone("OTHER");
                        orderStatusChangePO.setRiderName("SELF-PICK-UP");
                    }
                    LOGGER.info("蚂蚁订单签收未传配送员姓名driderName和电话riderPhone赋值默认值:SELF-PICK-UP,OTHER");
                }
                // For an ANTS channel, a body sent with empty rider fields carries "SELF-PICK-UP"
                // and "OTHER" in their place.
                requestBody = JSON.toJSONString(orderStatusChangePO);
            }
            // 申请退货成功通知
            else if (SoConstant.POP_ACTION_TYPE_REFUND_SUCCESS.equals(taskActionType)) {

                // 该渠道给默认返回成功
                if ("1001820003".equals(channelCode)) {
                    popResponse.setCode("0");
                    popResponse.setStatus(0);
                    return SoaUtil.resultSucess(popResponse);
                }

                // The agree body starts as a copy of the request. The channel checks below may add
                // refundPhase, refundAmount, remark, check user name or outWareStatus.
                OrderRefundAgreePO orderRefundAgreePO = new OrderRefundAgreePO();
                BeanUtils.copyProperties(baseRequest, orderRefundAgreePO);
                cmd = "orders/refund-agree";

                // 针对蚂蚁渠道单个签收的特殊处理
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderRefundAgreePO, orderCode);
                }

                if ("210001".equals(channelCode) ) {
                    LOGGER.info("退款申请-天猫审核同意退款， req={}", JSONUtil.toJsonStr(baseRequest));
                    // The cast only holds when the request arrived through refundAgree. Any other
                    // request type throws here and ends in the generic failure result.
                    OrderRefundAgreeRequest orderRefundAgreeRequest = (OrderRefundAgreeRequest)baseRequest;
                    if (StringUtils.isBlank(orderRefundAgreeRequest.getRefundPhase())) {
                        return SoaUtil.resultError("审核失败! 退款阶段不能为空");
                    }
                    // refundAmount is checked only for blankness. It is passed on as the caller's
                    // string without parsing.
                    if (StringUtils.isBlank(orderRefundAgreeRequest.getRefundAmount())) {
                        return SoaUtil.resultError("审核失败! 退款金额不能为空");
                    }
                    orderRefundAgreePO.setRefundPhase(orderRefundAgreeRequest.getRefundPhase());
                    orderRefundAgreePO.setRefundAmount(orderRefundAgreeRequest.getRefundAmount());
                }
                // 此处不能用else, 需要对 "天猫和京东" 做特殊处理
                if ("210008".equals(channelCode)) {
                    LOGGER.info("退款申请-京东审核同意退款， req={}", JSONUtil.toJsonStr(baseRequest));
                    OrderRefundAgreeRequest orderRefundAgreeRequest = (OrderRefundAgreeRequest)baseRequest;
                    if (StringUtils.isBlank(orderRefundAgreeRequest.getRemark())) {
                        return SoaUtil.resultError("审核失败! 备注不能为空");
                    }
                    if (StringUtils.isBlank(orderRefundAgreeRequest.getCheckUserName())) {
                        return SoaUtil.resultError("审核失败! 审核人不能为空");
                    }
                    orderRefundAgreePO.setCheckUserName(orderRefundAgreeRequest.getCheckUserName());
                    orderRefundAgreePO.setRemark(orderRefundAgreeRequest.getRemark());
                    // outWareStatus is copied without a blank check, so a null value is passed
                    // through as null.
                    orderRefundAgreePO.setOutWareStatus(((OrderRefundAgreeRequest)baseRequest).getOutWareStatus());
                }

                if ("1002460003".equals(channelCode)) {
                }
                // Both channel blocks can only add fields. A request from any other channel sends
                // the plain copied body.
                requestBody = JSON.toJSONString(orderRefundAgreePO);
            }
            // 申请退货失败通知
            else if (SoConstant.POP_ACTION_TYPE_REFUND_FAILED.equals(taskActionType)) {

                // 以下渠道给默认返回成功
                if ("1001820003".equals(channelCode) || "1002460003".equals(channelCode)) {
                    popResponse.setCode("0");
                    popResponse.setStatus(0);
                    return SoaUtil.resultSucess(popResponse);
                }

                // The reject body starts as a copy of the request. Channel 210008 replaces the
                // reason fields and adds its own audit fields below.
                OrderRefundRejectPO orderRefundRejectPO = new OrderRefundRejectPO();
                BeanUtils.copyProperties(baseRequest, orderRefundRejectPO);
                cmd = "orders/refund-reject";
                // Channel 210001 never sends a reject to pop. It always returns a failure.
                if ("210001".equals(channelCode)) {
                    LOGGER.warn("退款申请-天猫无审核拒绝的接口, 运营在中台审核拒绝， req={}", JSONUtil.toJsonStr(baseRequest));
                    return SoaUtil.resultError("审核失败!");
                } else if ("210008".equals(channelCode)) {
                    LOGGER.info("退款申请-京东审核拒绝， req={}", JSONUtil.toJsonStr(baseRequest));
                    // The cast only holds when the request arrived through refundReject. Any other
                    // request type throws and ends in the generic failure result.
                    OrderRefundRejectRequest refundRejectRequest = (OrderRefundRejectRequest)baseRequest;
                    if (StringUtils.isBlank(refundRejectRequest.getRemark())) {
                        return SoaUtil.resultError("审核失败! 备注不能为空");
                    }
                    if (StringUtils.isBlank(refundRejectRequest.getCheckUserName())) {
                        return SoaUtil.resultError("审核失败! 审核人不能为空");
                    }

                    // 针对京东渠道特殊处理： 查询第三方对应关系值
                    String reasonId = refundRejectRequest.getReasonId();
                    if (StringUtils.isBlank(reasonId)) {
                        return SoaUtil.resultError("审核失败! 拒绝原因Id不能为空");
                    }
                    // The mapping is looked up with the caller's reason id. A missing row stops
                    // the reject with an error before any pop call.
                    ThirdReasonMappingDTO thirdReasonMappingDTO = thirdReasonMappingMapper.selectByChannelCodeAndReasonId(channelCode, reasonId);
                    if (null == thirdReasonMappingDTO) {
                        return SoaUtil.resultError("审核失败! 拒绝原因映射配置错误");
                    }
                    // The outer id must be numeric because it is also parsed into rejectType
                    // below. A non-numeric value would otherwise throw during that parse.
                    if (!NumberUtil.isNumber(thirdReasonMappingDTO.getOuterReasonId()) ) {
                        return SoaUtil.resultError("审核失败! 拒绝原因映射配置错误, 拒绝原因编码不正确！");
                    }

                    orderRefundRejectPO.setReasonId(thirdReasonMappingDTO.getOuterReasonId());
                    orderRefundRejectPO.setReason(thirdReasonMappingDTO.getOuterReasonDesc());

                    orderRefundRejectPO.setCheckUserName(refundRejectRequest.getCheckUserName());
                    // rejectType is the same outer id as a number. For example, an outer id "12"
                    // is sent as reasonId "12" and rejectType 12.
                    orderRefundRejectPO.setRejectType(Integer.parseInt(thirdReasonMappingDTO.getOuterReasonId()));
                    orderRefundRejectPO.setRemark(refundRejectRequest.getRemark());
                    orderRefundRejectPO.setOutWareStatus(refundRejectRequest.getOutWareStatus());
                }

                // 针对蚂蚁渠道单个签收的特殊处理
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderRefundRejectPO, orderCode);
                }

                // 第三方拒绝原因映射配置
                ThirdReasonMappingDTO thirdReasonMappingDTO =
                        thirdReasonMappingMapper.selectByChannelCodeAndReasonId(channelCode, orderRefundRejectPO.getReasonId());
                // For 210008, reasonId already holds the outer id here, so this lookup uses the
                // outer id as its key. Other channels look up their own reason id. With no row, or
                // a row whose outer id is blank, the existing reason id and reason are sent
                // unchanged.
                if (Objects.nonNull(thirdReasonMappingDTO) && StringUtils.isNotBlank(thirdReasonMappingDTO.getOuterReasonId())) {
                    orderRefundRejectPO.setReasonId(thirdReasonMappingDTO.getOuterReasonId());
                    orderRefundRejectPO.setReason(thirdReasonMappingDTO.getOuterReasonDesc());
                }

                requestBody = JSON.toJSONString(orderRefundRejectPO);
            }
            // 确认电子发票
            else if (SoConstant.POP_ACTION_TYPE_INVOICE.equals(taskActionType)) {

                // The invoice body is a copy of the request, plus so values for ANTS channels,
                // sent as orders/e-invoice.
                OrderInvoicePO orderInvoicePO = new OrderInvoicePO();
                BeanUtils.copyProperties(baseRequest, orderInvoicePO);
                cmd = "orders/e-invoice";

                // 针对蚂蚁渠道单个签收的特殊处理
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderInvoicePO, orderCode);
                }

                requestBody = JSON.toJSONString(orderInvoicePO);
            }
            // 商家取消订单
            else if (SoConstant.POP_ACTION_TYPE_CANCEL_ORDER.equals(taskActionType)) {

                OrderCancelPO orderCancelPO = new OrderCancelPO();
                BeanUtils.copyProperties(baseRequest, orderCancelPO);
                cmd = "orders/merchant-cancel";

                // 针对蚂蚁渠道单个取消的特殊处理
                if (SoConstant.ANTS_CHANNELS.contains(channelCode)) {
                    reloadAntsSoInfo(orderCancelPO, orderCode);
                }
                requestBody = JSON.toJSONString(orderCancelPO);
            }
            // 订单发货
            else if (SoConstant.POP_ACTION_TYPE_ORDER_DELIVER.equals(taskActionType)) {
                // The delivery request is copied so that its param can be rewritten without
                // changing the caller's object.
                OrderDeliveryRequest orderDeliveryRequest = new OrderDeliveryRequest();
                BeanUtils.copyProperties(baseRequest, orderDeliveryRequest);
                // 对各渠道的物流商编码做映射
                Map<String, String> deliveryMapping = deliveryMappingService.getDeliveryMappingCache(orderDeliveryRequest.getChannelCode());
                // An empty mapping is only logged, and the delivery still goes out with the
                // caller's provider codes.
                if (CollectionUtils.isEmpty(deliveryMapping)) {
                    LOGGER.error("查询该渠道对用的物流映射关系 返回空， 渠道：{}", orderDeliveryRequest.getChannelCode());
                }

                // param must be a JSON object. Its logisticsList is required, because the loops
                // below iterate over it directly. A missing list throws and ends in the generic
                // failure result.
                Map<String, Object> maps = JSON.parseObject(orderDeliveryRequest.getParam(), Map.class);
                List<Map> logisticsMapList = (List) maps.get("logisticsList");
                // The channel list is read from page config on every delivery call. An empty or
                // broken config turns off the order-detail merge for every channel except the
                // 210010 split case.
                List<String> channelList= queryDictListByKey(POP_SYNC_LOGISTICS_CHANNEL_CODE_LIST);
                // Counts order-detail packages whose channelSyncFlag is non-zero. Only the 210010
                // path increments it, and a count above zero blocks an incomplete split delivery.
                int isSyncCount=0;
                boolean isDeliveryCompleted = (boolean)maps.getOrDefault("isCompleted", true);
                // isSplitOrder must be present in param. A missing value fails the unboxing and
                // ends in the generic failure result. isCompleted, by contrast, defaults to true.
                boolean isSplitOrder = (boolean)maps.get("isSplitOrder");
                // A 210010 split order also merges order-detail packages even when 210010 is not
                // in the configured list.
                boolean isQueryPddPack=isSplitOrder && "210010".equals(channelCode);
                // Order-detail packages are merged in only for channels listed in the
                // POP_SYNC_LOGISTICS_CHANNEL_CODE_LIST config, or for a 210010 split order. Any
                // other channel sends only the logistics given by the caller.
                if(channelList.contains(orderDeliveryRequest.getChannelCode()) || isQueryPddPack){
                    GetOrderDetailRequest orderDetailrequest = new GetOrderDetailRequest();
                    orderDetailrequest.setOrderNumber(orderDeliveryRequest.getOrderCode());
                    // Only the fields needed to build package entries are requested from the order
                    // detail.
                    orderDetailrequest.setFields("receiverMobile,packageList,expressCompanyName,packageCode,expressCompanyCode,waybillNumber,channelSyncFlag");
                    InputDTO<GetOrderDetailRequest> orderDetailInputDTO=new InputDTO<>();
                    orderDetailInputDTO.setData(orderDetailrequest);
                    OutputDTO<GetOrderDetailResponse> orderDetailOutputDTO=orderQueryService.getOrderDetail(orderDetailInputDTO);
                    LOGGER.info("查询渠道{}下的订单{}物流信息:{}", channelCode, orderDeliveryRequest.getOrderCode(), JSONObject.toJSONString(orderDetailOutputDTO));
                    // If the order-detail lookup fails or returns no data, only the caller's
                    // logistics are sent, without any error.
                    if(orderDetailOutputDTO!=null&&null!=orderDetailOutputDTO.getCode()&&orderDetailOutputDTO.getCode().equals("0")&&orderDetailOutputDTO.getData()!=null){
                        // Holds the waybill numbers the caller already sent, so order-detail
                        // packages with the same number are not added twice.
                        Set<String> existLogisticsCodeSet=new HashSet<>();
                        for(Map logisticsMap:logisticsMapList){
                            existLogisticsCodeSet.add((String) logisticsMap.get("logisticsCode"));
                        }
                        List<GetOrderDetailResponse.PackageBean> packageList=orderDetailOutputDTO.getData().getPackageList();
                        if(packageList!=null){
                            for(GetOrderDetailResponse.PackageBean packageBean:packageList){
                                //pop中已存在该物流单号不需要再同步
                                if(existLogisticsCodeSet.contains(packageBean.getWaybillNumber())){
                                    continue;
                                }
                                // Each added package gets the receiver mobile from the order
                                // detail, its express company name and code, its package code and
                                // its waybill number as logisticsCode.
                                Map map=new HashMap();
                                map.put("recipientPhone",orderDetailOutputDTO.getData().getReceiverMobile());
                                map.put("logisticsProviderName",packageBean.getExpressCompanyName());
                                map.put("packageCode",packageBean.getPackageCode());
                                map.put("logisticsProviderCode",packageBean.getExpressCompanyCode());
                                map.put("logisticsCode",packageBean.getWaybillNumber());
                                map.put("isSync",0);
                                if("210010".equals(channelCode)){
                                    map.put("isSync",packageBean.getChannelSyncFlag());
                                    // For 210010, a non-zero channelSyncFlag means the package is
                                    // already synced. It is counted and left out of the list sent.
                                    // A null or 0 flag is sent with isSync set to that flag.
                                    if(Objects.nonNull(packageBean.getChannelSyncFlag())&&packageBean.getChannelSyncFlag()!=0){
                                        isSyncCount++;
                                        continue;
                                    }
                                    logisticsMapList.add(map);
                                }else{
                                    logisticsMapList.add(map);
                                }

                            }
                        }

                    }
                }
                List<Map> logisticsList = new ArrayList<>();
                for (Map logisticsMap : logisticsMapList) {
                    // For example, a mapping of {"abc": "X1"} turns provider code "ABC" into "X1",
                    // while "DEF" has no entry and stays "DEF".
                    String logisticsProviderCode = (String) logisticsMap.get("logisticsProviderCode");
                    if (!CollectionUtils.isEmpty(deliveryMapping)) {
                        // Mapping keys are lower-case provider codes. If the code is not in the
                        // mapping, it is sent unchanged. If the channel has no mapping at all,
                        // every code is sent unchanged.
                        String thirdLogisticsProviderCode = deliveryMapping.get(logisticsProviderCode.toLowerCase());
                        if (StringUtils.isBlank(thirdLogisticsProviderCode)) {
                            // 未审核配置 取默认 原来的
                            thirdLogisticsProviderCode = logisticsProviderCode;
                        }
                        logisticsMap.put("logisticsProviderCode", thirdLogisticsProviderCode);
                    }

                    logisticsList.add(logisticsMap);
                }
                // The mapped list replaces the original in maps, so the serialized param carries
                // the mapped provider codes.
                maps.put("logisticsList", logisticsList);
                String param = JSONObject.toJSONString(maps);
                LOGGER.info("请求物流信息pop参数：{}", param);
                orderDeliveryRequest.setParam(param);
                cmd = "orders/logistics/sync";



                // With no multi-package case below, this full-list body is sent once through the
                // common call at the end of the method.
                requestBody = orderDeliveryRequest.getParam();
                // pdd多包裹发货判断
                if("210010".equals(channelCode) && isSplitOrder && !isDeliveryCompleted){
                    // 已经存在物流单号时
                    if(isSyncCount>0){
                        // At least one order-detail package was already synced. The call fails
                        // before any package is sent to pop.
                        return SoaUtil.resultError("发货失败! 多包裹发货，已发货,剩余未全部补发");
                    }else{
                        // 未确认发货 批量同步，同步反馈错误数组
                        //拼多多多包裹未发货完成 遍历发送所有包裹，只要有成功的包裹就发货整个订单
                        boolean isSuccess = false;
                        PopResponse tempPopResponse = new PopResponse();
                        // Collects per-package failures. They come from pop's own errorList, from
                        // single messages, or from "not delivered" entries after a success.
                        List<Object> errList = new ArrayList<>();
                        // The first package that succeeds stops the sending. Every package after
                        // it is recorded as an error and never sent. For example, with packages A,
                        // B and C: A fails (its error is kept), B succeeds, and C is listed as not
                        // delivered. The result is a success that carries 2 errors.
                        for(int i=0; i < logisticsList.size(); i++){
                            Map<String,Object> logisticsMap = logisticsList.get(i);
                            // This branch runs only after an earlier package succeeded, so no call
                            // is made for this package.
                            if (isSuccess){
                                PackageErrVO packageErrVO = new PackageErrVO();
                                packageErrVO.setPackageCode(String.valueOf(logisticsMap.get("packageCode")));
                                packageErrVO.setErrorMessage("发货失败! 多包裹发货，未全部发货");
                                errList.add(packageErrVO);
                            }else{
                                //拼多多多包裹 过滤出一个包裹数据
                                List<Map> tempLogisticsList = new ArrayList<>();
                                tempLogisticsList.clear();
                                // Each pass sends a list holding only the current package.
                                tempLogisticsList.add(logisticsMap);
                                // maps is changed on each pass so that the serialized param holds
                                // exactly one package. The full list was already built into
                                // logisticsList above.
                                maps.put("logisticsList", tempLogisticsList);
                                String paramPdd = JSONObject.toJSONString(maps);
                                LOGGER.info("拼多多多包裹未发货完成请求物流信息pop参数：{}", paramPdd);
                                orderDeliveryRequest.setParam(paramPdd);
                                cmd = "orders/logistics/sync";
                                requestBody = orderDeliveryRequest.getParam();

                                // Each package is signed with the caller's merchantShopId. This
                                // path returns before the store-id fallback further down, so a
                                // blank merchantShopId makes exectue sign with source.
                                PopVO popVO = null;
                                // 调pop
                                popVO = this.exectue(cmd, requestBody, channelCode, baseRequest.getMerchantShopId());
                                if(null==popVO){
                                    LOGGER.info("拼多多多包裹未发货完成，请求pop接口失败！");
                                    // A null response from exectue stops the loop right away.
                                    // Errors gathered for earlier packages are dropped.
                                    return SoaUtil.resultError("请求pop接口失败!");
                                }
                                BeanUtils.copyProperties(popVO,tempPopResponse);
                                // This is the same success test as the common path: status 0 and
                                // code "0".
                                if (0 == tempPopResponse.getStatus() && "0".equals(tempPopResponse.getCode())) {
                                    isSuccess = true;
                                    LOGGER.info("拼多多多包裹未发货完成，发送成功！{}", JSONObject.toJSONString(tempPopResponse));
                                    BeanUtils.copyProperties(tempPopResponse, popResponse);
                                } else {
                                    // If pop returned its own errorList, it is used instead of a
                                    // single per-package message.
                                    if(!CollectionUtils.isEmpty(tempPopResponse.getErrorList())){
                                        errList.addAll(tempPopResponse.getErrorList());
                                    }else{
                                        PackageErrVO packageErrVO = new PackageErrVO();
                                        packageErrVO.setPackageCode(String.valueOf(logisticsMap.get("packageCode")));
                                        packageErrVO.setErrorMessage(tempPopResponse.getMsg());
                                        errList.add(packageErrVO);
                                    }
                                }
                                // logisticsList is built one-to-one from logisticsMapList, so this
                                // test matches the final pass. If no package succeeded, the last
                                // response becomes the returned one.
                                if (!isSuccess && i == (logisticsMapList.size() - 1)){
                                    BeanUtils.copyProperties(tempPopResponse, popResponse);
                                }
                            }
                        }

                        // errList is attached only when it has entries. A first-package success
                        // with nothing left to send returns no errorList.
                        if (!CollectionUtils.isEmpty(errList)) {
                            popResponse.setErrorList(errList);
                        }
                        if (isSuccess){
                            LOGGER.info("拼多多多包裹未发货完成，返回参数 {}",JSONObject.toJSONString(popResponse));
                            return SoaUtil.resultSucess(popResponse);
                        }
                        LOGGER.info("拼多多多包裹未发货完成，遍历发送所有包裹失败! popResponse：{}",JSONObject.toJSONString(popResponse));
                        // Even when every package fails, the code is forced to "0" and a success
                        // is returned. The failures are reported only through errorList.
                        popResponse.setCode("0");
                        return SoaUtil.resultSucess(popResponse);
                    }
                }


            }
            // 拼多多地址标准库获取
            else if (SoConstant.POP_ACTION_TYPE_PDD_ADDR_LIST_GET.equals(taskActionType)){
                cmd = "orders/address-query";
                // The address query sends an empty JSON object. The actual request fields are
                // never sent.
                requestBody = "{}";
            }
            // 拼多多收件人信息修改
            else if (SoConstant.POP_ACTION_TYPE_PDD_ADDR_UPD.equals(taskActionType)){
                cmd = "orders/address-change";
                PddAddrUpdRequest pddAddrUpdRequest = new PddAddrUpdRequest();
                BeanUtils.copyProperties(baseRequest, pddAddrUpdRequest);
                // The copy into a new request object is serialized with the exclude filter, so
                // only the address fields remain in the body.
                requestBody = JSONObject.toJSONString(pddAddrUpdRequest, ignoreFiledFilter);
            }
            // 拼多多查询面单服务订购及面单使用
            else if (SoConstant.POP_ACTION_TYPE_PDD_WAYBILL_SEARCH.equals(taskActionType)){
                cmd = "orders/waybill-query";
                PddWaybillSearchRequest request = new PddWaybillSearchRequest();
                BeanUtils.copyProperties(baseRequest, request);
                requestBody = JSONObject.toJSONString(request, ignoreFiledFilter);
            }
            // 拼多多电子面单云打印
            else if (SoConstant.POP_ACTION_TYPE_PDD_WAYBILL_GET.equals(taskActionType)){
                cmd = "orders/waybill-print";
                PddWaybillGetRequest request = new PddWaybillGetRequest();
                BeanUtils.copyProperties(baseRequest, request);
                requestBody = JSONObject.toJSONString(request, ignoreFiledFilter);
            }
            // 拼多多推送电子发票
            else if (SoConstant.POP_ACTION_TYPE_PDD_INVOICE.equals(taskActionType)) {
                cmd = "orders/e-invoice";

                // 推多多的冗余字段 这边直接getAntsTaskSchedulePO
                PddOrderInvoicePO orderInvoicePO = getPddInvoiceInfo(orderCode, taskActionType);

                // platformOrderId comes from the incoming request and replaces any value stored in
                // the task record.
                orderInvoicePO.setPlatformOrderId(baseRequest.getPlatformOrderId());
                requestBody = JSON.toJSONString(orderInvoicePO);
            }
            // 犇思保险人权益查询
            else if (SoConstant.POP_ACTION_TYPE_BENSI_EQUITY_GET.equals(taskActionType)) {
                cmd = "orders/privilege-query";
                BenSiEquityGetRequest request = new BenSiEquityGetRequest();
                BeanUtils.copyProperties(baseRequest, request);
                requestBody = JSONObject.toJSONString(request, ignoreFiledFilter);
            }
            // 犇思保险人下单权益预占
            else if (SoConstant.POP_ACTION_TYPE_BENSI_PREOCCUPIEDEQUITY.equals(taskActionType)) {
                cmd = "orders/lock-equities";
                BenSiPreOccupiedEquityRequest request = new BenSiPreOccupiedEquityRequest();
                BeanUtils.copyProperties(baseRequest, request);
                requestBody = JSONObject.toJSONString(request, ignoreFiledFilter);
            }
            // 犇思保险人发票
            else if (SoConstant.POP_ACTION_TYPE_BENSI_INVOICE.equals(taskActionType)) {
                cmd = "orders/e-invoice";
                OrderInvoiceRequest request = new OrderInvoiceRequest();
                BeanUtils.copyProperties(baseRequest, request);

                // This needs a task row for the order and action type, and its filterRecord must
                // contain eInvoiceUrl. Otherwise the split throws and ends in the generic failure.
                SoAntsTaskSchedulePO soAntsTaskSchedulePO = getTaskSchedulePO(orderCode, taskActionType);
                // The invoice URLs come from the stored task record, not from the incoming
                // request. Only platformOrderId and platformShopId are taken from the request.
                OrderInvoicePO invoicePO = JSON.parseObject(soAntsTaskSchedulePO.getFilterRecord(),OrderInvoicePO.class);
                String invoiceUrls = invoicePO.geteInvoiceUrl();
                PopInvoicePO popInvoicePO = new PopInvoicePO();
                popInvoicePO.setPlatformOrderId(request.getPlatformOrderId());
                // uploadType is fixed at 2 for every body built in this branch.
                popInvoicePO.setUploadType(2);
                // eInvoiceUrl is a comma-separated list. It is sent both split into a list and as
                // the original string.
                popInvoicePO.setInvoiceUrls(Arrays.asList(invoiceUrls.split(",")));
                popInvoicePO.seteInvoiceUrl(invoiceUrls);
                popInvoicePO.setPlatformShopId(request.getPlatformShopId());
                requestBody = JSONObject.toJSONString(popInvoicePO);
            }

            // This fallback runs after the body is built, so it affects only how exectue signs the
            // call. A missing so row throws and ends in the generic failure result.
            if (StringUtils.isEmpty(baseRequest.getMerchantShopId()) && StringUtils.isNotEmpty(baseRequest.getPlatformOrderId())) {
                LOGGER.info("店铺关系转换，获取中台店铺id,三方订单号为：{}",baseRequest.getPlatformOrderId());
                // The store id is looked up by the platform order id stored as outOrderCode. It is
                // set on the request, so exectue then signs with merchantCode and that shop id.
                SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("outOrderCode", baseRequest.getPlatformOrderId()));
                LOGGER.info("订单编号为：{}，渠道编码为：{}，操作类型为：{}，入参未传merchantShopId,获取so表StoreId：{}", orderCode, channelCode, taskActionType, so.getStoreId());
                baseRequest.setMerchantShopId(String.valueOf(so.getStoreId()));
            }
            // 调pop
            PopVO popVO = null;
            // When no branch matched the actionType, cmd and requestBody are still null when they
            // reach exectue.
            popVO = this.exectue(cmd, requestBody, channelCode, baseRequest.getMerchantShopId());
            if (null==popVO){
                return SoaUtil.resultError("请求pop接口失败!");
            }
            // pop返回"-1" 返回错误 popResponse
            if (-1 == popVO.getStatus() && "0".equals(popVO.getCode())) {
                // This case is the VMALL sync in which no item succeeded. exectue set status -1
                // and left code "0", so the first item's message becomes the error.
                return SoaUtil.resultError(popVO.getMsg());
            }

            BeanUtils.copyProperties(popVO, popResponse);
            // A partial VMALL sync, with status 0 and code "-1", fails this test and falls through
            // to the error below.
            if (0 == popResponse.getStatus() && "0".equals(popResponse.getCode())) {
                return SoaUtil.resultSucess(popResponse);
            }
            // The error carries pop's own code. For example, "-1" from a partial sync reaches the
            // caller as the error code.
            return SoaUtil.resultError(popResponse.getMsg(), popResponse.getCode());
        } catch (Exception ex) {
            // Every failure inside the try ends here: bad casts, missing so or task rows, missing
            // param fields and exceptions from exectue's callees. All of them produce the same
            // generic error.
            OdyExceptionFactory.log(ex);
            ex.printStackTrace();
            LOGGER.info("AAAAAAAAAAAAA:{}", JSONObject.toJSONString(ex.toString()));
            LOGGER.warn("执行POP请求时发生异常", ex);
        }
        return SoaUtil.resultError("请求pop接口失败!");
    }

    /**
     * 针对蚂蚁渠道单个签收的特殊处理
     *
     * @param basePO
     * @param orderCode
     * @return
     */
    private BasePO reloadAntsSoInfo(BasePO basePO, String orderCode) {
        // If both values are already present, the so table is not read.
        String serBizNo = basePO.getSerBizNo();
        // The values are read from the PO, which already holds what the bean copy took from the
        // request.
        String serProdNo = basePO.getSerProdNo();

        if (StringUtils.isNotBlank(serBizNo) && StringUtils.isNotBlank(serProdNo)) {
            return basePO;
        }

        // 主动查询DB
        SoPO soPO = (SoPO) soMapper.get((AbstractQueryFilterParam) ((QueryParam) new Q().eq("orderCode", orderCode)).selectAll());
        // A missing so row, or blank DB values, leave the PO as it was. Callers rely on this
        // change in place, not on the returned value.
        if (null != soPO) {
            // When only one value was missing, a non-blank DB value still replaces the one already
            // present, because each field is set separately.
            serBizNo = soPO.getSerBizNo();
            serProdNo = soPO.getSerProdNo();

            if (StringUtils.isNotBlank(serBizNo)) {
                basePO.setSerBizNo(serBizNo);
            }

            if (StringUtils.isNotBlank(serProdNo)) {
                basePO.setSerProdNo(serProdNo);
            }
        }
        // The same instance that was passed in is returned, after being changed in place.
        return basePO;
    }

    /**
     * 推多多渠道的冗余字段 直接查询soAntsTaskSchedulePO 数据库
     *
     * @param orderCode
     * @return
     */
    private PddOrderInvoicePO getPddInvoiceInfo(String orderCode, Integer taskActionType) {

        Map<String, Object> param = new HashMap<>();
        param.put("orderCode", orderCode);
        // taskActionType is wrapped in a one-element list for the mapper's taskActionType
        // parameter.
        param.put("taskActionType", Arrays.asList(taskActionType));

        // Takes the first scheduled task for the order and action type. An empty result throws,
        // and invokePop turns that into its generic failure.
        SoAntsTaskSchedulePO schedulePO = soAntsTaskScheduleMapper.selectAntsTaskListByOrderCode(param).get(0);

        // The task row's filterRecord JSON is parsed straight into the PDD invoice body. invokePop
        // then overrides only platformOrderId.
        PddOrderInvoicePO invoicePO = JSON.parseObject(schedulePO.getFilterRecord(), PddOrderInvoicePO.class);
        return invoicePO;

    }

    /**
     * Uses the same query as getPddInvoiceInfo but returns the raw task row. An empty result
     * throws on get(0), which invokePop turns into its generic failure.
     */
    private SoAntsTaskSchedulePO getTaskSchedulePO(String orderCode, Integer taskActionType) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderCode", orderCode);
        param.put("taskActionType", Arrays.asList(taskActionType));

        return soAntsTaskScheduleMapper.selectAntsTaskListByOrderCode(param).get(0);
    }

    /**
     * 获取页面配置的value的list
     * @param key
     * @return
     */
    private List<String> queryDictListByKey(String key) {
        // Returns an empty list when the config is missing, blank, or not a JSON array of strings.
        // It never returns null, so callers can call contains directly.
        PageInfo pageInfo=pageInfoManager.getByKey(key);
        List<String> valList=new ArrayList<>();
        // A missing page-config row or a blank value skips parsing and keeps the empty list.
        if(pageInfo!=null&&StringUtils.isNotBlank(pageInfo.getValue())){
            try{
                // For example, the value ["A1","B2"] gives the list A1, B2, while the value abc
                // fails to parse and gives an empty list.
                JSONArray objects = JSONObject.parseArray(pageInfo.getValue());
                valList = objects.toJavaList(String.class);
            }catch (Exception e){
                return  new ArrayList<>();
            }
        }
        return valList;
    }


}
