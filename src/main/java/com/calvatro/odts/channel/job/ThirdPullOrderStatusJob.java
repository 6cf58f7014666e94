/*
 * Refreshes the status of orders already created from pulled pre-orders. It covers every
 * authorization resolved for ThirdPullOrderStatusHandler, gated by the per-channel SYNC_ORDER
 * switch. Candidates are pre-orders of this channel and store that have an orderCode, were created
 * after a cutoff derived from the handler's default day count, and sit below the handler's tail
 * status. They are filtered to this shard and sent to the handler for current statuses. Each
 * status that differs from the stored one is pushed to OMS by orderCode.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.handler.ThirdPullOrderStatusHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.project.util.Validator;
import com.calvatro.util.date.TimeInterval;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(false)
@JobHandler("thirdPullOrderStatusJob")
public class ThirdPullOrderStatusJob extends XxlJobHandler<String> {

	@Resource
	protected ApiSwitch apiSwitch;

	@Resource
	private PreSoService preSoService;

	@Resource
	private OmsOdtsService omsOdtsService;
	
	@Resource
	private ThirdChannelSwitchService thirdChannelSwitchService;

	@Override
	protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
		thirdChannelSwitchService.doHandle(ThirdPullOrderStatusHandler.class, param, (auth,handler)->{

			if (!apiSwitch.isEnabled(ApiSwitchEnum.SYNC_ORDER, handler.getChannelCode())) {
				return;
			}

			// 获取尚未到达终态的订单
			Integer tailOrderStatus = handler.syncOrderTailStatus().code;
			// The cutoff comes from TimeInterval shifted back by syncOrderDefaultDays. Only
			// pre-orders created after it are reloaded.
			Date headCreateTime = new TimeInterval().addDays(-handler.syncOrderDefaultDays()).getTo();

			// Orders already at or past the tail status fail the lt condition, so they are never
			// polled again.
			List<PreSoPO> poList = preSoService.listPO(new Q().eq("sysSource",auth.getChannelCode())
					.eq("storeId",auth.getStoreId())
					.notNvl("orderCode")
					.gt("createTime",headCreateTime)
					.lt("orderStatus",tailOrderStatus));

			List<PreSoDTO> dtoList = poList.stream()
					.filter(ps->ThirdChannelSwitchService.testMod(ps.getOutOrderCode(),modTotal,modIndex))
					.map(po->{
						PreSoDTO dto = new PreSoDTO();
						// Stored records are copied into DTOs because syncOrderStatus takes
						// PreSoDTO.
						BeanUtils.copyProperties(po,dto);
						return dto;
					}).collect(Collectors.toList());

			if(dtoList.isEmpty()){
				return;
			}

			// Stored statuses are remembered by outOrderCode before the handler call, so the
			// returned statuses can be compared with them. If two records share a code, the later
			// one wins.
			Map<String,Integer> previousOrderStatusMap = dtoList.stream().collect(
					Collectors.toMap(PreSoDTO::getOutOrderCode, PreSoDTO::getOrderStatus,(a,b)->b));

			List<PreSoDTO> syncResults = handler.syncOrderStatus(auth,dtoList);
			if(syncResults == null){
				return;
			}
			// Every result passes Validator.fieldNotNull for outOrderCode, orderCode and
			// orderStatus before any update is sent.
			syncResults.forEach(Validator.fieldNotNull("outOrderCode","orderCode","orderStatus"));

			for(PreSoDTO res : syncResults){
				Integer  prevStatus = previousOrderStatusMap.get(res.getOutOrderCode());
				// Any difference triggers an update, a lower status included. For example, stored
				// 20 and returned 40 updates the order, and returned 20 is skipped. Results whose
				// outOrderCode was not in the request are ignored.
				if(prevStatus!=null  && !prevStatus.equals(res.getOrderStatus())){
					try {
						omsOdtsService.updateOrderStatusByCode(OrderStatus.of(res.getOrderStatus()),res.getOrderCode());
					} catch (Exception e) {
						// A failed update is rethrown as business exception "140041", and the
						// results after it are not processed.
						throw OdyExceptionFactory.businessException(e,"140041");
					}
				}
			}
		},"同步三方订单状态");


	}

	@Override
	protected String parseParam(String param) {
		return param;
	}
}
