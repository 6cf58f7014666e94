/*
 * Accepts a Jddj token push as a JSON string and maps its fields into an AuthConfigPO for the JDDJ
 * channel. It stores that config through authConfigManage.updateToken and answers "0" on success
 * or "-1" with the error message.
 */
package com.calvatro.odts.third.jddj.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.odts.third.jddj.model.JddjResponseDTO;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value ="/djsw")
public class JddjTokenController {

	private static final Logger logger = LoggerFactory.getLogger(JddjTokenController.class);

	@Resource
	private AuthConfigManage authConfigManage;

	@PostMapping(value = "/saveToken")
	public JddjResponseDTO saveToken(String token) {
		if (logger.isDebugEnabled()) {
			logger.debug("收到推送的京东到家token信息");
		}

		AuthConfigPO config = new AuthConfigPO();
		// Parsing and the number conversions below sit outside the try. Bad JSON, or a missing or
		// non-numeric expires_in or time, throws out of the method instead of returning "-1".
		Map<String,String> jsonMap = JSON.parseObject(token, new TypeReference<Map<String, String>>() {});
		config.setAccessToken(jsonMap.get("token"));
		// The vendor id is kept in the auth code field.
		config.setAuthCode(jsonMap.get("venderId"));
		// The whole raw JSON is kept as the extra parameters.
		config.setExtParams(token);
		config.setChannelCode(OdtsChannelEnums.JDDJ.getChannelCode());
		config.setExpiresIn(Long.valueOf(jsonMap.get("expires_in")));
		// The time value is read as epoch milliseconds to form the expiry date.
		config.setExpireTime(new Date(Long.valueOf(jsonMap.get("time"))));

		try {
			authConfigManage.updateToken(config);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			logger.error("更新京东到家token异常",e);
			return new JddjResponseDTO("-1", e.getMessage());
		}

		return new JddjResponseDTO("0", "success");
	}
}
