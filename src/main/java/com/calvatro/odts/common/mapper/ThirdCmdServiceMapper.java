/*
 * Command service persistence on BaseMapper, declaring primary-key CRUD for ThirdCmdServicePO
 * rows.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.ThirdCmdServicePO;

import org.springframework.stereotype.Repository;

@Repository
public  interface ThirdCmdServiceMapper  extends BaseMapper<ThirdCmdServicePO, Long>{
    int deleteByPrimaryKey(Long id);

    int insert(ThirdCmdServicePO record);

    int insertSelective(ThirdCmdServicePO record);

    /**
     * Returns null when no row has the id.
     */
    ThirdCmdServicePO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ThirdCmdServicePO record);

    int updateByPrimaryKey(ThirdCmdServicePO record);
}
