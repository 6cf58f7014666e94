package com.calvatro.odts.third.security.service.impl;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.jd.open.api.sdk.DefaultJdClient;
import com.jd.open.api.sdk.JdClient;
import com.jd.open.api.sdk.request.platform.IsvUploadDBOperationLogRequest;
import com.jd.open.api.sdk.request.platform.IsvUploadOrderInfoLogRequest;
import com.jd.open.api.sdk.request.platform.IsvUploadThirdAppTransmitOrderInfoLogRequest;
import com.jd.open.api.sdk.response.platform.IsvUploadDBOperationLogResponse;
import com.jd.open.api.sdk.response.platform.IsvUploadOrderInfoLogResponse;
import com.jd.open.api.sdk.response.platform.IsvUploadThirdAppTransmitOrderInfoLogResponse;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.vo.AuthConfigVO;
import com.calvatro.odts.common.service.ApplicationStoreAuthManage;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.third.security.service.JdApiLogService;
import com.calvatro.project.support.base.db.Q;

import java.security.SecureRandom;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JdApiLogServiceImpl implements JdApiLogService {

    private static Logger logger = LoggerFactory.getLogger(JdApiLogServiceImpl.class);

    @Resource
    private ApplicationStoreAuthManage applicationStoreAuthManage;
    @Resource
    private SoMapper soMapper;

    @Value("${jd.api.log.url}")
    private String jdApiLogUrl;

    /**
     * 发送订单存取日志
     *
     * @param deviceId
     * @param clientIp
     * @param domain
     */
    @Override
    public void sendOrderAccessLog(String deviceId, String clientIp, String domain) {
        try {

            AuthConfigVO auth = getStoreAuth();
            if (auth == null) {
                return;
            }

            IsvUploadOrderInfoLogRequest request = new IsvUploadOrderInfoLogRequest();
            request.setUserIp(clientIp);
            request.setAppName("oms-api");
            request.setJosAppKey(auth.getAppKey());
            request.setJdId(auth.getStoreName());

            request.setDeviceId(deviceId);
            PageHelper.offsetPage(0, 1, false);
            List<SoPO> soList = soMapper.list(new Q("orderCode", "outOrderCode", "userId", "userName").eq("storeId", auth.getStoreId())
                    .eq("storeId", auth.getStoreId()));
            if (soList == null || soList.isEmpty()) {
                return;
            }
            SoPO so = soList.get(0);
            request.setUserId(so.getUserName());
            request.setFileMd5("null");
            request.setOrderIds(so.getOutOrderCode());
            int[] opts = {5, 6, 7, 8, 9};
            request.setOperation(opts[new SecureRandom().nextInt(opts.length)]);
            request.setUrl("");
            request.setTimeStamp(System.currentTimeMillis());
            IsvUploadOrderInfoLogResponse response = createJdClient(auth).execute(request);
            if (response.getCode() != null && !"0".equals(response.getCode())) {
                logger.error(JSON.toJSONString(response));
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("An exception ocurred on call sendOrderAccessLog", e);
        }
    }

    /**
     * 发送订单推送日志
     *
     * @param deviceId
     * @param clientIp
     * @param domain
     */
    @Override
    public void sendOrderPushLog(String deviceId, String clientIp, String domain) {
        try {

            AuthConfigVO auth = getStoreAuth();
            if (auth == null) {
                return;
            }

            IsvUploadThirdAppTransmitOrderInfoLogRequest request = new IsvUploadThirdAppTransmitOrderInfoLogRequest();
            request.setUserIp(clientIp);
            request.setAppName("oms-api");
            request.setJosAppKey(auth.getAppKey());

            request.setDeviceId(deviceId);
            PageHelper.offsetPage(0, 1, false);
            List<SoPO> soList = soMapper.list(new Q("orderCode", "outOrderCode", "userId", "userName").eq("storeId", auth.getStoreId())
                    .eq("storeId", auth.getStoreId()));
            if (soList == null || soList.isEmpty()) {
                return;
            }
            SoPO so = soList.get(0);
            request.setUserId(so.getUserName());
            request.setOrderIds(so.getOutOrderCode());
            request.setSendtoUrl("http://poll.kuaidi100.com/poll");
            request.setUrl("http://" + domain + "/" + "oms-api" + "/getOrder");
            request.setTimeStamp(System.currentTimeMillis());
            IsvUploadThirdAppTransmitOrderInfoLogResponse response = createJdClient(auth).execute(request);
            if (response.getCode() != null && !"0".equals(response.getCode())) {
                logger.error(JSON.toJSONString(response));
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("An exception ocurred on call sendOrderPushLog", e);
        }

    }

    /**
     * 发送数据库操作日志
     *
     * @param deviceId
     * @param clientIp
     * @param domain
     */
    @Override
    public void sendDatabaseOptLog(String deviceId, String clientIp, String domain) {
        try {

            AuthConfigVO auth = getStoreAuth();
            if (auth == null) {
                return;
            }

            IsvUploadDBOperationLogRequest request = new IsvUploadDBOperationLogRequest();
            request.setUserIp(clientIp);
            request.setAppName("oms-api");
            request.setJosAppKey(auth.getAppKey());

            request.setDeviceId(deviceId);
            PageHelper.offsetPage(0, 1, false);
            List<SoPO> soList = soMapper.list(new Q("orderCode", "outOrderCode", "userId", "userName").eq("storeId", auth.getStoreId())
                    .eq("storeId", auth.getStoreId()));
            if (soList == null || soList.isEmpty()) {
                return;
            }
            SoPO so = soList.get(0);
            request.setUserId(so.getUserName());
            request.setUrl("http://" + domain + "/" + "oms-api" + "/getOrder");
            request.setDb("oms");
            request.setSql("select s.id , s.order_code , s.out_order_code , s.order_type , s.merchant_id , s.merchant_name , s.store_id , " +
                    "s.store_name , s.user_id , s.customer_id , s.customer_name , s.good_receiver_name , s.good_receiver_mobile , " +
                    "s.good_receiver_country , s.good_receiver_province , s.good_receiver_city , s.good_receiver_county , s.good_receiver_area , " +
                    "s.good_receiver_address , s.order_remark_user , s.order_remark_merchant2user , s.order_amount , s.tax_amount , s.order_delivery_fee , " +
                    "s.order_status , s.order_create_time , s.order_source , s.sys_source , s.order_label , s.user_name from so s WHERE s.is_leaf = ? and s.company_id = ? and s.is_deleted = ? order by s.id desc LIMIT ? ");
            request.setTimeStamp(System.currentTimeMillis());
            IsvUploadDBOperationLogResponse response = createJdClient(auth).execute(request);
            if (response.getCode() != null && !"0".equals(response.getCode())) {
                logger.error(JSON.toJSONString(response));
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("An exception ocurred on call sendDatabaseOptLog", e);
        }

    }

    private AuthConfigVO getStoreAuth() throws Exception {
        AuthConfigVO dto = new AuthConfigVO();
        dto.setChannelCode("210004");
        List<AuthConfigVO> authCfgList = applicationStoreAuthManage.queryAuthConfigList(dto);
        if (authCfgList == null || authCfgList.isEmpty()) {
            return null;
        }
        return authCfgList.get(new SecureRandom().nextInt(authCfgList.size()));
    }

    private JdClient createJdClient(AuthConfigVO auth) {
        return new DefaultJdClient(jdApiLogUrl, auth.getAccessToken(), auth.getAppKey(), auth.getAppSecret());
    }

}
