/*
 * Uses only the generic BaseJdbcMapper operations for CsUserInfoPO rows.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.common.model.po.CsUserInfoPO;

public interface CsUserInfoMapper extends BaseJdbcMapper<CsUserInfoPO, Long> {
}
