/*
 * Uses only the generic BaseJdbcMapper operations for CsRespMsgPO rows.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.common.model.po.CsRespMsgPO;

public interface CsRespMsgMapper extends BaseJdbcMapper<CsRespMsgPO, Long> {
}
