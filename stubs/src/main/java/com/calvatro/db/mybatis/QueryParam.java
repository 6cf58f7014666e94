// Stand-in for the maker's data layer (com.calvatro.db.mybatis): a query on the table of the mapper it is given to.
package com.calvatro.db.mybatis;

public class QueryParam extends AbstractQueryFilterParam<QueryParam> {

    public QueryParam() {
    }

    public QueryParam(String... selectFields) {
        selects(selectFields);
    }
}
