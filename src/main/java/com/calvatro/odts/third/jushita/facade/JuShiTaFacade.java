/*
 * Talks to the Taobao open platform for Jushita. It reads the authorized seller's shop and maps it
 * onto a ChannelStorePO tied to the auth config, and it exchanges an authorization code for a
 * token. The shop query goes through a client proxy built from the auth config, while the token
 * exchange builds a plain DefaultTaobaoClient for the gateway.
 */
package com.calvatro.odts.third.jushita.facade;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelStorePO;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.taobao.api.ApiException;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.domain.Shop;
import com.taobao.api.request.ShopSellerGetRequest;
import com.taobao.api.request.TopAuthTokenCreateRequest;
import com.taobao.api.response.ShopSellerGetResponse;
import com.taobao.api.response.TopAuthTokenCreateResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 聚石塔（淘宝开放平台）：授权店铺的门店信息，授权码换取 token。
 */
public class JuShiTaFacade {

    private static final Logger logger = LoggerFactory.getLogger(JuShiTaFacade.class);

    /** 淘宝开放平台网关 */
    private static final String SERVER_URL = "http://gw.api.taobao.com/router/rest";

    /**
     * 授权店铺的门店：店铺 sid 为渠道门店 id 和编码，店铺标题为门店名称；平台未返回店铺时为 null。
     */
    public static ChannelStorePO getJuShiTaShopInfo(AuthConfigPO authConfig) throws ApiException {
        ShopSellerGetRequest request = new ShopSellerGetRequest();
        // Only sid, title and nick are requested; nick is fetched but not mapped.
        request.setFields("sid,title,nick");
        ShopSellerGetResponse response = TaobaoClientProxyFactory.getTaobaoClientProxy(authConfig).execute(request, authConfig.getAccessToken());
        Shop shop = response.getShop();
        // Either failure is logged with the raw body and the auth id, and null is returned rather
        // than thrown, so callers must check for null.
        if (!response.isSuccess() || shop == null) {
            logger.error("聚石塔门店查询失败，授权{}：{}", authConfig.getId(), response.getBody());
            return null;
        }
        ChannelStorePO channelStorePo = new ChannelStorePO();
        channelStorePo.setApplicationAuthId(authConfig.getId());
        channelStorePo.setCompanyId(authConfig.getCompanyId());
        channelStorePo.setChannelCode(authConfig.getChannelCode());
        // The shop sid fills both the store id and the store code, e.g. sid 12345 becomes "12345"
        // in each.
        channelStorePo.setChannelStoreId(String.valueOf(shop.getSid()));
        channelStorePo.setChannelStoreCode(String.valueOf(shop.getSid()));
        channelStorePo.setChannelStoreName(shop.getTitle());
        return channelStorePo;
    }

    /**
     * 授权码换取 token：平台返回的 token JSON 原文。
     */
    public static String getJuShiTaTokenInfo(String appKey, String appSecret, String code) throws ApiException {
        TopAuthTokenCreateRequest request = new TopAuthTokenCreateRequest();
        request.setCode(code);
        TopAuthTokenCreateResponse response = new DefaultTaobaoClient(SERVER_URL, appKey, appSecret).execute(request);
        // Unlike the shop query, a failure here throws, carrying the platform's sub code and sub
        // message.
        if (!response.isSuccess()) {
            throw new ApiException(response.getSubCode(), response.getSubMsg());
        }
        return response.getTokenResult();
    }
}
