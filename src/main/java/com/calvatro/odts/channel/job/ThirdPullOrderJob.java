/*
 * Pulls third-party orders for every authorization resolved for ThirdPullOrderHandler, gated by
 * the per-channel SYNC_ORDER switch. Pulled pre-orders are filtered to this shard by outOrderCode
 * and compared against the pre-orders already stored under the same codes. New ones get company,
 * source channel, merchant and store match info and the authCode before they are inserted. Stored
 * ones only have their order status updated, and only when the pulled status is higher.
 */
package com.calvatro.odts.channel.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.handler.ThirdPullOrderHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(false)
@JobHandler ("thirdPullOrderJob")
public class ThirdPullOrderJob  extends XxlJobHandler<String> {

	@Resource
	protected ApiSwitch apiSwitch;

	@Resource
	private OmsOdtsService omsOdtsService;
	
	@Resource
	private ThirdChannelSwitchService thirdChannelSwitchService;
	
	@Override
	protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
		thirdChannelSwitchService.doHandle(ThirdPullOrderHandler.class, param,
				(auth,handler)->{

					if (!apiSwitch.isEnabled(ApiSwitchEnum.SYNC_ORDER, handler.getChannelCode())) {
						return;
					}

					List<PreSoDTO> preSoList = handler.pull(auth);
					
					// Returns early when the pull yields nothing, or when nothing survives the
					// shard filter, so no lookup query is made.
					if(CollectionUtils.isEmpty(preSoList)) {
						return;
					}

					// filter by mod
					preSoList = preSoList.stream()
							.filter(ps->ThirdChannelSwitchService.testMod(ps.getOutOrderCode(),modTotal,modIndex))
							.collect(Collectors.toList());

					if(CollectionUtils.isEmpty(preSoList)) {
						return;
					}

					// One query fetches every stored pre-order for these codes. The map keeps the
					// last record when two share a code.
					List<String> outOrderCodes = preSoList.stream().map(PreSoDTO::getOutOrderCode).collect(Collectors.toList());

					// get exists orders
					Map<String, PreSoPO> existingOutOrders = omsOdtsService.listPreSoPo(new QueryArgs().with("outOrderCode" , outOrderCodes))
							.stream().collect(Collectors.toMap(PreSoPO::getOutOrderCode, Function.identity(), (a, b) -> b));

					preSoList.forEach(o->{

						// Records that already exist keep their stored fields and are not stamped.
						// They still reach the status-update loop below.
						if (existingOutOrders.containsKey(o.getOutOrderCode())) {
							// exists
							return;
						}

						// set baseInfo
						o.setCompanyId(auth.getCompanyId());
						o.setSysSource(auth.getChannelCode());
						// The match info is a JSON string holding the authorization's merchant and
						// store ids and names. The store id is also copied onto the record as a
						// string.
						JSONObject matchInfo = new JSONObject();
						matchInfo.put("merchantId",auth.getMerchantId());
						matchInfo.put("merchantName",auth.getMerchantName());
						matchInfo.put("storeId",auth.getStoreId());
						matchInfo.put("storeName",auth.getStoreName());
						o.setMatchInfo(matchInfo.toJSONString());
						o.setStoreId(auth.getStoreId()+"");
						// Any extInfo that came with the pull is parsed and kept, and authCode is
						// added to it or overwrites an earlier value. A blank extInfo starts from
						// an empty object.
						JSONObject extInfo =  StringUtils.isNotBlank(o.getExtInfo())?JSON.parseObject(o.getExtInfo()):new JSONObject();
						extInfo.put("authCode", auth.getAuthCode());
						o.setExtInfo(extInfo.toJSONString());
						o.setIsHandled(0);
					});

					// Any failure while inserting or updating is rethrown as business exception
					// "140040". The loop stops there, so later records in the batch are not
					// processed.
					try {
						for (PreSoDTO ps : preSoList){
							PreSoPO existing = existingOutOrders.get(ps.getOutOrderCode());

							if (existing == null) {
								// insert
								omsOdtsService.addPreSo(ps);
								continue;
							}
							// The status only moves forward, and only for existing records that
							// have an orderCode. For example, stored 20 and pulled 30 updates the
							// order to 30, while pulled 10 or a null status on either side leaves
							// it alone.
							if (ps.getOrderStatus() != null
									&& existing.getOrderStatus() != null
									&& existing.getOrderCode() != null
									&& ps.getOrderStatus() > existing.getOrderStatus()) {
								// update status
								omsOdtsService.updateOrderStatusByCode(OrderStatus.of(ps.getOrderStatus()),
										existing.getOrderCode());
							}
						}
					} catch (Exception e) {
						throw OdyExceptionFactory.businessException(e, "140040");
					}
				},
			"拉取三方订单");
	}

	@Override
	protected String parseParam(String param) {
		return param;
	}

}
