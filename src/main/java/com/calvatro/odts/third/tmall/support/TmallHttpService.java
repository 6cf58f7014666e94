/*
 * Wraps Taobao API calls made for Tmall. Each method gets a client from TaobaoClientProxyFactory
 * for the given auth config and runs the request with that config's access token. The two query
 * methods log any failure and return an empty response object instead of throwing. The two update
 * methods return the response serialized by fastjson, or the exception message if execution fails.
 */
package com.calvatro.odts.third.tmall.support;

import com.alibaba.fastjson.JSON;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.taobao.api.TaobaoClient;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.request.ItemSkusGetRequest;
import com.taobao.api.request.ItemsOnsaleGetRequest;
import com.taobao.api.response.ItemSkusGetResponse;
import com.taobao.api.response.ItemsOnsaleGetResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 天猫定义的远程调用服务
 */
@Service
public class TmallHttpService {

    private static final Logger logger = LoggerFactory.getLogger(TmallHttpService.class);
    private static final String URL = "http://gw.api.tbsandbox.com/router/rest";

    private static final String STOCK_URL = "http://gw.api.taobao.com/router/rest";

    /**
     * On failure this returns a freshly constructed ItemSkusGetResponse with no fields set, so
     * callers must check its content rather than catch an exception.
     */
    public ItemSkusGetResponse getTaobaoItemSkus(AuthConfigPO authOutDTO, ItemSkusGetRequest req){
        try {
            TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(authOutDTO);
            ItemSkusGetResponse rsp = client.execute(req,authOutDTO.getAccessToken());
            return rsp;
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("TmallHttpService.getTaobaoItemSkus() error",e);
        }
        return new ItemSkusGetResponse();
    }

    /**
     * Failures are handled as in getTaobaoItemSkus: the error is logged and an empty
     * ItemsOnsaleGetResponse is returned.
     */
    public ItemsOnsaleGetResponse getTaobaoItemOnsale(AuthConfigPO authOutDTO, ItemsOnsaleGetRequest req){
        try {
            TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(authOutDTO);
            ItemsOnsaleGetResponse rsp = client.execute(req,authOutDTO.getAccessToken());
            return rsp;
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("TmallHttpService.getTaobaoItemOnsale() error",e);
        }
        return new ItemsOnsaleGetResponse();
    }

    /**
     * 更新价格
     */
    public <T extends TaobaoResponse> String updatePrice(AuthConfigPO authOutDTO , TaobaoRequest<T> request){
        // The client is created outside the try block, so a failure in the proxy factory
        // propagates to the caller, unlike in the two query methods.
        TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(authOutDTO);
        String result;
        try {
            T response = client.execute(request, authOutDTO.getAccessToken());
            result = JSON.toJSONString(response);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("{} error:",request.getApiMethodName(),e);
            logger.error("updatePrice() error:",e);
            // The returned string is either JSON of the response or a plain error message. It is
            // null if the exception has no message, so callers cannot rely on parsing it as JSON.
            result = e.getMessage();
        }
        return result;
    }

    /**
     * 更新库存信息
     */
    public <T extends TaobaoResponse> String updateQuantity(AuthConfigPO authConfig , TaobaoRequest<T> request){
        // As in updatePrice, client creation is outside the try block, and execution errors come
        // back as the exception message instead of JSON.
        TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(authConfig);
        String result;
        try {
            T response = client.execute(request, authConfig.getAccessToken());
            result = JSON.toJSONString(response);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("updateQuantity() error:",e);
            result = e.getMessage();
        }
        return result;
    }

}
