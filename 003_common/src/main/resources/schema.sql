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

-- Meituan (001_odts third/meituan): items and SKUs pulled from Meituan, their logs, the stock changes waiting to be pushed.
CREATE TABLE IF NOT EXISTS meituan_item (
    id BIGINT NOT NULL PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    app_poi_code VARCHAR(64), app_food_code VARCHAR(128), name VARCHAR(255),
    UNIQUE KEY uk_meituan_item (application_auth_id, app_poi_code, app_food_code)
);
CREATE TABLE IF NOT EXISTS meituan_sku (
    id BIGINT NOT NULL PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    app_poi_code VARCHAR(64), app_food_code VARCHAR(128), sku_id VARCHAR(128), spec VARCHAR(255), upc VARCHAR(64),
    stock VARCHAR(32), price VARCHAR(32), available_times VARCHAR(1024), location_code VARCHAR(64), box_num VARCHAR(32),
    box_price VARCHAR(32), weight INT, price_auto_push_status VARCHAR(8), stock_auto_push_status VARCHAR(8),
    UNIQUE KEY uk_meituan_sku (application_auth_id, app_poi_code, app_food_code, sku_id)
);
CREATE TABLE IF NOT EXISTS meituan_item_log (
    id BIGINT NOT NULL PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, update_time DATETIME,
    channel_code VARCHAR(64), channel_merchant_id BIGINT, log_type VARCHAR(8), request_url VARCHAR(1024),
    request_data MEDIUMTEXT, response_data MEDIUMTEXT
);
CREATE TABLE IF NOT EXISTS meituan_price_log (
    id BIGINT NOT NULL PRIMARY KEY,
    application_auth_id BIGINT, channel_code VARCHAR(64), channel_merchant_id VARCHAR(64), channel_store_id VARCHAR(64),
    log_type VARCHAR(8), request_url VARCHAR(1024), request_data MEDIUMTEXT, response_data MEDIUMTEXT, create_time DATETIME
);
CREATE TABLE IF NOT EXISTS meituan_stock_log (
    id BIGINT NOT NULL PRIMARY KEY,
    company_id BIGINT, application_auth_id BIGINT, channel_code VARCHAR(64), channel_merchant_id VARCHAR(64),
    channel_store_id VARCHAR(64), log_type VARCHAR(8), request_url VARCHAR(1024), request_data MEDIUMTEXT,
    response_data MEDIUMTEXT, create_time DATETIME
);
CREATE TABLE IF NOT EXISTS meituan_stock_push_log (
    id BIGINT NOT NULL PRIMARY KEY,
    company_id BIGINT, application_auth_id BIGINT, store_stock_id BIGINT, merchant_id BIGINT, store_id BIGINT,
    channel_code VARCHAR(64), item_id BIGINT, sku_id BIGINT, push_message TEXT, push_status INT,
    channel_merchant_id VARCHAR(64), channel_store_id VARCHAR(64), channel_item_id VARCHAR(128), channel_sku_id VARCHAR(128),
    create_time DATETIME, update_time DATETIME
);
