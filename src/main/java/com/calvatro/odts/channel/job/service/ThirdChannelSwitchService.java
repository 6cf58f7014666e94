/*
 * Runs a job callback across every Spring bean of a given ThirdSyncHandler subtype, once for each
 * stored authorization config of that bean's channel, and provides a static shard test for
 * splitting records between job instances. doHandle finds the handler beans through the
 * application context stored by setApplicationContext. It skips channels that don't match the
 * optional filter or whose MASTER switch is off. It then loads configs through getAuthConfigs and
 * passes each one with its handler to the caller's callback.
 */
package com.calvatro.odts.channel.job.service;

import com.google.common.collect.ImmutableList;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.handler.ThirdRefreshTokenHandler;
import com.calvatro.odts.channel.handler.ThirdSyncHandler;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.project.support.config.code.ConfigManager;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

@Service
public class ThirdChannelSwitchService implements ApplicationContextAware {
    private final static Logger LOGGER = LoggerFactory.getLogger(ThirdChannelSwitchService.class);

    @Resource
    private ApiSwitch apiSwitch;
    @Resource
    private CommonService commonService;
    @Resource
    private ConfigManager configManager;

    /**
     * Spring sets this through setApplicationContext, and doHandle needs it to look up handler
     * beans.
     */
    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Loads the configs for a single channel code; when accessTokenFilter is true, configs with an
     * empty access token are dropped.
     */
    public List<AuthConfigPO> getAuthConfigs(String channelCode, boolean accessTokenFilter){
        List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(ImmutableList.of(channelCode));

        if(accessTokenFilter){
            authOutPos = authOutPos.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        }
        return authOutPos;
    }

    public <T extends ThirdSyncHandler> void doHandle(Class<T> jobClass, String specifiedChannel, BiConsumer<AuthConfigPO,?super T> handleFunction, String handleJobName) {
        for (T thirdSyncJob : applicationContext.getBeansOfType(jobClass).values()) {
            String channelCode = thirdSyncJob.getChannelCode();
            // A blank specifiedChannel lets every handler's channel run; otherwise only the
            // handler whose channel code matches exactly runs.
            if (StringUtils.isNotBlank(specifiedChannel) && !specifiedChannel.equals(channelCode)) {
                continue;
            }
            Map<String, Object> channelMap = configManager.select("oms", "SYS_CHANNEL");
            // The display name falls back to the channel code when the config map is null or has
            // no entry for it; the name is used only in log messages.
            String channelName = channelMap != null ? (String) channelMap.getOrDefault(channelCode, channelCode) : channelCode;


            if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, channelCode)) {
                LOGGER.info("{}模块开关未开启，{}任务终止", channelName, handleJobName);
                continue;
            }
            // Refresh-token handlers receive every config, including ones with an empty token; all
            // other handlers receive only configs that hold a token.
            List<AuthConfigPO> authConfigs = getAuthConfigs(channelCode, !(thirdSyncJob instanceof ThirdRefreshTokenHandler));
            if (CollectionUtils.isEmpty(authConfigs)) {
                LOGGER.info("{}授权信息为空，{}任务终止", channelName, handleJobName);
                continue;
            }
            XxlJobLogger.log("查询到的商家授权信息数量为：" + authConfigs.size());
            for (AuthConfigPO authConfig : authConfigs) {
                // Each config is caught separately, so one failure is logged and the remaining
                // configs and channels still run.
                try {
                    handleFunction.accept(authConfig, thirdSyncJob);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    LOGGER.error("{}{}异常！", channelName, handleJobName, e);
                    XxlJobLogger.log(e);
                }
            }
            LOGGER.info("=================" + channelName + handleJobName + "结束=================");
        }
    }


    /**
     * orderCode,userCode 等hash效验 ,用于定时任务处理
     *
     * @param idOrCode :比如orderCode,userCode ,或者直接是id;
     *                 为空会异常
     * @param modTotal hash分片总数
     * @param modIndex 分片Index
     * @return 是否属于当前分片
     */
    public static boolean testMod(Object idOrCode, int modTotal, int modIndex) {
        Objects.requireNonNull(idOrCode);
        //分片总数为0/1/负数时,不必分片,直接返回true
        if (modTotal <= 1) {
            return true;
        }
        if (idOrCode instanceof Long) {
            // Example: id -7L with modTotal 3 gives abs 7, and 7 % 3 = 1, so this returns true
            // only for modIndex 1.
            return modIndex == Math.abs(((Long) idOrCode).longValue()) % modTotal;
        } else if (idOrCode instanceof Integer) {
            return modIndex == Math.abs(((Integer) idOrCode).intValue()) % modTotal;
        } else if (!(idOrCode instanceof String)) {
            // Other types only log a warning and are still sharded by hashCode below.
            LOGGER.warn(String.format("testMod() 入参类型应该为(Integer|Long|String) 而非 %s", idOrCode.getClass().getName()));
        }
        // The remainder is taken before abs, so the result stays within 0..modTotal-1; for
        // example, a hashCode of -10 with modTotal 4 gives -2, abs 2, which matches modIndex 2.
        return modIndex == Math.abs(idOrCode.hashCode() % modTotal);
    }
}
