/*
 * Exposes POST endpoints under /channelStore that sync stores from JD Daojia, Meituan takeaway and
 * Taobao, list stores without a mapping, and exchange a Taobao code for a token. Each sync
 * endpoint uses the request body only for its channel code and store id, looks up the stored auth
 * config with them, and passes that config to the update manager. The sync calls return an empty
 * success, and exceptions propagate to the caller.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelStorePO;
import com.calvatro.odts.common.service.ChannelStoreManage;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.service.UpdateChannelStoreManage;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.odts.third.jushita.facade.JuShiTaFacade;
import com.calvatro.page.PageResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 渠道门店同步
 */
@RestController
@RequestMapping("/channelStore")
public class ChannelStoreController {

    @Autowired
    private UpdateChannelStoreManage updateChannelStoreManage;

    @Autowired
    private CommonService commonService;

    @Autowired
    private ChannelStoreManage channelStoreManage;

    private final Logger logger = LoggerFactory.getLogger(ChannelStoreController.class);


    /**
     * 拉取最新京东到家门店
     *
     * @param applicationAuthPo
     * @return
     * @throws Exception
     */
    @PostMapping("updateJDDJChannelStore")
    public BasicResult<Object> updateJddjChannelStore(@RequestBody AuthConfigPO applicationAuthPo) throws Exception {
        // The request body is replaced by the looked-up config, so any other fields the client
        // sent are not used by the sync.
        applicationAuthPo = commonService.getAuthConfigByStoreId(applicationAuthPo.getChannelCode(), applicationAuthPo.getStoreId());
        updateChannelStoreManage.updateJddjChannelStore(applicationAuthPo);
        return BasicResult.success();
    }

    /**
     * 查询门店未受权列表
     *
     * @param channelStorePo
     * @return
     */
    @PostMapping("listChannelStoreNoMapping")
    public BasicResult<PageResult<ChannelStorePO>> listChannelStoreNoMapping(@RequestBody ChannelStorePO channelStorePo) {
        // Any company id in the body is overwritten with the one from the system context, so the
        // listing is limited to the current context's company.
        channelStorePo.setCompanyId(SystemContext.getCompanyId());
        PageResult<ChannelStorePO> channelStorePos = channelStoreManage.listChannelStoreNoMapping(channelStorePo);
        return BasicResult.success(channelStorePos);
    }


    /**
     * 美团门店同步
     *
     * @param applicationAuthPo
     * @return
     * @throws Exception
     */
    @PostMapping("updateMeituanWaimaiChannelStore")
    public BasicResult<Object> updateMeituanWaimaiChannelStore(@RequestBody AuthConfigPO applicationAuthPo) throws Exception {
        // This follows the same lookup-then-sync order as the JD Daojia endpoint; the Meituan
        // manager receives whatever config the lookup returns.
        applicationAuthPo = commonService.getAuthConfigByStoreId(applicationAuthPo.getChannelCode(), applicationAuthPo.getStoreId());
        updateChannelStoreManage.updateMeituanWaimaiChannelStore(applicationAuthPo);
        return BasicResult.success();
    }

    /**
     * 淘宝授权码换取token
     *
     * @param appKey
     * @param appSecret
     * @param code
     * @return
     * @throws Exception
     */
    @PostMapping("taobaoCodeExchangeToken")
    public BasicResult<Object> taobaoCodeExchangeToken(@RequestParam String appKey, @RequestParam String appSecret, @RequestParam String code) throws Exception {
        // appKey, appSecret and code come as form fields of the POST, not in the URL. The facade's
        // result string is returned as data without parsing.
        String result = JuShiTaFacade.getJuShiTaTokenInfo(appKey, appSecret, code);
        // Exceptions from the token exchange are not caught here and leave the handler under its
        // throws Exception clause.
        return BasicResult.success(result);
    }

    /**
     * 淘宝门店同步
     *
     * @param applicationAuthPo
     * @return
     * @throws Exception
     */
    @PostMapping("updateJuShiTaChannelStore")
    public BasicResult<Object> updateJuShiTaChannelStore(@RequestBody AuthConfigPO applicationAuthPo) throws Exception {
        // As with the other sync endpoints, only the channel code and store id from the body are
        // used, to find the auth config handed to the Taobao manager.
        applicationAuthPo = commonService.getAuthConfigByStoreId(applicationAuthPo.getChannelCode(), applicationAuthPo.getStoreId());
        updateChannelStoreManage.updateJuShiTaChannelStore(applicationAuthPo);
        return BasicResult.success();

    }

}
