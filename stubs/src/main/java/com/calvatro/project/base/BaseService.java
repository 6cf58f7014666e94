// Stand-in for the maker's service base (com.calvatro.project.base): IBaseService on a mapper, with hooks for subclasses.
package com.calvatro.project.base;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.mybatis.WhereParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.model.BeforePolicy;
import com.calvatro.project.support.base.model.BeforeUpdateContext;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.ResolvableType;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ReflectionUtils;

import stubs.MapperSql;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Runs IBaseService on the mapper of {@link #getMapper()}. Before an insert the PO's
 * {@code setBaseFieldValueOnInsert()} runs and its {@code @BeforePolicy} gives a missing id; before
 * the whole PO is written its {@code doBeforeUpdate(ctx)} runs and the fields it names are kept.
 * Deletes go through {@link #doDeletes}/{@link #doDelete}, which subclasses turn into soft deletes.
 * Queries from arguments go through {@link #toQueryFilterParam}. The *WithTx methods run in a
 * transaction of the primary transaction manager.
 */
public abstract class BaseService<ID, PO, E, VO, PQA extends PageQueryArgs, QA extends QueryArgs, M extends BaseJdbcMapper<PO, ID>>
        implements IBaseService<ID, PO, E, VO, PQA, QA> {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    private Class<PO> poClass;
    private Class<VO> voClass;

    protected abstract M getMapper();

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ID addWithTx(E entity) {
        PO po = toPO(entity);
        invokeHook(po, "setBaseFieldValueOnInsert");
        BeforePolicy policy = po.getClass().getAnnotation(BeforePolicy.class);
        if (policy != null && property(po, "id") == null) {
            PropertyAccessorFactory.forBeanPropertyAccess(po).setPropertyValue("id",
                    ((Supplier<?>) BeanUtils.instantiateClass(policy.idInsertPolicy())).get());
        }
        getMapper().add(new InsertParam<>(po));
        @SuppressWarnings("unchecked")
        ID id = (ID) property(po, "id");
        BeanWrapper source = PropertyAccessorFactory.forBeanPropertyAccess(entity);
        if (po != entity && source.isWritableProperty("id")) {
            source.setPropertyValue("id", id);
        }
        return id;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchAddWithTx(List<? extends E> entities) {
        entities.forEach(this::addWithTx);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateWithTx(E entity) {
        return getMapper().update(toUpdateParam(entity, null, new String[] {"id"}, true));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateWithTx(E entity, UpdateParamBuilder builder) {
        return getMapper().update(toUpdateParam(entity, builder.getUpdateFields(), builder.getEqFields(), builder.isSkipNullFields()));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchUpdateWithTx(List<? extends E> entities) {
        for (E entity : entities) {
            getMapper().update(toUpdateParam(entity, null, new String[] {"id"}, false));
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchUpdateWithTx(List<? extends E> entities, BatchUpdateParamBuilder builder) {
        for (E entity : entities) {
            getMapper().update(toUpdateParam(entity, builder.getUpdateFields(), builder.getEqFields(), false));
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateFieldsByIdWithTx(E entity, String field, String... moreFields) {
        return getMapper().update(toUpdateParam(entity, ArrayUtils.insert(0, moreFields, field), new String[] {"id"}, false));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int batchUpdateFieldsByIdWithTx(List<? extends E> entities, String field, String... moreFields) {
        int rows = 0;
        for (E entity : entities) {
            rows += updateFieldsByIdWithTx(entity, field, moreFields);
        }
        return rows;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateFieldsByParamWithTx(UpdateFieldParam param) {
        return getMapper().updateField(param);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deletesWithTx(ID[] ids) {
        doDeletes(listPO(new QueryParam().in("id", Arrays.asList(ids))));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deletesWithTx(WhereParam param) {
        doDeletes(listPO(new QueryParam().fromFilterParam(param)));
    }

    /** Deletes the rows of these POs, each through {@link #doDelete}. */
    protected void doDeletes(List<PO> list) {
        for (PO po : list) {
            @SuppressWarnings("unchecked")
            ID id = (ID) property(po, "id");
            doDelete(id, po);
        }
    }

    /** Deletes the row of this id. */
    protected void doDelete(ID id, PO po) {
        getMapper().delete(new WhereParam().eq("id", id));
    }

    @Override
    public boolean exists(AbstractQueryFilterParam<?> param) {
        return getPO(param) != null;
    }

    @Override
    public VO get(AbstractQueryFilterParam<?> param) {
        return toVO(getPO(param));
    }

    @Override
    public VO get(QA args) {
        return get(toQueryFilterParam(args));
    }

    @Override
    public VO getById(ID id) {
        return toVO(getPOById(id));
    }

    @Override
    public PO getPOById(ID id) {
        return getPO(new QueryParam().eq("id", id));
    }

    @Override
    public PO getPO(AbstractQueryFilterParam<?> param) {
        return getMapper().get(param);
    }

    @Override
    public List<PO> listPO(AbstractQueryFilterParam<?> param) {
        return getMapper().list(param);
    }

    @Override
    public List<VO> list(AbstractQueryFilterParam<?> param) {
        return listPO(param).stream().map(this::toVO).collect(Collectors.toList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> list(QA args) {
        return (List<T>) list(toQueryFilterParam(args));
    }

    @Override
    public PageVO<VO> listPage(AbstractQueryFilterParam<?> param, int page, int limit) {
        Page<PO> rows = PageHelper.startPage(page, limit).doSelectPage(() -> listPO(param));
        return new PageVO<>(rows.getTotal(), rows.getPages(), rows.getResult().stream().map(this::toVO).collect(Collectors.toList()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> PageVO<T> listPage(PQA args) {
        return (PageVO<T>) listPage(toQueryFilterParam(args), args.getPage(), args.getLimit());
    }

    /** The query of these arguments; subclasses add their own conditions. */
    protected AbstractQueryFilterParam<?> toQueryFilterParam(QA args) {
        return args.getConverter().buildQueryParam();
    }

    protected AbstractQueryFilterParam<?> toQueryFilterParam(PQA args) {
        return args.getConverter().buildQueryParam();
    }

    // Writes the fields (null: all but the id and those the PO's update hook keeps) of the entity's
    // PO to the rows where the eqFields equal the PO's values.
    private UpdateParam<PO> toUpdateParam(E entity, String[] fields, String[] eqFields, boolean skipNull) {
        PO po = toPO(entity);
        if (fields == null || fields.length == 0) {
            BeforeUpdateContext ctx = new BeforeUpdateContext();
            invokeHook(po, "doBeforeUpdate", ctx);
            List<String> all = new ArrayList<>(MapperSql.fields(poClass()));
            all.remove("id");
            if (ctx.getExtraExcludeFieldsOnUpdate() != null) {
                all.removeAll(Arrays.asList(ctx.getExtraExcludeFieldsOnUpdate()));
            }
            fields = all.toArray(new String[0]);
        }
        UpdateParam<PO> param = new UpdateParam<PO>(po, skipNull).withUpdateFields(fields);
        for (String field : eqFields == null ? new String[0] : eqFields) {
            param.eq(field, property(po, MapperSql.property(field)));
        }
        return param;
    }

    @SuppressWarnings("unchecked")
    private PO toPO(E entity) {
        if (poClass().isInstance(entity)) {
            return (PO) entity;
        }
        PO po = BeanUtils.instantiateClass(poClass());
        BeanUtils.copyProperties(entity, po);
        return po;
    }

    private VO toVO(PO po) {
        return com.calvatro.util.BeanUtils.copyProperties(po, voClass());
    }

    @SuppressWarnings("unchecked")
    private Class<PO> poClass() {
        if (poClass == null) {
            poClass = (Class<PO>) ResolvableType.forClass(getClass()).as(BaseService.class).getGeneric(1).resolve();
        }
        return poClass;
    }

    @SuppressWarnings("unchecked")
    private Class<VO> voClass() {
        if (voClass == null) {
            voClass = (Class<VO>) ResolvableType.forClass(getClass()).as(BaseService.class).getGeneric(3).resolve();
        }
        return voClass;
    }

    private static Object property(Object bean, String name) {
        return PropertyAccessorFactory.forBeanPropertyAccess(bean).getPropertyValue(name);
    }

    // Runs a protected hook of the entity (e.g. BasePO's), when its class has one.
    private static void invokeHook(Object entity, String name, Object... args) {
        Method hook = ReflectionUtils.findMethod(entity.getClass(), name, Arrays.stream(args).map(Object::getClass).toArray(Class[]::new));
        if (hook != null) {
            ReflectionUtils.makeAccessible(hook);
            ReflectionUtils.invokeMethod(hook, entity, args);
        }
    }
}
