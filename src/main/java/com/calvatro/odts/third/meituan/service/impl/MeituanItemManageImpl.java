/*
 * Handles Meituan retail callbacks for a new or changed product. Each entry point reads the
 * request parameters and checks a per-company switch in product config. It then matches the
 * callback's app_id and store code to a store application authorization and pulls the full product
 * from Meituan with retailGet. The fetched product is written to the Meituan item, Meituan SKU,
 * channel item and channel SKU tables, and both the API response and the inbound request are
 * written to the item log. The company id from the request is put into SystemContext before any
 * config or authorization query, because those queries read it from there; updates upsert rows
 * while adds insert them and refuse products that already exist.
 */
package com.calvatro.odts.third.meituan.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.enums.OdtsProductConfigEnum;
import com.calvatro.odts.common.facade.OdtsMerchantService;
import com.calvatro.odts.common.mapper.OdtsChannelItemMapper;
import com.calvatro.odts.common.mapper.OdtsChannelSkuMapper;
import com.calvatro.odts.common.mapper.OdtsProductConfigMapper;
import com.calvatro.odts.common.model.dto.OdtsProductConfigDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;
import com.calvatro.odts.common.util.ThirdBeanToChannelItemUtils;
import com.calvatro.odts.third.meituan.enums.MeituanInterfaceCmdEnum;
import com.calvatro.odts.third.meituan.enums.MeituanItemLogTypeEnum;
import com.calvatro.odts.third.meituan.mapper.MeituanItemLogMapper;
import com.calvatro.odts.third.meituan.mapper.MeituanItemMapper;
import com.calvatro.odts.third.meituan.mapper.MeituanSkuMapper;
import com.calvatro.odts.third.meituan.model.MeituanItemLogPO;
import com.calvatro.odts.third.meituan.model.MeituanItemPO;
import com.calvatro.odts.third.meituan.model.MeituanRetailDataVO;
import com.calvatro.odts.third.meituan.model.MeituanSkuPO;
import com.calvatro.odts.third.meituan.service.MeituanItemManage;
import com.calvatro.odts.third.meituan.util.WebUtil;
import com.sankuai.meituan.waimai.opensdk.api.NewRetailApi;
import com.sankuai.meituan.waimai.opensdk.exception.ApiOpException;
import com.sankuai.meituan.waimai.opensdk.factory.URLFactory;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("meituanItemManage")
public class MeituanItemManageImpl implements MeituanItemManage {

    private static Logger logger = LoggerFactory.getLogger(MeituanItemManageImpl.class);

    @Autowired
    private MeituanItemMapper meituanItemMapper;

    @Autowired
    private OdtsChannelItemMapper odtsChannelItemMapper;

    @Autowired
    private MeituanSkuMapper meituanSkuMapper;

    @Autowired
    private OdtsChannelSkuMapper odtsChannelSkuMapper;


    @Autowired
    private MeituanItemLogMapper meituanItemLogMapper;

    @Autowired
    private OdtsProductConfigMapper odtsProductConfigMapper;

    @Autowired
    private OdtsMerchantService odtsMerchantService;

    /**
     * 获取美团新增商品配置
     * @return
     */
    private OdtsProductConfigDTO getMeituanAddItemConfig() {
        // The config row is found by base code, type, key, company and Meituan channel. A null
        // result means no row, and callers treat only the value "1" as switched on.
        OdtsProductConfigDTO queryParam = new OdtsProductConfigDTO();
        queryParam.setBaseCode("NEW_ADD_ITEMS_INTERFACE");
        queryParam.setType(OdtsProductConfigEnum.OUT_INTERFACE.getType());
        queryParam.setKey("NEW_ADD_ITEMS_INTERFACE_SWITCH");
        queryParam.setCompanyId(SystemContext.getCompanyId());
        queryParam.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        OdtsProductConfigDTO result = odtsProductConfigMapper.queryConfigItemByParam(queryParam);
        return result;
    }

    /**
     * 获取美团更新商品配置
     * @return
     */
    private OdtsProductConfigDTO getMeituanUpdateItemConfig() {
        // Same lookup shape as the add switch but with the update base code and key; a missing row
        // returns null, which the caller treats as switched off.
        OdtsProductConfigDTO queryParam = new OdtsProductConfigDTO();
        queryParam.setBaseCode("UPDATE_ITEMS_INTERFACE");
        queryParam.setType(OdtsProductConfigEnum.OUT_INTERFACE.getType());
        queryParam.setKey("UPDATE_ITEMS_INTERFACE_SWITCH");
        queryParam.setCompanyId(SystemContext.getCompanyId());
        queryParam.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
        OdtsProductConfigDTO result = odtsProductConfigMapper.queryConfigItemByParam(queryParam);
        return result;
    }

    /**
     * Returns a map whose "data" entry is "ok" on success or when the update switch is off, and
     * otherwise a message. The finally block writes a request log row on every path once
     * parameters are parsed, including the early returns inside the try. In that row, response
     * holds the rejection text, or null for success, switch-off and exceptions.
     */
    @Override
    public Map<String, Object> updateItem(HttpServletRequest request) {
        StoreApplicationAuthOutDTO dto = null;
        Map<String, String> param = WebUtil.getParameterMap(request, "UTF-8");
        if (param != null) {
            // companyId must be present in the request; it is set into SystemContext first because
            // the config lookup, the authorization query and every row built below read it from
            // there.
            SystemContext.setCompanyId(Long.valueOf(param.get("companyId").toString()));
            String response = null;
            try {
                OdtsProductConfigDTO config = getMeituanUpdateItemConfig();
                // 更新接口开关未开启时直接返回 ok
                if (config != null
                        && !StringUtils.isEmpty(config.getValue())
                        && "1".equals(config.getValue())) {

                    String appId = param.get("app_id");
                    // A null or empty app_id is rejected before any lookup, so appId is non-null
                    // in the equals call further down.
                    if (com.calvatro.odts.common.util.StringUtils.isEmpty(appId)) {
                        response = "app_id 不存在";
                        return ImmutableMap.of("data", response);
                    }
                    String retailData = param.get("retail_data");
                    if (retailData == null) {
                        response = "retail_data不存在";
                        return ImmutableMap.of("data", response);
                    } else {
                        // retail_data is parsed into a VO. Only app_poi_code and app_food_code are
                        // used from it; the product data itself is fetched again from Meituan
                        // below.
                        MeituanRetailDataVO retailDataVO = WebUtil.getMeituanUpdateRetailData(retailData);
                        if (retailDataVO.getApp_poi_code() == null
                                || retailDataVO.getApp_food_code() == null) {
                            response = "app_poi_code or app_food_code is null,缺少参数，数据不完整";
                            return ImmutableMap.of("data", response);
                        }

                        //先获取到该应用授权数据，根据关系获取到店铺信息，然后遍历应用授权数据，获取匹配的关系
                        StoreApplicationAuthInDTO storeApplicationAuthInDTO = new StoreApplicationAuthInDTO();
                        storeApplicationAuthInDTO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
                        storeApplicationAuthInDTO.setIsvCompanyId(SystemContext.getCompanyId());
                        // All Meituan authorizations of the company are loaded. The loop keeps the
                        // first one whose app key equals app_id and whose third store code equals
                        // app_poi_code, e.g. app_id "A1" with poi "P9" matches only an
                        // authorization with appKey "A1" and thirdStoreCode "P9".
                        List<StoreApplicationAuthOutDTO> authOutDtos = odtsMerchantService.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
                        if (CollectionUtils.isNotEmpty(authOutDtos)) {
                            for (StoreApplicationAuthOutDTO auth : authOutDtos) {
                                if (appId.equals(auth.getAppKey()) && retailDataVO.getApp_poi_code().equals(auth.getThirdStoreCode())) {
                                    dto = auth;
                                    break;
                                }
                            }
                        }


                        if (dto == null) {
                            response = "没有权限操作这条数据";
                            return ImmutableMap.of("data", response);
                        }

                        MeituanItemPO meituanItemParam = new MeituanItemPO();
                        meituanItemParam.setApplicationAuthId(dto.getApplicationAuthId());
                        meituanItemParam.setCompanyId(SystemContext.getCompanyId());
                        meituanItemParam.setAppFoodCode(retailDataVO.getApp_food_code());
                        // The stored item is looked up by authorization id, company, food code and
                        // the authorization's third store id. The store code sent in the callback
                        // is not used here.
                        meituanItemParam.setAppPoiCode(dto.getThirdStoreId());
                        MeituanItemPO item = meituanItemMapper.selectByAppFoodCode(meituanItemParam);
                        // An update is only accepted for a product already stored; the add path
                        // applies the opposite check.
                        if (item == null) {
                            response = "不存在此商品，不能更新";
                            return ImmutableMap.of("data", response);
                        }


                        NewRetailApi api = new NewRetailApi();
                        // Requests to Meituan are signed with the matched authorization's app key
                        // and secret.
                        SystemParam systemParam = new SystemParam(dto.getAppKey(), dto.getAppSecret());

                        logger.info("MeituanItemManageImpl updateItem api.retailGet 入参，{}", "appKey:" + dto.getAppKey() + ",app_food_code:" + retailDataVO.getApp_food_code() + ",app_poi_code:" + dto.getThirdStoreCode());
                        // Fetches the full product for the authorization's store code and the
                        // callback's food code. Every row written below is built from this
                        // response.
                        RetailParam retail = api.retailGet(systemParam, dto.getThirdStoreCode(), retailDataVO.getApp_food_code());
                        logger.info("MeituanItemManageImpl updateItem api.retailGet 出参，{}", JSONObject.toJSONString(retail));
                        //插入日志信息
                        MeituanItemLogPO itemLogPo = MeituanItemLogPO.create(MeituanItemLogTypeEnum.INCREMENT_UPDATE_SYNC.getType(),
                                                                             URLFactory.genUrlPrefix(MeituanInterfaceCmdEnum.RETAIL_GET.getName()),
                                                                             "appPoiCode:" + dto.getThirdStoreCode() + ",app_food_code" + retailDataVO.getApp_food_code() + ",appKey:" + dto.getAppKey(),
                                                                             JSONObject.toJSONString(retail), SystemContext.getCompanyId(), dto);
                        // Records the retailGet call, with its parameters and JSON response, in
                        // the item log before any table is written.
                        meituanItemLogMapper.insert(itemLogPo);

                        MeituanItemPO itemPo = MeituanItemPO.create(retail, SystemContext.getCompanyId(), dto);
                        List<MeituanItemPO> meituanItemPoList = new ArrayList<MeituanItemPO>();
                        meituanItemPoList.add(itemPo);
                        // Upserts the single Meituan item row through the batch method, so a
                        // changed product overwrites its stored row.
                        meituanItemMapper.batchInsertOrUpdate(meituanItemPoList);

                        //插入渠道门店主表
                        ChannelItemPO channelItemPo = ThirdBeanToChannelItemUtils.create(itemPo, dto, SystemContext.getCompanyId());
                        List<ChannelItemPO> channelItemPoList = new ArrayList<ChannelItemPO>();
                        channelItemPoList.add(channelItemPo);
                        // After this upsert, channelItemPo.getId() is passed as the parent id when
                        // the channel SKUs are built.
                        odtsChannelItemMapper.batchInsertOrUpdate(channelItemPoList);

                        // One Meituan SKU row is built per SKU in the retail response and upserted
                        // in a single batch.
                        List<MeituanSkuPO> list = MeituanSkuPO.create(retail, dto, SystemContext.getCompanyId());
                        meituanSkuMapper.batchInsertOrUpdate(list);
                        List<ChannelSkuPO> skus = ThirdBeanToChannelItemUtils.create(list, channelItemPo.getId(), retail, dto, SystemContext.getCompanyId());
                        odtsChannelSkuMapper.batchInsertOrUpdate(skus);
                    }
                }
            } catch (Exception e) {
                // Any failure in the steps above, including the Meituan call, returns "系统错误"; the
                // finally block still writes the request log.
                OdyExceptionFactory.log(e);
                logger.error("MeituanItemManageImpl updateItem error,{}", e);
                return ImmutableMap.of("data", "系统错误");
            } finally {
                // The request log uses a fixed path, the full parameter map as JSON, and the
                // response text, which may be null.
                MeituanItemLogPO itemLogPo = MeituanItemLogPO.create(MeituanItemLogTypeEnum.INCREMENT_UPDATE_SYNC.getType(),
                                                                           "/meituan/retail/updateItem", JSONObject.toJSONString(param), response, SystemContext.getCompanyId(), dto);
                meituanItemLogMapper.insert(itemLogPo);
            }
        } else {
            // Reached only when the request parameters could not be parsed; no log row is written
            // on this path.
            logger.error("MeituanItemManageImpl updateItem 解析参数出错");
            return ImmutableMap.of("data", "解析参数出错");
        }
        return ImmutableMap.of("data", "ok");
    }

    /**
     * Creates a product from a Meituan add callback. It differs from updateItem in several ways: a
     * switched-off interface returns "没有权限访问该接口", a product that already exists is refused, and
     * rows are inserted rather than upserted. An ApiOpException returns the SDK's message instead
     * of the generic error. The finally block logs every path, as in updateItem.
     */
    @Override
    public Map<String, Object> addItems(HttpServletRequest request) {
        StoreApplicationAuthOutDTO dto = null;
        Map<String, String> param = WebUtil.getParameterMap(request, "UTF-8");
        if (param != null) {
            // Puts the request's company id into SystemContext, where the config lookup and the
            // authorization query read it.
            SystemContext.setCompanyId(Long.valueOf((param.get("companyId"))));
        }
        String response = null;
        try {
            OdtsProductConfigDTO config = getMeituanAddItemConfig();
            // Only a config value of exactly "1" enables this interface. A missing row or any
            // other value returns before response is set, so the log row records a null response.
            if (config == null
                    || StringUtils.isEmpty(config.getValue())
                    || !"1".equals(config.getValue())) {
                return ImmutableMap.of("data", "没有权限访问该接口");
            }

            String appId = param.get("app_id");
            if (com.calvatro.odts.common.util.StringUtils.isEmpty(appId)) {
                response = "app_id不存在";
                return ImmutableMap.of("data", response);
            }

            String retailData = param.get("retail_data");
            if (retailData == null) {
                response = "retail_data不存在";
                return ImmutableMap.of("data", response);
            } else {
                // Uses the add-specific parser for retail_data; only the poi and food codes are
                // read from the result.
                MeituanRetailDataVO retailDataVO = WebUtil.getMeituanAddRetailData(retailData);
                if (retailDataVO.getApp_poi_code() == null
                        || retailDataVO.getApp_food_code() == null) {
                    response = "app_poi_code or app_food_code is null,缺少参数，数据不完整";
                    return ImmutableMap.of("data", response);
                }

                //先获取到该应用授权数据，根据关系获取到店铺信息，然后遍历应用授权数据，获取匹配的关系
                StoreApplicationAuthInDTO storeApplicationAuthInDTO = new StoreApplicationAuthInDTO();
                storeApplicationAuthInDTO.setChannelCode(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode());
                storeApplicationAuthInDTO.setIsvCompanyId(SystemContext.getCompanyId());
                List<StoreApplicationAuthOutDTO> authOutDtos = odtsMerchantService.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
                if (CollectionUtils.isNotEmpty(authOutDtos)) {
                    for (StoreApplicationAuthOutDTO auth : authOutDtos) {
                        // Same matching rule as updateItem: the first authorization whose app key
                        // and third store code both match wins.
                        if (appId.equals(auth.getAppKey()) && retailDataVO.getApp_poi_code().equals(auth.getThirdStoreCode())) {
                            dto = auth;
                            break;
                        }
                    }
                }

                if (dto == null) {
                    response = "没有权限操作这条数据";
                    return ImmutableMap.of("data", response);
                }
                MeituanItemPO meituanItemParam = new MeituanItemPO();
                meituanItemParam.setApplicationAuthId(dto.getApplicationAuthId());
                meituanItemParam.setCompanyId(SystemContext.getCompanyId());
                meituanItemParam.setAppFoodCode(retailDataVO.getApp_food_code());
                meituanItemParam.setAppPoiCode(dto.getThirdStoreId());
                MeituanItemPO item = meituanItemMapper.selectByAppFoodCode(meituanItemParam);
                // Prevents creating a second row for a food code already stored under this
                // authorization and store.
                if (item != null) {
                    response = "已经存在此菜品，不能重复创建";
                    return ImmutableMap.of("data", response);
                }

                NewRetailApi api = new NewRetailApi();
                SystemParam systemParam = new SystemParam(dto.getAppKey(), dto.getAppSecret());

                logger.info("MeituanItemManageImpl addItems api.retailGet 入参，{}", "appKey:" + dto.getAppKey() + ",app_food_code:" + retailDataVO.getApp_food_code() + ",app_poi_code:" + dto.getThirdStoreCode());
                // Fetches the full product from Meituan. An ApiOpException thrown here is caught
                // below and its message is returned to the caller.
                RetailParam retail = api.retailGet(systemParam, dto.getThirdStoreCode(), retailDataVO.getApp_food_code());
                logger.info("MeituanItemManageImpl addItems api.retailGet 出参，{}", JSONObject.toJSONString(retail));
                //插入日志信息
                MeituanItemLogPO itemLogPo = MeituanItemLogPO.create(MeituanItemLogTypeEnum.INCREMENT_ADD_SYNC.getType(), URLFactory.genUrlPrefix(MeituanInterfaceCmdEnum.RETAIL_GET.getName()),
                                                                     "appPoiCode:" + dto.getThirdStoreCode() + ",app_food_code" + retailDataVO.getApp_food_code() + ",appKey:" + dto.getAppKey(),
                                                                     JSONObject.toJSONString(retail), SystemContext.getCompanyId(), dto);
                meituanItemLogMapper.insert(itemLogPo);

                //插入商品主表
                MeituanItemPO itemPo = MeituanItemPO.create(retail, SystemContext.getCompanyId(), dto);
                // Plain insert. The duplicate check above is what keeps this from repeating an
                // existing product.
                meituanItemMapper.insert(itemPo);

                //插入渠道门店主表
                ChannelItemPO channelItemPo = ThirdBeanToChannelItemUtils.create(itemPo, dto, SystemContext.getCompanyId());
                // The inserted channel item's id is read on the next lines as the parent id of its
                // channel SKUs.
                odtsChannelItemMapper.insert(channelItemPo);

                List<MeituanSkuPO> list = MeituanSkuPO.create(retail, dto, SystemContext.getCompanyId());
                // All Meituan SKU rows from the response are inserted in one batch.
                meituanSkuMapper.batchInsert(list);
                List<ChannelSkuPO> skus = ThirdBeanToChannelItemUtils.create(list, channelItemPo.getId(), retail, dto, SystemContext.getCompanyId());

                //插入渠道门店SKU
                for (ChannelSkuPO skuPo : skus) {
                    // Channel SKUs are inserted one row at a time rather than in a batch.
                    odtsChannelSkuMapper.insert(skuPo);
                }
            }
        } catch (ApiOpException e) {
            OdyExceptionFactory.log(e);
            logger.error("MeituanItemManageImpl addItems ApiOpException,{}", e);
            // Returns the message carried by the SDK exception, so Meituan's own error text
            // reaches the caller.
            return ImmutableMap.of("data", e.getMsg());
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("MeituanItemManageImpl addItems Exception,{}", e);
            return ImmutableMap.of("data", "系统错误");
        } finally {
            // Logs the add request with a fixed path, the parameters as JSON and the response
            // text, on every path including errors.
            MeituanItemLogPO itemLogPo = MeituanItemLogPO.create(MeituanItemLogTypeEnum.INCREMENT_ADD_SYNC.getType(),"/meituan/retail/addItems", JSONObject.toJSONString(param), response, SystemContext.getCompanyId(), dto);
            meituanItemLogMapper.insert(itemLogPo);
        }

        return ImmutableMap.of("data", "ok");
    }

}
