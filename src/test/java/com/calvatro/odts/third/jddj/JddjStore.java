package com.calvatro.odts.third.jddj;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.PopGateway;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;
import com.calvatro.odts.third.jddj.util.JddjSignUtils;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The one JD Daojia store of a test, the channel's other authorisations set aside: application and
 * authorisation of the id, app key "dj" + id, secret "secret", station "ST" + id, merchant and store
 * of the id, the API at the URL given (the HTTP stand-in); the pushes JD Daojia signs for it, and
 * what the program posts to JD Daojia.
 */
public final class JddjStore {

    private JddjStore() {
    }

    public static void add(JdbcTemplate jdbc, long id, String apiUrl) {
        jdbc.update("delete from auth_config where channel_code = '210004'");
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, app_secret, api_url) values (?, 1, '210004', ?, 'secret', ?)",
                id, "dj" + id, apiUrl);
        jdbc.update("insert into auth_config (id, company_id, channel_code, auth_code, app_key, app_secret, application_info_id, merchant_id, store_id,"
                + " access_token) values (?, 1, '210004', ?, ?, 'secret', ?, ?, ?, 'token')", id, "ST" + id, "dj" + id, id, id, id);
    }

    /** A push of the store of the id with this jd_param_json, signed with the store's secret. */
    public static JddjBaseRequestDTO push(long id, String jdParamJson) {
        JddjBaseRequestDTO push = new JddjBaseRequestDTO();
        push.setToken("token");
        push.setApp_key("dj" + id);
        push.setTimestamp("2024-01-01 10:00:00");
        push.setFormat("json");
        push.setV("1.0");
        push.setJd_param_json(jdParamJson);
        push.setSign(JddjSignUtils.getSignByMd5(push, "secret"));
        return push;
    }

    /** The form JD Daojia posts for the push; a field left null is not sent. */
    public static MultiValueMap<String, String> form(JddjBaseRequestDTO push) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        ((JSONObject) JSON.toJSON(push)).forEach((name, value) -> form.add(name, String.valueOf(value)));
        return form;
    }

    /** The jd_param_json of a form the program posted to JD Daojia. */
    public static JSONObject jdParam(String form) {
        String json = PopGateway.form(form).get("jd_param_json");
        assertNotNull(json, form);
        return JSON.parseObject(json);
    }
}
