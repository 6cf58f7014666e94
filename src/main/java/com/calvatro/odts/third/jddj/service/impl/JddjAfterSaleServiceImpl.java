/*
 * Keeps after-sale return records in step between a remote after-sale API and the local order
 * system, in both directions. Each inbound callback parses jd_param_json, requires billId and
 * statusId, looks up auth config by app key under sysSource "210004" and verifies the request
 * signature before touching local data. Creation fetches the remote detail, matches it to the
 * local order and its items, and saves one return. Outbound, tryHandle turns local return status
 * changes into remote approve or confirm-receipt calls, with auth looked up by store and URLs
 * built from JD_API_PATH.
 */
package com.calvatro.odts.third.jddj.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnItemDTO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.mq.CommonRestService;
import com.calvatro.odts.order.oms.mq.ReturnStatusMessageHandler;
import com.calvatro.odts.order.oms.util.Validator;
import com.calvatro.odts.third.jddj.constants.JddjConstant;
import com.calvatro.odts.third.jddj.enums.OrderReturnReasonEnum;
import com.calvatro.odts.third.jddj.enums.ReturnStatusEnum;
import com.calvatro.odts.third.jddj.model.JddjAfterSaleDTO;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;
import com.calvatro.odts.third.jddj.service.JddjAfterSaleService;
import com.calvatro.odts.third.jddj.service.JddjBaseService;
import com.calvatro.odts.third.jddj.util.JddjSignValidator;
import com.calvatro.project.exception.VisibleException;
import com.calvatro.project.query.QueryArgs;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JddjAfterSaleServiceImpl implements JddjAfterSaleService, ReturnStatusMessageHandler, JddjBaseService {
    private static final Logger LOGGER = LoggerFactory.getLogger(JddjAfterSaleServiceImpl.class);

    /**
     * Base URL prefix from property jd.api.path; each remote call appends an endpoint such as
     * /afs/getAfsService to it.
     */
    @Value("${jd.api.path}")
    private String JD_API_PATH;
    @Resource
    private CommonRestService commonRestService;

    @Resource
    private CommonService commonService;
    @Resource
    private OmsOdtsService omsOdtsService;
    @Resource
    private ApiSwitch apiSwitch;

    /**
     * Hands the injected rest service to the JddjBaseService contract.
     */
    @Override
    public CommonRestService getCommonRestService() {
        return commonRestService;
    }

    /**
     * Returns false on every path, including when the MASTER switch for the JD channel is off.
     * Only returns whose sysSource is "210004" are acted on: audit pass and audit reject both go
     * to the approve endpoint with an accept flag, check pass goes to confirm receipt, and any
     * other status sends nothing.
     */
    public boolean tryHandle(Message msg, OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) {
        if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, OdtsChannelEnums.JD)) {
            return false;
        }
        try {
            if ("210004".equals(soReturn.getSysSource())) {
                // These fields must be non-blank before any remote call; the operator falls back
                // to "system" when the return has no update username.
                Validator.stringNotBlank("outOrderCode", "orderCode", "storeId").accept(soReturn);
                String operator = StringUtils.isNotBlank(soReturn.getUpdateUsername()) ? soReturn.getUpdateUsername() : "system";
                if (ReturnConstant.RETURN_STATUS_AUDIT_PASS.equals(notify.getReturnStatus())) {
                    statusUpdateForAudit(soReturn.getOutReturnCode(), soReturn.getStoreId(), true, soReturn, operator);
                } else if (ReturnConstant.RETURN_STATUS_AUDIT_REJECT.equals(notify.getReturnStatus())) {
                    statusUpdateForAudit(soReturn.getOutReturnCode(), soReturn.getStoreId(), false, soReturn, operator);
                } else if (ReturnConstant.RETURN_STATUS_CHECK_PASS.equals(notify.getReturnStatus())) {
                    statusUpdateForReceive(soReturn.getOutReturnCode(), soReturn.getStoreId(), operator);
                }
            }
        } catch (VisibleException e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("售后单状态变更已经忽略", e);
        }
        return false;
    }

    /**
     * The outOrderCode parameter receives the return's outReturnCode from tryHandle. A store
     * without auth config fails with business exception 140053 before any request is sent.
     */
    private void statusUpdateForAudit(String outOrderCode, Long storeId, boolean accept
            , SoReturnPO soReturn, String operator) {
        AuthConfigPO auth = commonService.getAuthConfigByStoreId("210004", storeId);
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140053", storeId);
        }
        // On accept, approveType is AUDIT_RETURN_TYPE_MAP looked up by the local return type; on
        // reject it is JD_RETURN_AUDIT_REJECT. A missing audit reason is sent as an empty string
        // because ImmutableMap.of rejects null values.
        reqeustJdApi(JD_API_PATH + "/afs/afsOpenApprove", auth, ImmutableMap.of(
                "serviceOrder", outOrderCode,
                "approveType", accept ? JddjConstant.AUDIT_RETURN_TYPE_MAP.get(soReturn.getType()) : JddjConstant.JD_RETURN_AUDIT_REJECT,
                "rejectReason", soReturn.getAuditReason() != null ? soReturn.getAuditReason() : "",
                "optPin", operator));
    }

    /**
     * Tells the remote side that returned goods were received for this after-sale order, recording
     * the operator as pin.
     */
    private void statusUpdateForReceive(String outOrderCode, Long storeId, String operator) {
        AuthConfigPO auth = commonService.getAuthConfigByStoreId("210004", storeId);
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140053", storeId);
        }
        reqeustJdApi(JD_API_PATH + "/afs/confirmReceipt", auth, ImmutableMap.of(
                "afsServiceOrder", outOrderCode,
                "pin", operator));
    }

    /**
     * A null response or a blank orderId counts as not found and fails with 140054; otherwise the
     * JSON is bound onto JddjAfterSaleDTO.
     */
    private JddjAfterSaleDTO fetchAfterSaleInfoFromRemote(String outReturnCode, AuthConfigPO auth) {
        JSONObject result = reqeustJdApi(JD_API_PATH + "/afs/getAfsService", auth,
                ImmutableMap.of("afsServiceOrder", outReturnCode));
        if (result == null || StringUtils.isBlank(result.getString("orderId"))) {
            throw OdyExceptionFactory.businessException("140054", outReturnCode);
        }
        JddjAfterSaleDTO afterSaleDTO = result.toJavaObject(JddjAfterSaleDTO.class);
        return afterSaleDTO;
    }

    /**
     * 拉取京东售后单详情并保存
     */
    private void createAfterSaleFromRemoteWithTx(String outReturnCode, AuthConfigPO auth) {
        // Guard against duplicates: if a local return already has this outReturnCode, the repeated
        // callback is logged and ignored, and no remote fetch happens.
        if (omsOdtsService.existSoReturn(ImmutableMap.of("outReturnCode", outReturnCode))) {
            LOGGER.warn(String.format("重复申请售后：京东售后单号%s", outReturnCode));
            return;
        }
        JddjAfterSaleDTO dto = fetchAfterSaleInfoFromRemote(outReturnCode, auth);

        // The local order is matched by the remote orderId stored as outOrderCode. Only the three
        // fields copied into the return are loaded.
        SoPO so = omsOdtsService.getSoPo(new QueryArgs()
                .withSelectFields("orderCode", "outOrderCode", "sysSource")
                .with("outOrderCode", dto.getOrderId()));
        if (so == null) {
            throw OdyExceptionFactory.businessException("140055", dto.getOrderId());
        }

        // The remote applyDeal maps to the local return type, which together with questionTypeCid
        // selects the reason. The remark joins the reason's jdName and the customer's description
        // with a full-width colon, e.g. "X：box damaged".
        Integer returnType = JddjConstant.RETURN_TYPE_MAP.get(dto.getApplyDeal());
        OrderReturnReasonEnum returnReason = OrderReturnReasonEnum.getByJdCodeAndReturnType(dto.getQuestionTypeCid(), returnType);
        SoReturnDTO returnDTO = new SoReturnDTO();
        returnDTO.setOrderCode(so.getOrderCode());
        returnDTO.setOutOrderCode(so.getOutOrderCode());
        returnDTO.setOutReturnCode(outReturnCode);
        returnDTO.setType(returnType);
        returnDTO.setReturnReason(returnReason.getCode());
        returnDTO.setReturnRemark(returnReason.getJdName() + "：" + dto.getQuestionDesc());
        returnDTO.setGoodsReturnType(ReturnConstant.GOODS_RETURN_TYPE_1);
        returnDTO.setSysSource(so.getSysSource());

        // Each remote detail line must match exactly one order item whose code equals skuIdIsv.
        // Zero or several matches abort the whole creation with 140056 naming the ware, so no
        // partial return is saved.
        List<SoItemPO> soItems = omsOdtsService.listSoItemPo(new QueryArgs().withSelectFields("id", "code")
                .with("orderCode", so.getOrderCode()));
        List<SoReturnItemDTO> returnItemList = dto.getAfsDetailList().stream().map(item -> {
            List<SoItemPO> siList = soItems.stream().filter(si -> Objects.equals(item.getSkuIdIsv(), si.getCode())).collect(Collectors.toList());
            if (siList.size() != 1) {
                throw OdyExceptionFactory.businessException("140056", item.getWareName());
            }
            SoItemPO si = siList.get(0);
            SoReturnItemDTO returnItemDTO = new SoReturnItemDTO();
            returnItemDTO.setSoItemId(si.getId());
            // skuCount becomes the return quantity, and afsMoney goes through amountOfCents to
            // give the applied amount.
            returnItemDTO.setReturnProductItemNum(BigDecimal.valueOf(item.getSkuCount()));
            returnItemDTO.setApplyReturnAmount(amountOfCents(item.getAfsMoney()));

            return returnItemDTO;
        }).collect(Collectors.toList());
        returnDTO.setReturnItems(returnItemList);

        // The single return is saved as a one-element batch; any failure is rethrown as business
        // exception 140023 with the cause kept.
        try {
            omsOdtsService.batchAddSoReturn(Lists.newArrayList(returnDTO));
        } catch (Exception e) {
            throw OdyExceptionFactory.businessException(e, "140023");
        }
    }

    /**
     * Entry point for a new remote after-sale bill, where billId is the remote after-sale number
     * used as outReturnCode.
     */
    @Override
    public void createAfterSaleWithTx(JddjBaseRequestDTO request) {
        JSONObject data = JSON.parseObject(request.getJd_param_json());
        Validator.stringNotBlank("billId", "statusId").accept(data);

        AuthConfigPO auth = commonService.getAuthConfigByAppkey("210004", request.getApp_key());
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140057", request.getApp_key());
        }
        // A signature failure is logged and rethrown as IllegalStateException, which rejects the
        // request before any remote fetch or local write.
        try {
            JddjSignValidator.validate(auth, request);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            //记录并拒绝请求
            LOGGER.warn("签名校验失败", e);
            throw new IllegalStateException("签名校验失败", e);
        }

        createAfterSaleFromRemoteWithTx(data.getString("billId"), auth);
    }

    /**
     * After the same auth and signature checks, marks the local return matched by billId as audit
     * passed, writing only the returnStatus column; statusId is required but not read.
     */
    @Override
    public void updateAfterSaleWithTx(JddjBaseRequestDTO request) throws Exception {
        JSONObject data = JSON.parseObject(request.getJd_param_json());
        Validator.stringNotBlank("billId", "statusId").accept(data);

        AuthConfigPO auth = commonService.getAuthConfigByAppkey("210004", request.getApp_key());
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140057", request.getApp_key());
        }
        try {
            JddjSignValidator.validate(auth, request);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            //记录并拒绝请求
            LOGGER.warn("签名校验失败", e);
            throw new IllegalStateException("签名校验失败", e);
        }

        SoReturnDTO dto = new SoReturnDTO();
        dto.setOutReturnCode(data.getString("billId"));
        dto.setReturnStatus(ReturnConstant.RETURN_STATUS_AUDIT_PASS);
        omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[] {"returnStatus"});
    }

    /**
     * 根据京东售后单状态关闭或完结本地售后单
     */
    @Override
    public void afterSaleBillStatusWithTx(JddjBaseRequestDTO request) {
        JSONObject data = JSON.parseObject(request.getJd_param_json());
        Validator.stringNotBlank("billId", "statusId").accept(data);

        AuthConfigPO auth = commonService.getAuthConfigByAppkey("210004", request.getApp_key());
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140057", request.getApp_key());
        }
        try {
            JddjSignValidator.validate(auth, request);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            //记录并拒绝请求
            LOGGER.warn("签名校验失败", e);
            throw new IllegalStateException("签名校验失败", e);
        }

        // Only a return created under sysSource "210004" with this billId is considered; if none
        // exists the callback changes nothing.
        SoReturnPO soReturn = omsOdtsService.getSoReturnPo(new QueryArgs()
                .with("outReturnCode", data.getString("billId"))
                .with("sysSource", "210004"));
        if (soReturn != null) {
            // Status 50 closes the local return, while 32 and 114 both complete it; any other
            // status code leaves it unchanged.
            ReturnStatusEnum returnStatusEnum = ReturnStatusEnum.getByCode(data.getInteger("statusId"));
            if (ReturnStatusEnum.CODE_50.equals(returnStatusEnum)) {
                updateReturnStatusWithTx(soReturn, ReturnConstant.RETURN_STATUS_CLOSED);
            } else if (ReturnStatusEnum.CODE_32.equals(returnStatusEnum)) {
                updateReturnStatusWithTx(soReturn, ReturnConstant.RETURN_STATUS_COMPLETED);
            } else if (ReturnStatusEnum.CODE_114.equals(returnStatusEnum)) {
                updateReturnStatusWithTx(soReturn, ReturnConstant.RETURN_STATUS_COMPLETED);
            }
        }
    }

    /**
     * Sends only the return id and its new status; the status change itself is done by
     * updateSoReturnStatus.
     */
    private void updateReturnStatusWithTx(SoReturnPO soReturn, Integer returnStatus) {
        SoReturnDTO dto = new SoReturnDTO();
        dto.setId(soReturn.getId());
        dto.setReturnStatus(returnStatus);
        omsOdtsService.updateSoReturnStatus(dto);
    }

}
