/*
 * Fetches the buyer and seller messages and evidence pictures for one Taobao refund. dealMethod
 * resolves the store's auth config, then getPicUrls calls the refund-messages API through the
 * proxied client and returns the first page of results. dealMethod turns a missing auth config or
 * an ApiException into null, logging the exception. The private helpers flatten the picture URLs
 * of a message list into one comma-separated string.
 */
package com.calvatro.odts.third.taobao.service.impl;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.third.taobao.facade.TaobaoClientProxyFactory;
import com.taobao.api.ApiException;
import com.taobao.api.TaobaoClient;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.domain.PicUrl;
import com.taobao.api.domain.RefundMessage;
import com.taobao.api.request.RefundMessagesGetRequest;
import com.taobao.api.response.RefundMessagesGetResponse;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TaoBaoRefundMessagesService {
    Logger logger = LoggerFactory.getLogger(TaoBaoRefundMessagesService.class);
    @Resource
    private CommonService commonService;

    /**
     * storeId must parse as a long, or Long.parseLong throws before any lookup. A store without an
     * auth config for sysSource returns null without calling the API.
     */
    public List<RefundMessage> dealMethod(String refundId, String storeId, String sysSource) throws Exception {
        AuthConfigPO auth = commonService.getAuthConfigByStoreId(sysSource, Long.parseLong(storeId));
        if (auth == null) {
            return null;
        }
        try {
            // 获得凭证
            List<RefundMessage> refundMessages = getPicUrls(auth, refundId);
            return refundMessages;
        } catch (ApiException e) {
            OdyExceptionFactory.log(e);
            logger.error("获取退款留言/凭证列表失败 {}", e.getMessage(), e);
        }
        return null;
    }

    /**
     * refundId must be numeric. Only page 1 with at most 100 messages is requested, so any later
     * messages of a long refund thread are not fetched.
     */
    public List<RefundMessage> getPicUrls(AuthConfigPO auth, String refundId) throws ApiException {
        TaobaoClient client = TaobaoClientProxyFactory.getTaobaoClientProxy(auth);// 获取被代理对象
        List<RefundMessage> refundMessages = null;
        RefundMessagesGetRequest refundMessagesGetRequest = new RefundMessagesGetRequest();
        refundMessagesGetRequest.setFields("id,content,created,owner_id,owner_nick,refund_phase,owner_role,message_type,pic_urls,refund_id");
        refundMessagesGetRequest.setRefundId(Long.parseLong(refundId));
        refundMessagesGetRequest.setPageNo(1l);
        refundMessagesGetRequest.setPageSize(100l);
        RefundMessagesGetResponse refundMessagesGetResponse = client.execute(refundMessagesGetRequest, auth.getAccessToken());
        logger.debug("接口获得结果 {} ", refundMessagesGetResponse.getRefundMessages());
        // A non-blank sub code marks an API-level error even when the HTTP call succeeded, so the
        // raw body is logged and business code 140106 is thrown.
        if (StringUtils.isNotBlank(refundMessagesGetResponse.getSubCode())) {
            logger.error("获得结果出错 {} ", refundMessagesGetResponse.getBody());
            throw OdyExceptionFactory.businessException("140106");
        }
        refundMessages = refundMessagesGetResponse.getRefundMessages();
        // A null or empty result is returned as-is; otherwise the stream collects the same
        // elements into a new list.
        if (refundMessages != null && refundMessages.size() > 0) {
            refundMessages = refundMessages.stream().collect(Collectors.toList());
        }
        return refundMessages;
    }

    /**
     * Each message's URLs arrive with a trailing comma, and the last one is cut off at the end:
     * messages with [a, b] and [c] give "a,b,c," and then "a,b,c". Messages without pictures add
     * nothing, and if no message has pictures the result is "".
     */
    private String listToString(List<RefundMessage> refundMessages) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < refundMessages.size(); i++) {
            if (refundMessages.get(i).getPicUrls() != null && refundMessages.get(i).getPicUrls().size() > 0) {
                sb.append(listToStringNew(refundMessages.get(i).getPicUrls(), ','));
            }
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.lastIndexOf(",")).toString();
        }
        return sb.toString();
    }

    /**
     * Appends the separator after every URL, including the last, so the caller must strip the
     * final one.
     */
    private String listToStringNew(List<PicUrl> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getUrl());
            sb.append(separator);
        }
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
    }
}
