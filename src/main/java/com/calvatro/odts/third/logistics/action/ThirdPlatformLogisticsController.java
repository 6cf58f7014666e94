/*
 * Receives logistics status callbacks from third-party self-delivery platforms and records each
 * one before forwarding it to the order fulfilment service. The single handler first inserts a
 * record with push status 0 and then calls OmsOdtsService. On success it updates the same record
 * to 1; any exception instead sets 2 and returns an error result. The record is declared outside
 * the try block so the catch can mark the row that was already stored.
 */
package com.calvatro.odts.third.logistics.action;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.common.model.po.ThirdPlatformLogisticsStatusCallbackRecord;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.ThirdPlatformPackageStatusChangedDTO;
import com.calvatro.odts.third.logistics.service.ThirdPlatformLogisticsService;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.Result;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 三方平台自配送物流状态回调
 */
@Controller
@RequestMapping("/open/thirdplatform/logistics")
public class ThirdPlatformLogisticsController {

	private final Logger logger = LoggerFactory.getLogger(ThirdPlatformLogisticsController.class);

	@Resource
	private ThirdPlatformLogisticsService thirdPlatformLogisticsService;

	@Resource
	private OmsOdtsService omsOdtsService;

	@PostMapping("/statusCallBack")
	@ResponseBody
	public Result statusCallBack(@NotNull(message = "三方平台自配送物流状态不能为空") @RequestBody ThirdPlatformPackageStatusChangedDTO dto) throws Exception {
		logger.info("三方平台自配送物流状态回调odts，请求参数是：{}" , JSON.toJSONString(dto));
		ThirdPlatformLogisticsStatusCallbackRecord record = null;
		try {
			//先insert到数据库中
			record = new ThirdPlatformLogisticsStatusCallbackRecord();
			// Copies the properties whose names and types match from the DTO; the status is set by
			// hand below because the record keeps it as logisticsStatus.
			BeanUtils.copyProperties(dto, record);
			//物流状态待同步
			record.setLogisticsStatus(dto.getStatus());
			// Push status codes used here: 0 pending, 1 pushed, 2 failed.
			record.setPushStatus(0);
			// Inserting before the downstream call keeps a stored row even when the sync throws,
			// so the failure can still be recorded.
			thirdPlatformLogisticsService.insertRecord(record);
			//调用履约项目消费三方平台物流状态回调
			omsOdtsService.syncThirdPlatformLogisticsStatus(dto);
			//物流状态推送成功
			record.setPushStatus(1);
			// If this update throws after a successful sync, control still goes to the catch,
			// which marks the record as failed.
			thirdPlatformLogisticsService.updatePushStatus(record);
			return ObjectResult.ok(null);
		} catch (Exception e) {
			logger.error("三方平台自配送物流状态回调odts发生异常！", e);
			//物流状态推送失败
			record.setPushStatus(2);
			// An exception thrown by this update is not caught again and leaves the method, which
			// declares throws Exception.
			thirdPlatformLogisticsService.updatePushStatus(record);
			return ObjectResult.error(null);
		}
	}
}
