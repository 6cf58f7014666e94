package com.calvatro.odts.third.jddj;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.PopGateway;

import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The one JD Daojia store of a test, the channel's other authorisations set aside: application and
 * authorisation of the id, app key "dj" + id, secret "secret", station "ST" + id, merchant and store
 * of the id, the API at the URL given (the HTTP stand-in).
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

    /** The jd_param_json of a form the program posted to JD Daojia. */
    public static JSONObject jdParam(String form) {
        String json = PopGateway.form(form).get("jd_param_json");
        assertNotNull(json, form);
        return JSON.parseObject(json);
    }
}
