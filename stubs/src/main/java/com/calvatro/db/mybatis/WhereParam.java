// Stand-in for the maker's data layer (com.calvatro.db.mybatis): conditions alone, e.g. of a delete.
package com.calvatro.db.mybatis;

public class WhereParam extends AbstractFilterParam<WhereParam> {
}
