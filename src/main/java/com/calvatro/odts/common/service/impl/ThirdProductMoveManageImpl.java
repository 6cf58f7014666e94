/*
 * Loads store-product mapping rows from an uploaded Excel sheet into a temporary mapping table,
 * then writes per-store mappings into the third-party product mapping table.
 * batchImportThirdMapping resolves each row's store code to a store id and bulk-inserts the parsed
 * rows with insert-ignore semantics. batchImportProductWithTx walks a list of store ids, reads
 * each store's type and channel code, and inserts or updates each mapping keyed by store_id and
 * store_mp_id. Type 0 stores then update a sync status per item, while type 1 stores record all
 * their product ids in the sync table through thirdMpSyncSave. The only state shared across calls
 * is the logger and the injected mappers.
 */
package com.calvatro.odts.common.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.ExcelImportTemplateEnum;
import com.calvatro.odts.common.mapper.TempProductMappingMapper;
import com.calvatro.odts.common.mapper.ThirdMpSyncMapper;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.TempProductMappingDTO;
import com.calvatro.odts.common.model.po.ThirdMpSync;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;
import com.calvatro.odts.common.service.ThirdProductMoveManage;
import com.calvatro.odts.common.util.ExcelImportUtil;
import com.calvatro.odts.common.util.UuidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * oms三方移动表(九鼎商品信息和标品映射关系)Service实现
 *
 */
@Service
public class ThirdProductMoveManageImpl implements ThirdProductMoveManage {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private TempProductMappingMapper tempProductMappingMapper;
    @Autowired
    private ThirdProductMappingMapper thirdProductMappingMapper;
    @Resource
    private ThirdMpSyncMapper thirdMpSyncMapper;

    /**
     * Rejects a file whose last row number is above 100000 with business code 150000, before any
     * parsing. Returns the count reported by batchInsertIgnore, which can be lower than the parsed
     * row count when rows are ignored.
     */
    @Override
    public int batchImportThirdMapping(MultipartFile file) {
        //文件规则校验
        if (ExcelImportUtil.getLastRowNum(file) > 100000) {
            throw OdyExceptionFactory.businessException("150000", "执行最大行数不能超过10万");
        }

        //解析excel文件
        List<TempProductMappingDTO> thirdProductMappingList = ExcelImportUtil.getExcelData(file, ExcelImportTemplateEnum.MP_MOVE_MAPPING_TEMPLATE.getTemplate(), TempProductMappingDTO.class);
        //设置storeID
        Map<String, Long> storeMap = new HashMap<>(16);
        // A row with a blank or unknown store code is only logged and skipped here. It keeps no
        // store id but stays in the list that is bulk-inserted below.
        for (TempProductMappingDTO item : thirdProductMappingList) {
            String storeCode = item.getStoreCode();
            if (StringUtils.isBlank(storeCode)) {
                logger.error("【九鼎迁移】数据异常，标品id为：{},店铺编码为：{}", item.getCode(), item.getStoreCode());
                continue;
            }
            // Store ids are cached per call, so each distinct code normally costs one query. A
            // code that finds no store is never cached, so it is queried again on every row that
            // carries it.
            Long storeId = storeMap.get(storeCode);
            if (Objects.isNull(storeId)) {
                storeId = tempProductMappingMapper.getStoreIdByStoreCode(storeCode);
                if (Objects.isNull(storeId)) {
                    logger.error("【九鼎迁移】店铺编码数据异常，店铺编码{}未查询到店铺id", storeCode);
                    continue;
                }
                storeMap.put(storeCode, storeId);
            }
            item.setStoreId(storeId);
        }
        logger.info("【九鼎迁移】待存入的映射关系数为：{}", thirdProductMappingList.size());
        int num = tempProductMappingMapper.batchInsertIgnore(thirdProductMappingList);
        logger.info("【九鼎迁移】存入的映射关系数为：{}", num);
        return num;
    }

    /**
     * Returns the total number of mappings processed for stores of type 0 or 1. For example, store
     * A of type 0 with 3 rows, store B of type 1 with 2 rows and store C of type 2 with 5 rows
     * give 5. getStoreType must return non-null, because the comparisons below unbox it.
     */
    @Override
    public int batchImportProductWithTx(List<Long> storeIdList) {
        int flag = 0;
        for (Long storeId : storeIdList) {
            Integer type = tempProductMappingMapper.getStoreType(storeId);
            String channelCode = tempProductMappingMapper.getChannelCodeByStoreId(storeId);
            logger.info("【九鼎迁移】批量导入三方商品映射关系，storeId:{},type:{}", storeId, type);
            List<ThirdProductMappingPO> list = tempProductMappingMapper.getNeedMapping(storeId);
            // A store with no pending mappings adds nothing to the returned count.
            if (CollectionUtils.isEmpty(list)) {
                logger.info("【九鼎迁移】三方临时店铺商品为空");
                continue;
            }
            if (type == 0) {
                logger.info("【九鼎迁移】O2O待迁移映射关系数量为{}", list.size());
                flag += list.size();
                for (ThirdProductMappingPO item : list) {
                    item.setChannelCode(channelCode);
                    item.setCreateUsername("九鼎迁移");
                    // A null result means no mapping exists yet, so the item is inserted.
                    // Otherwise the existing row matching both store_id and store_mp_id is
                    // updated.
                    Integer result = thirdProductMappingMapper.getExistMapping(item);
                    if (Objects.isNull(result)) {
                        thirdProductMappingMapper.add(new InsertParam(item));
                    } else {
                        thirdProductMappingMapper.update(new UpdateParam(item, true).eq("store_id", item.getStoreId()).eq("store_mp_id", item.getStoreMpId()));
                    }
                    // In the O2O path, the sync status is updated right after each mapping write,
                    // one product at a time.
                    int num=tempProductMappingMapper.updateStatusSync(item.getStoreMpId());
                    logger.info("【九鼎迁移】修改同步表的数量为{},店铺为{}",num,storeId);
                }
            } else if (type == 1) {
                logger.info("【九鼎迁移】B2C待迁移映射关系数量为{}", list.size());
                flag += list.size();
                for (ThirdProductMappingPO item : list) {
                    item.setChannelCode(channelCode);
                    item.setCreateUsername("九鼎迁移");
                    Integer result = thirdProductMappingMapper.getExistMapping(item);
                    if (Objects.isNull(result)) {
                        thirdProductMappingMapper.add(new InsertParam(item));
                    } else {
                        thirdProductMappingMapper.update(new UpdateParam(item, true).eq("store_id", item.getStoreId()).eq("store_mp_id", item.getStoreMpId()));
                    }
                }
                //保存三方商品同步表
                List<Long> productIds = list.stream().map(ThirdProductMappingPO::getStoreMpId).collect(Collectors.toList());
                // In the B2C path, sync rows are written once per store, after all of that store's
                // mappings are saved.
                logger.info("【九鼎迁移】B2C批量保存三方商品同步表,店铺ID:{},店铺商品ID:{}",  storeId,productIds);
                thirdMpSyncSave(productIds);
            }
        }
        return flag;
    }

    @Override
    public int batchSaveTemp(Long storeId) {

        return 0;
    }

    /**
     * Reads existing type-0 sync rows for the given product ids. It creates a new row, with a
     * generated id, type 0, isSyncProduct 1 and status 1, only for ids that have no existing row.
     * For example, ids [10, 11, 12] with an existing row for 11 insert rows for 10 and 12. An id
     * listed twice and absent from the table gets two new rows, because only existing ids are
     * checked.
     */
    private void thirdMpSyncSave(List<Long> productIds){
        List<ThirdMpSync> thirdMpSyncList = new ArrayList<>();
        Set<Long> existProductIdSet  =  new HashSet<>();
        List<Long> updateIds = new ArrayList<>();
        List<ThirdMpSync> existThirdMpSyncList = thirdMpSyncMapper.getThirdMpSyncByTypeAndProductId(0, productIds);
        if (CollectionUtils.isNotEmpty(existThirdMpSyncList)) {
            // distinct() followed by toSet() leaves one entry per product id, even when several
            // sync rows share it.
            existProductIdSet = existThirdMpSyncList.stream().map(ThirdMpSync::getProductId).distinct().collect(Collectors.toSet());
            for (ThirdMpSync thirdMpSync : existThirdMpSyncList) {
                if (Integer.valueOf(1).equals(thirdMpSync.getStatus()) && Integer.valueOf(1).equals(thirdMpSync.getIsSyncProduct())) {
                    continue;
                }
                updateIds.add(thirdMpSync.getId());
            }
        }
        for (Long productId : productIds) {
            if (existProductIdSet.contains(productId)) {
                continue;
            }
            Long id = UuidUtils.getUUID();
            ThirdMpSync thirdMpSync = new ThirdMpSync();
            thirdMpSync.setProductId(productId);
            thirdMpSync.setId(id);
            thirdMpSync.setType(0);
            thirdMpSync.setIsSyncProduct(1);
            thirdMpSync.setStatus(1);
            thirdMpSyncList.add(thirdMpSync);
        }
        // The batch insert and its log run only when at least one new row was built.
        if (CollectionUtils.isNotEmpty(thirdMpSyncList)) {
            thirdMpSyncMapper.batchInsert(thirdMpSyncList);
            logger.info("【九鼎迁移】B2C批量保存三方商品同步表新增店铺商品:{}", JSONObject.toJSONString(thirdMpSyncList));
        }
    }
}
