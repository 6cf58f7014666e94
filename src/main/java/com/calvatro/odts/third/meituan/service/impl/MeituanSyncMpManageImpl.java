/*
 * Runs a full pull of Meituan products for one company, store authorization by store
 * authorization, and records per store whether the pull succeeded. syncFullMeituanMps first checks
 * a switch config and then loads every Meituan store authorization. For each store without a
 * recorded success, it calls getMeikuanData, which pages through the Meituan retail list API and
 * builds Meituan and channel item/SKU rows. Those rows are written in four batch upserts, and then
 * a success record is stored. All lookups and builders read the company id from SystemContext, so
 * it must be set first, as syncFullMeituanMps does.
 */
package com.calvatro.odts.third.meituan.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.facade.OdtsMerchantService;
import com.calvatro.odts.common.mapper.OdtsChannelItemMapper;
import com.calvatro.odts.common.mapper.OdtsChannelSkuMapper;
import com.calvatro.odts.common.mapper.OdtsProductConfigMapper;
import com.calvatro.odts.common.mapper.OdtsProductOpenConfigMapper;
import com.calvatro.odts.common.model.dto.OdtsProductConfigDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.model.po.OdtsProductOpenConfigPO;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.odts.common.util.ThirdBeanToChannelItemUtils;
import com.calvatro.odts.third.meituan.enums.MeituanInterfaceCmdEnum;
import com.calvatro.odts.third.meituan.enums.MeituanItemLogTypeEnum;
import com.calvatro.odts.third.meituan.mapper.MeituanItemLogMapper;
import com.calvatro.odts.third.meituan.mapper.MeituanItemMapper;
import com.calvatro.odts.third.meituan.mapper.MeituanSkuMapper;
import com.calvatro.odts.third.meituan.model.MeituanItemAndSkuDTO;
import com.calvatro.odts.third.meituan.model.MeituanItemLogPO;
import com.calvatro.odts.third.meituan.model.MeituanItemPO;
import com.calvatro.odts.third.meituan.model.MeituanSkuPO;
import com.calvatro.odts.third.meituan.service.MeituanSyncMpManage;
import com.sankuai.meituan.waimai.opensdk.api.NewRetailApi;
import com.sankuai.meituan.waimai.opensdk.factory.URLFactory;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("meituanSyncMpManage")
public class MeituanSyncMpManageImpl implements MeituanSyncMpManage {

    private static Logger logger = LoggerFactory.getLogger(MeituanSyncMpManageImpl.class);


    @Autowired
    private OdtsProductConfigMapper odtsProductConfigMapper;

    @Autowired
    private MeituanItemMapper meituanItemMapper;
    @Autowired
    private MeituanSkuMapper meituanSkuMapper;
    @Autowired
    private MeituanItemLogMapper meituanItemLogMapper;
    @Autowired
    private OdtsChannelItemMapper odtsChannelItemMapper;
    @Autowired
    private OdtsChannelSkuMapper odtsChannelSkuMapper;

    @Autowired
    private OdtsMerchantService odtsMerchantService;
    
    /**
     * Holds the per-authorization full-sync records that getOpenConfig reads before each store and
     * syncFullMeituanMps writes after it.
     */
    @Autowired
    private OdtsProductOpenConfigMapper odtsProductOpenConfigMapper;


    /**
     * 函数描述：指定公司，全量同步美团商品
     */
    @Override
    public ReturnT<String> syncFullMeituanMps(Long companyId) {
    	// The company id must be in SystemContext before anything else, because getJobConfigValue,
    	// getOpenConfig and the PO builders all read it from there.
    	SystemContext.setCompanyId(companyId);
    	ReturnT returnT = new ReturnT();
        returnT.setCode(ReturnT.SUCCESS_CODE);
        // Tracks the store being processed so the catch block can record that store's full sync as
        // failed.
        StoreApplicationAuthOutDTO currentDto = null;
        try {
            OdtsProductConfigDTO result = getJobConfigValue();
            // The job runs only when the switch value is exactly "1"; a missing row or any other
            // value returns FAIL without touching any store.
            if(result == null || StringUtils.isEmpty(result.getValue()) || !"1".equals(result.getValue())){
                logger.error("MeituanFullSyncMpJob 缺失开关配置或开关已关闭");
                returnT.setCode(ReturnT.FAIL_CODE);
                returnT.setMsg("MeituanFullSyncMpJob 缺失开关配置或开关已关闭");
                return returnT;
            }
            StoreApplicationAuthInDTO storeApplicationAuthInDTO = new StoreApplicationAuthInDTO();
            storeApplicationAuthInDTO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
            List<StoreApplicationAuthOutDTO> authOutDtos = odtsMerchantService.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
            if(CollectionUtils.isNotEmpty(authOutDtos)){
                for (StoreApplicationAuthOutDTO dto : authOutDtos){
                	currentDto = dto;
                	OdtsProductOpenConfigPO openConfig = getOpenConfig(dto);
                	// The success record is built before the skip check but written only after all
                	// four upserts return, so a store is marked successful only when its pull and
                	// writes finished without an exception.
                	OdtsProductOpenConfigPO config = OdtsProductOpenConfigPO.create(dto, ProductConstant.FULL_OPEN_CONFIG_TYPE,
                			ProductConstant.SUCCESS_OPEN_CONFIG_STATUS, SystemContext.getCompanyId()); 
                    config.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
                	// A store whose last full sync is recorded as successful is not pulled again, and
                	// its record stays as it is.
                	if(openConfig != null && openConfig.getStatus().equals(ProductConstant.SUCCESS_OPEN_CONFIG_STATUS)){
                		continue;
                	}else{
                        // The writes go in this order: Meituan items, Meituan SKUs, channel items,
                        // channel SKUs; each one is skipped when its list is empty.
                        MeituanItemAndSkuDTO data = getMeikuanData(dto);
                        batchInsertOrUpdateMeituanItems(data);
                        batchInsertOrUpdateMeituanSkus(data);
                        batchInsertOrUpdateChannelItems(data);
                        batchInsertOrUpdateChannelSkus(data);
                	}
                    //新增或更新开关配置
                    odtsProductOpenConfigMapper.insertOrUpdateConfig(config);
                }
            }else {
                // If the company has no Meituan store authorizations, FAIL is returned and no
                // config is written.
                logger.error("MeituanFullSyncMpJob companyId为："+SystemContext.getCompanyId()+"暂无有效的映射店铺信息");
                returnT.setCode(ReturnT.FAIL_CODE);
                returnT.setMsg("MeituanFullSyncMpJob companyId为："+SystemContext.getCompanyId()+"暂无有效的映射店铺信息");
                return returnT;
            }
        } catch (Exception e) {
        	OdyExceptionFactory.log(e);
            logger.error("MeituanSyncMpManageImpl syncFullMeituanMps exception:{}",e);
        	//异常时记录全量同步状态为失败
        	OdtsProductOpenConfigPO config = OdtsProductOpenConfigPO.create(currentDto, ProductConstant.FULL_OPEN_CONFIG_TYPE,
        			ProductConstant.FAILED_OPEN_CONFIG_STATUS, SystemContext.getCompanyId()); 
            config.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
            odtsProductOpenConfigMapper.insertOrUpdateConfig(config);
            
        	returnT.setCode(ReturnT.FAIL_CODE);
        	returnT.setMsg(e.getMessage());
        	return returnT;
        }
    	return returnT;
    }
    /**
     * Each of the four batch helpers makes no mapper call when the DTO is null or its list is
     * empty.
     */
    private  void batchInsertOrUpdateMeituanItems(MeituanItemAndSkuDTO dto){
        if(dto!=null && CollectionUtils.isNotEmpty(dto.getMeituanItemPOList())) {
            meituanItemMapper.batchInsertOrUpdate(dto.getMeituanItemPOList());
        }
    }

    private  void batchInsertOrUpdateMeituanSkus(MeituanItemAndSkuDTO dto){
        if(dto!=null && CollectionUtils.isNotEmpty(dto.getMeituanSkuPOList())) {
            meituanSkuMapper.batchInsertOrUpdate(dto.getMeituanSkuPOList());
        }
    }

    private  void batchInsertOrUpdateChannelItems(MeituanItemAndSkuDTO dto){
        if(dto!=null && CollectionUtils.isNotEmpty(dto.getChannelItemPOList())) {
            odtsChannelItemMapper.batchInsertOrUpdate(dto.getChannelItemPOList());
        }
    }

    private  void batchInsertOrUpdateChannelSkus(MeituanItemAndSkuDTO dto){
        if(dto!=null && CollectionUtils.isNotEmpty(dto.getChannelSkuPOList())) {
            odtsChannelSkuMapper.batchInsertOrUpdate(dto.getChannelSkuPOList());
        }
    }
    
    /**
     * Looks up the full-sync record by channel, company, authorization id and full type; null
     * means no attempt has been recorded, and the caller then pulls the store.
     */
    private OdtsProductOpenConfigPO getOpenConfig(StoreApplicationAuthOutDTO dto){
    	OdtsProductOpenConfigPO openConfigParam = new OdtsProductOpenConfigPO();
    	openConfigParam.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
    	openConfigParam.setCompanyId(SystemContext.getCompanyId());
    	openConfigParam.setApplicationAuthId(dto.getApplicationAuthId());
    	openConfigParam.setType(ProductConstant.FULL_OPEN_CONFIG_TYPE);
        return odtsProductOpenConfigMapper.selectByAuthCodeAndType(openConfigParam);
    }

    /** 
    * @Description: 调用美团接口获取全量商品数据
    */
    private MeituanItemAndSkuDTO getMeikuanData(StoreApplicationAuthOutDTO dto) throws Exception {
        MeituanItemAndSkuDTO result = new MeituanItemAndSkuDTO();
        List<MeituanItemPO> meituanItemPoList = new ArrayList<>();
        List<MeituanSkuPO> meituanSkuPoList = new ArrayList<>();
        List<ChannelItemPO> channelItemPoList = new ArrayList<>();
        List<ChannelSkuPO> channelSkuPoList = new ArrayList<>();
        String appPoiCode = dto.getThirdStoreCode();
        // Pages are zero-based, and productSize starts at 100 so that the first request is always
        // made.
        int pageNum = 0;
        int productSize = 100;
        SystemParam systemParam = new SystemParam(dto.getAppKey(), dto.getAppSecret());
        List<RetailParam> productList = null;
        try {
            NewRetailApi api = new NewRetailApi();
            // Paging continues while the previous page was full. For 250 products, pages 0 and 1
            // return 100 each and page 2 returns 50, which ends the loop with pageNum at 3.
            while (productSize >= 100) {
                logger.info("第"+(pageNum + 1)+"次全量拉取美团商品列表入参:appPoiCode"+appPoiCode +" ,pageNum:"+pageNum);
                productList = api.retailListByPage(systemParam, appPoiCode, pageNum, productSize);
                logger.info("第"+(pageNum + 1)+"次全量拉取美团商品列表出参：{}", JsonUtils.objectToJsonString(productList));
                pageNum ++;
                if (CollectionUtils.isNotEmpty(productList)) {
                    productSize = productList.size();
                    for (RetailParam retail : productList) {
                        // Retail entries with a blank app_food_code are skipped entirely, so no
                        // item, SKU, channel item or channel SKU rows are built for them.
                        if (org.apache.commons.lang.StringUtils.isNotBlank(retail.getApp_food_code())) {
                            //item入库
                            MeituanItemPO itemPo = MeituanItemPO.create(retail, SystemContext.getCompanyId(),dto);
                            meituanItemPoList.add(itemPo);

                            ChannelItemPO channelItemPo = ThirdBeanToChannelItemUtils.create(itemPo, dto, SystemContext.getCompanyId());
                            channelItemPoList.add(channelItemPo);
                            //sku入库
                            List<MeituanSkuPO> list = MeituanSkuPO.create(retail, dto, SystemContext.getCompanyId());
                            meituanSkuPoList.addAll(list);
                            //渠道sku入库

                            List<ChannelSkuPO> skus = ThirdBeanToChannelItemUtils.create(list, channelItemPo.getId(), retail, dto, SystemContext.getCompanyId());
                            channelSkuPoList.addAll(skus);
                        }
                    }
                } else if (pageNum > 1) {
                    // An empty page after a full one means the product count is an exact
                    // multiple of 100, so paging ends here.
                    break;
                } else {
                    // An empty or null first page is treated as an interface failure.
                    logger.error("全量拉取美团商品列表接口异常");
                    throw OdyExceptionFactory.businessException("140069");
                }
            }
        } catch (Exception e) {
            logger.error("MeituanSyncMpManageImpl dealMeituanProductListByAuth exception:{}",e);
            throw OdyExceptionFactory.businessException(e,"140100");
        } finally {
            // The finally block writes a log row whether the pull succeeds or fails. It records
            // pageNum after the increment, so it is one past the last page requested, and it
            // records only the last page's response.
            MeituanItemLogPO itemLogPo  = MeituanItemLogPO.create(MeituanItemLogTypeEnum.FULL_SYNC.getType(), URLFactory.genUrlPrefix(MeituanInterfaceCmdEnum.RETAIL_LIST.getName())
                    , "appPoiCode:" + appPoiCode + ",appKey:" + dto.getAppKey() + ",pageNum:" + pageNum + ",productSize:" + productSize,
                    JSONObject.toJSONString(productList), SystemContext.getCompanyId(), dto);
            meituanItemLogMapper.insert(itemLogPo);
        }
        // The lists can all be empty when every entry had a blank app_food_code; the batch helpers
        // then skip their writes.
        result.setMeituanItemPOList(meituanItemPoList);
        result.setMeituanSkuPOList(meituanSkuPoList);
        result.setChannelSkuPOList(channelSkuPoList);
        result.setChannelItemPOList(channelItemPoList);
        return result;
    }

    /**
     * 获取商品信息定时任务开关配置
     */
    private OdtsProductConfigDTO getJobConfigValue(){
        // The switch row is matched by base code, key, type, Meituan channel and the company id in
        // SystemContext; the caller reads only its value.
        OdtsProductConfigDTO queryParam = new OdtsProductConfigDTO();
        queryParam.setBaseCode("FULL_SYS_ITEMS_JOB");
        queryParam.setKey("FULL_SYS_ITEMS_INFO_SWITCH");
        queryParam.setType(2);
        queryParam.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        queryParam.setCompanyId(SystemContext.getCompanyId());
        return odtsProductConfigMapper.queryConfigItemByParam(queryParam);
    }
}
