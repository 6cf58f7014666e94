// Stand-in for the maker's entity base (com.calvatro.project.support.base.model): an object with an id.
package com.calvatro.project.support.base.model;

import com.calvatro.project.base.IEntity;

import java.io.Serializable;

public class BaseEntity implements IEntity, Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
