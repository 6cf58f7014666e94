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

    @Autowired
    @Qualifier("logDataSource")
    private DataSource logDataSource;

    @Test
    void startsOnBothDatabases() {
        assertEquals("odts", new JdbcTemplate(dataSource).queryForObject("select database()", String.class));
        assertEquals("odts_log", new JdbcTemplate(logDataSource).queryForObject("select database()", String.class));
    }
}
