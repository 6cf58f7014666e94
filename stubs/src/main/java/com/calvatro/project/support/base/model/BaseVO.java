// Stand-in for the maker's view object base (com.calvatro.project.support.base.model): a row as a service returns it.
package com.calvatro.project.support.base.model;

import com.calvatro.project.base.IEntity;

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
}
