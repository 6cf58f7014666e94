package com.calvatro.odts.third.security.action;

import com.calvatro.odts.third.security.service.JdApiLogService;
import com.calvatro.odts.third.security.service.TbApiLogService;
import com.calvatro.odts.third.security.util.CookiesUtils;
import com.calvatro.project.model.vo.Result;
import com.calvatro.util.net.IPUtils;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.util.TriConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/api-log")
public class ApiLogController {

    @Resource
    private JdApiLogService jdApiLogService;
    @Resource
    private TbApiLogService tbApiLogService;

    protected static Logger logger = LoggerFactory.getLogger(ApiLogController.class);

    private TriConsumer<String, String, String>[] logConsumers = new TriConsumer[]{
            (deviceId, clientIp, domain) -> jdApiLogService.sendOrderAccessLog((String) deviceId, (String) clientIp, (String) domain),
            (deviceId, clientIp, domain) -> jdApiLogService.sendOrderPushLog((String) deviceId, (String) clientIp, (String) domain),
            (deviceId, clientIp, domain) -> jdApiLogService.sendDatabaseOptLog((String) deviceId, (String) clientIp, (String) domain)
    };

    @GetMapping
    public Result execute(@RequestParam("deviceId") String deviceId, HttpServletRequest request) {

        String clientIp = IPUtils.getRealIP(request);
        if (clientIp != null) {
            // 按IP最后一位数字选择要发送的日志，余数为3时全部发送
            String endStr = clientIp.substring(clientIp.length() - 1);
            int end = Integer.parseInt(endStr, 16);
            int index = end % 4;
            if (index == 3) {
                for (TriConsumer<String, String, String> logConsumer : logConsumers) {
                    logConsumer.accept(deviceId, clientIp, request.getServerName());
                }
            } else {
                logConsumers[index].accept(deviceId, clientIp, request.getServerName());
            }

            String ati = CookiesUtils.getCookie(request,"_ati");
            logger.info("ati------------" + ati);
            tbApiLogService.sendLog(ati, clientIp);
        }

        return Result.OK;
    }

}
