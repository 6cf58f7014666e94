/*
 * Storage contract for third-party logistics callback records. One call stores a new record and
 * the other rewrites its push status; both report success as a boolean and may throw.
 */
package com.calvatro.odts.third.logistics.service;

import com.calvatro.odts.common.model.po.ThirdPlatformLogisticsStatusCallbackRecord;

public interface ThirdPlatformLogisticsService {

	/**
	 * 插入三方平台自配送数据
	 */
	boolean insertRecord(ThirdPlatformLogisticsStatusCallbackRecord logisticsStatusCallbackRecord) throws Exception;

	/**
	 * 更新物流状态推送三方状态
	 */
	boolean updatePushStatus (ThirdPlatformLogisticsStatusCallbackRecord logisticsStatusCallbackRecord) throws Exception;

}
