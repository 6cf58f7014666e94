/*
 * Bridges after-sale handling between the order system and the Taobao/Tmall open API in both
 * directions. The outbound methods (agreeReturn, rejectReturn, rejectRefund, agreeRefund) look up
 * the pre-order and choose a return-goods or refund-only call by return type. They derive the
 * refund phase from the order status and skip every remote call when the OPERATE_REFUND switch is
 * off for the auth. The inbound methods take JSON messages keyed by tid and refund_id. They find
 * the pre-order by outer order code, match an existing return on refund id and source, and insert
 * a new return or change its status. Tmall is told apart from Taobao by the auth channel code
 * equal to JUSHITA.
 */
package com.calvatro.odts.third.taobao.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.third.qimen.model.TaobaoRefundDTO;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.calvatro.project.query.QueryArgs;
import com.taobao.api.TaobaoClient;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.request.RefundRefuseRequest;
import com.taobao.api.request.RpRefundReviewRequest;
import com.taobao.api.request.RpRefundsAgreeRequest;
import com.taobao.api.request.RpReturngoodsAgreeRequest;
import com.taobao.api.request.RpReturngoodsRefuseRequest;
import com.taobao.api.response.RpRefundReviewResponse;
import com.taobao.api.response.RpRefundsAgreeResponse;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TaobaoReturnService {
	Logger logger = LoggerFactory.getLogger(TaobaoReturnService.class);
	@Resource
	OmsOdtsService omsOdtsService;
	@Resource
	private ApiSwitch apiSwitch;

	/**
	 * With no pre-order for the internal order code it only logs and returns. A return-and-refund
	 * type goes to agreeReturnGoods; every other type is agreed as a refund.
	 */
	public void agreeReturn(SoPO soPo,SoReturnPO returnDTO, AuthConfigPO auth) throws Exception {
		PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().with("orderCode", soPo.getOrderCode()));
		if (preSoPo == null){
			logger.warn("同意售后申请，没有对应的天猫订单{}",soPo.getOrderCode());
			return;
		}
		if(ReturnConstant.RETURN_TYPE_RR.equals(returnDTO.getType())) {//退货退款
			agreeReturnGoods(soPo, returnDTO, auth);
		}else{
			TaobaoRefundDTO taobaoRefundDTO = new TaobaoRefundDTO();
			taobaoRefundDTO.setOutRefundCode(returnDTO.getOutReturnCode());
			taobaoRefundDTO.setReturnAmount(returnDTO.getActualReturnAmount());
			// For refunds the version is the return's apply time in epoch milliseconds, while the
			// return-goods path uses the current time; a null apply time throws here.
			taobaoRefundDTO.setRefundVersion(returnDTO.getApplyTime().getTime());
			taobaoRefundDTO.setReturnPhase(this.getReturnPhase(soPo.getOrderStatus()));
			this.agreeRefund(taobaoRefundDTO,auth);
		}
	}

	/**
	 * 获得天猫退款 状态
	 * @param orderStatus
	 * @return
	 */
	public String getReturnPhase(Integer orderStatus) {
		String phase= "onsale";//售前
		if(orderStatus >= OrderStatus.DELIVERED.code){
			phase="aftersale";//售后
		}
		return phase;
	}

	/****
	 * 同意退货申请
	 */
	private void agreeReturnGoods(SoPO soPo,SoReturnPO returnDTO, AuthConfigPO auth) throws Exception {
		// The switch is checked per auth, so agreeing can be disabled for one store while others
		// still call the API.
		if (!apiSwitch.isEnabled(ApiSwitchEnum.OPERATE_REFUND, auth)){
			logger.warn("同意退货 配置不执行!!");
			return;
		}
		RpReturngoodsAgreeRequest req = new RpReturngoodsAgreeRequest();
		req.setRefundId(Long.parseLong(returnDTO.getOutReturnCode()));
		req.setRefundVersion(System.currentTimeMillis());
		req.setPostFeeBearRole(1l);//首次运费承担方

		req.setRefundPhase(getReturnPhase(soPo.getOrderStatus()));
		TaobaoClientProxyFactory.getTaobaoClientProxy(auth).execute(req, auth.getAccessToken());
	}

	/***
	 * 拒绝客户退款
	 */
	public void rejectReturn(SoPO soPo, SoReturnPO returnDTO, AuthConfigPO auth) throws Exception {
		PreSoPO preSoPO = omsOdtsService.getPreSoPo(new QueryArgs().with("orderCode", soPo.getOrderCode()));
		if (preSoPO == null){
			logger.warn("拒绝售后申请，没有对应的天猫订单{}",soPo.getOrderCode());
			return;
		}
		TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(auth);
		if(ReturnConstant.RETURN_TYPE_RR.equals(returnDTO.getType())) {//退货退款
			rejectReturnGoods(returnDTO, getReturnPhase(soPo.getOrderStatus()), client, auth);
		}else{
			rejectReturn(preSoPO.getOutOrderCode(), returnDTO, getReturnPhase(soPo.getOrderStatus()), client, auth);
		}
	}

	/**
	 * Both the outer order code and the return's outer code must be numeric. The refund version is
	 * the current time, and the refuse reason id is fixed at 999 for every call.
	 */
	private void rejectReturn(String outOrderCode, SoReturnPO returnDTO, String phase, TaobaoClient client, AuthConfigPO auth) throws Exception {
		if (!apiSwitch.isEnabled(ApiSwitchEnum.OPERATE_REFUND, auth)){
			logger.warn("拒绝退款申请 配置不执行!!");
			return;
		}
		RefundRefuseRequest req = new RefundRefuseRequest();
		req.setRefundId(Long.parseLong(returnDTO.getOutReturnCode()));
		req.setRefuseMessage(returnDTO.getAuditReason());
		req.setTid(Long.parseLong(outOrderCode));
		req.setRefundPhase(phase);
		req.setRefundVersion(System.currentTimeMillis());
		req.setRefuseReasonId(999L);

		client.execute(req, auth.getAccessToken());
	}


	private void rejectReturnGoods(SoReturnPO returnDTO, String phase, TaobaoClient client, AuthConfigPO auth) throws Exception {
		if (!apiSwitch.isEnabled(ApiSwitchEnum.OPERATE_REFUND, auth)){
			logger.warn("拒绝退货申请 配置不执行!!");
			return;
		}
		// Tmall uses the return-goods refuse API with phase and version. Taobao falls back to the
		// plain refund refuse call, which carries only the refund id and the audit reason as
		// message.
		boolean isTmall = O2OChannelEnum.JUSHITA.getCode().equals(auth.getChannelCode());
		//天猫退货接口
		if (isTmall){
			RpReturngoodsRefuseRequest req = new RpReturngoodsRefuseRequest();
			req.setRefundId(Long.parseLong(returnDTO.getOutReturnCode()));
			req.setRefundPhase(phase);
			req.setRefundVersion(System.currentTimeMillis());
			req.setRefuseReasonId(999L);

			client.execute(req, auth.getAccessToken());
		}else{//淘宝退货接口
			RefundRefuseRequest req = new RefundRefuseRequest();
			req.setRefundId(Long.parseLong(returnDTO.getOutReturnCode()));
			req.setRefuseMessage(returnDTO.getAuditReason());
			client.execute(req, auth.getAccessToken());
		}
	}

	/**
	 * 同意退款
	 * 售前
	 */
	public RpRefundsAgreeResponse agreeRefund(TaobaoRefundDTO returnDTO, AuthConfigPO auth) throws Exception {
		if (!apiSwitch.isEnabled(ApiSwitchEnum.OPERATE_REFUND, auth)){
			logger.warn("同意退款申请 配置不执行!!");
			return null;
		}
		RpRefundsAgreeResponse rsp = null;
		//天猫同意退款流程 有变化
		boolean isTmall = O2OChannelEnum.JUSHITA.getCode().equals(auth.getChannelCode());
		logger.debug("调用同意退款接口 ，参数为 {}",JSONObject.toJSONString(returnDTO));
		//天猫且无短信验证码时，先审核退款
		if(isTmall && StringUtils.isEmpty(returnDTO.getSmsCode())) {
			TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(auth);

			//天猫 和淘宝的处理方式不一样
			RpRefundReviewRequest req = new RpRefundReviewRequest();

			req.setRefundId(Long.valueOf(returnDTO.getOutRefundCode()));//退款单号

			req.setOperator("张三");//操作人
			req.setRefundPhase(returnDTO.getReturnPhase());//退款阶段
			req.setRefundVersion(returnDTO.getRefundVersion());//退款版本号
			req.setResult(true);//是否同意退款
			req.setMessage("同意退款");//退款留言
			RpRefundReviewResponse rsp1 = client.execute(req, auth.getAccessToken());
			logger.info("RpRefundReviewResponse rsp is {} ",JSONObject.toJSONString(rsp1));
		}

		RpRefundsAgreeRequest req = new RpRefundsAgreeRequest();
		StringBuffer buffer = new StringBuffer();
		buffer.append(returnDTO.getOutRefundCode()).append("|");
		// The amount goes to the API in cents, truncated by longValue. For example refund 123,
		// amount 12.34 and version 5 give "123|1234|5", and Tmall appends the phase to give
		// "123|1234|5|onsale". An amount of 12.345 becomes 1234.
		buffer.append(returnDTO.getReturnAmount().multiply(new BigDecimal(100)).longValue()).append("|");
		buffer.append(returnDTO.getRefundVersion());
		if(isTmall){
			buffer.append("|").append(returnDTO.getReturnPhase());
		}
		// The SMS code is set only when present, which also decides above whether the Tmall review
		// step runs.
		if(!StringUtils.isEmpty(returnDTO.getSmsCode())){
			req.setCode(returnDTO.getSmsCode());
		}
		req.setRefundInfos(buffer.toString());

		rsp = TaobaoClientProxyFactory.getTaobaoClientProxy(auth).execute(req, auth.getAccessToken());
		return rsp;
	}


	/***
	 * 拒绝客户退款
	 * 售前
	 */
	public void rejectRefund(SoPO soPo, SoReturnPO returnDTO, AuthConfigPO auth) throws Exception {
		PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().with("outOrderCode", soPo.getOutOrderCode()));
		if (preSoPo == null){
			logger.warn("拒绝售后申请，没有对应的天猫订单{}",soPo.getOrderCode());
			return;
		}
		TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(auth);
		rejectReturnGoods(returnDTO, getReturnPhase(soPo.getOrderStatus()), client, auth);
	}

	/**
	 * 创建售后申请
	 * @param request
	 */
	public void createReturn(JSONObject request) throws Exception {
		Long orderId = request.getLong("tid");
		//通过查询预订单查找是否存在该天猫订单号
		PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().with("outOrderCode", orderId.toString()));
		if (preSoPo == null){
			logger.warn("创建售后申请，没有找到对应的天猫订单{}", orderId);
			return;
		}
		String refundId = request.getString("refund_id");
		List<SoReturnPO> returnList = omsOdtsService.listSoReturnPo(new QueryArgs().with("orderCode", preSoPo.getOrderCode()));
		if (CollectionUtils.isNotEmpty(returnList)){
			for (SoReturnPO vo:returnList){
				if (O2OChannelEnum.JUSHITA.getCode().equals(vo.getSysSource()) && refundId != null && refundId.equals(vo.getOutReturnCode())){
					logger.warn("创建售后申请，已经创建天猫订单号{}、天猫售后单号{}", orderId, vo.getOutReturnCode());
					return;
				}
			}
		}
		SoReturnPO applyReturnRequestVO = new SoReturnPO();
		applyReturnRequestVO.setOrderCode(preSoPo.getOrderCode());
		applyReturnRequestVO.setOutOrderCode(request.getString("tid"));
		applyReturnRequestVO.setSysSource(O2OChannelEnum.JUSHITA.getCode());
		applyReturnRequestVO.setOutReturnCode(request.getString("refund_id"));//外部售后单号
		//退货类型：枚举值 refund_bill（仅退款）、return_bill（退货） 、change_bill（换货）
		String billType = request.getString("bill_type");
		// refund_bill maps to type 1 and return_bill to type 2. Any other value, including a
		// missing bill_type, becomes 4.
		if ("refund_bill".equals(billType)){
			applyReturnRequestVO.setType(1);
		}else if ("return_bill".equals(billType)){
			applyReturnRequestVO.setType(2);
		}else{
			applyReturnRequestVO.setType(4);
		}

		applyReturnRequestVO.setApplyReturnAmount(request.getBigDecimal("refund_fee"));
		// The PO is converted to a DTO and sent as a one-element batch, always stamped with the
		// JUSHITA source.
		omsOdtsService.batchAddSoReturn(Lists.newArrayList((SoReturnDTO)applyReturnRequestVO.convertTo(SoReturnDTO.class)));
	}

	/**
	 * 退货商品
	 * @param request
	 */
	public void buyerReturnGoods(JSONObject request) throws Exception {
		Long orderId = request.getLong("tid");
		//通过查询预订单查找是否存在该天猫订单号
		PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().with("outOrderCode", orderId.toString()));
		if (preSoPo == null){
			logger.warn("创建售后申请，没有找到对应的天猫订单{}", orderId);
			return;
		}
		String refundId = request.getString("refund_id");
		List<SoReturnPO> returnList = omsOdtsService.listSoReturnPo(new QueryArgs().with("orderCode", preSoPo.getOrderCode()));
		if (CollectionUtils.isNotEmpty(returnList)){
			for (SoReturnPO vo:returnList){
				if ((O2OChannelEnum.JUSHITA.getCode().equals(vo.getSysSource()) || O2OChannelEnum.TAO_BAO.getCode().equals(vo.getSysSource()))
					&& refundId != null && refundId.equals(vo.getOutReturnCode())){

					return;
				}
			}
		}
	}

	/**
	 * 完成退货退款
	 * @param request
	 */
	public void finishReturn(JSONObject request) throws Exception {
		Long orderId = request.getLong("tid");
		//通过查询预订单查找是否存在该天猫订单号
		PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().with("outOrderCode", orderId.toString()));
		if (preSoPo == null){
			logger.warn("创建售后申请，没有找到对应的天猫订单{}", orderId);
			return;
		}
		String refundId = request.getString("refund_id");
		List<SoReturnPO> returnList = omsOdtsService.listSoReturnPo(new QueryArgs().with("orderCode", preSoPo.getOrderCode()));
		if (CollectionUtils.isNotEmpty(returnList)){
			for (SoReturnPO vo:returnList){
				if ((O2OChannelEnum.JUSHITA.getCode().equals(vo.getSysSource()) || O2OChannelEnum.TAO_BAO.getCode().equals(vo.getSysSource()))
						&& refundId != null && refundId.equals(vo.getOutReturnCode())){
					// The update carries only the id and the new status.
					SoReturnDTO update = new SoReturnDTO();
					update.setId(vo.getId());
					update.setReturnStatus(ReturnConstant.RETURN_STATUS_COMPLETED);
					omsOdtsService.updateSoReturnStatus(update);
					return;
				}
			}
		}
	}

	/**
	 * 关闭售后单
	 * @param request
	 */
	public void closedReturn(JSONObject request) throws Exception {
		Long orderId = request.getLong("tid");
		//通过查询预订单查找是否存在该天猫订单号
		PreSoPO preSoPo = omsOdtsService.getPreSoPo(new QueryArgs().with("outOrderCode", orderId.toString()));
		if (preSoPo == null){
			logger.warn("创建售后申请，没有找到对应的天猫订单{}", orderId);
			return;
		}
		String refundId = request.getString("refund_id");
		List<SoReturnPO> returnList = omsOdtsService.listSoReturnPo(new QueryArgs().with("orderCode", preSoPo.getOrderCode()));
		if (CollectionUtils.isNotEmpty(returnList)){
			for (SoReturnPO vo:returnList){
				if ((O2OChannelEnum.JUSHITA.getCode().equals(vo.getSysSource()) || O2OChannelEnum.TAO_BAO.getCode().equals(vo.getSysSource()))
						&& refundId != null && refundId.equals(vo.getOutReturnCode())){
					SoReturnDTO update = new SoReturnDTO();
					update.setId(vo.getId());
					update.setReturnStatus(ReturnConstant.RETURN_STATUS_CLOSED);
					omsOdtsService.updateSoReturnStatus(update);
					return;
				}
			}
		}
	}
}
