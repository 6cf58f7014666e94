// Stand-in for the maker's service contract (com.calvatro.project.base): reads and writes of one table through its mapper.
package com.calvatro.project.base;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.WhereParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * ID: key type; PO: row type; E: what is written (the PO or any object with its properties);
 * VO: what is read; PQA/QA: query arguments. The *WithTx methods run in a transaction.
 */
public interface IBaseService<ID, PO, E, VO, PQA extends PageQueryArgs, QA extends QueryArgs> {

    /** Inserts the entity and returns its id (also set into the entity). */
    ID addWithTx(E entity);

    void batchAddWithTx(List<? extends E> entities);

    /** Writes the fields of the entity that are set (not null) to its row, by id. */
    int updateWithTx(E entity);

    int updateWithTx(E entity, UpdateParamBuilder builder);

    /** Writes every field of each entity to its row, by id (a batch writes the same columns for every row). */
    void batchUpdateWithTx(List<? extends E> entities);

    void batchUpdateWithTx(List<? extends E> entities, BatchUpdateParamBuilder builder);

    /** Writes exactly these fields of the entity, nulls too, to its row by id. */
    int updateFieldsByIdWithTx(E entity, String field, String... moreFields);

    int batchUpdateFieldsByIdWithTx(List<? extends E> entities, String field, String... moreFields);

    int updateFieldsByParamWithTx(UpdateFieldParam param);

    void deletesWithTx(ID[] ids);

    void deletesWithTx(WhereParam param);

    boolean exists(AbstractQueryFilterParam<?> param);

    VO get(AbstractQueryFilterParam<?> param);

    VO get(QA args);

    VO getById(ID id);

    PO getPOById(ID id);

    PO getPO(AbstractQueryFilterParam<?> param);

    List<PO> listPO(AbstractQueryFilterParam<?> param);

    List<VO> list(AbstractQueryFilterParam<?> param);

    /** The rows as VOs; generic so that callers may read them as a type the VO extends. */
    <T> List<T> list(QA args);

    /** Page numbers start at 1. */
    PageVO<VO> listPage(AbstractQueryFilterParam<?> param, int page, int limit);

    <T> PageVO<T> listPage(PQA args);
}
