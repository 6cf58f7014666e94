/*
 * Maintains mappings from channel area codes to level-3 administrative regions. Single saves and
 * updates check required fields and then call checkAreaCode, which rejects database duplicates and
 * copies province, city and area names from AreaManager onto the record before it is persisted.
 * Excel import validates every row, rejects duplicates within the file, resolves all codes in one
 * AreaManager call through validateAndAssembly, runs checkAreaCode on each row and then batch
 * inserts. Generic add, update and delete come from OdyEntityService through getMapper.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.ExcelImportTemplateEnum;
import com.calvatro.odts.common.mapper.AreaMappingMapper;
import com.calvatro.odts.common.model.dto.AreaMappingDTO;
import com.calvatro.odts.common.model.po.AreaMappingPO;
import com.calvatro.odts.common.model.vo.AreaMappingVO;
import com.calvatro.odts.common.service.AreaMappingManage;
import com.calvatro.odts.common.util.ExcelImportUtil;
import com.calvatro.odts.exception.BusinessException;
import com.calvatro.page.PageResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.config.area.AreaManager;
import com.calvatro.project.support.config.area.AreaQuery;
import com.calvatro.project.support.config.area.AreaUnit;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 地域映射表
 */
@Service
public class AreaMappingManageImpl extends OdyEntityService<AreaMappingPO, AreaMappingVO, PageQueryArgs, QueryArgs, AreaMappingMapper> implements AreaMappingManage {
    @Resource
    private AreaMappingMapper mapper;

    @Resource
    private AreaManager areaManager;

    @Override
    protected AreaMappingMapper getMapper() {
        return mapper;
    }

    /**
     * 区域列表查询
     *
     * @param areaMappingVO
     * @return
     */
    @Override
    public PageResult<AreaMappingVO> listAreaMappingList(AreaMappingVO areaMappingVO) {
        // The count query runs first, and the list query runs only when count is positive; an
        // empty result keeps the empty ArrayList and a total of 0.
        PageResult<AreaMappingVO> result = new PageResult<>();
        int count = 0;
        List<AreaMappingVO> list = new ArrayList<>();
        count = mapper.countListAreaMpping(areaMappingVO);
        if (count > 0) {
            list = mapper.listAreaMappingList(areaMappingVO);
        }
        result.setTotal(count);
        result.setListObj(list);
        return result;
    }


    @Override
    public void batchInsert(List<AreaMappingVO> record) {
        mapper.batchInsertAreaMapping(record);
    }

    @Override
    public void delete(Long id) throws BusinessException {
        mapper.deleteAreaMapping(id);
    }

    @Override
    public void batchDelete(Long[] ids) throws Exception {
        // Uses the inherited transactional multi-delete rather than the mapper's deleteAreaMapping
        // used by delete.
        deletesWithTx(ids);
    }

    @Override
    public void saveAreaMappingWithTx(AreaMappingDTO record) throws Exception {
        if (record == null) {
            throw OdyExceptionFactory.businessException("140006");
        }

        if (record.getAreaCode() == null) {
            throw OdyExceptionFactory.businessException("140007");
        }
        if (record.getChannelCode() == null) {
            throw OdyExceptionFactory.businessException("140008");
        }

        // checkAreaCode throws 140018 for a duplicate, fills in the region names and returns false
        // when the code matches no level-3 area. It must run before addWithTx so the names are
        // saved with the record.
        if (checkAreaCode(record)) {
            addWithTx(record);
        } else {
            throw OdyExceptionFactory.businessException("140009");
        }
    }

    @Override
    public void updateAreaMappingWithTx(AreaMappingDTO record) throws Exception {
        // Only channelCode is checked here; the duplicate check then excludes this record's own
        // id, because checkAreaCode adds neq on id.
        if (record.getChannelCode() == null) {
            throw OdyExceptionFactory.businessException("140007");
        }

        if (checkAreaCode(record)) {
            updateWithTx(record);
        } else {
            throw OdyExceptionFactory.businessException("140009");
        }
    }

    @Override
    public void batchImportAreaMappingWithTx(MultipartFile file) throws Exception {

        int rows = ExcelImportUtil.getLastRowNum(file);
        // A last row number above 5001 is rejected; for example, 5002 fails with 140010 before any
        // row is parsed.
        if (rows > 5000 + 1) {
            throw OdyExceptionFactory.businessException("140010");
        }
        List<AreaMappingDTO> areaMappingDtos = ExcelImportUtil.getExcelData(file, ExcelImportTemplateEnum.MP_OUT_MAPPING_TEMPLATE.getTemplate(), AreaMappingDTO.class);
        //数据为空
        if (CollectionUtils.isEmpty(areaMappingDtos)) {
            throw OdyExceptionFactory.businessException("140011");
        }

        for (int i = 0; i < areaMappingDtos.size(); i++) {

            AreaMappingDTO dto = areaMappingDtos.get(i);
            //渠道编码为空
            if (StringUtils.isBlank(dto.getChannelCode())) {
                // Errors report the row as index plus 2, so the item at index 0 is reported as row
                // 2.
                throw OdyExceptionFactory.businessException("140012", i + 2);
            }
            //渠道名称为空
            if (StringUtils.isBlank(dto.getChannelName())) {
                throw OdyExceptionFactory.businessException("140013", i + 2);
            }
            //渠道区域编码为空
            if (StringUtils.isBlank(dto.getAreaCode())) {
                throw OdyExceptionFactory.businessException("140014", i + 2);
            }
            String areaCode = dto.getAreaCode();
            if (StringUtils.isBlank(areaCode)) {
                throw OdyExceptionFactory.businessException("140014", i + 2);
            }
            //非数字
            if (!areaCode.matches("^[0-9]+$")) {
                throw OdyExceptionFactory.businessException("140015", i + 2);
            }
            // excel中行重复验证----------------------------------------
            int count = 0;
            for (AreaMappingDTO dtoMapping : areaMappingDtos) {
                if (!StringUtils.isEmpty(dto.getChannelAreaName()) && !StringUtils.isEmpty(dtoMapping.getChannelAreaName())) {
                    if (areaCode.equals(dtoMapping.getAreaCode()) && dto.getChannelCode().equals(dtoMapping.getChannelCode())
                            && dto.getChannelAreaName().equals(dtoMapping.getChannelAreaName())) {
                        count++;
                    }
                } else {
                    if (areaCode.equals(dtoMapping.getAreaCode()) && dto.getChannelCode().equals(dtoMapping.getChannelCode())) {
                        count++;
                    }
                }
                if (count >= 2) {
                    throw OdyExceptionFactory.businessException("140016", i + 2);
                }
            }
        }

        //验证area code 并且组装省市区名称
        validateAndAssembly(areaMappingDtos);
        for (AreaMappingDTO dto : areaMappingDtos) {
            checkAreaCode(dto);
        }

        batchAddWithTx(areaMappingDtos);
    }


    void validateAndAssembly(List<AreaMappingDTO> areaMappingDtos) {
        List<Integer> areaCodes = new ArrayList<>();
        for (AreaMappingDTO dto : areaMappingDtos) {
            // The digit check above ensures parsing succeeds unless the number is out of int
            // range, in which case Integer.valueOf throws NumberFormatException.
            areaCodes.add(Integer.valueOf(dto.getAreaCode()));
        }
        Integer[] codes = new Integer[areaCodes.size()];
        areaCodes.toArray(codes);
        AreaQuery query = new AreaQuery();
        query.setLevel(3);
        query.setCodes(codes);
        List<AreaUnit> areaUnits = areaManager.listUnit(query);

        //当前导入的所有区域码是都能匹配
        if (CollectionUtils.isEmpty(areaUnits)) {
            // When no code matches at all, the error names row 2 and the first item's code.
            throw OdyExceptionFactory.businessException("140017", 2, areaMappingDtos.get(0).getAreaCode());
        }
        if (CollectionUtils.isNotEmpty(areaUnits)) {
            for (int i = 0; i < areaMappingDtos.size(); i++) {
                AreaMappingDTO areaMappingDTO = areaMappingDtos.get(i);
                boolean flag = false;
                // Every unit with the same regionCode is applied, so if several match, the last
                // one's names remain on the record.
                for (AreaUnit areaUnit : areaUnits) {
                    if (areaMappingDTO.getAreaCode().equals(String.valueOf(areaUnit.getRegionCode()))) {
                        setAreaMsg(areaMappingDTO, areaUnit);
                        flag = true;
                    }
                }
                if (!flag) {
                    // Any row whose code matches no returned unit stops the import, reporting its
                    // row as index plus 2 and its code.
                    throw OdyExceptionFactory.businessException("140017", i + 2, areaMappingDTO.getAreaCode());
                }
            }
        }
    }


    /**
     * 验证唯一性和组装省市区名称
     *
     * @param record
     * @return
     */
    boolean checkAreaCode(AreaMappingDTO record) {

        // Only ids are selected, because just the existence of a matching row matters.
        QueryParam q = new Q(new String[]{"id"}).eq("areaCode", record.getAreaCode()).eq("channelCode", record.getChannelCode());
        //编辑
        if (record.getId() != null) {
            q.neq("id", record.getId());
        }

        // A channel area name narrows the check, so the same area and channel code may repeat
        // under different channel area names.
        if (StringUtils.isNotEmpty(record.getChannelAreaName())) {
            q.eq("channelAreaName", record.getChannelAreaName());
        }
        //查询记录中是否存在同一中行政区域下的不同渠道码
        List<AreaMappingVO> areaMappingVos = list(q);

        if (CollectionUtils.isNotEmpty(areaMappingVos)) {
            throw OdyExceptionFactory.businessException("140018");
        }

        boolean result = false;
        AreaQuery query = new AreaQuery();
        query.setLevel(3);
        // Looks up exactly one level-3 area by code; the first unit returned supplies the names,
        // and an empty result makes this return false.
        query.setCode(Integer.valueOf(record.getAreaCode()));
        List<AreaUnit> areaUnits = areaManager.listUnit(query);
        if (CollectionUtils.isNotEmpty(areaUnits)) {
            AreaUnit areaUnit = areaUnits.get(0);
            setAreaMsg(record, areaUnit);
            result = true;
        }
        return result;
    }

    void setAreaMsg(AreaMappingDTO record, AreaUnit areaUnit) {
        // Province and city codes are stored as strings built from the unit's values; a null
        // record or unit leaves everything unchanged.
        if (record != null && areaUnit != null) {
            //组装省市区信息
            record.setProvinceCode(String.valueOf(areaUnit.getProvinceCode()));
            record.setProvinceName(areaUnit.getProvinceName());
            record.setCityCode(String.valueOf(areaUnit.getCityCode()));
            record.setCityName(areaUnit.getCityName());
            record.setAreaName(areaUnit.getRegionName());
        }
    }
}
