/*
 * Pulls after-sale refund records from the Taobao refund API for each authorised channel, over a
 * modified-time window, and mirrors them locally. syncRefundOrder walks the auth configs and calls
 * listRefunds for each one, containing failures per config. For each page, listRefunds loads the
 * matching pre-return records, return items, order items and middle-platform returns in bulk. It
 * then either queues new pre-return rows, built by convetRefundToPreSoRetutn, for a batch insert
 * at the end of the page, or updates existing pre-returns and pushes status, logistics or audit
 * changes to the middle-platform return through OmsOdtsService. Middle-platform changes run only
 * when the SYNC_REFUNDS switch is enabled for the auth.
 */
package com.calvatro.odts.third.taobao.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.enums.ReasonEnum;
import com.calvatro.odts.order.oms.model.dto.AuditReturnApplyRequestDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.po.PreSoItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.PreSoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnVO;
import com.calvatro.odts.order.oms.model.vo.SoVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnItemService;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.odts.order.oms.service.SoReturnService;
import com.calvatro.odts.order.oms.service.SoService;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.calvatro.odts.third.taobao.model.TaobaoOrderStatus;
import com.calvatro.odts.third.taobao.service.RefundOrderService;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.config.code.ConfigManager;
import com.taobao.api.TaobaoClient;
import com.taobao.api.domain.PicUrl;
import com.taobao.api.domain.Refund;
import com.taobao.api.domain.RefundMessage;
import com.taobao.api.request.RefundsReceiveGetRequest;
import com.taobao.api.response.RefundsReceiveGetResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用于同步淘宝售后单据
 */
@Service
public class RefundOrderServiceImpl implements RefundOrderService {

    Logger logger = LoggerFactory.getLogger(RefundOrderServiceImpl.class);

    @Resource
    private CommonService commonService;

    @Resource
    private PreSoReturnService preSoReturnService;

    @Resource
    private PreSoReturnItemService preSoReturnItemService;

    @Resource
    private PreSoItemService preSoItemService;

    @Resource
    private PreSoService preSoService;

    @Resource
    private SoService soService;

    /**
     * Every middle-platform return write in this class goes through this service, either as a
     * field update keyed by the outer refund id or as an audit approval.
     */
    @Resource
    private OmsOdtsService omsOdtsService;

    /**
     * Only read here, to find middle-platform returns whose outReturnCode equals a refund id.
     */
    @Resource
    private SoReturnService soReturnService;

    /**
     * Supplies the company id stamped on each new pre-return.
     */
    @Resource
    private ConfigManager configManager;

    /**
     * Checked once per auth config. It gates only middle-platform updates; pre-return status
     * refreshes happen whether it is on or off.
     */
    @Resource
    private ApiSwitch apiSwitch;

    /**
     * Fetches the auth configs for both channel codes and syncs each one that carries a non-empty
     * access token. Configs without a token are skipped without logging.
     */
    @Override
    public void syncRefundOrder(Date startTime, Date endTime) throws Exception {
        // 获取聚石塔、淘宝渠道的授权配置
        List<AuthConfigPO> authList = commonService.getAuthConfigByChannelCodes(ImmutableList.of(O2OChannelEnum.JUSHITA.getCode(), O2OChannelEnum.TAO_BAO.getCode()));
        // auth为渠道对应的授权数据
        for (AuthConfigPO auth : authList) {
            if (StringUtils.isNotEmpty(auth.getAccessToken())) {
                // Exceptions are caught per config, so a failing channel, such as an API sub-code
                // error thrown by listRefunds, does not stop the remaining configs. The exception
                // goes to OdyExceptionFactory.log and the error log and is not rethrown, so
                // callers never see it.
                try {
                    // 根据授权调用API同步该渠道的售后单信息
                    listRefunds(auth, startTime, endTime);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.error("获取售后单信息失败 {}", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 调用淘宝接口分页查询售后单：preSoReturn中不存在的新增，已存在的更新状态并同步中台售后单
     *
     * @param auth 授权配置
     * @param startTime
     * @param endTime
     * @throws Exception
     */
    private void listRefunds(AuthConfigPO auth, Date startTime, Date endTime) throws Exception {
        // When false, pre-return status is still refreshed, but every branch that writes the
        // middle-platform return is skipped at the isOpenUpdate check in the update path.
        boolean isOpenUpdate = apiSwitch.isEnabled(ApiSwitchEnum.SYNC_REFUNDS,auth);
        if (!isOpenUpdate){logger.warn("配置 不更新售后单状态！");}
        TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(auth);
        RefundsReceiveGetRequest req = new RefundsReceiveGetRequest();
        // Requests the fields that the conversion and update branches read, including
        // has_good_return, sid and company_name for logistics.
        req.setFields("refund_id,status,tid,oid,price,total_fee,refund_fee,title,sku,attribute,created,has_good_return,refund_fee,reason,desc,num,company_name,sid");
        // The window filters on modification time, so a refund shows up again in a later run
        // whenever it changes, and that is what drives the update branch.
        req.setStartModified(startTime);
        req.setEndModified(endTime);
        boolean hasNext = true;
        // The loop ends once a response reports no further page. hasNext is assigned before the
        // empty-list continue, so an empty last page still ends the loop.
        for (int page = 1; hasNext; page++) {
            req.setPageNo(Long.valueOf(page));
            // Uses pages of 100 with has-next mode. For example, 250 matching refunds take pages
            // 1, 2 and 3, and page 3 returns 50 with hasNext false.
            req.setPageSize(100L);
            req.setUseHasNext(true);
            logger.info("售后拉取请求参数{} ", JSON.toJSON(req));
            RefundsReceiveGetResponse rsp = client.execute(req, auth.getAccessToken());
            logger.debug("第{}页获得结果 {} ", page, rsp.getBody());
            // A non-blank sub-code marks an API-level error. Throwing here abandons the remaining
            // pages for this auth. Rows from earlier pages are already inserted, because insertion
            // happens per page.
            if (StringUtils.isNotBlank(rsp.getSubCode())) {
                logger.error("第{}页获得结果 {} ", page, rsp.getBody());
                throw OdyExceptionFactory.businessException("140091");
            }
            hasNext = rsp.getHasNext();
            List<Refund> list = rsp.getRefunds();
            if (list == null || list.size() <= 0) {
                logger.info("查询到第三方售后列表数据为空 {}");
                continue;
            }

            // The refund ids and order ids (tid) of this page drive the bulk lookups below.
            List<String> refundIds = list.stream().map(i -> i.getRefundId()).collect(Collectors.toList());
            Map<String, PreSoReturnVO> collect2 = new HashMap<>();
            Map<String, PreSoReturnItemPO> preSoReturnItemMap = Maps.newHashMap();
            Map<Pair<String,String>,String> preSoItemPoMap = Maps.newHashMap();
            // OutTid
            List<String> outOrderCodes = list.stream().map(item -> String.valueOf(item.getTid())).collect(Collectors.toList());
            logger.info("查询到的refundIds为 {}", JSONObject.toJSONString(refundIds));
            if (refundIds != null && refundIds.size() > 0) {
                List<PreSoReturnVO> outRefundId = preSoReturnService.list(new Q().in("outRefundId", refundIds));
                logger.info("查询到的pre售后单为 {}", JSONObject.toJSONString(outRefundId));
                // Keyed by outRefundId. toMap has no merge function here, so two pre-returns
                // sharing an outRefundId would make it throw IllegalStateException.
                collect2 = outRefundId.stream().collect(Collectors.toMap(x -> x.getOutRefundId(), x -> x));
                // Only key presence in this map is used below: a refund that already has an item
                // gets no second item. On duplicate ids the later row wins.
                List<PreSoReturnItemPO> preSoReturnItemList = preSoReturnItemService.listPO(new Q().in("outRefundId", refundIds));
                // The order-item map is keyed by the pair (outOrderCode, outTradeCode) and holds
                // channelItemCode. On duplicates the later row wins. It supplies numIid when the
                // API omits it.
                preSoReturnItemMap = preSoReturnItemList.stream().collect(Collectors.toMap(x -> x.getOutRefundId(), Function.identity(), (v1, v2) -> v2));
                // 以 tid+oid 为键
                preSoItemPoMap = preSoItemService.listPO(new Q().in("outOrderCode", outOrderCodes))
                        .stream()
                        .collect(Collectors.toMap(item -> Pair.of(item.getOutOrderCode(),item.getOutTradeCode()), PreSoItemPO::getChannelItemCode, (v1, v2) -> v2));
            }

            // Middle-platform returns are looked up only for refunds that already have a
            // pre-return. Only the four columns the update branch reads are selected.
            Map<String, SoReturnVO> soReturnVoMap = new HashMap<>();
            if (!collect2.isEmpty()) {
                List<SoReturnVO> soReturnVos = soReturnService.list(new Q(new String[]{"id", "outReturnCode", "returnStatus", "returnCode"})
                        .in("outReturnCode", collect2.keySet()));
                soReturnVoMap = soReturnVos.stream().collect(Collectors.toMap(x -> x.getOutReturnCode(), x -> x));
            }
            // New headers and items are collected across the whole page and inserted together
            // after the loop.
            List<PreSoReturnPO> preSoReturnPoList = new ArrayList<>();
            List<PreSoReturnItemPO> preSoReturnItemPoList = new ArrayList<>();
            for (Refund refund : list) {
                List<RefundMessage> refundMessages = null;
                // A refund counts as new when this page's lookup found no pre-return with its id.
                boolean isNewPreSoReturn = collect2.get(refund.getRefundId()) == null;
                if (isNewPreSoReturn) {
                    // 根据订单编号查询主单
                    PreSoVO preSoVO = preSoService.get(new Q(new String[]{"id"}).eq("outOrderCode", String.valueOf(refund.getTid())));
                    // A new refund is recorded only when both the pre-order and the order for its
                    // tid exist. Otherwise it is skipped and, since it has no pre-return row, it
                    // is treated as new again when it next appears in a window.
                    if (preSoVO == null) {
                        continue;
                    }
                    SoVO soVO = soService.get(new Q(new String[]{"id"}).eq("outOrderCode", String.valueOf(refund.getTid())));
                    if (soVO == null) {
                        // 如果售后单对应的订单不存在，不需要创建售后单
                        continue;
                    }
                    // The header is queued even when an item already exists for this refund id;
                    // only the item is skipped in that case.
                    preSoReturnPoList.add(convetRefundToPreSoRetutn(refund, auth, refundMessages));
                    if (preSoReturnItemMap.containsKey(refund.getRefundId())) {
                        continue;
                    }
                    PreSoReturnItemPO preSoReturnItemPo = new PreSoReturnItemPO();
                    preSoReturnItemPo.setOutRefundId(refund.getRefundId());
                    preSoReturnItemPo.setOid(String.valueOf(refund.getOid()));
                    // Amounts arrive as strings and go through the BigDecimal string constructor,
                    // so a null or non-numeric value throws, and syncRefundOrder then drops the
                    // rest of this auth's pages.
                    preSoReturnItemPo.setTotalFee(new BigDecimal(refund.getTotalFee()));
                    preSoReturnItemPo.setRefundFee(new BigDecimal(refund.getRefundFee()));
                    preSoReturnItemPo.setTitle(refund.getTitle());
                    preSoReturnItemPo.setNumIid(refund.getNumIid() == null ? null : refund.getNumIid().toString());
                    // Without a numIid from the API, falls back to the channel item code of the
                    // order item matching (tid, oid). For example, tid 123 and oid 456 look up
                    // Pair("123","456"). If neither source has a value, numIid stays null.
                    if (preSoReturnItemPo.getNumIid() == null && preSoItemPoMap.containsKey(Pair.of(String.valueOf(refund.getTid()),String.valueOf(refund.getOid())))) {
                        preSoReturnItemPo.setNumIid(preSoItemPoMap.get(Pair.of(String.valueOf(refund.getTid()),String.valueOf(refund.getOid()))));
                    }
                    preSoReturnItemPo.setSku(refund.getSku());
                    preSoReturnItemPo.setExtInfo(refund.getAttribute());
                    preSoReturnItemPo.setNum(refund.getNum().intValue());
                    preSoReturnItemPo.setPrice(new BigDecimal(refund.getPrice()));
                    preSoReturnItemPoList.add(preSoReturnItemPo);
                } else {
                    //更新售后单 预处理售后单
                    PreSoReturnVO preSoReturnVO = collect2.get(refund.getRefundId());
                    // An unknown channel status skips this refund entirely, including any
                    // middle-platform handling.
                    TaobaoOrderStatus refundStatus = TaobaoOrderStatus.of(refund.getStatus());
                    if(refundStatus ==  null) {
                        logger.error("准备更新售后单状态时，发现未知售后单状态 {} 无法处理，忽略！", refund.getStatus());
                        continue;
                    }
                    // The pre-return status is written only when it differs, and this happens
                    // before the switch check.
                    if(!refundStatus.odyStatusCode.equals(preSoReturnVO.getReturnStatus())) {
                        preSoReturnService.updateFieldsByParamWithTx(new UF("returnStatus", refundStatus.odyStatusCode)
                            .eq("outRefundId", refund.getRefundId()));
                    }

                    SoReturnVO soReturnVO = soReturnVoMap.get(refund.getRefundId());
                    // Without a middle-platform return whose outReturnCode is this refund id,
                    // nothing more is done for the refund.
                    if (soReturnVO == null) {
                        logger.info("外部售后单[{}]未生成中台售后单,放弃处理！", refund.getRefundId());
                        continue;
                    }
                    if(!isOpenUpdate){
                        continue;
                    }
                    //根据渠道售后单状态更新中台售后单信息
                    logger.info("外部售后单[{}]状态[{}] 中台售后单[{}]状态[{}]！", refund.getRefundId() ,refund.getStatus() ,soReturnVO.getReturnCode(),soReturnVO.getReturnStatus());
                    TaobaoOrderStatus refundStatus2 = TaobaoOrderStatus.of(refund.getStatus());
                    if(refundStatus2 ==  null) {
                        logger.error("未知售后单状态 {} 无法处理，忽略！", refund.getStatus());
                        continue;
                    }
                    // For the waiting-for-seller-agreement status, refreshes the pre-return's
                    // goods-return flag, created time, reason and description, then pushes the
                    // application details. The reason text is mapped through ReasonEnum, and both
                    // the apply and actual amounts take refund_fee.
                    if (refund.getStatus().equals(TaobaoOrderStatus.WAIT_SELLER_AGREE.code)) {
                        // true maps to 1 and false to 0, the same encoding
                        // convetRefundToPreSoRetutn uses for hasGoodReturn.
                        Integer type =refund.getHasGoodReturn()?1:0;
                        //生成售后单后 更新售后信息
                        preSoReturnService.updateFieldsByParamWithTx(new UpdateFieldParam("hasGoodReturn", type)
                                .update("created", refund.getCreated())
                                .update("reason", refund.getReason())
                                .update("outDesc", refund.getDesc())
                                .eq("outRefundId", refund.getRefundId()));
                        SoReturnDTO dto = new SoReturnDTO();
                        dto.setGoodsReturnType(type);
                        dto.setOutReturnCode(refund.getRefundId());
                        dto.setOutOrderCode(refund.getTid().toString());
                        dto.setReturnStatus(refundStatus2.odyStatusCode);
                        dto.setReturnReason(ReasonEnum.getCode(refund.getReason()));
                        dto.setApplyReturnAmount(new BigDecimal(refund.getRefundFee()));
                        dto.setReturnRemark(refund.getDesc());
                        dto.setApplyTime(refund.getCreated());
                        dto.setActualReturnAmount(new BigDecimal(refund.getRefundFee()));
                        dto.setRefundStatus(1);
                        // The string array names the fields the update writes.
                        omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[]{"returnStatus", "type","returnRemark", "applyTime","refundStatus", "applyReturnAmount","actualReturnAmount"});
                    }else if ((TaobaoOrderStatus.CLOSED.equals(refundStatus2) || TaobaoOrderStatus.SELLER_REFUSE_BUYER.equals(refundStatus2))
                            && !soReturnVO.getReturnStatus().equals(refundStatus2.odyStatusCode)) {
                        //如果 关闭、拒绝 且售后单状态非关闭 则更新售后单状态
                        SoReturnDTO dto = new SoReturnDTO();
                        // Reached for CLOSED or SELLER_REFUSE_BUYER only when the middle-platform
                        // status differs. When it already matches, control falls into the else
                        // block, where these statuses are not in the accepted list, so the refund
                        // is logged and skipped.
                        dto.setOutOrderCode(String.valueOf(refund.getOid()));
                        dto.setOutReturnCode(refund.getRefundId());
                        dto.setReturnStatus(refundStatus2.odyStatusCode);
                        dto.setReturnRemark(refund.getDesc());
                        omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[]{"returnStatus","returnRemark"});
                    }else{
                        //其他状态，只处理待买家退货、待卖家确认收货、售后成功
                        List<String> successStatus = new ArrayList<>();
                        // These three are the accepted statuses; any other status reaching this
                        // block is logged and skipped.
                        successStatus.add(TaobaoOrderStatus.WAIT_SELLER_CONFIRM_GOODS.code);
                        successStatus.add(TaobaoOrderStatus.SUCCESS.code);
                        successStatus.add(TaobaoOrderStatus.WAIT_BUYER_RETURN_GOODS.code);
                        if (!successStatus.contains(refund.getStatus())) {
                            logger.info("售后单状态 {} 非审核成功不做处理" , refund.getStatus());
                            continue;
                        }
                      //如果 待买家退货 且售后单状态是 待审核 ，更新售后单状态
                        if (TaobaoOrderStatus.WAIT_BUYER_RETURN_GOODS.equals(refundStatus2) && ReturnConstant.RETURN_STATUS_TO_AUDIT.equals(soReturnVO.getReturnStatus())) {
                            // Waiting for the buyer to return goods moves the middle-platform
                            // return forward only while it is still awaiting audit.
                            SoReturnDTO dto = new SoReturnDTO();
                            dto.setOutOrderCode(String.valueOf(refund.getOid()));
                            dto.setOutReturnCode(refund.getRefundId());
                            dto.setReturnStatus(refundStatus2.odyStatusCode);
                            dto.setReturnRemark(refund.getDesc());
                            omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[]{"returnStatus", "returnRemark"});
                            //如果 待卖家确认收货 且售后单状态已一致， 更新售后单运单号、物流信息
                        }else if (TaobaoOrderStatus.WAIT_SELLER_CONFIRM_GOODS.equals(refundStatus2) && soReturnVO.getReturnStatus().equals(refundStatus2.odyStatusCode) ) {
                            // Courier number and logistics company are copied only once both sides
                            // already agree on waiting-for-seller-confirmation. If they disagree,
                            // the audit branch below may approve the return instead.
                            SoReturnDTO dto = new SoReturnDTO();
                            dto.setOutOrderCode(String.valueOf(refund.getOid()));
                            dto.setOutReturnCode(refund.getRefundId());
                            dto.setCourierNumber(refund.getSid());
                            dto.setReturnStatus(refundStatus2.odyStatusCode);
                            dto.setLogisticsCompany(refund.getCompanyName());
                            dto.setReturnRemark(refund.getDesc());
                            omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[]{"returnStatus","courierNumber","logisticsCompany","returnRemark"});

                            //如果 售后成功 且售后单状态非同步状态  更新售后单状态为 售后完成
                        }else if (TaobaoOrderStatus.SUCCESS.equals(refundStatus2) && !soReturnVO.getReturnStatus().equals(refundStatus2.odyStatusCode)) {
                            // A successful refund whose middle-platform status differs is marked
                            // complete. completionTime is the local time of this run, not a time
                            // taken from the refund.
                            SoReturnDTO dto = new SoReturnDTO();
                            dto.setOutOrderCode(String.valueOf(refund.getOid()));
                            dto.setOutReturnCode(refund.getRefundId());
                            dto.setReturnStatus(refundStatus2.odyStatusCode);
                            dto.setCompletionTime(new Date());
                            dto.setReturnRemark(refund.getDesc());
                            omsOdtsService.updateSoReturnFieldsByOutRefundCode(dto, new String[]{"returnStatus", "returnRemark", "completionTime"});
                         //其他状态，如果中台售后单是待审核、审核驳回，则自动审核通过
                        }else if (ReturnConstant.RETURN_STATUS_TO_AUDIT.equals(soReturnVO.getReturnStatus()) || ReturnConstant.RETURN_STATUS_AUDIT_REJECT.equals(soReturnVO.getReturnStatus())) {
                            // Fallback for accepted statuses not handled above: a return awaiting
                            // audit or rejected is approved by id. For example,
                            // WAIT_BUYER_RETURN_GOODS against a rejected return lands here,
                            // because the first branch requires awaiting-audit.
                            AuditReturnApplyRequestDTO dto = new AuditReturnApplyRequestDTO();
                            dto.setReturnId(soReturnVO.getId());
                            omsOdtsService.auditSoReturnPass(dto);
                            logger.info("我方售后单状态 {} 自动审核成功",soReturnVO.getReturnStatus());
                        }
                    }
                }
            }
            // Headers and items are inserted in two calls. Items are added only after their header
            // is queued, so an empty header list means no items are queued either.
            if (preSoReturnPoList != null && preSoReturnPoList.size() > 0) {
                preSoReturnService.batchAddWithTx(preSoReturnPoList);
                preSoReturnItemService.batchAddWithTx(preSoReturnItemPoList);
            }
        }
    }

    /**
     * 将淘宝售后单转换为预处理售后单
     *
     * @param refund
     * @param auth
     * @param refundMessages
     * @return
     */
    private PreSoReturnPO convetRefundToPreSoRetutn(Refund refund, AuthConfigPO auth, List<RefundMessage> refundMessages) {
        // Builds an unhandled pre-return header from the refund. It stamps the configured company
        // id, uses the auth's channel code as the source and sets the creation time to now.
        PreSoReturnPO preSoReturnPo = new PreSoReturnPO();
        preSoReturnPo.setOutRefundId(refund.getRefundId());
        preSoReturnPo.setOutTid(String.valueOf(refund.getTid()));
        preSoReturnPo.setOutOid(String.valueOf(refund.getOid())); // 订单号,
        preSoReturnPo.setTotalFee(new BigDecimal(refund.getTotalFee())); // 总金额
        preSoReturnPo.setCreated(refund.getCreated()); //填写退款申请的时间
        preSoReturnPo.setHasGoodReturn(refund.getHasGoodReturn() ? 1 : 0); // 是否需要退货0:不需要，1需要
        preSoReturnPo.setRefundFee(new BigDecimal(refund.getRefundFee())); // 退款金额
        preSoReturnPo.setCompanyName(refund.getCompanyName()); // 物流公司名称
        preSoReturnPo.setSid(refund.getSid()); // 运单号
        preSoReturnPo.setReason(refund.getReason()); //退货原因
        preSoReturnPo.setOutDesc(refund.getDesc());
        preSoReturnPo.setExtInfo(refund.getAttribute());  // 扩展信息
        preSoReturnPo.setCompanyId(configManager.getCompanyId());

        // 0 marks the row as not yet processed.
        preSoReturnPo.setIsHandled(0);// 未处理
        if (refundMessages != null && refundMessages.size() > 0) {
        }
        preSoReturnPo.setSysSource(auth.getChannelCode());
        preSoReturnPo.setCreateTime(new Date());
        // An unknown channel status leaves returnStatus unset and only logs, so the row is still
        // inserted by the caller.
        TaobaoOrderStatus refundStatus = TaobaoOrderStatus.of(refund.getStatus());
        if(refundStatus != null) {
            preSoReturnPo.setReturnStatus(TaobaoOrderStatus.of(refund.getStatus()).odyStatusCode); //售后状态
        }else {
            logger.error("设置渠道售后单状态时，发现未知售后单状态 {} 无法设置！", refund.getStatus());
        }
        return preSoReturnPo;
    }


    /**
     * Concatenates the picture URLs of every message. Each message's URLs are comma-joined, with
     * nothing between messages; for example, messages with [a,b] and [c] give "a,bc".
     */
    private String listToString(List<RefundMessage> refundMessages) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < refundMessages.size(); i++) {
            sb.append(listToStringNew(refundMessages.get(i).getPicUrls(), ','));
        }
        return sb.toString();
    }

    /**
     * Puts the separator only between elements: [a,b,c] gives "a,b,c", a single element gives just
     * its URL and an empty list gives an empty string.
     */
    private String listToStringNew(List<PicUrl> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {//最后一个元素不添加分隔符
                sb.append(list.get(i).getUrl());

            } else {
                sb.append(list.get(i).getUrl());
                sb.append(separator);
            }
        }
        return sb.toString();
    }



    /**
     * Only fills a local StoreApplicationAuthOutDTO with gateway URL and credential fields; no
     * client is built and no request is sent.
     */
    public static void main(String args[]) throws Exception {
        StoreApplicationAuthOutDTO auth = new StoreApplicationAuthOutDTO();
        auth.setAppKey("YOUR_APP_KEY");
        auth.setAppSecret("YOUR_APP_SECRET");
        auth.setApiUrl("http://gw.api.taobao.com/router/rest");
        auth.setAccessToken("YOUR_ACCESS_TOKEN");
    }
}
