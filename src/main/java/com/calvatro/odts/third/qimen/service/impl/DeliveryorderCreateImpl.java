/*
 * Takes a delivery-order-create notification body in XML or JSON, binds it to a
 * DeliveryOrderCreateRequest, converts that into a PreSoDTO, and then either inserts a new
 * pre-order or syncs an existing pre-order and its order. consumeWithTx parses the body, calls
 * convertToPreSoPo, and then branches on what omsOdtsService finds for the outOrderCode, which
 * comes from deliveryOrderCode. convertToPreSoPo gathers invoice, receiver, merchant, status and
 * line data. It also holds the per-channel handling: in-place decryption of JD receiver fields and
 * mapping of Taobao or JD status strings to internal status codes.
 */
package com.calvatro.odts.third.qimen.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jd.security.tdeclient.TDEClient;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.util.DateUtil;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.third.jd.enums.JdOrderStatus;
import com.calvatro.odts.third.jd.util.JdDecryptUtils;
import com.calvatro.odts.third.qimen.model.DeliveryOrderCreateRequest;
import com.calvatro.odts.third.qimen.service.NotifyService;
import com.calvatro.odts.third.qimen.util.XmlUtils;
import com.calvatro.odts.third.taobao.model.TaobaoOrderStatus;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.config.code.ConfigManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * Registered under a fixed bean name and marked primary, so Spring injects this bean where a
 * NotifyService is wanted and no name is given.
 */
@Primary
@Service("deliveryorderCreateImpl")
public class DeliveryorderCreateImpl implements NotifyService {

    private final static Logger logger = LoggerFactory.getLogger(DeliveryorderCreateImpl.class);

    /**
     * Used for every lookup, insert and partial update of pre-orders and orders.
     */
    @Resource
    private OmsOdtsService omsOdtsService;

    /**
     * Supplies the company id stamped on every converted pre-order.
     */
    @Autowired
    private ConfigManager configManager;

    /**
     * The type argument picks the parser. Any value other than "xml" or "json" leaves requestDTO
     * null, and the conversion below then fails on it.
     */
    @Override
    public void consumeWithTx(String body, String type, AuthConfigPO authConfig) throws Exception {

        DeliveryOrderCreateRequest requestDTO = null;
        if ("xml".equals(type)) {
            requestDTO = XmlUtils.convertXmlStrToObject(DeliveryOrderCreateRequest.class, body);
            // extendProps is read from the generic map under the "request" element and set
            // explicitly, so it reaches the DTO as a plain Map.
            Map data = (Map) XmlUtils.xml2map(body).get("request");
            Map extendPropsMap = (Map) data.get("extendProps");
            requestDTO.setExtendProps(extendPropsMap);
        } else if ("json".equals(type)) {
            // In the JSON form, orderLines and invoices are plain arrays, but the DTO wraps them
            // in OrderLines and Invoices holders. They are detached before the bulk bind and
            // wrapped by hand afterwards.
            JSONObject jsonObject = JSON.parseObject(body);
            JSONArray orderLines = jsonObject.getJSONArray("orderLines");
            jsonObject.remove("orderLines");
            // deliveryOrder must be present in the JSON; otherwise the invoices lookup throws.
            JSONObject deliveryOrder = jsonObject.getJSONObject("deliveryOrder");
            JSONArray invoices = deliveryOrder.getJSONArray("invoices");
            deliveryOrder.remove("invoices");
            requestDTO = JSON.parseObject(JSON.toJSONString(jsonObject), DeliveryOrderCreateRequest.class);

            // 处理订单行
            DeliveryOrderCreateRequest.OrderLines orderLineObject = new DeliveryOrderCreateRequest.OrderLines();
            requestDTO.setOrderLines(orderLineObject);
            // Order lines are required: this result is used without the null check that invoices
            // get below.
            List<DeliveryOrderCreateRequest.OrderLines.OrderLine> lines = JSON.parseArray(JSON.toJSONString(orderLines), DeliveryOrderCreateRequest.OrderLines.OrderLine.class);
            orderLineObject.setOrderLine(lines.toArray(new DeliveryOrderCreateRequest.OrderLines.OrderLine[0]));

            // 处理发票
            DeliveryOrderCreateRequest.DeliveryOrder.Invoices invoicesObject = new DeliveryOrderCreateRequest.DeliveryOrder.Invoices();
            List<DeliveryOrderCreateRequest.DeliveryOrder.Invoices.Invoice> invoiceLine = JSON.parseArray(JSON.toJSONString(invoices), DeliveryOrderCreateRequest.DeliveryOrder.Invoices.Invoice.class);
            // A request with no invoices still gets an Invoices holder, but its array is null,
            // which convertToPreSoPo treats as no invoice.
            invoicesObject.setInvoice(invoiceLine == null ? null : invoiceLine.toArray(new DeliveryOrderCreateRequest.DeliveryOrder.Invoices.Invoice[0]));
            requestDTO.getDeliveryOrder().setInvoices(invoicesObject);

            // 是否开发票
            if (invoiceLine != null && invoiceLine.size() > 0
                    && !StringUtils.equals("0", invoiceLine.get(0).getType())
                    && (StringUtils.isNotEmpty(invoiceLine.get(0).getHeader()) || StringUtils.isNotEmpty(invoiceLine.get(0).getInvoiceHead()))) {
                requestDTO.getDeliveryOrder().setInvoiceFlag("Y");
            }
        }
        PreSoDTO addDTO = convertToPreSoPo(requestDTO, authConfig);
        // Only the columns needed for the checks and updates below are selected.
        PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().withSelectFields("id", "orderCode", "outOrderCode", "orderStatus", "isHandled").with("outOrderCode", addDTO.getOutOrderCode()));
        // A new pre-order is inserted only when the mapped status is paid. Any other status is
        // dropped without a record, and the method returns either way, so the order sync below
        // runs only for known pre-orders.
        if (preSoPo == null) {
            //只处理已支付订单
            if (OrderStatus.PAIED.code.equals(addDTO.getOrderStatus())) {
                omsOdtsService.addPreSo(addDTO);
            }
            return;
        }
        // The order may not exist yet, for example while the pre-order is unhandled. In that case
        // only the pre-order status sync at the end runs.
        SoPO soPo = omsOdtsService.getSoPo(new QueryArgs().withSelectFields("id", "orderCode", "outOrderCode", "orderStatus", "goodReceiverArea", "goodReceiverAddress", "orderRemarkUser", "orderRemarkMerchant2user").with("outOrderCode", addDTO.getOutOrderCode()));
        if (soPo != null) {
            // Collects the names of changed columns so that the update writes only those.
            List<String> fields = new ArrayList<>();
            // StringUtils.equals treats two nulls as equal. An incoming null remark against a
            // stored "abc" therefore counts as a change and clears the stored value.
            if (!StringUtils.equals(requestDTO.getDeliveryOrder().getBuyerMessage(), soPo.getOrderRemarkUser())) {
                fields.add("orderRemarkUser");
                soPo.setOrderRemarkUser(requestDTO.getDeliveryOrder().getBuyerMessage());
            }
            if (!StringUtils.equals(requestDTO.getDeliveryOrder().getBusinessMemo(), soPo.getOrderRemarkMerchant2user())) {
                fields.add("orderRemarkMerchant2user");
                soPo.setOrderRemarkMerchant2user(requestDTO.getDeliveryOrder().getBusinessMemo());
            }

            // 非待录单状态不支持修改收货地址
            if (soPo.getOrderStatus() <= OrderStatus.TO_AUDIT.code
                    && Objects.equals(soPo.getGoodReceiverArea(), addDTO.getRecipientArea())
                    && !StringUtils.equals(soPo.getGoodReceiverAddress(), addDTO.getRecipientAddress())) {
                fields.add("goodReceiverAddress");
                soPo.setGoodReceiverAddress(addDTO.getRecipientAddress());
            }
            if (CollectionUtils.isNotEmpty(fields)) {
                // Rows are matched by orderCode.
                omsOdtsService.updateSoFields(soPo, fields.toArray(new String[0]), new String[]{"orderCode"}, true);
            }
            // Completion is pushed once. It is skipped if the order is already completed, or
            // closed, which it never reopens.
            if (OrderStatus.COMPLETED.code.equals(addDTO.getOrderStatus()) &&
                    !OrderStatus.COMPLETED.code.equals(soPo.getOrderStatus()) &&
                    !OrderStatus.CLOSED.code.equals(soPo.getOrderStatus())
            ) {
                omsOdtsService.updateOrderStatusByCode(OrderStatus.COMPLETED, soPo.getOrderCode());
            }
        }

        //更新前台订单状态
        if (OrderStatus.COMPLETED.code.equals(addDTO.getOrderStatus()) &&
                !OrderStatus.COMPLETED.code.equals(preSoPo.getOrderStatus()) &&
                !OrderStatus.CLOSED.code.equals(preSoPo.getOrderStatus())) {
            List<String> preSoFields = Lists.newArrayList();
            preSoPo.setOrderStatus(addDTO.getOrderStatus());
            preSoFields.add("orderStatus");
            // A null isHandled is left as is. Only an explicit non-1 value is flipped to 1 and
            // given a handle time.
            if (preSoPo.getIsHandled() != null && preSoPo.getIsHandled() != 1) {
                preSoPo.setIsHandled(1);
                preSoPo.setHandleTime(new Date());
                preSoFields.add("isHandled");
                preSoFields.add("handleTime");
            }
            // Rows are matched by id, which is why id was selected above.
            omsOdtsService.updatePreSoFields(preSoPo, preSoFields.toArray(new String[0]), new String[]{"id"}, true);
        }
    }

    /**
     * Preconditions: deliveryOrder, order lines, receiverInfo and a numeric totalAmount must be
     * present. extendProps must carry a numeric "payment" string; otherwise new BigDecimal throws.
     * Channel-specific status is resolved here, and consumeWithTx relies on it for the paid check.
     */
    private PreSoDTO convertToPreSoPo(DeliveryOrderCreateRequest requestDTO, AuthConfigPO authConfig) {
        PreSoDTO addDTO = new PreSoDTO();
        DeliveryOrderCreateRequest.DeliveryOrder deliveryOrder = requestDTO.getDeliveryOrder();
        DeliveryOrderCreateRequest.OrderLines.OrderLine[] orderLines = requestDTO.getOrderLines().getOrderLine();
        // Accumulates invoice, receiver, auth and extension data. It is serialized into extInfo
        // once, after the last key is added.
        JSONObject extInfoJsonObject = new JSONObject();
        addDTO.setIsHandled(0);
        addDTO.setOutOrderCode(deliveryOrder.getDeliveryOrderCode());
        addDTO.setNote(deliveryOrder.getRemark());
        //是否需要开票
        Integer isNeedInvoice = 0;
        // Invoice details are copied only when invoices exist and invoiceFlag is "Y". The title
        // prefers invoiceHead and falls back to header when invoiceHead is blank.
        if (deliveryOrder.getInvoices() != null
                && deliveryOrder.getInvoices().getInvoice() != null
                && deliveryOrder.getInvoices().getInvoice().length > 0) {
            DeliveryOrderCreateRequest.DeliveryOrder.Invoices.Invoice invoice = deliveryOrder.getInvoices().getInvoice()[0];
            //是否需要发票
            if (Objects.equals(deliveryOrder.getInvoiceFlag(), "Y")) {
                isNeedInvoice = 1;
                addDTO.setInvoiceTitle(StringUtils.defaultIfBlank(invoice.getInvoiceHead(), invoice.getHeader()));
                addDTO.setTaxNumber(invoice.getTaxNumber());
                extInfoJsonObject.put("invoiceType", invoice.getType());
                extInfoJsonObject.put("invoiceContent", invoice.getContent());
                extInfoJsonObject.put("taxNumber", invoice.getTaxNumber());
            }
        }
        addDTO.setIsNeedInvoice(isNeedInvoice);
        // A blank freight becomes zero. A non-numeric freight throws NumberFormatException.
        if (StringUtils.isNotBlank(deliveryOrder.getFreight())) {
            addDTO.setOrderDeliveryFee(new BigDecimal(deliveryOrder.getFreight()));
        } else {
            addDTO.setOrderDeliveryFee(BigDecimal.ZERO);
        }
        // Product and total amounts both come from the same totalAmount string.
        addDTO.setProductAmount(new BigDecimal(deliveryOrder.getTotalAmount()));
        addDTO.setTotalAmount(new BigDecimal(deliveryOrder.getTotalAmount()));
        addDTO.setIsDeliveryPush(0);
        addDTO.setCreateTime(new Date());
        addDTO.setOrderPaymentConfirmDate(DateUtil.getDateByFormat(deliveryOrder.getPayTime(), "yyyy-MM-dd HH:mm:ss"));

        // Without an auth config or channel code, the order is attributed to the JUSHITA channel.
        // That also selects the Taobao status mapping below.
        if (authConfig != null && StringUtils.isNotEmpty(authConfig.getChannelCode())) {
            addDTO.setSysSource(authConfig.getChannelCode());
        } else {
            addDTO.setSysSource(O2OChannelEnum.JUSHITA.getCode());
        }

        //收货人信息
        DeliveryOrderCreateRequest.DeliveryOrder.ReceiverInfo receiverInfo = deliveryOrder.getReceiverInfo();
        // These values are provisional. The address, name, mobile and phone are overwritten
        // further down, after JD decryption and prefix stripping; province, city and area stay as
        // set here.
        addDTO.setRecipientAddress(receiverInfo.getDetailAddress());
        addDTO.setRecipientCity(receiverInfo.getCity());
        addDTO.setRecipientArea(receiverInfo.getArea());
        addDTO.setRecipientProvince(receiverInfo.getProvince());
        addDTO.setRecipientName(receiverInfo.getName());
        addDTO.setRecipientMobile(receiverInfo.getMobile());
        addDTO.setRecipientPhone(receiverInfo.getTel());

        // JD receivers carry encrypted fields. The four listed fields are decrypted in place on
        // receiverInfo, and only when application info is configured.
        if (StringUtils.equals(addDTO.getSysSource(), O2OChannelEnum.JD.getCode())) {
            if (authConfig != null && authConfig.getApplicationInfo() != null) {
                List<String> fields = ImmutableList.of("detailAddress", "name", "mobile", "tel");
                try {
                    TDEClient client = JdDecryptUtils.getTdeClient(authConfig.getApplicationInfo(), authConfig);
                    JdDecryptUtils.decrypt(receiverInfo, fields, client);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.warn("京东订单解密错误", e);
                }
            }
        }

        Map<String, Object> extMap = requestDTO.getExtendProps();
        // The empty map makes every extendProps lookup return null, so a missing "payment" then
        // fails at the BigDecimal conversion.
        if (extMap == null) {
            extMap = Maps.newHashMap();
        }
        //解析收获人地址
        String province = receiverInfo.getProvince();
        String city = receiverInfo.getCity();
        String area = receiverInfo.getArea();
        // Removes every occurrence of the concatenated province, city and area. For example,
        // P="P", C="C", A="A" and the address "PCARoad 1" give "Road 1". A null part concatenates
        // as "null", so the text then rarely matches.
        String detailAddress = StringUtils.replace(receiverInfo.getDetailAddress(), province + city + area, "");
        addDTO.setRecipientAddress(detailAddress);
        extInfoJsonObject.put("recipientAddress", detailAddress);
        extInfoJsonObject.put("recipientName", receiverInfo.getName());
        extInfoJsonObject.put("recipientMobile", receiverInfo.getMobile());
        extInfoJsonObject.put("recipientPhone", receiverInfo.getTel());
        addDTO.setRecipientName(receiverInfo.getName());
        addDTO.setRecipientMobile(receiverInfo.getMobile());
        addDTO.setRecipientPhone(receiverInfo.getTel());
        // Store and merchant come from the auth config when present and otherwise from
        // extendProps. Null values become empty strings.
        if (authConfig != null) {
            addDTO.setStoreId(authConfig.getStoreId() == null ? "" : String.valueOf(authConfig.getStoreId()));
            addDTO.setMerchantCode(authConfig.getMerchantId() == null ? "" : String.valueOf(authConfig.getMerchantId()));
            addDTO.setMerchantName(authConfig.getMerchantName() == null ? "" : String.valueOf(authConfig.getMerchantName()));
            extInfoJsonObject.put("authCode", authConfig.getAuthCode());
            extInfoJsonObject.put("appKey", authConfig.getAppKey());
        } else {
            addDTO.setStoreId(extMap.get("storeId") == null ? "" : String.valueOf(extMap.get("storeId")));
            addDTO.setMerchantCode(extMap.get("merchantId") == null ? "" : String.valueOf(extMap.get("merchantId")));
            addDTO.setMerchantName(extMap.get("merchantName") == null ? "" : String.valueOf(extMap.get("merchantName")));
        }

        String orderStatus = (String) extMap.get("orderStatus");
        addDTO.setOrderPaymentConfirmAmount(new BigDecimal((String) extMap.get("payment")));
        extInfoJsonObject.put("userName", extMap.get("buyerNick"));
        extInfoJsonObject.put("newPresell", extMap.get("newPresell"));
        extInfoJsonObject.put("orderCreateTime", deliveryOrder.getCreateTime());
        extInfoJsonObject.put("discountFee", extMap.get("discountFee"));
        extInfoJsonObject.put("sellerCode", extMap.get("sellerCode"));
        if (StringUtils.isNotBlank(deliveryOrder.getBuyerMessage())) {
            extInfoJsonObject.put("orderRemarkUser", deliveryOrder.getBuyerMessage());
        }
        if (StringUtils.isNotBlank(deliveryOrder.getBusinessMemo())) {
            extInfoJsonObject.put("businessMemo", deliveryOrder.getBusinessMemo());
        }
        addDTO.setExtInfo(extInfoJsonObject.toJSONString());

        // With no auth config, matchInfo is stored as an empty JSON object.
        JSONObject matchInfoJsonObject = new JSONObject();
        if (authConfig != null) {
            matchInfoJsonObject.put("merchantId", authConfig.getMerchantId());
            matchInfoJsonObject.put("merchantName", authConfig.getMerchantName());
            matchInfoJsonObject.put("storeId", authConfig.getStoreId());
            matchInfoJsonObject.put("storeName", authConfig.getStoreName());
        }
        addDTO.setMatchInfo(matchInfoJsonObject.toJSONString());

        // Taobao-style channels map a status only when one is given. JD always maps, even a null
        // status. Other channels leave the status unset, so consumeWithTx never inserts them as
        // new paid pre-orders.
        if (StringUtils.equals(addDTO.getSysSource(), O2OChannelEnum.JUSHITA.getCode()) || StringUtils.equals(addDTO.getSysSource(), O2OChannelEnum.TAO_BAO.getCode())) {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(orderStatus)) {
                TaobaoOrderStatus status = TaobaoOrderStatus.of(orderStatus);
                int statuInt = status.getOdyStatusCode();
                addDTO.setOrderStatus(statuInt);
                addDTO.setOrderPaymentType(1);
            }
        } else if (StringUtils.equals(addDTO.getSysSource(), O2OChannelEnum.JD.getCode())) {
            JdOrderStatus status = JdOrderStatus.of(orderStatus);
            addDTO.setOrderStatus(status.getOdyStatusCode());
            addDTO.setOrderPaymentType(1);
        }

        addDTO.setCompanyId(configManager.getCompanyId());
        List<PreSoItemDTO> addItemDtos = Lists.newArrayList();
        // One item is built per order line, and each item is tagged with the parent's
        // outOrderCode.
        for (DeliveryOrderCreateRequest.OrderLines.OrderLine orderLine : orderLines) {
            PreSoItemDTO addItemDTO = new PreSoItemDTO();
            addItemDTO.setChannelItemCode(orderLine.getItemId());
            addItemDTO.setOutOrderCode(addDTO.getOutOrderCode());
            addItemDTO.setProductCode(orderLine.getItemCode());
            addItemDTO.setProductNameZh(orderLine.getItemName());
            addItemDTO.setProductItemNum(orderLine.getPlanQty());
            // actualPrice must be a numeric string.
            addItemDTO.setProductItemAmount(new BigDecimal(orderLine.getActualPrice()));
            String extCode = orderLine.getExtCode();
            Map<String, Object> extCodeMap = new HashMap<>();
            // extCode is a JSON object. Its tradeId becomes the item's outTradeCode, and its other
            // keys are carried into the item's extInfo.
            if (StringUtils.isNotBlank(extCode)) {
                extCodeMap = (Map) JSONObject.parseObject(extCode, Map.class);
                addItemDTO.setOutTradeCode((String) extCodeMap.get("tradeId"));
                extCodeMap.putAll(extCodeMap);
            }
            //订单行优惠金额
            extCodeMap.put("discount", orderLine.getDiscount());
            extCodeMap.put("discountAmount", orderLine.getDiscountAmount());
            extCodeMap.put("price", orderLine.getRetailPrice());
            extCodeMap.put("payment", orderLine.getPurchasePrice());
            extCodeMap.put("totalFee", orderLine.getActualPrice());
            addItemDTO.setExtInfo(JSONObject.toJSONString(extCodeMap));
            addItemDtos.add(addItemDTO);
        }
        addDTO.setItems(addItemDtos);
        return addDTO;
    }
}
