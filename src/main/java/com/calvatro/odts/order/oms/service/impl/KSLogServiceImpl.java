/*
 * Writes and updates KS log rows, and re-sends the HTTP requests stored in recent log rows.
 * addWithTx stamps the company id and inserts a row. updateWithTx updates a row by id.
 * compensateByLogWithTx queries log rows from a time cutoff onward and POSTs each stored request
 * again. It then writes each response, a success code and a raised attempt count back through
 * updateWithTx. Errors in the two write methods are logged and turned into null or -1 rather than
 * thrown.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.odts.order.oms.mapper.KSLogMapper;
import com.calvatro.odts.order.oms.model.po.KSLogPO;
import com.calvatro.odts.order.oms.service.KSLogService;
import com.calvatro.odts.order.oms.util.HttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import ody.soa.util.CommonConstant;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class KSLogServiceImpl implements KSLogService {

    private final Logger logger = LogUtils.getLogger(this.getClass());

    @Resource
    private KSLogMapper ksLogMapper;

    @Override
    public Long addWithTx(KSLogPO ksLogPO) {
        // Returns null for null input and when the insert throws. Otherwise it returns whatever
        // the mapper's create gives back.
        if (null == ksLogPO) {
            return null;
        }

        // Any company id the caller set is overwritten with the constant.
        ksLogPO.setCompanyId(CommonConstant.COMPANY_ID);

        try {
            return ksLogMapper.create(ksLogPO);
        } catch (Exception e) {
            logger.info("{}", e);
        }

        return null;
    }

    @Override
    public int updateWithTx(KSLogPO ksLogPO) {
        // Returns -1 when there is no row to target, and also when the update throws. Otherwise it
        // returns the affected row count.
        if (null == ksLogPO || null == ksLogPO.getId()) {
            return -1;
        }

        final Long id = ksLogPO.getId();
        // The id is cleared so the PO carries only the columns to change, and the row is matched
        // by the separate eq("id") condition. The id is restored only after the update succeeds,
        // so if the update throws, the caller's PO is left with a null id.
        ksLogPO.setId(null);
        try {
            int row = ksLogMapper.update(new UpdateParam(ksLogPO, true).eq("id", id));
            ksLogPO.setId(id);
            return row;
        } catch (Exception e) {
            logger.info("{}", e);
        }

        return -1;
    }

    @Override
    public void compensateByLogWithTx(String param) {
        logger.info("compensateByLogWithTx start...:{}", param);
        Date now = new Date();
        // The default cutoff is one hour before now. A JSON parameter such as
        // {"value":-2,"TimeUnit":"HOURS"} moves it to two hours before now. The value is added as
        // given, so a positive number puts the cutoff in the future. A unit other than HOURS or
        // DAYS keeps the default.
        Date createTime = DateUtils.addHours(now, -1);
        if (StringUtils.isNotBlank(param)) {
            JSONObject object = JSONObject.parseObject(param);
            Integer value = object.getInteger("value");
            String timeUnit = object.getString("TimeUnit");
            logger.info("value:{},timeUnit:{}", value, timeUnit);
            if (null != value && Objects.equals("HOURS", timeUnit)) {
                createTime = DateUtils.addHours(now, value);
            } else if (null != value && Objects.equals("DAYS", timeUnit)) {
                createTime = DateUtils.addDays(now, value);
            }
        }
        logger.info("createTime:{}", createTime);

        // These values are only passed to selectByTime. reqNum is later reused as the per-row
        // attempt counter.
        int resCode = 1;
        int reqNum = 3;
        Map<String, Object> param_ = new HashMap<>();
        param_.put("createTime", createTime);
        param_.put("resCode", resCode);
        param_.put("reqNum", reqNum);
        final List<KSLogPO> logPOS = ksLogMapper.selectByTime(param_);

        if (CollectionUtil.isEmpty(logPOS)) {
            logger.info("isEmpty logPOS");
            return;
        }

        String reqMsg = null;
        JSONObject reqJson = null;
        HttpUtils.RequestContext requestContext = null;
        KSLogPO ksLogPO = null;
        for (KSLogPO logPO : logPOS) {
            // Rows skipped here are not updated, because this continue is outside the try and its
            // finally block.
            if (null == logPO || logPO.getServerPath().contains("/prescriptionCenter/updatePrescription")) {
                // 处方接口不触发
                continue;
            }
            ksLogPO = new KSLogPO();
            try {
                reqMsg = logPO.getReqMsg();
                if (StringUtils.isBlank(reqMsg)) {
                    // This continue is inside the try, so the finally block still runs and
                    // overwrites this count with the stored count plus one.
                    ksLogPO.setReqNum(reqNum);
                    continue;
                }
                reqJson = JSONObject.parseObject(reqMsg);
                if (null == reqJson) {
                    ksLogPO.setReqNum(reqNum);
                    continue;
                }
                // The stored request JSON is expected to hold url, headers and parameters, and
                // these are copied into the POST context unchanged.
                String url = reqJson.getString("url");
                Map headers = reqJson.getJSONObject("headers");
                Map parameters = reqJson.getJSONObject("parameters");

                requestContext = new HttpUtils.RequestContext();
                requestContext.setUrl(url);
                requestContext.setHeaders(headers);
                requestContext.setParameters(parameters);
                logger.info("KSLogPO:{}", JSON.toJSONString(logPO));
                logger.info("compensateByLogWithTx req:{}", JSON.toJSONString(requestContext));
                String rsp = HttpUtils.sendPostRequest(requestContext);
                logger.info("compensateByLogWithTx res:{}", rsp);
                if (StringUtils.isNotBlank(rsp)) {
                    ksLogPO.setRepMsg(rsp);
                    JSONObject jsonObject = JSONObject.parseObject(rsp);
                    // The row is marked successful, with resCode 0, only when the response JSON
                    // has a code of the string "0". The raw response is stored either way.
                    if (null != jsonObject && jsonObject.containsKey("code")
                            && "0".equals(jsonObject.getString("code"))) {
                        logger.info("req success set resCode = 0");
                        ksLogPO.setResCode(0);
                    }
                }

            } catch (Exception e) {
                logger.error("compensateByLogWithTx err: {}", e.getMessage());
                // The exception message is stored in place of a response, so failed attempts
                // remain visible on the row.
                ksLogPO.setRepMsg(e.getMessage());
            } finally {
                if (null == ksLogPO) {
                    ksLogPO = new KSLogPO();
                }

                ksLogPO.setId(logPO.getId());
                // The attempt count comes from the stored row, not from earlier loop iterations.
                // For example, stored 2 becomes 3, and a null count becomes 1.
                reqNum = null == logPO.getReqNum() ? 0 : logPO.getReqNum();
                reqNum++;
                ksLogPO.setReqNum(reqNum);
                // The return value is ignored, so a failed update is only logged inside
                // updateWithTx.
                this.updateWithTx(ksLogPO);
            }
        }
        logger.info("compensateByLogWithTx end...");
    }
}
