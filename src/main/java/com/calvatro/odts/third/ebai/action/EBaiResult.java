/*
 * Completes the reply to an Ebai push inside the request's own parameter map. The create and
 * status-push setters pick a cmd and a data value, then one shared routine writes cmd and body. It
 * adds the secret from config just long enough for SignUtil.getSign to cover it, stores the sign,
 * and removes the secret again.
 */
package com.calvatro.odts.third.ebai.action;

import com.calvatro.odts.third.ebai.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回给饿百推送的应答：请求带来的协议参数（version、source、ticket、timestamp）之外，
 * 加上应答 cmd、body（errno、error、data）与以 secret 签出的 sign
 */
public class EBaiResult {

    /**
     * The map given to the constructor, filled in place rather than copied.
     */
    private final Map<String, Object> result;

    public EBaiResult(Map<String, Object> result) {
        this.result = result;
    }

    /**
     * order.create 的应答，成功时 data 带 source_order_id
     */
    public void setCreateResult(Map<String, Object> config, boolean success) {
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("source_order_id", config.get("source_order_id"));
        }
        setResult("resp.order.create", data, config, success);
    }

    /**
     * 订单状态类推送的应答
     */
    public void setPushStatusResult(Map<String, Object> config, boolean success) {
        // Status pushes reply with an empty string as data, while create replies with a map.
        setResult("resp.order.status.push", "", config, success);
    }

    private void setResult(String cmd, Object data, Map<String, Object> config, boolean success) {
        Map<String, Object> body = new HashMap<>();
        body.put("errno", success ? 0 : 1);
        body.put("error", success ? "success" : "fail");
        body.put("data", data);
        result.put("cmd", cmd);
        result.put("body", body);
        result.put("secret", config.get("secret"));
        // Signed only after cmd and body are in place and before secret is removed; a null secret
        // is skipped by getSign.
        result.put("sign", SignUtil.getSign(result));
        result.remove("secret");
    }

    public Map<String, Object> getResult() {
        return result;
    }
}
