// Stand-in for the maker's data layer (com.calvatro.db.mybatis): INSERT of one entity.
package com.calvatro.db.mybatis;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Inserts the non-null fields of an entity; the key that the database generates is written back
 * into the entity's id unless the entity already had one.
 */
public class InsertParam<E> {

    private final Class<?> entityClass;
    private final Object entity;

    public InsertParam(Object entity) {
        this.entityClass = null;
        this.entity = entity;
    }

    public InsertParam(Class<E> entityClass, E entity) {
        this.entityClass = entityClass;
        this.entity = entity;
    }

    /** The class that names the table, or null for the mapper's own entity. */
    public Class<?> getEntityClass() {
        return entityClass;
    }

    public Object getEntity() {
        return entity;
    }

    /** Called by MyBatis with the generated key. */
    public void setGeneratedId(Long id) {
        BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(entity);
        if (id != null && bean.isWritableProperty("id") && bean.getPropertyValue("id") == null) {
            bean.setPropertyValue("id", id);
        }
    }
}
