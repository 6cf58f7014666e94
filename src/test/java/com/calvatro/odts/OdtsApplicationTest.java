/*
 * Boots the whole Spring Boot application and checks that its main and log data sources are
 * connected to schemas paired by name.
 */
package com.calvatro.odts;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class OdtsApplicationTest {

    @Autowired
    private DataSource dataSource;

    /**
     * The qualifier selects the bean named logDataSource, which is the second database the test
     * compares with the main one.
     */
    @Autowired
    @Qualifier("logDataSource")
    private DataSource logDataSource;

    @Test
    void startsOnBothDatabases() {
        // odts and odts_log, or the pair the settings name instead (e.g. odts_h1, odts_h1_log)
        String main = new JdbcTemplate(dataSource).queryForObject("select database()", String.class);
        // The log schema name must be the main schema name plus _log. For example, a main schema
        // odts_h1 expects odts_h1_log.
        assertEquals(main + "_log", new JdbcTemplate(logDataSource).queryForObject("select database()", String.class));
    }
}
