/*
 * Sends a signed command to the pop HTTP endpoint and records each attempt in a log table. exectue
 * looks up the channel's platform and source, signs the command fields with the configured secret,
 * posts those fields plus the sign to the base URL joined with the command, and parses the reply
 * into a PopVO. Its finally block always calls saveLog with whatever request and response text was
 * captured and a result code that is 0 only when the reply JSON carries code "0". An exception
 * during the call, or a null reply, yields null; failures inside saveLog are logged and swallowed.
 */
package com.calvatro.odts.common.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.pop.service.impl.PopClientServiceImpl;
import com.calvatro.odts.common.model.po.ChannelMappingPO;
import com.calvatro.odts.common.service.ChannelMappingManage;
import com.calvatro.odts.common.service.PushPopManageService;
import com.calvatro.odts.common.util.HttpUtil;
import com.calvatro.odts.order.oms.model.po.KSLogPO;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.odts.order.oms.service.KSLogService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PushPopServiceManageImpl implements PushPopManageService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PopClientServiceImpl.class);
    @Resource
    private ChannelMappingManage channelMappingManage;

    @Value("${api.pop.userSecret}")
    private String userSecret;

    /**
     * The command is appended after a "/", so a base "X" and cmd "c" give "X/c".
     */
    @Value("${api.pop.baseURL}")
    private String baseUrl;

    @Resource
    private KSLogService ksLogService;

    @Override
    public PopVO exectue(String cmd, String body, String channelCode, String merchantShopId, String orderCode, Integer operate, Integer orderStatus) {

        // Built before the try so the log written in finally has the URL even when the mapping
        // lookup fails.
        String url = baseUrl + "/" + cmd;
        LOGGER.info("url:{}", url);
        // These three live outside the try so finally can log them; they stay null, null and 1 if
        // the call fails before they are set.
        String respStr = null;
        String reqStr = null;
        int resCode = 1; // 默认是失败
        try {
            ChannelMappingPO channelMapping = new ChannelMappingPO();
            channelMapping.setChannelCode(channelCode);
            ChannelMappingPO infoByChannelCode = channelMappingManage.getInfoByChannelCode(channelMapping);

            // A null mapping would throw NullPointerException here, which the catch turns into a
            // null result and a log entry with code 1 and no request text.
            String platform = infoByChannelCode.getPlatform();
            String source = infoByChannelCode.getSource();
            // The same timestamp value is used for signing and for the posted field, so both carry
            // identical values.
            Long timestamp = System.currentTimeMillis();
            //构建签名对象signObject
            PopSignRequest signRequest = new PopSignRequest();
            signRequest.setCmd(cmd);
            signRequest.setPlatform(platform);
            signRequest.setTimestamp(timestamp);
            signRequest.setOperator("odts");
            signRequest.setBody(body);
            signRequest.setSource(source);
            // The sign is worked out before setSign, so the sign field is still unset when the
            // signature is computed.
            String token = PopSignUtil.getSign(signRequest, userSecret);
            signRequest.setSign(token);

            LOGGER.info("订单编号为：{}，渠道编号为：{}，订单状态为：{}，操作类型为：{}，加密获取签名信息为：{}",orderCode, channelCode, orderStatus, operate, token);

            // The posted fields repeat the signed values plus the sign itself.
            Map<String, String> params = new HashMap<>();
            params.put("cmd", cmd);
            params.put("source", source);
            params.put("platform", platform);
            params.put("timestamp", timestamp + "");
            params.put("operator", "odts");
            params.put("body", body);
            params.put("sign", token);

            LOGGER.info("订单编号为：{}，渠道编号为：{}，订单状态为：{}，操作类型为：{}，调用pop接口请求信息为：{}",orderCode, channelCode, orderStatus, operate, JSONObject.toJSONString(params));
            reqStr = JSONObject.toJSONString(params);
            // The params are written as JSON text and parsed back into a raw Map before posting.
            String response = HttpUtil.sendSimplePostRequest(url, JSONObject.parseObject(JSONObject.toJSONString(params), Map.class));
            LOGGER.info("订单编号为：{}，渠道编号为：{}，订单状态为：{}，操作类型为：{}，调用pop接口返回信息为：{}",orderCode, channelCode, orderStatus, operate, response);

            respStr = response;

            // A null reply returns null, but finally still logs it with result code 1 and a null
            // response.
            if (null == response) {
                LOGGER.info("订单编号为：{}，渠道编号为：{}，订单状态为：{}，操作类型为：{}，调用pop接口返回信息为空",orderCode, channelCode, orderStatus, operate);
                return null;
            }

            // fastjson's getString turns a numeric 0 into "0", so code 0 and "0" both set the
            // result code to 0. A reply that is not valid JSON throws in parseObject and is
            // handled by the catch, with the response text already captured for the log.
            if (StringUtils.isNotBlank(response)) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (null != jsonObject && jsonObject.containsKey("code")) {
                    if (Objects.equals("0", jsonObject.getString("code"))) {
                        LOGGER.info("req success set resCode = 0");
                        resCode = 0;
                    }
                }
            }
            // The PopVO is returned whatever its code; the result code only affects the log entry.
            return JSON.parseObject(response, PopVO.class);

        } catch (Exception ex) {
            // The exception is logged and not rethrown, so callers only see a null result.
            ex.printStackTrace();
            OdyExceptionFactory.log(ex);
            LOGGER.error("订单编号为：{}，渠道编号为：{}，订单状态为：{}，操作类型为：{}，调用pop接口发生异常,异常信息为：{}",orderCode, channelCode, orderStatus, operate, ex.getMessage());
        } finally {
            try {
                // Runs after every path through the try, including the returns above.
                saveLog(url, reqStr, respStr, resCode, operate, orderCode, orderStatus);
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.error("订单编号为：{}，渠道编号为：{}，订单状态为：{}，操作类型为：{}，记录调用pop日志信息发生异常,异常信息为：{}",orderCode, channelCode, orderStatus, operate, e.getMessage());
            }
        }

        // Reached only after the catch block.
        return null;
    }

    /**
     * Writes one log row: the order code as business code, the order status as business status,
     * the result code, the request and response text, and the current time.
     */
    private void saveLog(String url, String reqStr, String respStr, int resCode, Integer operate, String orderCode, Integer orderStatus) {
        KSLogPO ksLogPO = new KSLogPO();
        ksLogPO.setBusinessCode(orderCode);
        ksLogPO.setOperate(operate);
        ksLogPO.setBusinessStatus(orderStatus);
        ksLogPO.setServerPath(url);
        ksLogPO.setReqMsg(reqStr);
        ksLogPO.setRepMsg(respStr);
        ksLogPO.setResCode(resCode);
        ksLogPO.setCreateTime(new Date());
        LOGGER.info("saveLog:{}", JSON.toJSONString(ksLogPO));
        ksLogService.addWithTx(ksLogPO);
    }

}
