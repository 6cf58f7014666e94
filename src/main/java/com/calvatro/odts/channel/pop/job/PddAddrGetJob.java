/*
 * Pulls the standard address list from the POP client service and mirrors each entry into the
 * third-party region table, inserting new region ids and updating changed ones. The request is
 * built from fixed values and the configured default merchant shop id, not from the company id or
 * job parameter. Entries go through one at a time: a lookup by third region id decides between
 * insert and compare-then-update, and getThirdRegionPO fills the row in both cases. Failures on a
 * single entry are logged and skipped, so one bad entry does not stop the rest.
 */
package com.calvatro.odts.channel.pop.job;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.channel.pop.config.ParamConfig;
import com.calvatro.odts.channel.pop.service.ThirdRegionService;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.model.po.ThirdRegionPO;
import com.calvatro.odts.common.util.CommonUtil;
import com.calvatro.odts.order.oms.model.dto.PddAddrListResponseDTO;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import ody.soa.odts.PopClientService;
import ody.soa.odts.request.PddAddrListRequest;
import ody.soa.odts.response.PopResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "pddAddrGetJob")
@Component
public class PddAddrGetJob extends XxlJobHandler {

    @Autowired
    PopClientService popClientService;
    @Autowired
    ThirdRegionService thirdRegionService;
    @Autowired
    ParamConfig paramConfig;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, Object param, int shardingTotal,
                                        int shardingIndex) throws Exception {
        InputDTO<PddAddrListRequest> input = new InputDTO<>();
        PddAddrListRequest request = new PddAddrListRequest();
        request.setActionType(SoConstant.POP_ACTION_TYPE_PDD_ADDR_LIST_GET);
        request.setMerchantShopId(paramConfig.thirdPddDefaultMerchantShopId);
        // The channel code is a fixed literal, so every company and shard sends the same request.
        request.setChannelCode("210010");
        input.setData(request);
        OutputDTO<PopResponse> outputDTO = popClientService.getPddAddrList(input);
        logger.info("【拼多多标准地址库同步】pop返回信息：{}", Objects.nonNull(outputDTO) ? JSONObject.toJSONString(outputDTO) : null);
        if (Objects.isNull(outputDTO)) {
            return;
        }
        // Only a response with the flag set and code "0" counts as success; anything else logs the
        // error message and writes nothing.
        if (outputDTO.isFlag() && Objects.equals(outputDTO.getCode(), "0")) {
            PopResponse response = outputDTO.getData();
            // Serialising the generic payload to JSON and parsing it back converts it into the
            // typed response DTO.
            PddAddrListResponseDTO pddAddrListResponseDTO = JSONObject.parseObject(JSONObject.toJSONString(response.getData()), PddAddrListResponseDTO.class);
            PddAddrListResponseDTO.LogisticsAddressBean logistics_address_get_response = pddAddrListResponseDTO.getLogistics_address_get_response();
            if (Objects.isNull(logistics_address_get_response)) {
                return;
            }
            List<PddAddrListResponseDTO.LogisticsAddressBean.LogisticsAddressSubBean> logistics_address_list = logistics_address_get_response.getLogistics_address_list();
            if (CollectionUtils.isEmpty(logistics_address_list)) {
                return;
            }
            for (PddAddrListResponseDTO.LogisticsAddressBean.LogisticsAddressSubBean bean : logistics_address_list) {
                // The try sits inside the loop so an exception on one entry, including a bad shop
                // id in getThirdRegionPO, skips only that entry.
                try {
                    ThirdRegionPO po = thirdRegionService.selectThirdRegionByThirdRegionId(bean.getId());
                    logger.info("【拼多多标准地址库同步】当前操作数据：" + (Objects.nonNull(bean) ? JSONObject.toJSONString(bean) : null) + "," + "db数据：" + (Objects.nonNull(po) ? JSONObject.toJSONString(po) : null));
                    XxlJobLogger.log("【拼多多标准地址库同步】当前操作数据：" + (Objects.nonNull(bean) ? JSONObject.toJSONString(bean) : null) + "," + "db数据：" + (Objects.nonNull(po) ? JSONObject.toJSONString(po) : null), new Object[0]);
                    if (Objects.isNull(po)) {
                        //新增
                        po = getThirdRegionPO(po, bean);
                        thirdRegionService.insert(po);
                    } else {
                        //比较是否有修改
                        String dbAddrStr = po.getThirdRegionId() + "-" + po.getIsEnabled() + "-" + po.getThirdRegionCode() + "-" + po.getThirdRegionParentId() + "-" + po.getThirdRegionName() + "-" + po.getRegionType();
                        if (!Objects.equals(bean.toString(), dbAddrStr)) {
                            //有变更
                            po = getThirdRegionPO(po, bean);
                            thirdRegionService.update(po);
                        }
                    }
                } catch (Exception e) {
                    logger.info("【拼多多标准地址库同步】异常：" + CommonUtil.printStackTraceToString(e));
                    XxlJobLogger.log("【拼多多标准地址库同步】异常：" + CommonUtil.printStackTraceToString(e), new Object[0]);
                }
            }
        } else {
            logger.info("【拼多多标准地址库同步】失败，信息：{}", outputDTO.getErrorMessage());
        }
    }

    /**
     * Copies the bean's fields onto the row and stamps update time and user; create time and user
     * are set only when a new row is built, so an existing row keeps its original creation data.
     */
    private ThirdRegionPO getThirdRegionPO(ThirdRegionPO po, PddAddrListResponseDTO.LogisticsAddressBean.LogisticsAddressSubBean bean) {
        Date curDate = new Date();
        if (Objects.isNull(po)) {
            po = new ThirdRegionPO();
            po.setCreateTime(curDate);
            po.setCreateUserName("sys");
        }
        po.setUpdateTime(curDate);
        po.setUpdateUserName("sys");
        // The company id comes from the system context, not from the companyId argument passed to
        // the job.
        po.setCompanyId(SystemContext.getCompanyId());
        // Long.valueOf throws on a non-numeric shop id; the caller's per-entry catch absorbs it.
        po.setOrgId(Objects.nonNull(paramConfig.thirdPddDefaultMerchantShopId) ? Long.valueOf(paramConfig.thirdPddDefaultMerchantShopId) : null);
        po.setIsEnabled(bean.getIs_enabled());
        po.setRegionType(bean.getRegion_type());
        po.setThirdRegionCode(bean.getNational_code());
        po.setThirdRegionId(bean.getId());
        po.setThirdRegionName(bean.getRegion_name());
        po.setThirdRegionParentId(bean.getParent_id());
        return po;
    }

    @Override
    protected Object parseParam(String args) {
        // The raw argument string is returned unchanged; the execute method never reads it.
        return args;
    }
}
