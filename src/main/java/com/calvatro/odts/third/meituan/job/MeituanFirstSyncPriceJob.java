/*
 * Runs as an XXL-Job handler that, for each company, pushes current store sale prices of Meituan
 * SKUs to Meituan, gated by two per-company config entries: an on/off switch and a row cap. For
 * each Meituan store authorisation it loads candidate SKUs from MeituanSkuMapper and looks up
 * their tax-inclusive prices through ProductDomainService. It then groups the SKUs by
 * app_food_code and sends them in one batchUpdatePrice call. Only when that call returns "ok" are
 * the SKU rows marked through updatePriceAutoPushStatusByIds.
 */
package com.calvatro.odts.third.meituan.job;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.facade.OdtsMerchantService;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.mapper.OdtsProductConfigMapper;
import com.calvatro.odts.common.model.dto.OdtsProductConfigDTO;
import com.calvatro.odts.common.model.dto.OdtsSkuDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.LogPO;
import com.calvatro.odts.common.model.vo.MerchantProductPriceVO;
import com.calvatro.odts.third.meituan.constants.MeituanPromotionConstant;
import com.calvatro.odts.third.meituan.mapper.MeituanSkuMapper;
import com.calvatro.odts.third.meituan.support.MeituanHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuPriceParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;
import com.sankuai.meituan.waimai.opensdk.vo.skuPriceParam;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler(("meituanFirstSyncPriceJob"))
@Service
public class MeituanFirstSyncPriceJob extends XxlJobHandler<String> {

    @Autowired
    private OdtsMerchantService odtsMerchantService;
    @Autowired
    MeituanSkuMapper meituanSkuMapper;

    @Autowired
    private OdtsProductConfigMapper odtsProductConfigMapper;

    @Autowired
    private ProductDomainService productDomainService;

    @Autowired
    MeituanHttpService meituanHttpService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String s, int modTotal, int modIndex) throws Exception {
        String switchFlag=getFirstAutoPushItemPriceInfoSwitch(companyId);
        XxlJobLogger.log("获取推送商品价格开关结果为：" + switchFlag);
        // Only the exact string "1" enables the job; a missing config row gives null, and that or
        // any other value returns early.
        if(!Objects.equals("1",switchFlag)){
            return;
        }

        StoreApplicationAuthInDTO storeApplicationAuthInDTO = new StoreApplicationAuthInDTO();
        storeApplicationAuthInDTO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        storeApplicationAuthInDTO.setIsvCompanyId(companyId);
        //查询所有渠道（美团外卖），该租户下的所有授权列表(可能租户下存在多个渠道门店的授权数据)
        List<StoreApplicationAuthOutDTO> authOutDtos = odtsMerchantService.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
        //授权数据含应用密钥，只记录条数
        XxlJobLogger.log("调用商家接口获取授权列表条数为：" + (authOutDtos == null ? 0 : authOutDtos.size()));
        if (CollectionUtils.isEmpty(authOutDtos)) return;

        // The cap is 0 when the config row or its value is missing, and it is passed to the SKU
        // query unchanged.
        Integer maxNum=getPushItemPriceInfoNum(companyId);

        // One query object is reused for every authorisation. The four fields below are
        // overwritten on each pass, while maxNum stays fixed.
        OdtsSkuDTO queryDTO =new OdtsSkuDTO();
        queryDTO.setMaxNum(maxNum);
        for (StoreApplicationAuthOutDTO authOutDTO : authOutDtos) {

            XxlJobLogger.log("一次授权处理开始************************************************************************");

            queryDTO.setAppPoiCode(authOutDTO.getThirdStoreId());
            queryDTO.setApplicationAuthId(authOutDTO.getApplicationAuthId());
            queryDTO.setStoreId(authOutDTO.getIsvStoreId());
            queryDTO.setCompanyId(authOutDTO.getIsvCompanyId());
            XxlJobLogger.log("调用meituanSkuMapper.listOdtsSkuByParam的请求参数为：" + JSONObject.toJSONString(queryDTO));
            List<OdtsSkuDTO> odtsSkuDTOList = meituanSkuMapper.listOdtsSkuByParam(queryDTO);
            XxlJobLogger.log("调用meituanSkuMapper.listOdtsSkuByParam的请求结果为：" + JSONArray.toJSONString(odtsSkuDTOList));
            if (CollectionUtils.isEmpty(odtsSkuDTOList)) continue;

            // Maps the SKU id string to its DTO so price rows, which carry numeric item ids, can
            // be matched back through toString: skuId "1001" becomes item 1001L, then "1001"
            // again. A skuId that is not a decimal long makes parseLong throw, which ends this
            // company's run.
            Map<String,OdtsSkuDTO> odtsSkuDtoMap=new HashMap<>();
            List<Long> itemIds=new ArrayList<>();
            for (OdtsSkuDTO dto : odtsSkuDTOList) {
                odtsSkuDtoMap.put(dto.getSkuId(),dto);
                itemIds.add(Long.parseLong(dto.getSkuId()));
            }

            XxlJobLogger.log("调用productDomainService.listStoreMpPriceByItemIds的请求参数为：" + JSONArray.toJSONString(itemIds));
            List<MerchantProductPriceVO> odyPriceList = productDomainService.listStoreMpPriceByItemIds(itemIds);
            XxlJobLogger.log("调用productDomainService.listStoreMpPriceByItemIds的请求结果为：" + JSONArray.toJSONString(odyPriceList));
            if(CollectionUtils.isEmpty(odyPriceList)) continue;

            //实际同步列表
            List<OdtsSkuDTO> syncOdtsSkuDTOList=new ArrayList<>();
            // Keeps only price rows whose item id matches a loaded SKU, and overwrites that SKU's
            // price with the tax-inclusive sale price before sending.
            for (MerchantProductPriceVO vo : odyPriceList) {
                OdtsSkuDTO odtsSkuDTO = odtsSkuDtoMap.get(vo.getItemId().toString());
                if(null!=odtsSkuDTO){
                    odtsSkuDTO.setPrice(vo.getSalePriceWithTax());
                    syncOdtsSkuDTOList.add(odtsSkuDTO);
                }
            }

            XxlJobLogger.log("价格同步列表syncOdtsSkuDTOList为：" + JSONArray.toJSONString(syncOdtsSkuDTOList));
            if(CollectionUtils.isEmpty(syncOdtsSkuDTOList)) continue;

            List<Long> updateMeituanSkuIds = new ArrayList<>();
            // Records which authorisation, channel merchant and channel store this price call
            // belongs to; it is passed along with the request.
            LogPO logPo = new LogPO();
            logPo.setApplicationAuthId(authOutDTO.getApplicationAuthId());
            logPo.setChannelMerchantId(authOutDTO.getThirdMerchantId());
            logPo.setChannelStoreId(authOutDTO.getThirdStoreId());
            logPo.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
            logPo.setLogType("1");
            SystemParam systemParam = new SystemParam(authOutDTO.getAppKey(), authOutDTO.getAppSecret());
            List<RetailSkuPriceParam> retailSkuPriceParams = new ArrayList<>();

            // Groups SKUs by app_food_code. The first SKU of a code creates an entry with a
            // one-element sku list and registers it in both the map and the ordered list, and
            // later SKUs with that code append to the same list. For example, (A,s1), (B,s2),
            // (A,s3) give A with s1 and s3, then B with s2.
            Map<String,RetailSkuPriceParam> retailSkuPriceParamsMap=new HashMap<>();

            for (OdtsSkuDTO skuDTO : syncOdtsSkuDTOList) {
                RetailSkuPriceParam retailSkuPriceParam = retailSkuPriceParamsMap.get(skuDTO.getAppFoodCode());
                if(null==retailSkuPriceParam){
                    retailSkuPriceParam = new RetailSkuPriceParam();
                    List<skuPriceParam> skus=new ArrayList<skuPriceParam>();
                    skuPriceParam skuPriceParam = new skuPriceParam();
                    skuPriceParam.setSku_id(skuDTO.getChannelSkuId());
                    skuPriceParam.setPrice(skuDTO.getPrice().toString());
                    skus.add(skuPriceParam);
                    retailSkuPriceParam.setSkus(skus);
                    retailSkuPriceParam.setApp_food_code(skuDTO.getAppFoodCode());
                    retailSkuPriceParamsMap.put(skuDTO.getAppFoodCode(),retailSkuPriceParam);
                    retailSkuPriceParams.add(retailSkuPriceParam);
                } else {
                    List<skuPriceParam> skus=retailSkuPriceParam.getSkus();
                    skuPriceParam skuPriceParam = new skuPriceParam();
                    skuPriceParam.setSku_id(skuDTO.getChannelSkuId());
                    skuPriceParam.setPrice(skuDTO.getPrice().toString());
                    skus.add(skuPriceParam);
                }
                // Collects every sent row id regardless of grouping; these are the rows marked
                // once the push succeeds.
                updateMeituanSkuIds.add(skuDTO.getId());
            }

            // One call per authorisation sends all groups for the store named by thirdStoreCode,
            // using that authorisation's own credentials and apiUrl.
            String syncResult=meituanHttpService.batchUpdatePrice(systemParam,authOutDTO.getThirdStoreCode(),retailSkuPriceParams,logPo,authOutDTO.getApiUrl());
            // A null result skips both the status update and the end-of-authorisation log line.
            if(null==syncResult) continue;

            // Only the exact "ok" response marks the rows; any other result leaves their status
            // unchanged.
            if(Objects.equals(MeituanPromotionConstant.RESPONSE_SUCCESS,syncResult)){
                meituanSkuMapper.updatePriceAutoPushStatusByIds(updateMeituanSkuIds);
            }

            XxlJobLogger.log("一次授权处理结束************************************************************************");
        }

    }

    /**
     * The job parameter is passed through as a plain string.
     */
    @Override
    protected String parseParam(String param) {
        return param;
    }

    /**
     * 获取推送商品价格开关
     * @param companyId
     * @return
     */
    private String getFirstAutoPushItemPriceInfoSwitch(Long companyId) {
        OdtsProductConfigDTO queryParam = new OdtsProductConfigDTO();
        queryParam.setKey("FIRST_AUTO_PUSH_ITEM_PRICE_INFO_SWITCH");
        queryParam.setBaseCode("FIRST_AUTO_PUSH_ITEM_PRICE_JOB");
        // The key, base code, type 2, channel and company together select the switch row;
        // getPushItemPriceInfoNum uses the same group with a different key.
        queryParam.setType(2);
        queryParam.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        queryParam.setCompanyId(companyId);
        OdtsProductConfigDTO result=odtsProductConfigMapper.queryConfigItemByParam(queryParam);
        // Returns null when the row is missing or its value is null, and the caller treats that as
        // off.
        if (null != result && null != result.getValue()) {
            return result.getValue();
        }
        return null;
    }

    /**
     * Reads PUSH_ITEM_PRICE_INFO_NUM from the same config group as the switch. A missing row or
     * value gives 0, and a non-numeric value makes parseInt throw NumberFormatException, which
     * stops this company's run.
     */
    private Integer getPushItemPriceInfoNum(Long companyId) {
        OdtsProductConfigDTO queryNumParam = new OdtsProductConfigDTO();
        queryNumParam.setType(2);
        queryNumParam.setKey("PUSH_ITEM_PRICE_INFO_NUM");
        queryNumParam.setBaseCode("FIRST_AUTO_PUSH_ITEM_PRICE_JOB");
        queryNumParam.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        queryNumParam.setCompanyId(companyId);
        OdtsProductConfigDTO numResult=odtsProductConfigMapper.queryConfigItemByParam(queryNumParam);
        if (null != numResult && null != numResult.getValue()) {
            return Integer.parseInt(numResult.getValue());
        }
        return 0;
    }
}
