/*
 * Syncs backstage categories for one channel when the job parameter is "210015". For that channel
 * it sends one query per category type, types 1 and 2, through the POP client. Each successful
 * response is handed to the category sync service to be saved. Any other parameter, which
 * parseParam passes through unchanged, only writes an info log and sends no request.
 */
package com.calvatro.odts.channel.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calvatro.odts.channel.pop.service.impl.PopClientServiceImpl;
import com.calvatro.odts.common.service.impl.MeiTuanThirdBackendCategorySync;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.Objects;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("thirdSyncCategoryJob")
public class ThirdBackendCategorySyncJob extends XxlJobHandler<String> {

	private static final Logger log = LoggerFactory.getLogger(ThirdBackendCategorySyncJob.class);

	/**
	 * Command path sent to the POP client for every category query made by syncCategory4MTLS.
	 */
	public static final String CMD = "/backstage-categories/query";

	private final MeiTuanThirdBackendCategorySync meiTuanThirdBackendCategorySync;
	private final PopClientServiceImpl popClientService;


	@Autowired
	public ThirdBackendCategorySyncJob(MeiTuanThirdBackendCategorySync meiTuanThirdBackendCategorySync, PopClientServiceImpl popClientService) {
		this.meiTuanThirdBackendCategorySync = meiTuanThirdBackendCategorySync;
		this.popClientService = popClientService;
	}

	@Override
	protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) {
		XxlJobLogger.log("ThirdSyncCategoryJob-后台类目同步开始param:{}", param);
		switch (param) {
			case "210015": {
				//这里类型1和2
				int categoryTypeSize = 2;
				// Iterating from 1 and limiting to categoryTypeSize gives exactly 1 and then 2.
				// That sends the two bodies {"categoryType":1} and {"categoryType":2} one after
				// the other, and the parameter doubles as the channel code. Raising the size to 3
				// would add type 3.
				Stream.iterate(1, x -> x + 1).limit(categoryTypeSize).forEach(a -> {
					String body = "{\"categoryType\":" + a + "}";
					syncCategory4MTLS(param, body);
				});
				break;
			}
			default:
				log.info("param not in switch , No procedures were performed");
		}


		XxlJobLogger.log("ThirdSyncCategoryJob-后台类目同步结束");


	}

	/**
	 * 调用 /backstage-categories/query 接口获取类目并保存
	 *
	 * @param channel 渠道编码
	 * @param body 请求体
	 */
	private void syncCategory4MTLS(String channel, String body) {
		// Makes one POP call per body. A null result only logs and returns, so the other category
		// type is still attempted.
		PopVO result = popClientService.exectue(CMD, body, channel);
		if (Objects.isNull(result)) {
			XxlJobLogger.log("syncMTLSCategory result is null.");
			return;
		}
		// Only status 0 with non-null data counts as success. The data is serialised back to a
		// JSON array string and saved under the channel code. A non-zero status or null data saves
		// nothing, and the whole response is logged instead.
		if (Objects.equals(result.getStatus(), 0) && !Objects.isNull(result.getData())) {
			meiTuanThirdBackendCategorySync.saveThirdCategoryWithTx(channel, JSONArray.toJSONString(result.getData()));
		} else {
			XxlJobLogger.log("syncMTLSCategory result :{}", JSON.toJSONString(result));
		}
	}

	@Override
	protected String parseParam(String param) {
		return param;
	}
}
