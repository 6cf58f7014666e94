/*
 * Pushes current stock for a batch of Meituan channel SKUs to the Meituan retail stock API for
 * each store authorization of a company, but only while a per-company config switch allows it.
 * doExecuteOnCompanyId reads the switch and a batch size from product config and lists the Meituan
 * store authorizations. For each authorization it fetches unpushed SKUs, asks the product service
 * for their stock, and groups them by app food code into request params. It then sends one
 * batchUpdateStock call with type "1". The id list that assembleData fills is the list that
 * afterProcess marks once Meituan answers "ok".
 */
package com.calvatro.odts.third.meituan.job;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.facade.OdtsMerchantService;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.mapper.OdtsProductConfigMapper;
import com.calvatro.odts.common.model.dto.OdtsProductConfigDTO;
import com.calvatro.odts.common.model.dto.OdtsSkuDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.dto.StoreAvailableStockNumOutDTO;
import com.calvatro.odts.common.model.dto.StoreStockQueryInDTO;
import com.calvatro.odts.third.meituan.mapper.MeituanSkuMapper;
import com.calvatro.odts.third.meituan.service.MeituanStockManage;
import com.calvatro.odts.third.meituan.support.MeituanHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuStockParam;
import com.sankuai.meituan.waimai.opensdk.vo.skuStockParam;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description:
 * 商品库存首次全量推送任务
 *
 */
@JobHandler("meituanFirstSyncStockJob")
@Service
public class MeituanFirstSyncStockJob extends XxlJobHandler<String> {

    @Autowired
    private OdtsProductConfigMapper odtsProductConfigMapper;
    @Autowired
    private MeituanStockManage meituanStockManage;
    @Autowired
    private ProductDomainService productDomainService;
    @Autowired
    private MeituanHttpService meituanHttpService;
    @Autowired
    private MeituanSkuMapper meituanSkuMapper;
    @Autowired
    private OdtsMerchantService odtsMerchantService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        OdtsProductConfigDTO odtsProductConfigDTO = getSwitch(companyId);
        // The job stops only when the switch row is missing or its value is exactly "0"; any other
        // value lets the push run.
        if (odtsProductConfigDTO == null || Objects.equals("0", odtsProductConfigDTO.getValue())) {
            logger.info("美团库存首次推送开关关闭，推送任务终止");
            return;
        }
        StoreApplicationAuthInDTO storeApplicationAuthInDTO = new StoreApplicationAuthInDTO();
        storeApplicationAuthInDTO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        List<StoreApplicationAuthOutDTO> authOutDtos = odtsMerchantService.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
        if (CollectionUtils.isEmpty(authOutDtos)) {
            logger.info("美团授权信息为空，推送任务终止");
            return;
        }
        //一次处理多少条记录
        OdtsProductConfigDTO numOdtsProductConfigDTO = getNum(companyId);
        // A missing or unreadable count gives 0, which listUnPushItemsByParam turns into its default.
        int pushNum = numOdtsProductConfigDTO == null ? 0 : NumberUtils.toInt(StringUtils.trim(numOdtsProductConfigDTO.getValue()));

        // Each authorization gets at most one batch per run, and a skipped or failed authorization
        // does not stop the ones after it.
        for (StoreApplicationAuthOutDTO authOutDTO : authOutDtos) {
            //有效待推送的渠道sku
            List<OdtsSkuDTO> odtsSkuDtos = meituanStockManage.listUnPushItemsByParam(authOutDTO, pushNum);
            if (CollectionUtils.isEmpty(odtsSkuDtos)) {
                continue;
            }
            // This is filled by assembleData with the primary key of every SKU in the fetched
            // batch that has a stock record. afterProcess marks exactly these ids.
            List<Long> meituanSkuIds = new ArrayList<>();
            // This comes back empty when the product service returns no stock rows for the batch;
            // then no request is sent and no SKU is marked.
            List<RetailSkuStockParam> retailSkuStockParams = this.assembleData(odtsSkuDtos, meituanSkuIds);
            if (CollectionUtils.isEmpty(retailSkuStockParams)) {
                continue;
            }
            //推送到美团
            String response = meituanHttpService.batchUpdateStock(authOutDTO, retailSkuStockParams, "1");
            //后置处理
            afterProcess(response, meituanSkuIds);
        }
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }

    /**
     * 组装推送库存信息的参数
     *
     * @param odtsSkuDtos
     * @param meituanSkuIds 收集渠道sku主键
     * @return
     */
    private List<RetailSkuStockParam> assembleData(List<OdtsSkuDTO> odtsSkuDtos, List<Long> meituanSkuIds) {
        //通过商品服务获取库存信息
        StoreStockQueryInDTO storeStockQueryInDTO = new StoreStockQueryInDTO();
        // The item id list is set on the query first and filled in the loop below, before the
        // stock query is made.
        List<Long> itemIds = new ArrayList<>();
        storeStockQueryInDTO.setItemIds(itemIds);
        storeStockQueryInDTO.setType("1");
        //商品id->渠道商品信息
        Map<String, OdtsSkuDTO> itemId2ChannelSku = new HashMap<>();
        for (OdtsSkuDTO odtsSkuDTO : odtsSkuDtos) {
            // skuId is a string here and is parsed to a Long for the stock query, so a non-numeric
            // skuId throws and ends the run. If two SKUs share a skuId, the map keeps the later
            // one, while itemIds holds the id twice.
            itemId2ChannelSku.put(odtsSkuDTO.getSkuId(), odtsSkuDTO);
            itemIds.add(Long.parseLong(odtsSkuDTO.getSkuId()));
        }
        List<StoreAvailableStockNumOutDTO> storeAvailableStockNumOutDtos = productDomainService.listStoreMpStockByItemIds(storeStockQueryInDTO);
        List<String> stockItemIds = new ArrayList<>();
        // Returned item ids are turned into strings so they can be compared with the string skuId
        // values below.
        for (StoreAvailableStockNumOutDTO stockNumOutDTO : storeAvailableStockNumOutDtos) {
            stockItemIds.add(stockNumOutDTO.getItemId().toString());
        }
        for (OdtsSkuDTO odtsSkuDTO : odtsSkuDtos) {
            // Only SKUs that got a stock row are collected. For example, with skuIds "10", "11"
            // and "12" and stock rows for 10 and 12, only the primary keys of those two SKUs are
            // collected, and "11" stays unmarked.
            if (stockItemIds.contains(odtsSkuDTO.getSkuId())) {
                meituanSkuIds.add(odtsSkuDTO.getId());
            }
        }
        return getUpdateStockBody(storeAvailableStockNumOutDtos, itemId2ChannelSku);
    }

    /**
     * 请求参数
     * @param storeAvailableStockNumOutDtos 商品服务库存数据
     * @param itemId2ChannelSku 商品id->渠道sku
     * @return
     */
    private List<RetailSkuStockParam> getUpdateStockBody(List<StoreAvailableStockNumOutDTO> storeAvailableStockNumOutDtos, Map<String, OdtsSkuDTO> itemId2ChannelSku) {
        //将库存信息回写到渠道sku
        List<OdtsSkuDTO> syncOdtsSkuDTOList = new ArrayList<>();
        for (StoreAvailableStockNumOutDTO stockNumOutDTO : storeAvailableStockNumOutDtos) {
            // Stock rows are matched back to the batch by item id as a string. A row whose item id
            // is not in the batch gives null here and fails on the next line.
            OdtsSkuDTO odtsSkuDTO = itemId2ChannelSku.get(stockNumOutDTO.getItemId().toString());
            // The stock value is written onto the same OdtsSkuDTO object that came from the batch,
            // not onto a copy.
            odtsSkuDTO.setVirtualAvailableStockNum(stockNumOutDTO.getVirtualAvailableStockNum());
            syncOdtsSkuDTOList.add(odtsSkuDTO);
        }

        //推送参数列表
        List<RetailSkuStockParam> retailSkuStockParams = new ArrayList<>();
        //外部菜品Id到推送参数的映射
        Map<String, RetailSkuStockParam> foodSkuStockParamMap = new HashMap<>();
        //组装推送参数
        for (OdtsSkuDTO skuDTO : syncOdtsSkuDTOList) {
            // SKUs that share an app food code are merged into one param, so the result has one
            // entry per food code. For example, SKUs s1 (F1, 10.0), s2 (F1, 1.50) and s3 (F2, 3)
            // give F1 with [s1 "10", s2 "1.5"] and F2 with [s3 "3"]. stripTrailingZeros plus
            // toPlainString drops the extra decimals without switching to exponent notation.
            RetailSkuStockParam retailSkuStockParam = foodSkuStockParamMap.get(skuDTO.getAppFoodCode());
            if (retailSkuStockParam == null) {
                retailSkuStockParam = new RetailSkuStockParam();
                List<skuStockParam> skus = new ArrayList<>();
                skuStockParam skuStockParam = new skuStockParam();
                skuStockParam.setSku_id(skuDTO.getChannelSkuId());
                skuStockParam.setStock(skuDTO.getVirtualAvailableStockNum().stripTrailingZeros().toPlainString());
                skus.add(skuStockParam);
                retailSkuStockParam.setSkus(skus);
                retailSkuStockParam.setApp_food_code(skuDTO.getAppFoodCode());
                foodSkuStockParamMap.put(skuDTO.getAppFoodCode(), retailSkuStockParam);
                // The map is only for lookup. The list keeps the order in which each food code
                // first appears in the stock rows.
                retailSkuStockParams.add(retailSkuStockParam);
            } else {
                // Later SKUs of the same food code are added to the sku list of the param that was
                // built first.
                List<skuStockParam> skus = retailSkuStockParam.getSkus();
                skuStockParam skuStockParam = new skuStockParam();
                skuStockParam.setSku_id(skuDTO.getChannelSkuId());
                skuStockParam.setStock(skuDTO.getVirtualAvailableStockNum().stripTrailingZeros().toPlainString());
                skus.add(skuStockParam);
            }
        }
        return retailSkuStockParams;
    }

    /**
     * 获取每次推送的数量配置
     *
     * @return
     */
    private OdtsProductConfigDTO getNum(Long companyId) {
        OdtsProductConfigDTO queryNumParam = new OdtsProductConfigDTO();
        // getNum and getSwitch build the same query for base code, type, company and channel, and
        // differ only in the key.
        queryNumParam.setBaseCode("FIRST_AUTO_PUSH_ITEM_STOCK_JOB");
        queryNumParam.setType(2);
        queryNumParam.setKey("PUSH_ITEM_STOCK_INFO_NUM");
        queryNumParam.setCompanyId(companyId);
        queryNumParam.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        return odtsProductConfigMapper.queryConfigItemByParam(queryNumParam);
    }
    /**
     * 美团推送记录回写
     *
     * @param response
     */
    private void afterProcess(String response, List<Long> updateIds) {
        // The SKUs are marked only on an exact "ok" reply; any other reply, or null, leaves them
        // unmarked.
        if (Objects.equals(response, "ok")) {
            //将推送成功的回写到SKU
            meituanSkuMapper.updateStockAutoPushStatusByIds(updateIds);
        }
    }

    /**
     * 获取首次推送开关
     *
     * @return
     */
    private OdtsProductConfigDTO getSwitch(Long companyId) {
        OdtsProductConfigDTO queryParam = new OdtsProductConfigDTO();
        queryParam.setBaseCode("FIRST_AUTO_PUSH_ITEM_STOCK_JOB");
        queryParam.setType(2);
        queryParam.setKey("FIRST_AUTO_PUSH_ITEM_STOCK_INFO_SWITCH");
        queryParam.setCompanyId(companyId);
        queryParam.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        return odtsProductConfigMapper.queryConfigItemByParam(queryParam);
    }
}
