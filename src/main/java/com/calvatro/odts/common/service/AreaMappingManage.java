package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.dto.AreaMappingDTO;
import com.calvatro.odts.common.model.po.AreaMappingPO;
import com.calvatro.odts.common.model.vo.AreaMappingVO;
import com.calvatro.odts.exception.BusinessException;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Area mapping rows are keyed by Long ids. Listing and batch insert work on AreaMappingVO. Single
 * delete declares only BusinessException, while batchDelete and the WithTx methods declare
 * Exception.
 */
public interface AreaMappingManage extends IBaseService<Long, AreaMappingPO, IEntity, AreaMappingVO, PageQueryArgs, QueryArgs> {
    /**
     * 查询区域列表
     * @param vo
     * @return
     */
    PageResult<AreaMappingVO> listAreaMappingList(AreaMappingVO vo);


    /**
     * 批量添加区域
     * @param aPOList
     */
    void batchInsert(List<AreaMappingVO> aPOList);

    /**
     * 删除区域
     * @param areaId
     * @throws BusinessException
     */
    void delete(Long areaId) throws BusinessException;

    /**
     * 批量删除
     * @param areaIds
     * @throws Exception
     */
    void batchDelete(Long[] areaIds) throws Exception;


    /**
     * 保存区域
     * @param dto
     * @throws Exception
     */
    void saveAreaMappingWithTx(AreaMappingDTO dto) throws Exception;

    /**
     * 更新区域
     * @param dto
     * @throws Exception
     */
    void updateAreaMappingWithTx(AreaMappingDTO dto) throws Exception;

    /**
     * 批量导入区域
     * @param file
     * @throws Exception
     */
    void batchImportAreaMappingWithTx(MultipartFile file) throws Exception;
}
