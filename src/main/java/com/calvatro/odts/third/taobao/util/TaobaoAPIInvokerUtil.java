/*
 * Sends signed HTTP POST calls to the Taobao open platform and returns the raw response text. Each
 * public method starts from the common system parameters built by getSysParam or
 * getSysParamWithAccessToken and adds its method-specific fields. It then goes through
 * doPostWithSign, which adds the sign entry and posts the form-encoded map to the given URL. A
 * failed post yields null instead of an exception.
 */
package com.calvatro.odts.third.taobao.util;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.util.DateUtil;
import com.calvatro.odts.common.util.EncryptUtil;
import com.calvatro.odts.common.util.StringUtils;
import com.taobao.api.internal.util.WebUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * 淘宝Invoker工具类
 */
public class TaobaoAPIInvokerUtil {

    /**
     * 调用淘宝平台 无session方式接口
     */
    public static String excuteWithOutSession(String appKey, String appSecret, String url, String method, HashMap<String, String> bodyMap) {

        // 参数体
        // 系统参数
        HashMap<String, String> param = getSysParam(appKey, method);

        // 其他必需参数
        param.putAll(bodyMap);

        // bodyMap is merged after the system parameters, so a body key such as method or timestamp
        // replaces the default value.
        String one = doPostWithSign(param,appSecret, url);
        return one;
    }

    /**
     * 调用淘宝平台有session方式接口
     *  @param bodyMap
     * @param session session
     */
    public static String excuteWithSession(String appKey, String appSecret, String url, String method,String session, HashMap<String, String> bodyMap) {

        // 参数体
        // 系统参数
        HashMap<String, String> param = getSysParam(appKey, method);

        //session参数
        param.put("session", session);

        // 其他必需参数
        param.putAll(bodyMap);

        // The session is put before bodyMap, so a session key in the body replaces it; signing
        // runs only after every entry is in place.
        String one = doPostWithSign(param,appSecret, url);
        return one;
    }

    public static String getToken(String appKey,String appSecret,String url, String code) {
        // The authorization code is exchanged through taobao.top.auth.token.create, which is
        // called without a session.
        HashMap<String, String> bodyMap = getSysParam(appKey, "taobao.top.auth.token.create");
        bodyMap.put("code", code);

        String one = doPostWithSign(bodyMap,appSecret, url);
        return one;

    }

    public static String taobaoShopGet(String appKey,String appSecret,String url, String nick) {
        HashMap<String, String> bodyMap = getSysParam(appKey, "taobao.shop.get");
        // fields is the comma-separated list of shop attributes the response should contain.
        bodyMap.put("fields", "sid,cid,title,nick,desc,bulletin,pic_path,created,modified,shop_score");
        bodyMap.put("nick", nick);

        String one = doPostWithSign(bodyMap,appSecret, url);
        return one;
    }

    /**
     * 按修改时间查询商品列表
     */
    public static String taobaoItemsGet(String appKey,String appSecret,String url, String accessToken, String modifyDateStr,String method) {
        // The method name is passed in, so this field list serves whichever item-listing method
        // the caller names; start_modified filters by modification time and order_by sorts newest
        // first.
        HashMap<String, String> bodyMap = getSysParamWithAccessToken(appKey, method,accessToken);
        bodyMap.put("fields", "num_iid,title,nick,type,cid,seller_cids,props,pic_url,num,valid_thru,list_time,delist_time,price,has_discount,has_invoice,has_warranty,has_showcase,modified,approve_status,postage_id,outer_id,is_virtual,is_taobao,is_ex");
        bodyMap.put("start_modified", modifyDateStr);
        bodyMap.put("order_by", "modified:desc");

        String one = doPostWithSign(bodyMap,appSecret, url);
        return one;
    }


    /**
     * 按外部编码查询sku列表
     */
    public static String taobaoItemSkusGet(String appKey, String appSecret, String url, String accessToken, String outerId, String method) {
        HashMap<String, String> bodyMap = getSysParamWithAccessToken(appKey, method,accessToken);
        // Selects SKUs by outer_id and asks for both the SKU and the item identifiers in each
        // returned row.
        bodyMap.put("fields", "sku_id,iid,num_iid,properties,quantity,price,created,modified,status,properties_name,outer_id");
        bodyMap.put("outer_id", outerId);
        String one = doPostWithSign(bodyMap,appSecret, url);
        return one;
    }

    private static String doPostWithSign(HashMap<String, String> bodyMap,String appSecret, String url) {
        // Order matters here: the signature covers every entry already in the map, so putSign must
        // run after all parameters are added and before the map is encoded.
        putSign(bodyMap,appSecret);
        return query(bodyMap, url);
    }

    private static String query(HashMap<String, String> bodyMap, String url) {
        String paramStr = "入参：bodyMap=" + bodyMap + ",\n,url=" + url;
        String r = null;
        try {
            // The whole map, sign included, is URL-encoded as UTF-8 and posted as a form body.
            String query = WebUtils.buildQuery(bodyMap, "UTF-8");

            if (StringUtils.isEmpty(query)) {
            }

            byte[] content = query.getBytes("UTF-8");
            r = WebUtils.doPost(url, "application/x-www-form-urlencoded;charset=UTF-8", content, 30000, 30000, null, null);
        } catch (Exception e) {
            // Failures are logged and not rethrown, so callers receive null as the response.
            OdyExceptionFactory.log(e);
        }
        return r;
    }

    private static void putSign(HashMap<String, String> bodyMap, String appSecret) {
        try {
            // The algorithm passed here matches the sign_method value that both parameter builders
            // put in the map.
            bodyMap.put("sign", EncryptUtil.signTopRequest(bodyMap, appSecret, "md5"));
        } catch (IOException e) {

        }
    }

    private static HashMap<String, String> getSysParam(String appKey, String method) {
        HashMap<String, String> bodyMap = new HashMap<>();
        // A fresh timestamp is taken on each call, so every map carries the time it was built.
        bodyMap.put("timestamp", DateUtil.getCurrentDateTime());
        bodyMap.put("v", "2.0");
        bodyMap.put("app_key", appKey);
        bodyMap.put("method", method);
        bodyMap.put("sign_method", "md5");
        bodyMap.put("format", "json");
        return bodyMap;
    }

    private static HashMap<String, String> getSysParamWithAccessToken(String appKey, String method,String accessToken) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("timestamp", DateUtil.getCurrentDateTime());
        bodyMap.put("v", "2.0");
        bodyMap.put("app_key", appKey);
        bodyMap.put("method", method);
        bodyMap.put("sign_method", "md5");
        bodyMap.put("format", "json");
        // Same entries as getSysParam, plus the access token under session, so the token is
        // included in the signature.
        bodyMap.put("session", accessToken);
        return bodyMap;
    }

    public static void main(String[] args) {

        System.out.println(TaobaoAPIInvokerUtil.getToken("YOUR_APP_KEY", "YOUR_APP_SECRET", null,""));
    }

}
