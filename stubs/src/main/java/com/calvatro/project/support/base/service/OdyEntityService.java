// Stand-in for the maker's entity service base (com.calvatro.project.support.base.service): BaseService keyed by Long ids.
package com.calvatro.project.support.base.service;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.project.base.BaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * A BaseService whose rows have Long ids and whose writes take any IEntity with the PO's
 * properties.
 */
public abstract class OdyEntityService<PO, VO, PQA extends PageQueryArgs, QA extends QueryArgs, M extends BaseJdbcMapper<PO, Long>>
        extends BaseService<Long, PO, IEntity, VO, PQA, QA, M> {
}
