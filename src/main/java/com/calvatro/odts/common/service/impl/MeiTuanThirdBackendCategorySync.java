/*
 * Imports a third-party backend category list for one channel: the JSON array in the request is
 * turned into flat ThirdBackendCategoryPO rows, which are written in a single
 * batchInsertOnDuplicate4MTLS call. It overrides the save step of
 * AbstractThirdBackendCategorySync, and the conversion keeps no parent links.
 */
package com.calvatro.odts.common.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.odts.common.mapper.ThirdBackendCategoryMapper;
import com.calvatro.odts.common.model.po.ThirdBackendCategoryPO;
import com.calvatro.odts.common.service.AbstractThirdBackendCategorySync;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 美团三方类目导入方式
 */
@Service
public class MeiTuanThirdBackendCategorySync extends AbstractThirdBackendCategorySync {

    private final ThirdBackendCategoryMapper thirdCategoryMapper;

    @Autowired
    public MeiTuanThirdBackendCategorySync(ThirdBackendCategoryMapper thirdCategoryMapper) {
        this.thirdCategoryMapper = thirdCategoryMapper;
    }

    @Override
    public void saveThirdCategoryWithTx(String channelCode, String request) {
        List<ThirdBackendCategoryPO> categoryList = packageThirdCategoryList(channelCode, request);

        thirdCategoryMapper.batchInsertOnDuplicate4MTLS(categoryList);
    }

    private List<ThirdBackendCategoryPO> packageThirdCategoryList(String channelCode, String request) {
        //装配生成拉平的类目列表，父级统一为"0"
        List<ThirdBackendCategoryPO> retList = Lists.newArrayList();
        // Each array element must be a JSON object, or the cast throws ClassCastException before
        // anything is written; an empty array yields an empty list that is still passed to the
        // mapper.
        for (Object obj : JSONArray.parseArray(request)) {
            JSONObject object = (JSONObject) obj;
            ThirdBackendCategoryPO thirdCategoryPo = new ThirdBackendCategoryPO();
            thirdCategoryPo.setChannelCode(channelCode);
            thirdCategoryPo.setThirdCategoryCode(object.getString("backstageCategoryId"));
            // With the parent fixed, the source hierarchy survives only in the level and namePath
            // strings copied below.
            thirdCategoryPo.setThirdParentCode("0");
            thirdCategoryPo.setThirdCategoryName(object.getString("backstageCategoryName"));
            thirdCategoryPo.setThirdCategoryLevel(object.getString("level"));
            thirdCategoryPo.setThirdCategoryNamePath(object.getString("namePath"));
            retList.add(thirdCategoryPo);
        }
        return retList;
    }

}
