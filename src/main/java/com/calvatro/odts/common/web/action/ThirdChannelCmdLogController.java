/*
 * Serves a POST endpoint that lists the log of third-party channel commands, for monitoring
 * product sync errors. The JSON request body is both the filter and the paging query, and the
 * PageResult from ThirdChannelCmdLogService is returned to the caller as it is.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.odts.channel.pop.service.ThirdChannelCmdLogService;
import com.calvatro.odts.common.model.dto.ThirdChannelCmdLogDTO;
import com.calvatro.project.model.vo.PageResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "三方商品同步异常监控", tags = {"三方商品同步异常监控"})
@RestController
@RequestMapping("/open/third/channel/cmd/log")
public class ThirdChannelCmdLogController {

    @Resource
    private ThirdChannelCmdLogService thirdChannelCmdLogService;

    @ApiOperation("异常监控列表")
    @PostMapping("/list")
    public PageResult<ThirdChannelCmdLogDTO> list(@RequestBody ThirdChannelCmdLogDTO query) {
        // All filtering and paging happens in the service; this method only binds the body.
        return thirdChannelCmdLogService.queryThirdChannelCmdLogPage(query);
    }
}
