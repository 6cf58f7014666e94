// Stand-in for the maker's plain JDBC access object (com.calvatro.db.jdbc); the project only extends it.
package com.calvatro.db.jdbc;

public class JdbcDao {
}
