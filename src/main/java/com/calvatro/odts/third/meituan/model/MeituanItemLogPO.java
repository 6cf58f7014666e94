/*
 * Persistable log record for one request/response exchange on the Meituan takeaway channel. It
 * holds the request URL, both bodies and a log type string on top of the BasePO fields. The static
 * create factory builds a complete record in one step: a fresh UUID id, the fixed channel code,
 * company, auth id, a not-deleted flag and create/update times. The remaining members are plain
 * accessors.
 */
package com.calvatro.odts.third.meituan.model;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.BasePO;
import com.calvatro.odts.common.util.UuidUtils;

import java.sql.Timestamp;
import java.util.Calendar;

public class MeituanItemLogPO extends BasePO {

    private String channelCode;

    /**
     * Never set by create; stays null unless a caller sets it.
     */
    private Long channelMerchantId;

    private String requestUrl;

    private String requestData;

    private String responseData;

    private String logType;

    /**
     * Log type, URL and both bodies are stored verbatim and companyId as given; dto only supplies
     * the application auth id.
     */
    public static MeituanItemLogPO create(String logType, String requestUrl, String requestData, String responseData, Long companyId, StoreApplicationAuthOutDTO dto) {
        MeituanItemLogPO itemLogPO = new MeituanItemLogPO();
        itemLogPO.setId(UuidUtils.getUUID());
        itemLogPO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        // A null dto is accepted: the record then gets auth id -1L instead of failing.
        if(dto!=null){
            itemLogPO.setApplicationAuthId(dto.getApplicationAuthId());
        }else{
            itemLogPO.setApplicationAuthId(-1L);
        }
        itemLogPO.setIsDeleted(0L);
        itemLogPO.setCompanyId(companyId);
        itemLogPO.setLogType(logType);
        itemLogPO.setRequestUrl(requestUrl);
        itemLogPO.setRequestData(requestData);
        itemLogPO.setResponseData(responseData);
        // Each timestamp reads the clock separately, so create and update times can differ by a
        // millisecond.
        itemLogPO.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        itemLogPO.setUpdateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        return itemLogPO;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getChannelMerchantId() {
        return channelMerchantId;
    }

    public void setChannelMerchantId(Long channelMerchantId) {
        this.channelMerchantId = channelMerchantId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }
}
