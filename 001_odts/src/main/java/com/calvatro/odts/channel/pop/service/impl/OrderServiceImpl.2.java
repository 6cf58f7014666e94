package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.SPopOrderStatusEnum;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.syncOrders.request.OrderInfoRequest;
import com.calvatro.odts.common.model.dto.syncOrders.response.EachSyncOrderResponse;
import com.calvatro.odts.common.service.ThirdOrderStartTimeService;
import com.calvatro.odts.common.util.ValidationUtils;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.mapper.PreSoMapper;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoReturnVO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.service.PreSoReturnService;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;
import javax.validation.ConstraintViolation;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@RefreshScope
public class OrderServiceImpl implements IOrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Resource
    private IProjectLock projectLock;

    @Resource
    private OmsOdtsService omsOdtsService;

    @Resource
    private PreSoMapper preSoMapper;

    @Resource
    private PreSoReturnService preSoReturnService;

    @Resource
    private ThirdOrderStartTimeService thirdOrderStartTimeService;

    @Override
    public EachSyncOrderResponse createEachOrder(OrderInfoRequest orderRequest) {
        EachSyncOrderResponse obj = new EachSyncOrderResponse();
        String outOrderCode = orderRequest.getOrderNumber();
        try {
            log.info("当前循环需要创建订单的数据信息为：{}", JSON.toJSONString(orderRequest));
            // The lock key is per third-party order number, so concurrent syncs of the same order
            // run one at a time. The finally block releases it on every path, including early
            // returns.
            projectLock.lock("batchPopOrderController_create_" + outOrderCode);
            // 参数必填非空校验
            Set<ConstraintViolation<OrderInfoRequest>> constraintViolationSet = ValidationUtils.validate(orderRequest, true);
            if (!CollectionUtils.isEmpty(constraintViolationSet)) {
                String msg = constraintViolationSet.stream().findFirst().get().getMessage();
                return obj = switchObj(outOrderCode, BaseDTO.STATUS.FAILURE, msg);
            }
            String startTimeStr = thirdOrderStartTimeService.getStartTime(orderRequest.getOrderFlag());
            log.info("{}读取订单标识{}开始时间{}",outOrderCode,orderRequest.getOrderFlag(), StringUtils.isEmpty(startTimeStr) ? "没设置时间" : startTimeStr);
            if(StringUtils.isNotEmpty(startTimeStr)){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date startTime = sdf.parse(startTimeStr);
                    // The request start time is read as epoch milliseconds. A non-numeric value
                    // throws NumberFormatException, which this inner catch does not handle, so the
                    // outer catch returns FAILURE.
                    Date createTime = new Date(Long.parseLong(orderRequest.getStartTime()));
                    // 如果下单时间小于开始时间则不保存
                    if(startTime.compareTo(createTime) > 0){
                        String msg = String.format("订单标识[%s][%s]前下单不保存到中台，该订单[%s]创建于[%s]",orderRequest.getOrderFlag(),startTime,orderRequest.getOrderNumber(),sdf.format(createTime));
                        log.info(msg );
                        return obj = switchObj(outOrderCode, BaseDTO.STATUS.FAILURE, msg);
                    }else {
                        // 达到创建的时间
                        String msg = String.format("订单标识[%s][%s]后下单保存到中台，该订单[%s]创建于[%s]",orderRequest.getOrderFlag(),startTime,orderRequest.getOrderNumber(),sdf.format(createTime));
                        log.info(msg );
                    }
                } catch (ParseException e) {
                    // If the configured start time cannot be parsed, the cut-off check is skipped
                    // and the order carries on as if no start time were set.
                    e.printStackTrace();
                }
            }

            // 根据三方订单编号(outOrderCode) 查找对应的订单信息
            PreSoVO preSoVO = omsOdtsService.getPreSo(new QueryArgs().with("outOrderCode", outOrderCode));
            log.info("三方订单编号为：{},查询pre_so数据信息返回结果为：{}", outOrderCode, Objects.isNull(preSoVO) ? "" : preSoVO.getOrderCode());

            // No existing pre_so row, or one without an id, means this order is new and gets
            // created.
            if (Objects.isNull(preSoVO) || Objects.isNull(preSoVO.getId())) {
                return obj = creatPreSoLogic(orderRequest);
            } else {
                // The seller memo is written before any status check, so it is kept even when the
                // status is later left unchanged.
                if (StringUtils.isNotBlank(orderRequest.getSellerMemo())) {
                    preSoMapper.updateField(new UF("merchantNote", orderRequest.getSellerMemo()).eq("id", preSoVO.getId()));
                }
                log.info("三方订单编号为：{},订单编号：{}数据库中存在，进行更新数据库信息操作", outOrderCode, preSoVO.getOrderCode());

                // 仅来源为210001或210008的订单走状态比对逻辑
                if (StringUtils.isNotEmpty(preSoVO.getSysSource()) && (preSoVO.getSysSource().equals("210001") || preSoVO.getSysSource().equals("210008"))) {
                    Integer ztOrderStatus = null;
                    SPopOrderStatusEnum byPopOrderStatus = SPopOrderStatusEnum.getByPopOrderStatus(orderRequest.getOrderStatus());

                    if (Objects.nonNull(byPopOrderStatus)) {
                        // The mapped status is stored as a string. A non-numeric value throws here
                        // and ends in the outer catch as FAILURE.
                        ztOrderStatus = Integer.parseInt(byPopOrderStatus.getZtOrderStatus());
                    }
                    if (Objects.nonNull(ztOrderStatus)) {
                        if (ztOrderStatus.compareTo(preSoVO.getOrderStatus()) == 0) {
                            // 下面是处理Rx的用户审核信息
                            obj = this.updateRxAuditStatusHandle(orderRequest, preSoVO);
                            if (Objects.nonNull(obj)) {
                                return obj;
                            }
                            log.warn("批量拉取渠道{}下的订单preSoVO{}状态{}相同不更新",preSoVO.getSysSource(), outOrderCode, preSoVO.getOrderStatus());
                            return obj = switchObj(outOrderCode, BaseDTO.STATUS.SUCCESS,String.format("批量拉取渠道%s下的订单%s状态%s相同不更新",preSoVO.getSysSource(),outOrderCode,ztOrderStatus));
                        } else if (ztOrderStatus.compareTo(preSoVO.getOrderStatus()) > 0) {
                            // 只处理大于数据库存储的状态, 并更新相应的状态
                            // 更新订单状态
                            PreSoPO preSoPo = new PreSoPO();
                            preSoPo.setId(preSoVO.getId());
                            preSoPo.setOrderStatus(ztOrderStatus);
                            omsOdtsService.updatePreSoStatus(preSoPo);
                            log.info("批量拉取渠道{}下的订单preSoVO{}更新状态{}为{}",preSoVO.getSysSource(), outOrderCode, preSoVO.getOrderStatus(),ztOrderStatus);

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
                        log.warn("批量拉取渠道{}下的订单preSoVO{}状态{}小于当前状态{}不更新",preSoVO.getSysSource(), outOrderCode, ztOrderStatus, preSoVO.getOrderStatus());
                        return obj = switchObj(outOrderCode, BaseDTO.STATUS.SUCCESS, String.format("批量拉取渠道%s下的订单%s状态%s小于当前状态%s不更新",preSoVO.getSysSource(),outOrderCode,ztOrderStatus,preSoVO.getOrderStatus()));
                    }
                    // A POP status with no mapping is reported as SUCCESS, and nothing is changed.
                    log.warn("批量拉取渠道{}下的订单preSoVO{}Pop订单状态为{}不更新",preSoVO.getSysSource(), outOrderCode, orderRequest.getOrderStatus());
                    return obj = switchObj(outOrderCode, BaseDTO.STATUS.SUCCESS, String.format("订单%sPop订单状态为%s不作更新处理", outOrderCode, orderRequest.getOrderStatus()));
                }
                return obj = this.updatePreSoLogic(orderRequest, preSoVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("【创建订单】订单：{}，异常：{}", outOrderCode, e.getMessage());
            // Any failure is reported as FAILURE with the exception message, which may be null.
            return obj = switchObj(outOrderCode, BaseDTO.STATUS.FAILURE, e.getMessage());
        } finally {
            log.info("当前三方订单编号为：{}，返回处理的结果信息为：{}", outOrderCode, Objects.nonNull(obj) ? JSON.toJSONString(obj) : "");
            projectLock.unlock("batchPopOrderController_create_" + outOrderCode);
        }
    }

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
     * Decides whether an existing order can be updated directly or must go through its after-sale
     * records first.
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
}
