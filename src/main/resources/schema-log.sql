-- Tables of the log database (odts_log), run at every start: each is created when missing.

-- Order management: the invoke-log tables of com.calvatro.odts.order.oms.log.mapper.
CREATE TABLE IF NOT EXISTS mq_invoke_log (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    topic VARCHAR(255), pool VARCHAR(255), request_data TEXT, response_data TEXT, note TEXT
);
CREATE TABLE IF NOT EXISTS invoke_log (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, trace_id VARCHAR(255), request_url VARCHAR(1024), http_method VARCHAR(255),
    content_type VARCHAR(255), charset VARCHAR(255), server_ip VARCHAR(255), request_data TEXT,
    response_data TEXT, response_code VARCHAR(255), spent_time DOUBLE, create_date DATETIME
);
