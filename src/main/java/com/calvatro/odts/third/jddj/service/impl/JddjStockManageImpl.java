/*
 * Pushes stock levels for pending channel items to the JDDJ platform and records the result for
 * each item. It loads the pending items and fetches their stock through productDomainService,
 * keyed by store item id. It builds a skuStockList keyed by each item's outer id and sends it with
 * jddjHttpService.batchUpdateStock. It then parses the reply and writes OK or FAIL into
 * stockAutoPushStatus and stockPushErrorRemark. Two maps join the stages: store item id to item
 * for matching stock rows, and outer id to item for matching reply entries.
 */
package com.calvatro.odts.third.jddj.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.model.dto.StoreAvailableStockNumOutDTO;
import com.calvatro.odts.common.model.dto.StoreStockQueryInDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;
import com.calvatro.odts.third.jddj.model.JddjSkuStockVO;
import com.calvatro.odts.third.jddj.service.JddjStockManage;
import com.calvatro.odts.third.jddj.support.JddjHttpService;
import com.calvatro.odts.third.jddj.support.JddjSystemParam;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class JddjStockManageImpl extends AbstractSyncManageImpl implements JddjStockManage {

    @Resource
    private ProductDomainService productDomainService;

    @Resource
    private JddjHttpService jddjHttpService;

    @Override
    public void pushStockToJddj(Long companyId, AuthConfigPO authOutDTO, Integer maxNum) throws Exception {
        // The third argument names the status field that selects the items, and the same field is
        // written back at the end, so both must stay the same.
        List<ChannelItemVO> channelItemList = this.listUnPushItemsByParam(authOutDTO, maxNum, "stockAutoPushStatus");
        // 没有待同步的商品，直接返回
        if (CollectionUtils.isEmpty(channelItemList)) {
            XxlJobLogger.log("没有需要同步的库存数据！");
            return;
        }
        // Keyed by store item id so that stock rows can be matched back to their item; if two
        // items share an id, the last one wins.
        Map<Long, ChannelItemVO> channelItemMap = new HashMap<>();
        // Keyed by outer id, which is sent as outSkuId and echoed in the reply; a top-level
        // failure marks every value in this map as failed.
        Map<String, ChannelItemVO> channelItemForResultMap = new HashMap<>();
        List<Long> mpIds = new ArrayList<>();
        for (ChannelItemVO channelItemVO : channelItemList) {
            channelItemMap.put(channelItemVO.getStoreMpId(), channelItemVO);
            channelItemForResultMap.put(channelItemVO.getOuterId(), channelItemVO);
            mpIds.add(channelItemVO.getStoreMpId());
        }
        // 查询商品的库存
        StoreStockQueryInDTO storeStockQueryInDTO = new StoreStockQueryInDTO();
        storeStockQueryInDTO.setType("1");
        storeStockQueryInDTO.setItemIds(mpIds);
        XxlJobLogger.log("调用productDomainService.listStoreMpStockByItemIds的参数为：" + JSONObject.toJSONString(storeStockQueryInDTO));
        List<StoreAvailableStockNumOutDTO> stocks = productDomainService.listStoreMpStockByItemIds(storeStockQueryInDTO);
        XxlJobLogger.log("调用productDomainService.listStoreMpStockByItemIds的结果为：" + JSONArray.toJSONString(stocks));
        // With no stock rows nothing is sent and no push status is written.
        if (CollectionUtils.isEmpty(stocks)) {
            XxlJobLogger.log("没有找到匹配商品的库存数据！");
            return;
        }

        Map<String, Object> param = new HashMap<>();
        // The station number comes from the auth config's auth code; userPin is a fixed value.
        param.put("stationNo", authOutDTO.getAuthCode());
        param.put("userPin", "jd_demo_user");
        List<JddjSkuStockVO> skuStockList = new ArrayList<>();
        for (StoreAvailableStockNumOutDTO dto : stocks) {
            // A stock row whose itemId matches no pending item is dropped.
            ChannelItemVO channelItemVO = channelItemMap.get(dto.getItemId());
            if (null != channelItemVO) {
                String outSkuId = channelItemVO.getOuterId();
                // Despite its name, price holds the stock quantity: intValue() narrows the virtual
                // available stock to an Integer, e.g. 12 stays 12.
                Integer price = dto.getVirtualAvailableStockNum().intValue();
                skuStockList.add(new JddjSkuStockVO(outSkuId, price));
            }
        }
        XxlJobLogger.log("同步的列表skuStockList为：" + JSONArray.toJSONString(skuStockList));
        // If no stock row matched an item, no request is made and statuses stay unchanged.
        if (CollectionUtils.isEmpty(skuStockList)) {
            return;
        }
        param.put("skuStockList", skuStockList);
        JddjSystemParam jddjSystemParam = new JddjSystemParam(authOutDTO.getAccessToken(), authOutDTO.getAppKey(), authOutDTO.getAppSecret());
        String syncResult = jddjHttpService.batchUpdateStock(jddjSystemParam, param, authOutDTO.getApplicationInfo().getApiUrl());
        XxlJobLogger.log("同步京东到家返回为：" + syncResult);
        // batchUpdateStock returns null when its request throws; a null or blank reply leaves
        // every status unchanged.
        if (StringUtils.isBlank(syncResult)) {
            return;
        }
        JSONObject resultJson = JSONObject.parseObject(syncResult);
        String code = resultJson.getString("code");
        List<ChannelItemPO> addList = Lists.newArrayList();
        // A top-level code "0" means the call was accepted. Per-SKU results sit in the field data,
        // a JSON string whose own data field holds a JSON array string of {outSkuId, code, msg}
        // entries.
        if (Objects.equals("0", code)) {
            JSONObject dataJson = JSONObject.parseObject(resultJson.getString("data"));
            String resultData = dataJson.getString("data");
            JSONArray jdReturnStocks = JSONArray.parseArray(resultData);
            if (jdReturnStocks != null && !jdReturnStocks.isEmpty()) {
                jdReturnStocks.stream().forEach(jsonoObjectItem -> {
                    JSONObject jsonItem = (JSONObject) jsonoObjectItem;
                    ChannelItemVO item = channelItemForResultMap.get(jsonItem.getString("outSkuId"));
                    // A per-SKU code "0" marks the item OK with a null remark, which clears any
                    // earlier error text.
                    if (Objects.equals(jsonItem.getString("code"), "0")) {
                        getReturnChannelItemPO(item, addList, ProductConstant.PUSH_STATUS_OK, null);
                    } else {
                        getReturnChannelItemPO(item, addList, ProductConstant.PUSH_STATUS_FAIL, jsonItem.getString("msg"));
                    }
                });
            }
        } else {
            // A non-zero top-level code marks every pending item FAIL with the top-level msg as
            // its remark.
            channelItemForResultMap.values().stream().forEach(item -> getReturnChannelItemPO(item, addList, ProductConstant.PUSH_STATUS_FAIL, resultJson.getString("msg")));
        }
        // Only the status and remark fields are written; addList is empty if the reply listed no
        // SKUs.
        this.updateChannelItemByIdWithFields(addList, "stockAutoPushStatus", "stockPushErrorRemark");


    }

    /**
     * Builds a partial ChannelItemPO that carries only the id, status and remark, then appends it
     * to addList; item must not be null.
     */
    private void getReturnChannelItemPO(ChannelItemVO item, List<ChannelItemPO> addList, Integer status, String errorMsg) {
        ChannelItemPO po = new ChannelItemPO();
        po.setId(item.getId());
        po.setStockAutoPushStatus(status);
        po.setStockPushErrorRemark(errorMsg);
        addList.add(po);
    }
}
