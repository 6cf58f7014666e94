// Stand-in for the maker's data layer (com.calvatro.db.mybatis.base): an object keyed by an id.
package com.calvatro.db.mybatis.base;

public interface IBaseId<ID> {

    ID getId();

    void setId(ID id);
}
