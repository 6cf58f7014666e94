/*
 * Sends pending stock changes, which are recorded as Meituan stock push logs, to the Meituan
 * retail stock API. For each Meituan store authorization it fetches up to SIZE unpushed logs and
 * looks up current stock for their item ids. It groups the results by channel item id into request
 * params and sends one batchUpdateStock call with type "3". Every fetched log id is then marked OK
 * or FAIL based on the reply.
 */
package com.calvatro.odts.third.meituan.job;

import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.facade.OdtsMerchantService;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.dto.StoreAvailableStockNumOutDTO;
import com.calvatro.odts.common.model.dto.StoreStockQueryInDTO;
import com.calvatro.odts.third.meituan.model.MeituanStockPushLogPO;
import com.calvatro.odts.third.meituan.service.MeituanStockManage;
import com.calvatro.odts.third.meituan.support.MeituanHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuStockParam;
import com.sankuai.meituan.waimai.opensdk.vo.skuStockParam;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description:
 * 商品库存正常业务触发推送任务
 *
 */
@JobHandler("meituanNormalSyncStockJob")
@Service
public class MeituanNormalSyncStockJob extends XxlJobHandler<String> {
    /**
     * This is the most logs fetched for one authorization in one run.
     */
    private static final Integer SIZE = 100;

    @Autowired
    private ProductDomainService productDomainService;
    @Autowired
    private MeituanStockManage meituanStockManage;
    @Autowired
    private MeituanHttpService meituanHttpService;
    @Autowired
    private OdtsMerchantService odtsMerchantService;


    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        StoreApplicationAuthInDTO storeApplicationAuthInDTO = new StoreApplicationAuthInDTO();
        storeApplicationAuthInDTO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        List<StoreApplicationAuthOutDTO> authOutDtos = odtsMerchantService.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
        if (CollectionUtils.isEmpty(authOutDtos)) {
            logger.info("美团授权信息为空，推送任务终止");
            return;
        }
        for (StoreApplicationAuthOutDTO authOutDTO : authOutDtos) {
            List<MeituanStockPushLogPO> unPushLogPos = meituanStockManage.listUnPushStockLog(authOutDTO, SIZE);
            if (CollectionUtils.isEmpty(unPushLogPos)) {
                continue;
            }
            List<Long> pushLogIds = new LinkedList<>();
            List<RetailSkuStockParam> retailSkuStockParams = this.assembleData(unPushLogPos, pushLogIds);
            // If the product service returns no stock, the run moves on before afterProcess, so
            // these logs keep their unpushed status rather than being marked FAIL.
            if (CollectionUtils.isEmpty(retailSkuStockParams)) {
                continue;
            }
            //推送到美团
            String response = meituanHttpService.batchUpdateStock(authOutDTO, retailSkuStockParams, "3");
            //后置处理
            afterProcess(response, pushLogIds);
        }
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }

    /**
     * 组装推送库存信息的参数
     *
     * @param unPushLogPos
     * @param pushLogIds
     * @return
     */
    private List<RetailSkuStockParam> assembleData(List<MeituanStockPushLogPO> unPushLogPos, List<Long> pushLogIds) {
        //通过商品服务获取库存信息
        StoreStockQueryInDTO inDTO = new StoreStockQueryInDTO();
        List<Long> itemIds = new ArrayList<>();
        inDTO.setItemIds(itemIds);
        inDTO.setType("1");
        //商品id->推送日志映射
        Map<String, MeituanStockPushLogPO> itemId2PushLog = new HashMap<>();
        for (MeituanStockPushLogPO unPushLogPo : unPushLogPos) {
            itemIds.add(unPushLogPo.getItemId());
            // Several logs for the same item put the id into itemIds more than once, and the map
            // keeps only the last log.
            itemId2PushLog.put(unPushLogPo.getItemId().toString(), unPushLogPo);
            // Every fetched log id is collected, including logs whose item gets no stock row.
            // Those logs are still marked with the result of the request even though they were not
            // in it.
            pushLogIds.add(unPushLogPo.getId());
        }
        //通过商品服务获取库存信息
        List<StoreAvailableStockNumOutDTO> stockNumOutDtos = productDomainService.listStoreMpStockByItemIds(inDTO);
        return getUpdateStockBody(stockNumOutDtos, itemId2PushLog);
    }


    /**
     * 美团推送记录回写
     *
     * @param response
     */
    private void afterProcess(String response, List<Long> pushLogIds) {
        // An exact "ok" marks all collected logs OK; any other reply, including null, marks them
        // FAIL.
        if (Objects.equals(response, "ok")) {
            //将推送成功的标记为成功
            meituanStockManage.updateStockPushLogStatusByIds(pushLogIds, ProductConstant.PUSH_STATUS_OK);
        } else {
            meituanStockManage.updateStockPushLogStatusByIds(pushLogIds, ProductConstant.PUSH_STATUS_FAIL);
        }
    }

    /**
     * 请求参数
     *
     * @param storeAvailableStockNumOutDtos 商品服务库存数据
     * @param itemId2PushLog                商品id->推送日志
     * @return
     */
    private List<RetailSkuStockParam> getUpdateStockBody(List<StoreAvailableStockNumOutDTO> storeAvailableStockNumOutDtos, Map<String, MeituanStockPushLogPO> itemId2PushLog) {
        //推送参数列表
        List<RetailSkuStockParam> retailSkuStockParams = new ArrayList<>();
        //外部菜品Id到推送参数的映射
        Map<String, RetailSkuStockParam> foodSkuStockParamMap = new HashMap<>();
        //组装推送参数
        for (StoreAvailableStockNumOutDTO stockNumOutDTO : storeAvailableStockNumOutDtos) {
            // A stock row whose item id is not among the fetched logs gives null and fails on the
            // next line.
            MeituanStockPushLogPO pushLogPo = itemId2PushLog.get(stockNumOutDTO.getItemId().toString());
            // The sku id comes from the log and the stock value comes from the product service
            // row. For example, logs for items 7 and 8 that both have channel item C1 give one
            // param C1 with two sku entries.
            RetailSkuStockParam retailSkuStockParam = foodSkuStockParamMap.get(pushLogPo.getChannelItemId());
            if (retailSkuStockParam == null) {
                retailSkuStockParam = new RetailSkuStockParam();
                List<skuStockParam> skus = new ArrayList<>();
                skuStockParam skuStockParam = new skuStockParam();
                skuStockParam.setSku_id(pushLogPo.getChannelSkuId());
                skuStockParam.setStock(stockNumOutDTO.getVirtualAvailableStockNum().stripTrailingZeros().toPlainString());
                skus.add(skuStockParam);
                retailSkuStockParam.setSkus(skus);
                retailSkuStockParam.setApp_food_code(pushLogPo.getChannelItemId());
                retailSkuStockParams.add(retailSkuStockParam);
                foodSkuStockParamMap.put(pushLogPo.getChannelItemId(), retailSkuStockParam);
            } else {
                List<skuStockParam> skus = retailSkuStockParam.getSkus();
                skuStockParam skuStockParam = new skuStockParam();
                skuStockParam.setSku_id(pushLogPo.getChannelSkuId());
                skuStockParam.setStock(stockNumOutDTO.getVirtualAvailableStockNum().stripTrailingZeros().toPlainString());
                skus.add(skuStockParam);
            }
        }
        return retailSkuStockParams;
    }

}
