-- Tables of the main database (odts), run at every start: each is created when missing.

-- Data layer (issue B): tables of the PopCallBackLogPO and SoShareAmountPO mappers; the first
-- eight columns are those of the framework BasePO.
CREATE TABLE IF NOT EXISTS pop_callback_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT,
    create_time DATETIME,
    create_userid BIGINT,
    create_username VARCHAR(64),
    update_time DATETIME,
    update_userid BIGINT,
    update_username VARCHAR(64),
    order_code VARCHAR(64),
    task_action_type INT,
    request_data TEXT,
    response_data TEXT,
    trace_info INT
);

CREATE TABLE IF NOT EXISTS so_share_amount (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT,
    create_time DATETIME,
    create_userid BIGINT,
    create_username VARCHAR(64),
    update_time DATETIME,
    update_userid BIGINT,
    update_username VARCHAR(64),
    so_item_id BIGINT,
    order_code VARCHAR(64),
    amount DECIMAL(18,4),
    amount_share_promotion DECIMAL(18,4),
    amount_share_coupon DECIMAL(18,4),
    order_referral_amount DECIMAL(18,4),
    pm_used_points BIGINT,
    pm_used_money DECIMAL(18,4),
    pm_paid_by_account DECIMAL(18,4),
    pm_gift_card_amount DECIMAL(18,4),
    amount_share_delivery_fee DECIMAL(18,4),
    seller_amount_share_coupon DECIMAL(18,4),
    platform_amount_share_coupon DECIMAL(18,4),
    ext_field1 DECIMAL(18,4),
    ext_field2 DECIMAL(18,4),
    ext_field3 DECIMAL(18,4),
    ext_field4 DECIMAL(18,4),
    ext_field5 DECIMAL(18,4),
    platform_goods_reduced_amount DECIMAL(18,4),
    platform_freight_reduced_amount DECIMAL(18,4),
    platform_promotion_discount_amount DECIMAL(18,4),
    seller_promotion_discount_amount DECIMAL(18,4),
    commission_rate_value DECIMAL(18,4),
    third_privilege_share_amount DECIMAL(18,4),
    third_freight_reduced_amount DECIMAL(18,4)
);

-- 002_odts common: the tables of com.calvatro.odts.common.mapper (columns: the PO properties in snake_case).
CREATE TABLE IF NOT EXISTS application_info (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, isv_id BIGINT, channel_code VARCHAR(64), app_key VARCHAR(255), app_secret VARCHAR(255),
    api_url VARCHAR(512), auth_call_back_url VARCHAR(512), refresh_token_url VARCHAR(512)
);
CREATE TABLE IF NOT EXISTS auth_config (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    channel_code VARCHAR(64), auth_code VARCHAR(255), app_key VARCHAR(255), app_secret VARCHAR(255),
    application_info_id BIGINT, merchant_id BIGINT, merchant_name VARCHAR(255), store_id BIGINT, store_name VARCHAR(255),
    access_token VARCHAR(1024), refresh_token VARCHAR(1024), expires_in BIGINT, expire_time DATETIME, ext_params TEXT
);
CREATE TABLE IF NOT EXISTS area_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    province_code VARCHAR(20), province_name VARCHAR(64), city_code VARCHAR(20), city_name VARCHAR(64),
    area_code VARCHAR(20), area_name VARCHAR(64), channel_code VARCHAR(64), channel_name VARCHAR(64),
    channel_area_code VARCHAR(64), channel_area_name VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS channel_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(64), platform VARCHAR(64), source VARCHAR(64), is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS channel_store (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    channel_store_id VARCHAR(64), channel_store_code VARCHAR(64), channel_store_name VARCHAR(255), channel_code VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS channel_merchant (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    channel_merchant_id VARCHAR(64), channel_merchant_code VARCHAR(64), channel_merchant_name VARCHAR(255),
    channel_code VARCHAR(64), is_available INT DEFAULT 1
);
CREATE TABLE IF NOT EXISTS store_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    isv_id BIGINT, isv_channel_store_id BIGINT, application_info_id BIGINT, channel_code VARCHAR(64),
    channel_store_id VARCHAR(64), channel_store_code VARCHAR(64), channel_store_name VARCHAR(255),
    third_channel_store_id VARCHAR(64), third_channel_store_code VARCHAR(64), third_channel_store_name VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS cs_resp_msg (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    cid VARCHAR(64), msg_code VARCHAR(64), msg_id VARCHAR(64), msg_type VARCHAR(64), msg TEXT, agentid VARCHAR(64),
    agent_nick VARCHAR(255), agent_face VARCHAR(512), partnerid VARCHAR(64), params TEXT, is_view INT DEFAULT 0,
    channel_code VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS cs_user_info (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    cid VARCHAR(64), out_user_id VARCHAR(64), out_company_id VARCHAR(64), partnerid VARCHAR(64), params TEXT,
    user_tels VARCHAR(255), user_emails VARCHAR(255), user_name VARCHAR(255), remark VARCHAR(1024), service_no VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS delivery_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted INT DEFAULT 0, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    delivery_company_no VARCHAR(64), channel_code VARCHAR(64), target_delivery_company_no VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS channel_item (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    merchant_id BIGINT, store_id BIGINT, channel_code VARCHAR(64), auth_code VARCHAR(255), item_id VARCHAR(64),
    item_name VARCHAR(255), product_code VARCHAR(64), outer_id VARCHAR(64), product_cname VARCHAR(255), mp_id BIGINT,
    store_mp_id BIGINT, modified DATETIME, last_query_time DATETIME, match_status INT, ext_info TEXT,
    price_auto_push_status INT, stock_auto_push_status INT, price_push_error_remark VARCHAR(1024), stock_push_error_remark VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS channel_sku (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    merchant_id BIGINT, store_id BIGINT, channel_code VARCHAR(64), auth_code VARCHAR(255), channel_item_id BIGINT,
    item_id VARCHAR(64), sku_id VARCHAR(64), sku_name VARCHAR(255), outer_id VARCHAR(64), properties_name VARCHAR(512),
    product_code VARCHAR(64), product_cname VARCHAR(255), mp_id BIGINT, store_mp_id BIGINT, modified DATETIME, ext_info TEXT
);
CREATE TABLE IF NOT EXISTS odts_product_config (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, channel_code VARCHAR(64), base_code VARCHAR(64), type INT, config_key VARCHAR(128), config_value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS odts_product_open_config (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    channel_code VARCHAR(64), type INT, status INT, auth_code VARCHAR(255),
    UNIQUE KEY uk_open_config (channel_code, type, application_auth_id, auth_code)
);
CREATE TABLE IF NOT EXISTS third_order_start_time (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    order_flag VARCHAR(64), start_time VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS third_product_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    channel_code VARCHAR(64), store_id BIGINT, store_mp_id BIGINT, third_store_code VARCHAR(64),
    third_product_code VARCHAR(64), sku_id VARCHAR(64), platform_store_id VARCHAR(64), third_goods_name VARCHAR(255),
    third_goods_id VARCHAR(64), specification VARCHAR(255), price VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS third_channel_cmd_service_config (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(64), cmd VARCHAR(128), is_available INT DEFAULT 1
);
CREATE TABLE IF NOT EXISTS third_channel_cmd_log (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    ref_id BIGINT, type VARCHAR(64), sub_type VARCHAR(64), content VARCHAR(2000), store_id BIGINT, channel_code VARCHAR(64),
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS third_reason_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    channel_code VARCHAR(64), outer_reason_id VARCHAR(64), outer_reason_desc VARCHAR(255), reason_id VARCHAR(64), reason_desc VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS third_order_return_alarm (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    out_order_code VARCHAR(64), out_refund_code VARCHAR(64), refund_type VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS third_platform_logistics_status_callback_record (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    platform_order_id VARCHAR(64), rider_phone VARCHAR(32), rider_name VARCHAR(64), ser_biz_no VARCHAR(64),
    logistics_status INT, push_status INT
);
CREATE TABLE IF NOT EXISTS third_region (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    org_id BIGINT, third_region_id BIGINT, third_region_parent_id BIGINT, third_region_code VARCHAR(64),
    third_region_name VARCHAR(255), region_type INT, is_enabled INT, create_user_id BIGINT, create_user_name VARCHAR(64),
    create_user_ip VARCHAR(64), create_user_mac VARCHAR(64), create_time DATETIME, create_time_db DATETIME,
    update_user_id BIGINT, update_user_name VARCHAR(64), update_user_ip VARCHAR(64), update_user_mac VARCHAR(64),
    update_time DATETIME, update_time_db DATETIME, server_ip VARCHAR(64), company_id BIGINT, client_versionno VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS third_backend_category (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    channel_code VARCHAR(64), third_category_code VARCHAR(64), third_parent_code VARCHAR(64), third_category_name VARCHAR(255),
    third_category_level VARCHAR(16), third_category_sort VARCHAR(16), third_category_name_path VARCHAR(1024), is_mapping INT DEFAULT 0,
    UNIQUE KEY uk_third_category (channel_code, third_category_code)
);
CREATE TABLE IF NOT EXISTS third_backend_category_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    third_category_id BIGINT, category_id BIGINT, is_deleted BIGINT DEFAULT 0, company_id BIGINT,
    create_userid BIGINT, create_time DATETIME, update_userid BIGINT, update_time DATETIME,
    UNIQUE KEY uk_category_mapping (third_category_id, category_id)
);
CREATE TABLE IF NOT EXISTS third_mp_sync (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    store_id BIGINT, type INT, product_id BIGINT, merchant_product_id BIGINT, platform_product_id BIGINT,
    status INT, failed_num INT DEFAULT 0, is_sync_product INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS temp_product_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(64), store_code VARCHAR(64), store_id BIGINT, price VARCHAR(32), third_product_id VARCHAR(64),
    third_store_id VARCHAR(64), type INT, jd_product_id VARCHAR(64), jd_store_id VARCHAR(64), create_time DATETIME,
    status INT DEFAULT 0,
    UNIQUE KEY uk_temp_product (store_id, code, third_product_id)
);
CREATE TABLE IF NOT EXISTS jzt_temp_product_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(64), channel_name VARCHAR(64), third_store_code VARCHAR(64), third_jzt_store_code VARCHAR(64),
    third_sku_code VARCHAR(64), third_price VARCHAR(32), third_jzt_sku_code VARCHAR(64), code VARCHAR(64)
);
-- Read-only copies of the product and merchant centre data some queries join with.
CREATE TABLE IF NOT EXISTS merchant_product (
    id BIGINT NOT NULL PRIMARY KEY,
    merchant_id BIGINT, store_id BIGINT, parent_id BIGINT, code VARCHAR(64), chinese_name VARCHAR(255),
    type_of_product INT, sub_num INT, is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS im_virtual_channel_stock (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, store_id BIGINT, item_id BIGINT, code VARCHAR(64), virtual_available_stock_num DECIMAL(18,4)
);
CREATE TABLE IF NOT EXISTS store (
    id BIGINT NOT NULL PRIMARY KEY,
    store_code VARCHAR(64), store_type INT, channel_code VARCHAR(64)
);
