/*
 * Builds log records for outbound channel API calls and for MQ calls, then hands them to
 * LogManager.append. Request and response payloads are turned into strings by obj2Str: String
 * values pass through unchanged, and anything else is serialised with fastjson. The private
 * helpers URL-decode note text and read the client IP of the current web request.
 */
package com.calvatro.odts.order.oms.log;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.SystemUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.order.oms.log.model.MqInvokeLogPO;
import com.calvatro.odts.order.oms.log.model.OmsApiLog;
import com.calvatro.project.component.log.LogManager;
import com.calvatro.util.net.IPUtils;

import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 日志帮助类
 */
public class LogHelper {

    private LogHelper() {
    }

    private static final Logger logger = LoggerFactory.getLogger(LogHelper.class);

    /**
     * 渠道接口调用日志
     */
    public static void logChannelInvoke(String requestMethod, String requestUrl, Object requestData, String responseCode, Object responseData, double spentTime) {
        OmsApiLog omsApiLog = new OmsApiLog();
        omsApiLog.setRequestMethod(requestMethod);
        omsApiLog.setRequestUrl(requestUrl);
        // Records this host's IP, since the logged call is made from here.
        omsApiLog.setRequestIp(SystemUtil.getLocalhostIp());
        omsApiLog.setRequestBody(LogHelper.obj2Str(requestData));
        omsApiLog.setResponseBody(LogHelper.obj2Str(responseData));
        omsApiLog.setResponseCode(responseCode);
        // Stored exactly as passed; the caller decides the unit.
        omsApiLog.setSpentTime(spentTime);
        LogManager.append(omsApiLog);
    }

    /**
     * MQ调用日志
     */
    public static void logMqInvoke(String topic, String pool, Object requestData, Object responseData, String note) {
        MqInvokeLogPO mqInvokeLog = new MqInvokeLogPO();
        mqInvokeLog.setTopic(topic);
        mqInvokeLog.setPool(pool);
        mqInvokeLog.setRequestData(LogHelper.obj2Str(requestData));
        mqInvokeLog.setResponseData(LogHelper.obj2Str(responseData));
        // The note is stored as given, without URL-decoding.
        mqInvokeLog.setNote(note);
        LogManager.append(mqInvokeLog);
    }

    public static String obj2Str(Object object) {
        String rt ;
        // A null argument fails the instanceof test and so goes to fastjson.
        if (object instanceof String) {
            rt = (String)object;
        } else {
            rt = JSON.toJSONString(object);
        }
        return rt;
    }

    /**
     * url解码
     *
     * @param note 内容
     * @return 返回内容
     */
    private static String note2Str(Object note) {
        String rt;
        // String notes are URL-decoded, so "a%20b+c" becomes "a b c". Other objects are serialised
        // to JSON without decoding.
        if (note instanceof String) {
            rt = LogHelper.urlDecode((String)note);
        } else {
            rt = JSON.toJSONString(note);
        }
        return rt;
    }


    /**
     * url解码
     *
     * @param note   内容
     * @return 返回内容
     */
    private static String urlDecode(String note) {
        // A null note is returned as null without calling the decoder.
        if (note == null) {
            return note;
        }
        // If decoding fails, for example on a malformed "%zz" sequence, the exception is logged
        // and the undecoded text is returned.
        try {
            note = URLDecoder.decode(note, "UTF-8");
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
        return note;
    }

    private static String getActionIp() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // Null when no request is bound to the current thread, as happens outside web request
        // handling, so the method returns null there.
        if (attributes == null) {
            return null;
        }
        HttpServletRequest hsr = attributes.getRequest();
        return IPUtils.getRealIP(hsr);
    }
}
