/*
 * Looks up authorization configurations by channel codes, by store or by appKey through
 * AuthConfigManage query builders, and attaches each row's linked ApplicationInfo. Every lookup
 * follows the same pattern: query the rows, then for each row whose applicationInfoId is set, load
 * the application with one queryById call and set it on the row. The list lookup returns an empty
 * query result as it is, while the single-row lookups return null when nothing matches.
 */
package com.calvatro.odts.common.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApplicationManage;
import com.calvatro.odts.common.service.ApplicationStoreAuthManage;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.service.StoreAuthMappingManage;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.code.ConfigManager;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonServiceImpl implements CommonService {

	private static final Logger LOGGER = LogUtils.getLogger(CommonServiceImpl.class);

	@Resource
	private ConfigManager configManager;

	@Resource
	private StoreAuthMappingManage storeAuthMappingManage;

	@Resource
	private ApplicationStoreAuthManage applicationStoreAuthManage;

	@Autowired
	private AuthConfigManage authConfigManage;

	@Autowired
	private ApplicationManage applicationManage;

	@Override
	public List<AuthConfigPO> getAuthConfigByChannelCodes(List<String> channelCodes) {
		// Matches any channel code in the given list; each linked row triggers its own application
		// query, so n linked rows cost n + 1 queries.
		List<AuthConfigPO> authConfigList = authConfigManage.listPO(new Q().selectAll()
				.in("channelCode", channelCodes));

		if (CollectionUtils.isEmpty(authConfigList)) {
			return authConfigList;
		}

		for (AuthConfigPO authConfigPo:
			 authConfigList) {
			if (authConfigPo.getApplicationInfoId() != null) {
				ApplicationInfo applicationInfo = applicationManage.queryById(authConfigPo.getApplicationInfoId());
				authConfigPo.setApplicationInfo(applicationInfo);
			}

		}
		// The guard skips JSON serialization of the whole list unless debug is enabled, although
		// the message itself is logged at info level.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.info("查询到的商家授权信息为：" + JSONObject.toJSONString(authConfigList));
		}

		return authConfigList;
	}

	@Override
	public AuthConfigPO getAuthConfigByStoreId(String channelCode, Long storeId) {

		List<AuthConfigPO> authConfigList = authConfigManage.listPO(new Q().selectAll()
			.eq("channelCode", channelCode)
			.eq("storeId", storeId));

		if (CollectionUtils.isEmpty(authConfigList)) {
			return null;
		}

		// When several rows share the channel and store, the first one in the returned list is
		// used; the query sets no ordering.
		AuthConfigPO authConfigPo = authConfigList.iterator().next();

		if (authConfigPo.getApplicationInfoId() != null) {
			ApplicationInfo applicationInfo = applicationManage.queryById(authConfigPo.getApplicationInfoId());
			authConfigPo.setApplicationInfo(applicationInfo);
		}
		return authConfigPo;
	}

	@Override
	public AuthConfigPO getAuthConfigByAppkey(String channelCode, String appkey) {

		List<AuthConfigPO> authConfigList = authConfigManage.listPO(new Q().selectAll()
			.eq("channelCode", channelCode)
			.eq("appKey", appkey));

		if (CollectionUtils.isEmpty(authConfigList)) {
			return null;
		}

		// Uses the same first-match rule as the store lookup, keyed on channel code and appKey
		// instead.
		AuthConfigPO authConfigPo = authConfigList.iterator().next();

		if (authConfigPo.getApplicationInfoId() != null) {
			ApplicationInfo applicationInfo = applicationManage.queryById(authConfigPo.getApplicationInfoId());
			authConfigPo.setApplicationInfo(applicationInfo);
		}
		return authConfigPo;
	}
}
