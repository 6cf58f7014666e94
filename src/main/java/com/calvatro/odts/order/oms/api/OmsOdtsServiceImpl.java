/*
 * Gives callers one entry point to the order tables in two ways: reads and pre-order writes call
 * the injected services directly, while order, item, return, cancel, status and sync writes are
 * wrapped in an OdtsMessage and sent. Each message holds a type tag, the entity or list as data
 * and, where needed, update instructions. All messages go through one producer in sendMessage as
 * JSON, so those methods return once the message is sent, and applying it is left to whatever
 * consumes it. The class keeps no mutable state of its own beyond the injected services, the
 * producer and the logger. The two log methods bypass both paths and append to LogManager.
 */
package com.calvatro.odts.order.oms.api;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.inner.exceptions.SendFailedException;
import com.calvatro.mq.producer.Producer;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.order.oms.log.model.MqInvokeLogPO;
import com.calvatro.odts.order.oms.log.model.OmsApiLog;
import com.calvatro.odts.order.oms.model.dto.AuditReturnApplyRequestDTO;
import com.calvatro.odts.order.oms.model.dto.OdtsMessage;
import com.calvatro.odts.order.oms.model.dto.OdtsMessageType;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PromotionNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.SoDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnItemDTO;
import com.calvatro.odts.order.oms.model.dto.ThirdPlatformPackageStatusChangedDTO;
import com.calvatro.odts.order.oms.model.msg.OrderStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.msg.RefundStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoPackageItemPO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.odts.order.oms.model.vo.SoPackageVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnItemVO;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoItemService;
import com.calvatro.odts.order.oms.service.SoPackageItemService;
import com.calvatro.odts.order.oms.service.SoPackageService;
import com.calvatro.odts.order.oms.service.SoReturnItemService;
import com.calvatro.odts.order.oms.service.SoReturnService;
import com.calvatro.odts.order.oms.service.SoService;
import com.calvatro.project.base.UpdateParamBuilder;
import com.calvatro.project.component.log.LogManager;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.CommonInputDTO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OmsOdtsServiceImpl implements OmsOdtsService {

    /**
     * Used only by sendMessage, to record failed sends.
     */
    protected static Logger logger= LoggerFactory.getLogger(OmsOdtsServiceImpl.class);

    @Resource
    private SoService soService;

    @Resource
    private SoItemService soItemService;

    @Resource
    private SoReturnService soReturnService;

    @Resource
    private SoReturnItemService soReturnItemService;

    @Resource
    private SoPackageService soPackageService;

    @Resource
    private SoPackageItemService soPackageItemService;

    @Resource
    private PreSoService preSoService;
    @Resource
    private Producer odtsOmsProducer;

    @Override
    public PreSoVO getPreSo(QueryArgs pre) {
        // The VO getters (getPreSo, getSoPackage, getSoItem, listSoReturnItem) hand the QueryArgs
        // to the service unchanged, while the PO methods convert it first.
        return preSoService.get(pre);
    }

    @Override
    public PreSoPO getPreSoPo(QueryArgs pre) {
        // The PO variants turn the QueryArgs into a query param and call selectAll, so every
        // column is loaded rather than a chosen subset.
        return preSoService.getPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public List<PreSoPO> listPreSoPo(QueryArgs pre) {
        return preSoService.listPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public SoPO getSoPo(QueryArgs pre) {
        return soService.getPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public SoPackageVO getSoPackage(QueryArgs pre) {
        return soPackageService.get(pre);
    }

    @Override
    public List<SoPackagePO> listSoPackagePo(QueryArgs pre) {
        return soPackageService.listPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public List<SoPackageItemPO> listSoPackageItemPo(QueryArgs pre){
        return soPackageItemService.listPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public List<SoPO> listSoPo(QueryArgs pre) {
        return soService.listPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public List<SoItemPO> listSoItemPo(QueryArgs pre) {
        return soItemService.listPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public List<SoReturnItemVO> listSoReturnItem(QueryArgs pre) {
        return soReturnItemService.list(pre);
    }

    @Override
    public List<SoReturnPO> listSoReturnPo(QueryArgs pre) {
        return soReturnService.listPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public SoReturnPO getSoReturnPo(QueryArgs pre) {
        return soReturnService.getPO(pre.getConverter().buildQueryParam().selectAll());
    }

    @Override
    public SoItemVO getSoItem(QueryArgs pre) {
        return soItemService.get(pre);
    }

    @Override
    public List<SoItemVO> listOrderItemsForReturnType(String soCode, Integer returnType, String sysSource, boolean isUpdate, List<SoReturnItemDTO> soReturnItemDTOS) {
        Q q = new Q();
        return soReturnItemService.listOrderItemsForReturnType(q, soCode, returnType, sysSource, isUpdate, soReturnItemDTOS);
    }

    @Override
    public void addPreSo(PreSoDTO preSoDTO) throws Exception {
        preSoService.saveWithTx(preSoDTO);
    }

    @Override
    public void updatePreSoFields(PreSoPO value, String[] updateFields, String[] eqFields, boolean skipNullFields) throws Exception {
        // Pre-order writes run through the service at once; the so, item and return writes further
        // down are queued as messages instead.
        preSoService.updateWithTx(value,new UpdateParamBuilder().updateFields(updateFields).eqFields(eqFields).skipNullFields(skipNullFields));
    }

    @Override
    public void updateSoFields(SoPO value, String[] updateFields, String[] eqFields, boolean skipNullFields) throws Exception {
        // The update instructions (fields to set, fields to match on, whether nulls are skipped)
        // travel in the message beside the entity, so value must hold the fields named in
        // eqFields.
        OdtsMessage.UpdateMessage update= OdtsMessage.UpdateMessage.instance().withUpdateFields(updateFields).withEqFields(eqFields)
                .withSkipNullFields(skipNullFields);
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SO_UPDATE).withData(value).withUpdates(update));
    }

    @Override
    public void updateSoItemFields(SoItemPO value,String[] updateFields,Map<String,Object> filters,boolean skipNullFields) throws Exception{
        // without filters the item is matched by its id
        String[] eqFields=null;
        // Example: with filters null, eqFields becomes {"id"} and value must carry its id. With
        // filters such as {"soCode": ...}, eqFields stays null and the map is sent as given.
        if(filters==null){
            eqFields = new String[]{"id"};
        }

        OdtsMessage.UpdateMessage update = OdtsMessage.UpdateMessage.instance().withUpdateFields(updateFields).withEqFields(eqFields)
                .withFilters(filters)
                .withSkipNullFields(skipNullFields);
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SO_ITEM_UPDATE).withData(value).withUpdates(update));

    }

    @Override
    public void updatePreSo(PreSoDTO value) throws Exception {
        preSoService.updateWithTx(value);
    }

    @Override
    public void updatePreSoStatus(PreSoPO value) throws Exception {
        preSoService.updateStatusWithTx(value);
    }

    @Override
    public void batchAddSoReturn(List<SoReturnDTO> list) throws Exception {
        // The whole list goes out as one message, even when it is empty.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SO_RETURN_ADD).withData(list));
    }

    @Override
    public void updateSoReturnFields(SoReturnDTO value, String... updateFields) throws Exception {
        // Matching is fixed to id and skipNullFields to true, unlike updateSoFields where the
        // caller chooses both.
        OdtsMessage.UpdateMessage update= OdtsMessage.UpdateMessage.instance().withUpdateFields(updateFields).withEqFields("id").withSkipNullFields(true);
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SO_RETURN_UPDATE).withData(value).withUpdates(update));

    }

    @Override
    public void updateSoReturnFieldsByOutRefundCode(SoReturnDTO value,String[] updateFields) {
        // Matches on outReturnCode, so value must carry that field; the other fields are handled
        // as in updateSoReturnFields.
        OdtsMessage.UpdateMessage update= OdtsMessage.UpdateMessage.instance().withUpdateFields(updateFields)
                .withEqFields("outReturnCode").withSkipNullFields(true);
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SO_RETURN_UPDATE).withData(value).withUpdates(update));
    }

    @Override
    public void updateSoReturnStatus(SoReturnDTO value){
        // Only returnStatus is named for update, matched by id.
        OdtsMessage.UpdateMessage update= OdtsMessage.UpdateMessage.instance().withUpdateFields("returnStatus").withEqFields("id").withSkipNullFields(true);
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SO_RETURN_UPDATE).withData(value).withUpdates(update));
    }

    @Override
    public void cancelOrder(SoDTO value,boolean judgePayStatus,boolean needFlow) throws Exception {
        // The two flags are sent as a positional list: judgePayStatus at index 0 and needFlow at
        // index 1. Their order is the only thing that tells them apart in the message.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SO_CANCEL).withData(value).withUpdates(ImmutableList.of(judgePayStatus,needFlow)));
    }

    @Override
    public void auditSoReturnPass(AuditReturnApplyRequestDTO value) throws Exception {
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SO_RETURN_PASS).withData(value));
    }

    @Override
    public boolean existPreSo(Map<String, Object> map) {
        // Selects only id and adds an eq condition for each map entry. Example:
        // {"code":"A","status":1} adds eq(code, A) and eq(status, 1). An empty map adds no
        // condition, and a null map throws NullPointerException at keySet.
        Q query=new Q("id");
        for(String key:map.keySet()){
            query.eq(key,map.get(key));
        }
        return preSoService.exists(query);
    }

    @Override
    public boolean existSoReturn(Map<String, Object> map) {
        // Same query building as existPreSo, run against the return service.
        Q query=new Q("id");
        for(String key:map.keySet()){
            query.eq(key,map.get(key));
        }
        return soReturnService.exists(query);
    }

    @Override
    public void syncGroupResultWithTx(CommonInputDTO<PromotionNotifyInputDTO> inputDTO) throws Exception{
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SYNC_GROUP_RESULT).withData(inputDTO));
    }

    @Override
    public void updateOrderStatusByCode(OrderStatus value, String orderCode) throws Exception {
        // The order code is the data and only value.code goes as the update; a null value throws
        // NullPointerException before anything is sent.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.ORDER_STATUS).withData(orderCode).withUpdates(value.code));
    }

    @Override
    public void sendOrderStatusMsg(OrderStatusUpdateMsg value) throws Exception {
        // Copies data and update from the given message into an OdtsMessage; the three status
        // senders differ only in their type tag.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.ORDER_STATUS_OUT).withData(value.getData()).withUpdates(value.getUpdate()));
    }

    @Override
    public void sendRefundStatusMsg(RefundStatusUpdateMsg value) throws Exception {
        // Same shape as sendOrderStatusMsg, tagged REFUND_STATUS.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.REFUND_STATUS).withData(value.getData()).withUpdates(value.getUpdate()));
    }

    @Override
    public void sendRefundStatusMsgByRefundId(RefundStatusUpdateMsg value) throws Exception {
        // Same shape again, tagged REFUND_STATUS_BYREFUNDID.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.REFUND_STATUS_BYREFUNDID).withData(value.getData()).withUpdates(value.getUpdate()));
    }

    @Override
    public void testMq(Object obj) {
        // Any object is accepted as data under the TEST_DATA tag.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.TEST_DATA).withData(obj));
    }

    @Override
    public void logChannelInvoke(OmsApiLog log) {
        // Both log methods append to LogManager and never touch the producer, so a failed send
        // can't block logging.
        LogManager.append(log);
    }

    @Override
    public void logMqInvoke(MqInvokeLogPO log) {
        LogManager.append(log);
    }

    @Override
    public void confirmOrderToPopResult(JSONObject json) throws Exception {
        // The JSON object is passed on as data without being read here.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.CONFIRMORDER_TO_POP_RESULT).withData(json));
    }


    /**
     * A SendFailedException is logged and thrown on to the caller as an IllegalStateException, so
     * a write that was not queued does not pass for one that was.
     */
    private void sendMessage(Object msg){
        try {
            // Every queued write in this class passes through this call. Only SendFailedException
            // is caught; any other runtime exception from the producer reaches the caller
            // unwrapped.
            odtsOmsProducer.sendMessage(msg, ProtocolType.JSON);
        } catch (SendFailedException e) {
            OdyExceptionFactory.log(e);
            logger.error("发送MQ失败",e);
            // Rethrowing unchecked lets the failure reach callers even from methods without a
            // throws clause, such as updateSoReturnFieldsByOutRefundCode and updateSoReturnStatus.
            throw new IllegalStateException("发送MQ失败", e);
        }
    }

    @Override
    public void syncThirdPlatformLogisticsStatus(ThirdPlatformPackageStatusChangedDTO dto) throws Exception {
        // Queued like the other sync writes; the DTO is sent as the data, untouched.
        sendMessage(OdtsMessage.instance().withType(OdtsMessageType.SYNC_THIRD_PLATFORM_LOGISTICS_STATUS).withData(dto));
    }
}
