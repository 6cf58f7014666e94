package com.calvatro.odts;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class OdtsApplicationTest {

    @Autowired
    private DataSource dataSource;

    @Autowired
    @Qualifier("logDataSource")
    private DataSource logDataSource;

    @Value("${spring.datasource.url}")
    private String url;

    @Value("${log.datasource.url}")
    private String logUrl;

    @Test
    void startsOnBothDatabases() {
        assertEquals(database(url), new JdbcTemplate(dataSource).queryForObject("select database()", String.class));
        assertEquals(database(logUrl), new JdbcTemplate(logDataSource).queryForObject("select database()", String.class));
    }

    // The database a JDBC URL names (odts, odts_log, or another one where the settings point elsewhere).
    private static String database(String jdbcUrl) {
        return jdbcUrl.replaceAll("^.*//[^/]+/([^?]+).*$", "$1");
    }
}
