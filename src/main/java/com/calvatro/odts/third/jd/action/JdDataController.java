/*
 * Receives JD after-sales order pushes on POST /open/jd/syncJdReturnOrders and passes valid ones
 * to JdChannelManage. receiveJdReturnNotify first requires a body, authCode and appKey. It then
 * looks up the matching auth config, verifies the signature with that config's app secret and
 * loads missing application info before processing. Every outcome, including early returns and
 * exceptions, is written by the finally block as a JSON result from getResultString with HTTP
 * status 200.
 */
package com.calvatro.odts.third.jd.action;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApplicationManage;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.odts.third.jd.service.JdChannelManage;
import com.calvatro.odts.third.qimen.util.QiMenUtils;
import com.calvatro.odts.third.qimen.util.SignCommon;
import com.calvatro.project.support.base.db.Q;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/open/jd")
public class JdDataController {
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    public static final String SIGN_FAILURE = "sign-check-failure";

    private static final Logger logger = LoggerFactory.getLogger(JdDataController.class);


    @Resource
    private QiMenUtils qiMenUtils;
    @Autowired
    private AuthConfigManage authConfigManage;
    @Autowired
    private ApplicationManage applicationManage;
    @Autowired
    private JdChannelManage jdChannelManage;

    @SuppressWarnings("all")
    @RequestMapping(value = "/syncJdReturnOrders", method = RequestMethod.POST)
    @ResponseBody
    public void receiveJdReturnNotify(HttpServletRequest request,
                                      HttpServletResponse response) throws Exception {
        String result = "";
        AuthConfigPO authConfig = null;
        try {
            Map<String, String> parameterMap = qiMenUtils.getParameterMap(request);
            String body = "";
            // The body is removed so that parameterMap holds only the other parameters;
            // verifySignature receives the body as a separate argument.
            body = parameterMap.remove("body");
            String authCode = parameterMap.get("authCode");
            String appKey = parameterMap.get("appKey");
            if (StringUtils.isEmpty(body)) {
                result = this.getResultString(FAILURE,"body is empty");
                // Returning still runs the finally block, which writes this failure JSON to the
                // response.
                return;
            }

            if (StringUtils.isEmpty(authCode) || StringUtils.isEmpty(appKey)) {
                result = this.getResultString(SIGN_FAILURE,"authCode or appKey is empty");
                return;
            }
            // The config must match the hard-coded channel code as well as both authCode and
            // appKey; no match is reported as a sign failure.
            authConfig = authConfigManage.getPO(new Q().selectAll().eq("channelCode", "210008").eq("authCode",
                    authCode).eq("appKey", appKey));

            if (authConfig == null) {
                result = this.getResultString(SIGN_FAILURE,"Authorization Information not-existent");
                return;
            }

            boolean verifyResult = SignCommon.verifySignature(parameterMap, body, authConfig.getAppSecret());
            if (!verifyResult) {
                result = this.getResultString(SIGN_FAILURE,"Illegal request");
                return;
            }

            // The PO may come back without its application info, so it is fetched by id before
            // processing needs it.
            if (authConfig.getApplicationInfo() == null) {
                ApplicationInfo applicationInfo = applicationManage.queryById(authConfig.getApplicationInfoId());
                authConfig.setApplicationInfo(applicationInfo);
            }

            jdChannelManage.dealJdSoReturnWithTx(body, authConfig);
            result = this.getResultString(SUCCESS,"sync success");
        } catch (Exception ex) {
            OdyExceptionFactory.log(ex);
            logger.error("接收oms-tb推送京东售后单错误", ex);
            String errormsg = "Jd售后单处理失败";
            String exMessage = ex.getMessage() == null ? "" : ex.getMessage();
            // Long messages are cut to their first 199 characters; for example, a 250-character
            // message adds 199 characters after the prefix.
            errormsg += exMessage.length() > 200 ? exMessage.substring(0, 199) : exMessage;
            result = this.getResultString(FAILURE, errormsg);
        } finally {
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/json");
            // The status is 200 even for failures, so the caller must read flag and code in the
            // JSON to tell the outcome.
            response.setStatus(HttpServletResponse.SC_OK);
            response.getWriter().println(result);
        }

    }


    /**
     * SIGN_FAILURE yields code "99" and error_code "sign-check-failure"; any other flag yields
     * code "0" and an empty error_code. For example, FAILURE with "body is empty" gives flag
     * "failure", code "0", that message and error_code "".
     */
    private String getResultString(String flag, String message) {
        String code = "0";
        String errorCode = ""; // 错误码
        if (SIGN_FAILURE.equals(flag)) {
            code = "99";
            errorCode = "sign-check-failure";
        }
        return JSONObject.toJSONString(ImmutableMap.of("flag", flag, "code", code, "message", message, "error_code", errorCode));
    }

}
