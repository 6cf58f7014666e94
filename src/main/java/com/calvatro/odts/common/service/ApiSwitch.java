/*
 * Tells callers whether a per-channel API feature is switched on and how often refunds sync. All
 * three isEnabled overloads reduce their argument to a channel code and delegate to the String
 * version, which reads the switch keyed by the enum and that code. It logs disabled features at
 * debug level with a configured channel name.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.support.config.switcher.Switcher;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ApiSwitch {

    private static final Logger logger = LoggerFactory.getLogger(ApiSwitch.class);

    private static final int DEFAULT_REFUND_SYNC_INTERVAL_OF_MINUTE = 30;

    @Resource
    private Switcher switcher;

    @Resource
    private ConfigManager configManager;

    @Resource
    private PageInfoManager pageInfoManager;

    public boolean isEnabled(ApiSwitchEnum apiSwitchEnum, String channelCode) {
        // A null enum or channel code counts as disabled, and no switch is read.
        if (apiSwitchEnum == null || channelCode == null) return false;

        // Only Boolean.TRUE enables the feature; a null or false switch value means disabled.
        if (Boolean.TRUE.equals(switcher.getBoolean(apiSwitchEnum.getKey(channelCode)))) {
            return true;
        } else {
            // Skips the channel-name config lookup unless debug logging is on.
            if (logger.isDebugEnabled()) {
                logger.debug("{}{}未开启", getChannelName(channelCode), apiSwitchEnum.getDesc());
            }

            return false;
        }
    }

    public boolean isEnabled(ApiSwitchEnum apiSwitchEnum, AuthConfigPO authConfig) {
        // authConfig must be non-null, since its channel code is read directly.
        return this.isEnabled(apiSwitchEnum, authConfig.getChannelCode());
    }

    public boolean isEnabled(ApiSwitchEnum apiSwitchEnum, OdtsChannelEnums odtsChannelEnums) {
        return this.isEnabled(apiSwitchEnum, odtsChannelEnums.getChannelCode());
    }

    /**
     * A digit string such as "15" yields 15; any other value yields the 30-minute default.
     */
    public int getRefundSyncIntervalOfMinute() {
        String intervalOfMinute = pageInfoManager.getStringByKey("odts", "REFUND_SYNC_INTERVAL_OF_MINUTE");
        if(StringUtils.isDigits(intervalOfMinute)) {
            return Integer.parseInt(intervalOfMinute);
        }
        return DEFAULT_REFUND_SYNC_INTERVAL_OF_MINUTE;
    }

    private String getChannelName(String channelCode) {
        Map<String, Object> channelMap = configManager.select("oms", "SYS_CHANNEL");
        // Falls back to the raw channel code when the config map is null or has no entry for that
        // code.
        return channelMap != null ? (String) channelMap.getOrDefault(channelCode, channelCode) : channelCode;
    }
}
