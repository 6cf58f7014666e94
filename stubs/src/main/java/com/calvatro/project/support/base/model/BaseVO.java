// Stand-in for the maker's view object base (com.calvatro.project.support.base.model): a row as a service returns it.
package com.calvatro.project.support.base.model;

import com.calvatro.util.BeanUtils;

/**
 * An entity with an id ({@link BaseEntity}) that can be copied into another class.
 */
public class BaseVO extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** A copy of this object as the given class (properties of the same name). */
    public <T> T convertTo(Class<T> type) {
        return BeanUtils.copyProperties(this, type);
    }
}
