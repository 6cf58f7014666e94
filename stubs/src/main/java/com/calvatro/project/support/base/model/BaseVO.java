// Stand-in for the maker's view object base (com.calvatro.project.support.base.model): a row as a service returns it.
package com.calvatro.project.support.base.model;

import com.calvatro.project.base.IEntity;
import com.calvatro.util.BeanUtils;

import java.io.Serializable;

public class BaseVO implements IEntity, Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** A copy of this object as the given class (properties of the same name). */
    public <T> T convertTo(Class<T> type) {
        return BeanUtils.copyProperties(this, type);
    }
}
