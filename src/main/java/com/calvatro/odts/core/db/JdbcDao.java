/*
 * Pins the primary key column name for every table to "id".
 */
package com.calvatro.odts.core.db;

public class JdbcDao extends com.calvatro.db.jdbc.JdbcDao {
    /**
     * The table argument is ignored, so a table keyed on another column is not handled here.
     */
    protected String getPrimaryKey(String table) {
        return "id";
    }
}
