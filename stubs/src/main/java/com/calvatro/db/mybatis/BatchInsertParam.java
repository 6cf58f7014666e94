// Stand-in for the maker's data layer (com.calvatro.db.mybatis): INSERT of several entities.
package com.calvatro.db.mybatis;

import java.util.List;

public class BatchInsertParam {

    private final List<?> entities;

    public BatchInsertParam(List<?> entities) {
        this.entities = entities;
    }

    public List<?> getEntities() {
        return entities;
    }
}
