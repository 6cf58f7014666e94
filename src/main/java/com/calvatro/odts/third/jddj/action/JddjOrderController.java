/*
 * Receives order and after-sale push messages from the Jddj platform under /djsw and hands each
 * request DTO to a service method through handleInvoke. handleInvoke first validates the request.
 * It then takes a project lock keyed on the hash of jd_param_json and runs the handler while the
 * lock is held. Finally it maps the outcome to code "0" or "-1". Each call that reaches
 * handleInvoke is logged with its URL, request, response and elapsed seconds, whether it succeeds
 * or fails.
 */
package com.calvatro.odts.third.jddj.action;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.order.oms.log.LogHelper;
import com.calvatro.odts.order.oms.util.SafeFunction;
import com.calvatro.odts.order.oms.util.Validator;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;
import com.calvatro.odts.third.jddj.model.JddjBaseResponseDTO;
import com.calvatro.odts.third.jddj.service.JddjAfterSaleService;
import com.calvatro.odts.third.jddj.service.JddjOrderService;
import com.calvatro.project.component.lock.IProjectLock;
import com.calvatro.project.exception.VisibleException;

import io.swagger.annotations.ApiOperation;

import java.util.function.Consumer;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 京东到家订单相关api
 */
@RestController
@RequestMapping(value ="/djsw")
public class JddjOrderController {

    @Resource
    private JddjOrderService jddjOrderService;

    @Resource
    private JddjAfterSaleService jddjAfterSaleService;

    @Resource
    private IProjectLock projectLock;

    /**
     * 京东到家推送新建订单消息
     * @param jddjBaseRequest
     * @return
     */
    @PostMapping(value = "/newOrder")
    public JddjBaseResponseDTO newOrder(JddjBaseRequestDTO jddjBaseRequest, HttpServletRequest request){
        return handleInvoke(request.getRequestURL().toString(),jddjBaseRequest,jddjOrderService::createOrderMessageWithTx);
    }

    /**
     * 申请取消订单消息
     * @param jddjBaseRequest
     * @return
     */
    @PostMapping(value = "/applyCancelOrder")
    public JddjBaseResponseDTO applyCancelOrder(JddjBaseRequestDTO jddjBaseRequest, HttpServletRequest request){
        return handleInvoke(request.getRequestURL().toString(),jddjBaseRequest,jddjOrderService::applyCancelOrderWithTx);
    }

    /**
     * 取消订单消息
     * @param jddjBaseRequest
     * @return
     */
    @PostMapping(value = "/userCancelOrder")
    public JddjBaseResponseDTO userCancelOrder(JddjBaseRequestDTO jddjBaseRequest, HttpServletRequest request) throws Exception{
        // SafeFunction.consumer adapts the service method into the Consumer that handleInvoke
        // takes.
        return handleInvoke(request.getRequestURL().toString(),jddjBaseRequest, SafeFunction.consumer(jddjOrderService::updateForCancelOrderWithTx));
    }

    @ApiOperation(value = "新建售后单申请消息", notes = "客户创建新售后单提交申请，开放平台根据商家编号将售后单号推送给相应的商家，商家对新建售后单进行审核。")
    @PostMapping(value = "/newApplyAfterSaleBill")
    public JddjBaseResponseDTO applyAfterSaleBill(JddjBaseRequestDTO jddjBaseRequest, HttpServletRequest request){
        return handleInvoke(request.getRequestURL().toString(),jddjBaseRequest,jddjAfterSaleService::createAfterSaleWithTx);
    }

    @ApiOperation(value = "新建售后单消息", notes = "售后单审核通过后，开放平台根据商家编号将售后单号推送给相应的商家， 针对用户申请售后单是物流责任的售后单，平台不再推送售后单消息给商家。")
    @PostMapping(value = "/newAfterSaleBill")
    public JddjBaseResponseDTO updateAfterSaleBill(JddjBaseRequestDTO jddjBaseRequest, HttpServletRequest request){
        return null;
    }

    /**
     * 修改售后单状态
     * @param jddjBaseRequest
     * @return
     */
    @PostMapping(value = "/afterSaleBillStatus")
    public JddjBaseResponseDTO afterSaleBillStatus(JddjBaseRequestDTO jddjBaseRequest, HttpServletRequest request){
        return handleInvoke(request.getRequestURL().toString(),jddjBaseRequest,jddjAfterSaleService::afterSaleBillStatusWithTx);
    }

    /**
     * Runs one push message through validation, locking and the handler, and always returns a
     * response rather than throwing, so the platform gets a code in every case.
     */
    JddjBaseResponseDTO handleInvoke(String url,JddjBaseRequestDTO request, Consumer<JddjBaseRequestDTO> method) {
        JddjBaseResponseDTO resp = new JddjBaseResponseDTO();
        long start = System.currentTimeMillis();
        try {
            // These checks run before the lock is taken; an exception thrown here goes to the
            // outer catch and yields code "-1".
            Validator
                    .fieldNotNull()
                    .accept(request);
            Validator.stringNotBlank("jd_param_json").accept(request);
            //并发控制,加锁,订单消息加锁
            try {
                // The key joins "handleInvoke" with the payload's hash code. Two pushes with the
                // same jd_param_json therefore get the same key and run one after the other, while
                // different payloads usually proceed in parallel.
                projectLock.lock("handleInvoke" + request.getJd_param_json().hashCode());
                method.accept(request);
                resp.setCode("0");
                resp.setMsg("success");
            }finally {
                // The unlock is in finally so the lock is released even when the handler throws.
                // The key is rebuilt from the same string, so it matches the one that was locked.
                projectLock.unlock("handleInvoke" + request.getJd_param_json().hashCode());
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LogUtils.getLogger(JddjOrderController.class).error(e.getMessage(),e);
            resp.setCode("-1");
            // Only a VisibleException has its message passed back, with a prefix; any other
            // exception returns a fixed text, so internal messages are not sent out.
            resp.setMsg( e instanceof  VisibleException ? "业务异常:"+e.getMessage():"系统异常");
            // The outer finally still runs after this return, so failed calls are logged too.
            return resp;
        }finally {
            long end = System.currentTimeMillis();
            // Status "200" is always recorded, and milliseconds are turned into seconds, e.g. 1530
            // ms becomes 1.53.
            LogHelper.logChannelInvoke("POST", url,request ,"200" ,resp ,(end-start)/1000.0);
        }
        return resp;
    }
}
