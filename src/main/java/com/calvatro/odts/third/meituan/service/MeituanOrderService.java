/*
 * Maps Meituan order and refund callbacks onto the OMS service, always finding the local order by
 * the Meituan order id stored as outOrderCode. Cancellation and confirmation first update the
 * placed order if one exists, returning at once when it is already in or past the target state.
 * Otherwise they go on to set the pre-order's status, which fails if no pre-order exists. Order
 * creation stores a pre-order only once per external code. Refund notices are routed by notify
 * type and result type into creating, closing or passing return requests, where closing and
 * passing need a request already in to-audit status.
 */
package com.calvatro.odts.third.meituan.service;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.AuditReturnApplyRequestDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.dto.SoDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnItemDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnItemVO;
import com.calvatro.odts.order.oms.util.CodeUtils;
import com.calvatro.odts.third.meituan.constants.MeituanConstants;
import com.calvatro.odts.third.meituan.model.MeituanAddReturnArgsDTO;
import com.calvatro.odts.third.meituan.model.MeituanReturnFoodListDTO;
import com.calvatro.odts.third.meituan.support.MeituanOrderRequest;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.util.BeanUtils;
import com.calvatro.util.value.ValueUtils;

import golog.annotation.SessionContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.curator.shaded.com.google.common.collect.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class MeituanOrderService {
    private static final Logger logger = LoggerFactory.getLogger(MeituanOrderService.class);

    @Resource
    private OmsOdtsService omsOdtsService;

    @Resource
    private MeituanOrderRequest meituanOrderRequest;

    /**
     * Runs a system cancellation of the placed order, then closes the pre-order. An already closed
     * order returns before the pre-order is touched. When no placed order exists yet, only the
     * pre-order is closed.
     */
    public void cancelOrder(String outOrderCode, Integer reasonCode, String reason) throws Exception {
        SoPO so = omsOdtsService.getSoPo(new QueryArgs()
                .withSelectFields("id", "orderCode", "orderStatus")
                .with("outOrderCode", outOrderCode));
        if (so != null) {
            if (so.getOrderStatus().intValue() == OrderStatus.CLOSED.code.intValue()) {
                return;
            }
            SoDTO dto = new SoDTO();
            dto.setId(so.getId());
            dto.setOrderCode(so.getOrderCode());
            // The cancel reason id comes from convertCancelReasonId, while Meituan's free-text
            // reason is kept as the customer-service reason.
            dto.setOrderCancelReasonId(convertCancelReasonId(reasonCode));
            dto.setOrderCsCancelReason(reason);
            dto.setOrderCanceOperateType(SoConstant.ORDER_CANCEL_TYPE_SYS);
            omsOdtsService.cancelOrder(dto, false, false);
        }

        PreSoPO preSo = omsOdtsService.getPreSoPo(new QueryArgs()
                .withSelectFields("orderCode")
                .with("outOrderCode", outOrderCode));
        // Assert.notNull throws IllegalArgumentException with this message. The status is set on
        // the fetched object, which selected only orderCode, so the update carries orderCode plus
        // the new status.
        Assert.notNull(preSo, "订单" + outOrderCode + "不存在");
        preSo.setOrderStatus(OrderStatus.CLOSED.code);
        omsOdtsService.updatePreSoStatus(preSo);
    }


    /**
     * Confirmation can be repeated safely: an order at or past CONFIRMED returns without changing
     * the pre-order. A placed order below CONFIRMED but not in TO_CONFIRM raises 140070, and a
     * missing placed order still confirms the pre-order.
     */
    public void confirmOrder(String outOrderCode) throws Exception {
        SoPO so = omsOdtsService.getSoPo(new QueryArgs()
                .withSelectFields("id", "orderCode", "orderStatus")
                .with("outOrderCode", outOrderCode));
        if (so != null) {
            // Treats status codes as ordered along the order's lifecycle, so any code numerically
            // at or above CONFIRMED counts as already confirmed.
            if (so.getOrderStatus() >= OrderStatus.CONFIRMED.code) {
                return;
            }
            if (!so.getOrderStatus().equals(OrderStatus.TO_CONFIRM.code)) {
                throw OdyExceptionFactory.businessException("140070");
            }
            SoDTO soDTO = new SoDTO();
            soDTO.setOrderCode(so.getOrderCode());
            soDTO.setOrderStatus(OrderStatus.CONFIRMED.code);
            // Updates only the orderStatus column, matching rows on orderCode.
            omsOdtsService.updateSoFields(soDTO.convertTo(SoPO.class), new String[]{"orderStatus"},
                    new String[]{"orderCode"}, true);
            SoItemPO soItem = new SoItemPO();
            soItem.setItemStatus(OrderStatus.CONFIRMED.code);
            // Matches every item of the order by orderCode, so all of its lines move to CONFIRMED
            // together with the header.
            omsOdtsService.updateSoItemFields(soItem, new String[]{"itemStatus"},
                    ImmutableMap.of("orderCode", so.getOrderCode()), true);
        }

        PreSoPO preSo = omsOdtsService.getPreSoPo(new QueryArgs()
                .withSelectFields("orderCode", "orderStatus")
                .with("outOrderCode", outOrderCode));
        Assert.notNull(preSo, "订单" + outOrderCode + "不存在");
        preSo.setOrderStatus(OrderStatus.CONFIRMED.code);
        omsOdtsService.updatePreSoStatus(preSo);
    }


    /**
     * Returns the fixed id ORDER_CANCEL_REASON_NEW_4 for every reasonCode, null included.
     */
    public Integer convertCancelReasonId(Integer reasonCode) {
        return SoConstant.ORDER_CANCEL_REASON_NEW_4;
    }


    /**
     * Idempotent by outOrderCode: a repeated push for an existing pre-order returns without saving.
     * Save failures are rethrown as 140047 with the original as cause.
     */
    public void createOrderWithTx(PreSoDTO soDTO, List<PreSoItemDTO> soItemDTOList) throws Exception {
        boolean exist = omsOdtsService.existPreSo(ImmutableMap.of("outOrderCode", soDTO.getOutOrderCode()));
        if (exist) {
            return;
        }
        try {
            // The items are attached to the DTO before saving, so addPreSo receives the header and
            // its lines in one call.
            soDTO.setItems(soItemDTOList);
            omsOdtsService.addPreSo(soDTO);
        } catch (Exception e) {
            logger.error("保存美团推送订单失败", e);
            throw OdyExceptionFactory.businessException(e, "140047");
        }
    }



    /**
     * Creates one to-audit return request for the Meituan order. Orders below CONFIRMED, or
     * CLOSED, are rejected with 140072. A status up to TO_DELIVERY gives type RO, and up to
     * COMPLETED gives RD. Any other status above COMPLETED keeps the RO default.
     */
    @SessionContext({"id(createUserid)", "username(createUsername)"})
    private void addReturnOrder(MeituanAddReturnArgsDTO dto) throws Exception {
        SoPO soPo = omsOdtsService.getSoPo(
                new QueryArgs()
                        .withSelectFields("id", "orderCode", "sysSource", "companyId", "orderStatus")
                        .with("outOrderCode", dto.getOrder_id()));
        if (soPo == null) {
            throw OdyExceptionFactory.businessException("140071");
        }
        Integer orderStatus = soPo.getOrderStatus();

        Integer returnType = ReturnConstant.RETURN_TYPE_RO;
        if (orderStatus < OrderStatus.CONFIRMED.getCode() || orderStatus.equals(OrderStatus.CLOSED.getCode())) {
            throw OdyExceptionFactory.businessException("140072");
        }
        if (orderStatus <= OrderStatus.TO_DELIVERY.getCode()) {
            returnType = ReturnConstant.RETURN_TYPE_RO;
        } else if (orderStatus <= OrderStatus.COMPLETED.getCode()) {
            returnType = ReturnConstant.RETURN_TYPE_RD;
        }


        List<MeituanReturnFoodListDTO> foods = dto.getFood();
        List<SoItemVO> itemVos = new ArrayList<>();
        Map<Long, MeituanReturnFoodListDTO> meituanFoodRefund = Maps.newHashMap();
        // A null food list means the whole order is refunded, taking every item returnable for the
        // return type, and 140073 is raised when there are none. An empty but non-null list takes
        // the else branch and yields a request with no lines.
        if (foods == null) {
            itemVos = omsOdtsService.listOrderItemsForReturnType(soPo.getOrderCode(),
                    returnType,
                    soPo.getSysSource(),
                    false,
                    null);
            if (CollectionUtils.isEmpty(itemVos)) {
                throw OdyExceptionFactory.businessException("140073");
            }
        } else {
            for (MeituanReturnFoodListDTO i : foods) {
                //先按sku_id匹配第三方商品编码，再按app_food_code匹配商品编码

                SoItemVO item = omsOdtsService.getSoItem(new QueryArgs().with("thirdMerchantProductCode",
                        i.getSku_id()).with("orderCode", soPo.getOrderCode()));
                if (item == null) {
                    item = omsOdtsService.getSoItem(new QueryArgs().with("code",
                            i.getApp_food_code()).with("orderCode", soPo.getOrderCode()));
                }
                // A food that matches neither code raises 140074 with both codes. If two foods
                // resolve to the same item, the map keeps the later food while itemVos holds the
                // item twice, giving two lines with the later food's numbers.
                if (item == null) {
                    throw OdyExceptionFactory.businessException("140074", i.getSku_id(), i.getApp_food_code());
                }
                meituanFoodRefund.put(item.getId(), i);
                itemVos.add(item);
            }
        }


        // One request covers all lines. Its applyReturnAmount is Meituan's money total as sent,
        // not a sum of the line amounts.
        List<SoReturnDTO> returnList = new ArrayList<>();
        SoReturnDTO returnDTO = new SoReturnDTO();
        returnDTO.setReturnCode(CodeUtils.generateSoReturnCode());
        // order_id arrives as a Long and is converted to String to match outOrderCode.
        returnDTO.setOutOrderCode(ValueUtils.convert(dto.getOrder_id(), String.class));
        returnDTO.setOrderCode(soPo.getOrderCode());
        returnDTO.setReturnStatus(ReturnConstant.RETURN_STATUS_TO_AUDIT);
        returnDTO.setRefundStatus(ReturnConstant.REFUND_STATUS_1);
        returnDTO.setApplyReturnAmount(dto.getMoney());
        returnDTO.setReturnRemark(dto.getReason());
        returnDTO.setApplyTime(new Date());
        returnDTO.setSysSource(soPo.getSysSource());
        returnDTO.setType(returnType);

        ArrayList<SoReturnItemDTO> arrayList = new ArrayList<>();
        for (SoItemVO i : itemVos) {
            SoReturnItemDTO itemDTO = new SoReturnItemDTO();
            itemDTO.setOrderCode(i.getOrderCode());
            itemDTO.setCode(i.getCode());
            itemDTO.setProductCname(i.getProductCname());
            itemDTO.setProductItemNum(i.getProductItemNum());
            itemDTO.setPieceworkUnit(i.getUnit());
            itemDTO.setProductTotalAmount(i.getProductItemAmount());
            itemDTO.setSoItemId(i.getId());
            // By default a line returns the item's remaining returnable quantity and the amount
            // the item computes for that quantity.
            itemDTO.setReturnProductItemNum(i.getAvailableReturnProductItemNum());
            itemDTO.setApplyReturnAmount(i.getAvailableReturnProductAmount(itemDTO.getReturnProductItemNum()));
            // For items matched to a Meituan food, quantity and amount come from the food instead.
            // For example, count 2 at refund_price 12.50 gives quantity 2 and amount 25.00.
            if (meituanFoodRefund.get(i.getId()) != null) {
                MeituanReturnFoodListDTO meituanFoodDTO = meituanFoodRefund.get(i.getId());
                itemDTO.setReturnProductItemNum(BigDecimal.valueOf(meituanFoodDTO.getCount().intValue()));
                itemDTO.setApplyReturnAmount(meituanFoodDTO.getRefund_price().multiply(BigDecimal.valueOf(meituanFoodDTO.getCount().intValue())));
            }
            arrayList.add(itemDTO);
        }
        returnDTO.setReturnItems(arrayList);
        returnList.add(returnDTO);
        omsOdtsService.batchAddSoReturn(returnList);


    }


    /**
     * Branch order matters. part or apply with type 0 creates a request, and cancelRefund with
     * type 0 or 7 closes pending ones. Type 4 with any other notify type creates and then passes,
     * type 5 passes existing requests, and all other combinations do nothing. A null notify_type
     * or res_type ends in NullPointerException on every path.
     */
    public void checkReturnAboutType(MeituanAddReturnArgsDTO dto) throws Exception {
        String notifyType = dto.getNotify_type();
        Integer resType = dto.getRes_type();

        if ((notifyType.equals("part") || notifyType.equals("apply")) && resType.equals(MeituanConstants.RES_TYPE_0)) {
            //发起退款申请
            addReturnOrder(dto);
        } else if (notifyType.equals("cancelRefund") && (resType.equals(MeituanConstants.RES_TYPE_0) || resType.equals(MeituanConstants.RES_TYPE_7))) {
            //撤销退
            cancelReturnOrder(dto);
        } else if (resType.equals(MeituanConstants.RES_TYPE_4)) {
            //美团客服帮商家同意退款
            addReturnOrder(dto);
            // Passing must follow creation here, because passAuditReturnOrder only audits requests
            // already in to-audit status and throws 140076 when there are none.
            passAuditReturnOrder(dto, MeituanConstants.AUTO_AUDIT_1);
        } else if (resType.equals(MeituanConstants.RES_TYPE_5)) {
            //超时未处理，自动同意退款
            passAuditReturnOrder(dto, MeituanConstants.AUTO_AUDIT_0);
        }
    }

    /**
     * Closes every to-audit return request of the order. It raises 140071 when the order is
     * missing and 140075 when nothing is pending.
     */
    private void cancelReturnOrder(MeituanAddReturnArgsDTO dto) throws Exception {
        SoPO soPo = omsOdtsService.getSoPo(new QueryArgs()
                .withSelectFields("id", "orderCode", "sysSource", "companyId")
                .with("outOrderCode", dto.getOrder_id()));
        if (soPo == null) {
            throw OdyExceptionFactory.businessException("140071");
        }
        List<SoReturnPO> listAuditPo =
                omsOdtsService.listSoReturnPo(
                        new QueryArgs().withSelectFields("id")
                                .with("orderCode", soPo.getOrderCode())
                                .with("returnStatus", ReturnConstant.RETURN_STATUS_TO_AUDIT));
        if (listAuditPo == null || listAuditPo.size() == 0) {
            throw OdyExceptionFactory.businessException("140075");
        }
        List<SoReturnDTO> updateDTOList = new ArrayList<>();
        // Each request is sent with its id, CLOSED status and its current items converted to DTOs.
        // Closing goes through batchAddSoReturn, the same call used for creation.
        for (SoReturnPO i : listAuditPo) {
            SoReturnDTO soReturnDTO = new SoReturnDTO();
            soReturnDTO.setId(i.getId());
            soReturnDTO.setReturnStatus(ReturnConstant.RETURN_STATUS_CLOSED);
            List<SoReturnItemVO> soReturnItems = omsOdtsService.listSoReturnItem(new QueryArgs().with("returnId", i.getId()));
            List<SoReturnItemDTO> soReturnItemDtos = Lists.newArrayListWithCapacity(soReturnItems.size());
            soReturnItems.forEach(item -> {
                soReturnItemDtos.add(item.convertTo(SoReturnItemDTO.class));

            });
            soReturnDTO.setReturnItems(soReturnItemDtos);
            updateDTOList.add(soReturnDTO);
        }
        omsOdtsService.batchAddSoReturn(updateDTOList);
    }


    /**
     * Passes the audit for each to-audit return request of the order. The PO's properties are
     * copied into the audit request, with returnId set from the PO id.
     */
    private void passAuditReturnOrder(MeituanAddReturnArgsDTO dto, Integer autoAduitType) throws Exception {
        SoPO soPo = omsOdtsService.getSoPo(new QueryArgs()
                .withSelectFields("id", "orderCode")
                .with("outOrderCode", dto.getOrder_id()));
        if (soPo == null) {
            throw OdyExceptionFactory.businessException("140071");
        }
        List<SoReturnPO> listPo = omsOdtsService.listSoReturnPo(new QueryArgs()
                .with("orderCode", soPo.getOrderCode())
                .with("returnStatus", ReturnConstant.RETURN_STATUS_TO_AUDIT));
        if (CollectionUtils.isNotEmpty(listPo)) {
            for (SoReturnPO x : listPo) {
                AuditReturnApplyRequestDTO arar = new AuditReturnApplyRequestDTO();
                BeanUtils.copyProperties(x, arar);
                arar.setReturnId(x.getId());
                String reason = "";
                // AUTO_AUDIT_0 selects the timeout reason text, and any other value selects the
                // Meituan customer-service text.
                reason = autoAduitType.equals(MeituanConstants.AUTO_AUDIT_0) ? "商家超时未处理，自动同意退款" : "美团客服帮商家同意退款";
                arar.setAuditReason(reason);
                omsOdtsService.auditSoReturnPass(arar);
            }
        } else {
            throw OdyExceptionFactory.businessException("140076");
        }
    }


    /**
     * Asks Meituan for the order's current status through the request helper, using the numeric
     * order id and the store's authorization.
     */
    public Integer viewOrderStatus(MeituanAddReturnArgsDTO dto, StoreApplicationAuthOutDTO auth) {
        Long outOrderCode = dto.getOrder_id();
        return meituanOrderRequest.orderViewStatus(outOrderCode, auth);
    }


}
