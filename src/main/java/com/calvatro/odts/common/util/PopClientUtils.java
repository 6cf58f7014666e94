/*
 * Signs a command and posts it as form fields to a remote endpoint, then parses the JSON reply
 * into a PopVO. When a task is given, it reports success and a log record to the caller through
 * two consumers. The same timestamp and operator value feed both the signature and the form, so
 * the fields sent match what was signed.
 */
package com.calvatro.odts.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.odts.order.oms.model.po.pop.PopCallBackLogPO;
import com.calvatro.odts.order.oms.model.po.pop.SoAntsTaskSchedulePO;
import com.calvatro.odts.order.oms.model.vo.PopVO;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;

import org.slf4j.Logger;

public abstract class PopClientUtils {
    protected static final Logger logger = LogUtils.getLogger(PopClientUtils.class);


    public static PopVO invoke(String url, String cmd, String userSecret, String platform, String source, String requestBody, final SoAntsTaskSchedulePO taskInfo, Consumer<Boolean> requestCallbackConsumer,
                                Consumer<PopCallBackLogPO> popCallBackLogPOConsumer) throws Exception {

        logger.info("url:{}", url);
        // One timestamp is taken and reused in both the signed request and the form map, so the
        // form carries exactly the value that went into the signature.
        Long timestamp = System.currentTimeMillis();
        String odts = "odts";

        PopSignRequest signRequest = new PopSignRequest();
        signRequest.setCmd(cmd);
        signRequest.setSource(source);
        signRequest.setPlatform(platform);
        signRequest.setTimestamp(timestamp);
        signRequest.setOperator(odts);
        signRequest.setBody(requestBody);
        //签名
        String token = PopSignUtil.getSign(signRequest, userSecret);
        signRequest.setSign(token);
        logger.info("token:{}", token);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cmd", cmd);
        requestParams.put("source", source);
        requestParams.put("platform", platform);
        requestParams.put("timestamp", timestamp + "");
        requestParams.put("operator", odts);
        requestParams.put("body", requestBody);
        requestParams.put("sign", token);


        String response = HttpHelper.postForm(url, requestParams, null);

        // A null reply returns null before any parsing, and neither consumer is called.
        if (null == response) {
            logger.info("null == response");
            return null;
        }

        logger.info("param :{},body:{}", JSONObject.toJSONString(signRequest), response);
        PopVO popVO = JSON.parseObject(response, PopVO.class);
        // The consumers run only when both taskInfo and the parsed reply are non-null; a status of
        // 0 reports true, and any other status reports false.
        if (null != taskInfo && null != popVO) {

            if (popVO.getStatus() == 0) {
                requestCallbackConsumer.accept(true);
            } else {
                requestCallbackConsumer.accept(false);
            }


            // The log record stores the whole form map as JSON, sign included, next to the raw
            // reply text, keyed by the task's order code and action type.
            PopCallBackLogPO popCallBackLogPO = new PopCallBackLogPO();
            popCallBackLogPO.setOrderCode(taskInfo.getOrderCode());
            popCallBackLogPO.setTaskActionType(taskInfo.getTaskActionType());
            popCallBackLogPO.setRequestData(JSON.toJSONString(requestParams));
            popCallBackLogPO.setResponseData(response);
            popCallBackLogPOConsumer.accept(popCallBackLogPO);
        }
        return popVO;
    }

}
