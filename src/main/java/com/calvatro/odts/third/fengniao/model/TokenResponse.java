/*
 * Holds the parsed get_access_token reply from Fengniao; fastjson fills it through the setters,
 * whose names match the JSON keys access_token and expire_time.
 */
package com.calvatro.odts.third.fengniao.model;

/**
 * 蜂鸟 get_access_token 的应答：code 200 为成功，data 为 token
 */
public class TokenResponse {

    /**
     * Boxed, so a reply without code leaves null here, which FengniaoWebUtil.getToken treats as
     * failure.
     */
    private Integer code;
    private TokenData data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    /**
     * access_token 与其过期时间（毫秒时间戳）
     */
    public static class TokenData {

        private String access_token;
        /**
         * Primitive, so a missing expire_time reads as 0.
         */
        private long expire_time;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }
    }
}
