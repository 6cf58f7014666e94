/*
 * Per-company product configuration record with a type, a status, an auth code and a channel code.
 * Two static create factories build a ready-to-save instance. Both assign a fresh id from
 * UuidUtils, mark the record not deleted with 0L, and stamp the create and update times; they
 * differ only in which key they copy from their first argument. Neither factory sets channelCode,
 * so it stays null unless set afterwards.
 */
package com.calvatro.odts.common.model.po;

import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.util.UuidUtils;

import java.sql.Timestamp;
import java.util.Calendar;

public class OdtsProductOpenConfigPO extends BasePO {
    /**
     * 三方渠道标识
     */
    private String channelCode;
    private Integer type;
    private Integer status;
    private String authCode;

    /**
     * 创建配置
     * @param dto StoreApplicationAuthOutDTO
     */
    @Deprecated
    public static OdtsProductOpenConfigPO create(StoreApplicationAuthOutDTO dto, Integer type, Integer status, Long companyId) {
        // Deprecated variant keyed by the DTO's applicationAuthId. A null dto stores -1L instead,
        // and authCode is left null.
        OdtsProductOpenConfigPO productOpenConfigPo = new OdtsProductOpenConfigPO();
        productOpenConfigPo.setId(UuidUtils.getUUID());
        if(dto != null) {
            productOpenConfigPo.setApplicationAuthId(dto.getApplicationAuthId());
        }else{
            productOpenConfigPo.setApplicationAuthId(-1L);
        }
        productOpenConfigPo.setCompanyId(companyId);
        productOpenConfigPo.setIsDeleted(0L);
        productOpenConfigPo.setType(type);
        productOpenConfigPo.setStatus(status);
        // Each timestamp calls Calendar.getInstance separately, so createTime and updateTime can
        // differ by a millisecond if the clock ticks between the two calls.
        productOpenConfigPo.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        productOpenConfigPo.setUpdateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        return productOpenConfigPo;
    }

    /**
     * 创建配置
     * @param dto AuthConfigPO
     */
    public static OdtsProductOpenConfigPO create(AuthConfigPO dto, Integer type, Integer status, Long companyId) {
        // Current variant copies the auth code instead. A null dto yields an empty string, and
        // applicationAuthId is never set here.
        OdtsProductOpenConfigPO productOpenConfigPo = new OdtsProductOpenConfigPO();
        productOpenConfigPo.setId(UuidUtils.getUUID());
        if(dto != null) {
            productOpenConfigPo.setAuthCode(dto.getAuthCode());
        }else{
            productOpenConfigPo.setAuthCode("");
        }
        productOpenConfigPo.setCompanyId(companyId);
        productOpenConfigPo.setIsDeleted(0L);
        productOpenConfigPo.setType(type);
        productOpenConfigPo.setStatus(status);
        productOpenConfigPo.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        productOpenConfigPo.setUpdateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        return productOpenConfigPo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
