/*
 * Forwards after-sale (return) status changes from return-status messages to the POP open API,
 * only for channels listed in a dictionary entry and never for channel 210018. tryHandle stores
 * the notify on the bean and checks the channel. Under a lock keyed by return code and status, it
 * then skips the push if a log row already records success for the same return, URL, operate and
 * status. sendAftermarketOrderStatusToPop picks one POP command per status, filtered by a
 * per-channel scene config, and exectue signs and posts it. exectue records each request and
 * response in logMap, which saveLog writes out and clears after every attempt.
 */
package com.calvatro.odts.third.common.mq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.model.dto.KsProductDTO;
import com.calvatro.odts.common.model.po.ChannelMappingPO;
import com.calvatro.odts.common.service.ChannelMappingManage;
import com.calvatro.odts.common.util.HttpUtil;
import com.calvatro.odts.order.oms.enums.OdyReturnStatusEnum;
import com.calvatro.odts.order.oms.mapper.KSLogMapper;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.mapper.SoReturnMapper;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.KSLogPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderRefundAgreePO;
import com.calvatro.odts.order.oms.model.po.pop.OrderRefundCreatPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderRefundRejectPO;
import com.calvatro.odts.order.oms.model.po.pop.OrderRefundResultPO;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.odts.order.oms.mq.ReturnStatusMessageHandler;
import com.calvatro.odts.order.oms.service.KSLogService;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.support.cache.DictUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Holds per-message state (commonnNotify, logMap) in fields, so the synchronized tryHandle is what
 * keeps one message's notify and log entries from mixing with another's on this bean.
 */
@Component
public class CommonAfterOrderMessageHandler implements ReturnStatusMessageHandler {

    private Logger logger = LoggerFactory.getLogger(CommonAfterOrderMessageHandler.class);

    /**
     * Root of the POP API; exectue and getUrl both append "/" and a command, so a stored log's
     * serverPath matches only while both build the URL the same way.
     */
    @Value("${api.pop.baseURL}")
    private String baseURL;

    /**
     * Secret passed to PopSignUtil.getSign; the sign sent with each request is derived from it and
     * the request fields.
     */
    @Value("${api.pop.userSecret}")
    private String userSecret;

    /**
     * Resolves a channel code to the platform and source values that exectue both signs and sends.
     */
    @Resource
    private ChannelMappingManage channelMappingManage;

    /**
     * Notify of the message being handled; set by tryHandle and read by fillLog and getUrl, so
     * those two give meaningful results only during a tryHandle call.
     */
    private OrderReturnStatusChangeNotifyInputDTO commonnNotify;

    private SoReturnPO commonSoReturn;
    @Resource
    private IProjectLock projectLock;
    @Resource
    private SoMapper soMapper;
    @Resource
    private SoReturnMapper soReturnMapper;
    @Resource
    private KSLogService ksLogService;
    @Resource
    private KSLogMapper ksLogMapper;
    /**
     * Log entries for the current message, keyed by request URL; fillLog creates or updates them,
     * and saveLog persists and empties the map at the end of each tryReturnHandle.
     */
    private Map<String, KSLogPO> logMap = new HashMap<>();

    /**
     * JSON object from channel code to an array of status names, parsed on every send; a channel
     * listed with an array only gets the statuses whose constant's toString is in it.
     */
    @Value("${oms.order.scencCheck}")
    private String sceneCheck;

    @Override
    public synchronized boolean tryHandle(Message msg, OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) {

        logger.info("公共退款消费者 start: notify:{}, soReturn:{}", JSONObject.toJSONString(notify), JSONObject.toJSONString(soReturn));

        // Must be set before tryReturnHandle, since getUrl and fillLog read this field.
        this.commonnNotify = notify;
        this.commonSoReturn = soReturn;
        if(!check(notify, soReturn)){
            return false;
        }
        return tryReturnHandle(notify, soReturn);
    }
    private boolean check(OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn){
        Objects.requireNonNull(notify, "未获取到notify信息");
        Objects.requireNonNull(soReturn, "未获取到soReturn信息");

        // The dictionary value is a comma-separated channel list, and each entry is compared by
        // exact string equality with the return's sysSource. Example: "A,B" allows A and B, while
        // "A, B" yields " B", which does not match B.
        String orderPushPopChannelCodes = DictUtils.getName("ORDER_PUSH_POP_CHANNEL_CODES", "order_push_pop_channel_codes");
        logger.info("获取可运行渠道配置数据为{}"+ JSONObject.toJSONString(orderPushPopChannelCodes));
        List<String> channelCodeList = Arrays
            .asList(orderPushPopChannelCodes.split(","));
        logger.info("售后订单状态推送至pop,获取需要推送数据到POP渠道集合信息返回数据为列表为:{}",
             JSON.toJSONString(channelCodeList));
        if(!channelCodeList.contains(soReturn.getSysSource())){
            logger.info("售后订单状态推送至pop，渠道校验不通过!获取需要推送数据到POP渠道集合信息返回数据为列表为:{},订单渠道为:{}",
                    JSON.toJSONString(channelCodeList),soReturn.getSysSource());
            return false;
        }
        //快手渠道跳过
        if (Objects.equals("210018", soReturn.getSysSource())) {
            // Reached only when channel 210018 passed the dictionary check; it is rejected here
            // even though it is listed.
            logger.info("快手渠道校验不通过!");
            return false;
        }
        return true;
    }
    private boolean tryReturnHandle(OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn){
        logger.info("公共退款消费者.tryHandle start ");
        // The key is the return code directly followed by the status, e.g. return R1 with status 4
        // ends in "R14". Only deliveries for the same return and the same status contend for one
        // lock.
        String lockKey = "odts: KsAftermarketOrderStatus:" + soReturn.getReturnCode() + notify.getReturnStatus();
        boolean lock = false;
        try {
            // Waits at most 300 ms; a delivery of the same return and status that cannot get the
            // lock in that time is dropped with false.
            lock = projectLock.tryLock(lockKey, 300L, TimeUnit.MILLISECONDS);
            if (!lock) {
                logger.error("重复的请求");
                return false;
            }
            // Runs inside the lock, so two deliveries of one return and status cannot both pass
            // this check before either has logged success.
            if(!checkRepeat(notify)){
                logger.error("businessCode已成功推送 businessCode: {}", notify.getReturnCode());
                return false;
            }
            sendAftermarketOrderStatusToPop(notify, soReturn);
        }catch (Exception e) {
            // Exceptions end as false, including the IllegalStateException thrown when POP gave no
            // response; the finally block still saves whatever entries exectue filled.
            logger.error("公共退款消费者 failed: {}", e);
            return false;
        } finally {
            // 保存日志
            saveLog();
            // Unlocking comes after saveLog, so the success log row already exists when another
            // delivery of the same key runs checkRepeat.
            if (lock) {
                projectLock.unlock(lockKey);
            }
        }
        return true;
    }

    private void sendAftermarketOrderStatusToPop(OrderReturnStatusChangeNotifyInputDTO notify,
        SoReturnPO soReturn) throws Exception{
        // Only a non-deleted order row is used; its sysSource drives the scene filter, while
        // exectue is given soReturn's sysSource.
        SoPO soPO = soMapper.get(new QueryParam().eq("orderCode",soReturn.getOrderCode()).eq("isDeleted",0));
        String cmd = null;
        String requestBody = null;
        PopVO popVO = null;
        String sysSource = null;
        if(!Objects.isNull(soPO)){
             sysSource = soPO.getSysSource();
        }
        // Each branch below sends when there is no config, when the channel is absent from it, or
        // when its array contains the status constant's toString; && binds tighter than ||.
        // Example: with {"X":[]} channel X gets no status and an absent channel Y gets all of
        // them; a JSON null for X also blocks X.
        JSONObject sceneObject =JSONObject.parseObject(sceneCheck);
        logger.info("sendAftermarketOrderStatusToPop---> sysSource={}, sceneObject={}, notify={}, soReturn={}", sysSource, JSON.toJSONString(sceneObject), JSON.toJSONString(notify), JSON.toJSONString(soReturn));
        //创建售后
        if (Objects.equals(notify.getReturnStatus(), (OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT.getStatus()))) {
            //无场景配置，或该渠道的场景配置包含此状态
            if(sceneObject == null || !sceneObject.containsKey(sysSource) || sceneObject.get(sysSource) != null
                    && sceneObject.getJSONArray(sysSource).contains(OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT.toString())){
                // refundTime and createTime both carry the return's creation time in epoch
                // milliseconds, one as a number and one as a string.
                OrderRefundCreatPO OrderRefundCreatPO = new OrderRefundCreatPO();
                OrderRefundCreatPO.setPlatformOrderId(soPO.getOutOrderCode());
                OrderRefundCreatPO.setRefundStatus(0);
                OrderRefundCreatPO.setRefundAmount(notify.getApplyReturnAmount());
                OrderRefundCreatPO.setRefundType("apply");
                // The reason text is looked up in the dictionary for the return type, falling back
                // to the raw reason code when the lookup is blank.
                String reasonStr = DictUtils.getName("RETURN_REASON_" + soReturn.getType(), soReturn.getReturnReason());
                OrderRefundCreatPO.setReason(StringUtils.isBlank(reasonStr) ? soReturn.getReturnReason() : reasonStr);
                OrderRefundCreatPO.setIsAppeal(0);
                OrderRefundCreatPO.setRefundTime(soReturn.getCreateTime().getTime());
                OrderRefundCreatPO.setMerchantShopSkuIds(getMerchantShopSkuIds(notify.getSoItemReturnNum()));
                OrderRefundCreatPO.setOrderId(notify.getOrderCode());
                OrderRefundCreatPO.setRefundId(notify.getReturnCode());
                OrderRefundCreatPO.setCreateTime(String.valueOf(soReturn.getCreateTime().getTime()));
                logger.info("售后创建请求pop接口参数为{}", JSONObject.toJSONString(OrderRefundCreatPO));
                cmd = "order/push-refund";
                requestBody = JSON.toJSONString(OrderRefundCreatPO);
                popVO = this.exectue(cmd, requestBody, soReturn.getSysSource(), soPO.getStoreId().toString());
                logger.info("售后创建请求pop接口返回参数{}", JSONObject.toJSONString(popVO));
                // Status 0 with data counts as accepted; any other reply leaves outReturnCode
                // unchanged and is not treated as an error here.
                if(Objects.equals(popVO.getStatus(),0) && !Objects.isNull(popVO.getData())){
                    JSONObject jsonObject = JSONObject.parseObject(popVO.getData().toString());
                    logger.info("请求成功返回json为{}", jsonObject.toString());
                    // The POP refund id saved as outReturnCode is the value the agree and reject
                    // branches send as platformRefundId.
                    if(StringUtils.isNotBlank(jsonObject.getString("platformRefundId"))){
                        String platformRefundId = jsonObject.getString("platformRefundId");
                        // Filtered by returnCode, so only this return row receives this
                        // platform refund id.
                        soReturnMapper.updateField(new UpdateFieldParam("outReturnCode", platformRefundId)
                                .eq("returnCode", soReturn.getReturnCode()));
                    }
                }
            }
        }
        //售后审核通过
        if (Objects.equals(notify.getReturnStatus(), (OdyReturnStatusEnum.RETURN_STATUS_AUDIT_PASS.getStatus()))) {
            if(sceneObject == null || !sceneObject.containsKey(sysSource) || sceneObject.get(sysSource) != null
                    && sceneObject.getJSONArray(sysSource).contains(OdyReturnStatusEnum.RETURN_STATUS_AUDIT_PASS.toString())){
                OrderRefundAgreePO orderRefundAgreePO = new OrderRefundAgreePO();
                // Sends soReturn's outReturnCode, the id stored after the creation push.
                orderRefundAgreePO.setPlatformRefundId(soReturn.getOutReturnCode());
                orderRefundAgreePO.setPlatformOrderId(soPO.getOutOrderCode());
                // The default reason applies only when auditReason is null; an empty string is
                // sent as is.
                orderRefundAgreePO.setReason(Objects.isNull(soReturn.getAuditReason()) ? "售后审核通过" : soReturn.getAuditReason());
                // The service type comes from the return type through POP_SERVICE_MAPPING, while
                // the check-pass branch sends a fixed 4 to the same command.
                orderRefundAgreePO.setServiceType(ReturnConstant.POP_SERVICE_MAPPING.get(soReturn.getType()));
                logger.info("售后审核通过请求pop接口参数为{}", JSONObject.toJSONString(orderRefundAgreePO));
                cmd = "orders/refund-agree";
                requestBody = JSON.toJSONString(orderRefundAgreePO);
                popVO = this.exectue(cmd, requestBody, soReturn.getSysSource(),soPO.getStoreId().toString());
                logger.info("售后审核通过请求pop接口返参为{}", JSONObject.toJSONString(popVO));
            }

        }

        //售后审核驳回
        if (Objects.equals(notify.getReturnStatus(), (OdyReturnStatusEnum.RETURN_STATUS_AUDIT_REJECT.getStatus()))) {
            if(sceneObject == null || !sceneObject.containsKey(sysSource) || sceneObject.get(sysSource) != null
                    && sceneObject.getJSONArray(sysSource).contains(OdyReturnStatusEnum.RETURN_STATUS_AUDIT_REJECT.toString())){
                OrderRefundRejectPO refundRejectPO = new OrderRefundRejectPO();
                refundRejectPO.setPlatformRefundId(soReturn.getOutReturnCode());
                refundRejectPO.setPlatformOrderId(soPO.getOutOrderCode());
                // Same dictionary-then-raw fallback as the creation reason, keyed by the refuse
                // reason.
                String orderRefuseReason = DictUtils.getName("ORDER_REFUSE_REASON", soReturn.getOrderRefuseReason());
                refundRejectPO.setReason(StringUtils.isBlank(orderRefuseReason)? soReturn.getOrderRefuseReason() : orderRefuseReason);
                logger.info("售后审核不通过请求pop接口参数为{}", JSONObject.toJSONString(refundRejectPO));
                cmd = "orders/refund-reject";
                requestBody = JSON.toJSONString(refundRejectPO);
                popVO = this.exectue(cmd, requestBody, soReturn.getSysSource(), soPO.getStoreId().toString());
                logger.info("售后审核不通过请求pop接口返参为{}", JSONObject.toJSONString(popVO));
            }

        }

        //售后验货通过
        if (Objects.equals(notify.getReturnStatus(), (OdyReturnStatusEnum.RETURN_STATUS_CHECK_PASS.getStatus()))) {
            if(sceneObject == null || !sceneObject.containsKey(sysSource) || sceneObject.get(sysSource) != null
                    && sceneObject.getJSONArray(sysSource).contains(OdyReturnStatusEnum.RETURN_STATUS_CHECK_PASS.toString())){
                OrderRefundAgreePO orderRefundAgreePO = new OrderRefundAgreePO();
                orderRefundAgreePO.setPlatformRefundId(soReturn.getOutReturnCode());
                orderRefundAgreePO.setPlatformOrderId(soPO.getOutOrderCode());
                orderRefundAgreePO.setReason(Objects.isNull(soReturn.getAuditReason()) ? "验货通过" : soReturn.getAuditReason());
                orderRefundAgreePO.setServiceType(4);
                logger.info("售后验货通过请求pop接口参数为{}", JSONObject.toJSONString(orderRefundAgreePO));
                cmd = "orders/refund-agree";
                requestBody = JSON.toJSONString(orderRefundAgreePO);
                popVO = this.exectue(cmd, requestBody, soReturn.getSysSource(), soPO.getStoreId().toString());
                logger.info("售后验货通过请求pop接口返参为{}", JSONObject.toJSONString(popVO));
            }

        }

        //售后验货不通过
        if (Objects.equals(notify.getReturnStatus(), (OdyReturnStatusEnum.RETURN_STATUS_CHECK_REJECT.getStatus()))) {
            if(sceneObject == null || !sceneObject.containsKey(sysSource) || sceneObject.get(sysSource) != null
                    && sceneObject.getJSONArray(sysSource).contains(OdyReturnStatusEnum.RETURN_STATUS_CHECK_REJECT.toString())){
                OrderRefundRejectPO refundRejectPO = new OrderRefundRejectPO();
                refundRejectPO.setPlatformRefundId(soReturn.getOutReturnCode());
                refundRejectPO.setPlatformOrderId(soPO.getOutOrderCode());
                refundRejectPO.setReason("其他");
                // A fixed reason and service type 5 set a failed inspection apart from an audit
                // rejection sent to the same command.
                refundRejectPO.setServiceType(5);
                logger.info("售后验货不通过请求pop接口参数为{}", JSONObject.toJSONString(refundRejectPO));
                cmd = "orders/refund-reject";
                requestBody = JSON.toJSONString(refundRejectPO);
                popVO = this.exectue(cmd, requestBody, soReturn.getSysSource(), soPO.getStoreId().toString());
                logger.info("售后验货不通过请求pop接口返参{}", JSONObject.toJSONString(popVO));
            }

        }

        //售后退款成功
        if (Objects.equals(notify.getReturnStatus(), (OdyReturnStatusEnum.RETURN_STATUS_COMPLETED.getStatus()))) {
            if(sceneObject == null || !sceneObject.containsKey(sysSource) || sceneObject.get(sysSource) != null
                    && sceneObject.getJSONArray(sysSource).contains(OdyReturnStatusEnum.RETURN_STATUS_COMPLETED.toString())){
                OrderRefundResultPO refundResultPO = new OrderRefundResultPO();
                refundResultPO.setPlatformOrderId(soPO.getOutOrderCode());
                // Only the platform order id and status 2 are sent; no refund id is included.
                refundResultPO.setStatus(2);
                logger.info("退款成功请求pop接口参数为{}", JSONObject.toJSONString(refundResultPO));
                cmd = "orders/refund-result";
                requestBody = JSON.toJSONString(refundResultPO);
                // The reply is not inspected here beyond the null check after the branches.
                popVO = exectue(cmd, requestBody, soReturn.getSysSource(), soPO.getStoreId().toString());
            }
        }
        // cmd is set only when a branch called POP, and exectue returns null on a null response or
        // an exception, so this turns those cases into false in tryReturnHandle. A filtered or
        // unmatched status leaves cmd null and returns normally.
        if (cmd != null && popVO == null) {
            throw new IllegalStateException("请求pop接口失败: " + cmd);
        }
    }

    /**
     * Turns item id to quantity into SKU entries in the map's iteration order; an empty map gives
     * an empty list. Example: {1001=2} gives one entry with merchantSkuId "1001" and nums 2.
     */
    private List<KsProductDTO> getMerchantShopSkuIds(Map<Long, BigDecimal> SoItemReturnNum) {

        List<KsProductDTO> list = new ArrayList<>();
        for(Map.Entry<Long,BigDecimal> entry : SoItemReturnNum.entrySet()){
                            KsProductDTO ksProductDTO = new KsProductDTO();
                            ksProductDTO.setMerchantSkuId(String.valueOf(entry.getKey()));
                            ksProductDTO.setNums(entry.getValue());
                            list.add(ksProductDTO);
                        }
        return list;
    }


    /**
     * Returns null when POP gives no response or anything throws; otherwise it returns the parsed
     * reply, whatever its code.
     */
    public PopVO exectue(String partUrlOrCmd, String body,String channelCode,String merchantShopId) {
        String url = baseURL + "/" + partUrlOrCmd;
        logger.info("url:{}",url);
        String response = null;
        String reqStr = null;
        int resCode = 1;
        try {
            ChannelMappingPO channelMapping = new ChannelMappingPO();
            channelMapping.setChannelCode(channelCode);
            // Platform and source are per channel and go into both the signature and the posted
            // fields.
            ChannelMappingPO infoByChannelCode = channelMappingManage.getInfoByChannelCode(channelMapping);
            String platform = infoByChannelCode.getPlatform();
            String source = infoByChannelCode.getSource();
            Long timestamp = System.currentTimeMillis();
            PopSignRequest signRequest = new PopSignRequest();
            signRequest.setCmd(partUrlOrCmd);
            signRequest.setPlatform(platform);
            signRequest.setTimestamp(timestamp);
            signRequest.setOperator("odts");
            signRequest.setBody(body);
            signRequest.setSource(source);
            // The sign covers cmd, platform, timestamp, operator, body and source; the params
            // below repeat those same values alongside it.
            String token = PopSignUtil.getSign(signRequest, userSecret);
            signRequest.setSign(token);
            logger.info("token:{}",token);
            Map<String, String> params = new HashMap<>();
            params.put("cmd",partUrlOrCmd);
            params.put("source",source);
            params.put("platform",platform);
            params.put("timestamp",timestamp+"");
            params.put("operator","odts");
            params.put("body",body);
            params.put("sign",token);
            reqStr = JSONObject.toJSONString(params);
            // Records the request first with no response and resCode 1, so an entry exists even if
            // the POST throws; the finally call then fills in the outcome.
            fillLog(url,reqStr,null,resCode);
            logger.info("请求pop实际请求 参数：{}", JSONObject.toJSONString(params));
            // The params are round-tripped through JSON into a plain Map for HttpUtil.
            response = HttpUtil.sendSimplePostRequest(url, JSONObject.parseObject(JSONObject.toJSONString(params), Map.class));
            logger.info("请求pop实际返回 响应：{}", response);
            if(null == response){
                logger.info("null == response");
                return null;
            }
            logger.info("param :{},body:{}",JSONObject.toJSONString(signRequest),response);
            if (StringUtils.isNotBlank(response)) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                // Only a top-level "code" of "0" sets resCode 0, the value checkRepeat looks for.
                // Example: {"code":"0"} and {"code":0} both give 0, since getString yields "0";
                // {"code":"1"} keeps 1, so a redelivery pushes again.
                if (null != jsonObject && jsonObject.containsKey("code") &&
                        Objects.equals("0", jsonObject.getString("code"))) {
                    logger.info("req success set resCode = 0");
                    resCode = 0;
                }
            }
            return JSON.parseObject(response, PopVO.class);
        } catch (Exception ex){
            OdyExceptionFactory.log(ex);
            logger.info("执行POP请求时发生异常",ex);
            // The exception message is logged as the response text.
            response = ex.getMessage();
            return null;
        }finally {
            // Runs on every exit, so the entry for this url ends with the final request, response
            // and resCode.
            fillLog(url,reqStr,response,resCode);
        }
    }



    /**
     * Each entry is saved with its own addWithTx call; clearing afterwards keeps the next message
     * from saving them again.
     */
    private void saveLog() {
        for(KSLogPO ksLogPO : logMap.values()){
            ksLogService.addWithTx(ksLogPO);
        }
        logMap.clear();
    }

    private void fillLog(String url,String reqStr,String resStr,int resCode){
        // The first call for a URL builds the entry from commonnNotify; later calls for the same
        // URL overwrite only request, response and resCode and keep the original createTime.
        if(logMap.containsKey(url)){
            KSLogPO ksLogPO = logMap.get(url);
            ksLogPO.setReqMsg(reqStr);
            ksLogPO.setRepMsg(resStr);
            ksLogPO.setResCode(resCode);
        }else{
            KSLogPO ksLogPO = new KSLogPO();
            ksLogPO.setBusinessCode(commonnNotify.getReturnCode());
            ksLogPO.setOperate(commonnNotify.getOperate());
            ksLogPO.setBusinessStatus(commonnNotify.getReturnStatus());
            ksLogPO.setServerPath(url);
            ksLogPO.setReqMsg(reqStr);
            ksLogPO.setResCode(resCode);
            ksLogPO.setCreateTime(new Date());
            logMap.put(url,ksLogPO);
        }
    }

    /**
     * Prints the audit-pass constant's toString beside its status value, the two forms the scene
     * config and the status checks compare against.
     */
    public static void main(String[] args) {
        System.out.println(OdyReturnStatusEnum.RETURN_STATUS_AUDIT_PASS + "开始" + OdyReturnStatusEnum.RETURN_STATUS_AUDIT_PASS.getStatus());
    }

    private boolean checkRepeat(OrderReturnStatusChangeNotifyInputDTO notify){
        // Looks for any log row with resCode 0 for the same return code, POP URL, operate and
        // status; a hit returns false and the push is skipped. Failed attempts and rows for other
        // statuses do not block.
        List<KSLogPO> businessCode = ksLogMapper.list(new QueryParam()
                .select("id")
                .eq("businessCode",notify.getReturnCode())
                .eq("serverPath",getUrl())
                .eq("operate", notify.getOperate())
                .eq("businessStatus", notify.getReturnStatus())
                .eq("resCode",0)
        );
        if(CollectionUtil.isNotEmpty(businessCode)){
            logger.info("businessCode已成功推送!");
            return false;
        }
        return true;
    }

    /**
     * Must map statuses to the same commands that sendAftermarketOrderStatusToPop uses. Unlisted
     * statuses yield baseURL alone.
     */
    private String getUrl(){
        // Compares status values as the branches in sendAftermarketOrderStatusToPop do; audit pass
        // and check pass share refund-agree, and the two rejects share refund-reject.
        if(Objects.equals(commonnNotify.getReturnStatus(),OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT.getStatus())){
            return baseURL + "/"+"order/push-refund";
        }else if(Objects.equals(commonnNotify.getReturnStatus(), OdyReturnStatusEnum.RETURN_STATUS_AUDIT_PASS.getStatus()) ||
                    Objects.equals(commonnNotify.getReturnStatus(),OdyReturnStatusEnum.RETURN_STATUS_CHECK_PASS.getStatus())){
            return baseURL + "/" + "orders/refund-agree";
        }else if(Objects.equals(commonnNotify.getReturnStatus(), OdyReturnStatusEnum.RETURN_STATUS_AUDIT_REJECT.getStatus()) ||
                Objects.equals(commonnNotify.getReturnStatus(),OdyReturnStatusEnum.RETURN_STATUS_CHECK_REJECT.getStatus())){
            return baseURL + "/" + "orders/refund-reject";
        }else if(Objects.equals(commonnNotify.getReturnStatus(), OdyReturnStatusEnum.RETURN_STATUS_COMPLETED.getStatus())){
            return baseURL + "/" + "orders/refund-result";
        }
        return baseURL;
    }
}
