-- Tables of the main database (odts), run at every start: each is created when missing.

-- Data layer: tables of the PopCallBackLogPO and SoShareAmountPO mappers; the first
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
    third_freight_reduced_amount DECIMAL(18,4),
    is_deleted INT DEFAULT 0
);

-- Order management: the tables of com.calvatro.odts.order.oms.mapper (columns: the PO properties in snake_case).
CREATE TABLE IF NOT EXISTS environment_gray_log (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    data_code VARCHAR(255), type INT, environment_gray_status INT, environment_variable VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS ks_log (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    business_code VARCHAR(255), business_status INT, operate INT, server_path VARCHAR(1024), req_msg TEXT,
    rep_msg TEXT, req_num INT, res_code INT
);
CREATE TABLE IF NOT EXISTS pre_so (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    out_order_code VARCHAR(255), order_code VARCHAR(255), merchant_code VARCHAR(255),
    merchant_name VARCHAR(255), merchant_address VARCHAR(255), store_id VARCHAR(255),
    store_code VARCHAR(255), merchant_phone VARCHAR(255), recipient_address VARCHAR(255),
    recipient_phone VARCHAR(255), recipient_mobile VARCHAR(255), recipient_name VARCHAR(255),
    recipient_city VARCHAR(255), recipient_area VARCHAR(255), order_delivery_fee DECIMAL(18,4),
    total_amount DECIMAL(18,4), product_amount DECIMAL(18,4), order_promotion_discount DECIMAL(18,4),
    order_used_points DECIMAL(18,4), order_packaging_fee DECIMAL(18,4),
    order_payment_confirm_amount DECIMAL(18,4), price DECIMAL(18,4), note TEXT,
    shipper_phone VARCHAR(255), order_status INT, is_need_invoice INT, invoice_title VARCHAR(255),
    tax_number VARCHAR(255), delivery_time DATETIME, order_delivery_method_id VARCHAR(255),
    order_payment_type INT, order_payment_two_type VARCHAR(255), pick_type INT, latitude DECIMAL(18,8),
    longitude DECIMAL(18,8), day_seq VARCHAR(255), sys_source VARCHAR(255), ext_info TEXT,
    application_auth_id BIGINT, is_handled INT, recipient_province VARCHAR(255),
    order_payment_confirm_date DATETIME, merchant_note VARCHAR(255), handle_time DATETIME,
    is_delivery_push INT, is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS pre_so_item (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    out_order_code VARCHAR(255), item_used_mode INT, channel_item_code VARCHAR(255),
    product_code VARCHAR(255), product_name_zh VARCHAR(255), product_item_num DECIMAL(18,4),
    product_item_amount DECIMAL(18,4), unit VARCHAR(255), ext_info TEXT, application_auth_id BIGINT,
    order_code VARCHAR(255), out_trade_code VARCHAR(255), out_sku_code VARCHAR(255),
    out_spu_code VARCHAR(255), out_mp_cus_sku_id VARCHAR(255), is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS pre_so_return (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    out_refund_id VARCHAR(255), out_tid VARCHAR(255), out_oid VARCHAR(255), total_fee DECIMAL(18,4),
    created DATETIME, refund_fee DECIMAL(18,4), company_name VARCHAR(255), sid VARCHAR(255),
    reason VARCHAR(255), ext_info TEXT, application_auth_id BIGINT, handle_time DATETIME, is_handled INT,
    has_good_return INT, type INT, out_desc VARCHAR(255), pic_urls TEXT, return_status INT,
    sys_source VARCHAR(255), audit_time DATETIME, audit_user VARCHAR(255), is_all_return INT,
    is_appeal INT, is_logistics_handled INT, is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS pre_so_return_item (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    out_refund_id VARCHAR(255), oid VARCHAR(255), num INT, price DECIMAL(18,4), total_fee DECIMAL(18,4),
    refund_fee DECIMAL(18,4), title VARCHAR(255), num_iid VARCHAR(255), sku VARCHAR(255), ext_info TEXT,
    application_auth_id BIGINT, out_mp_cus_sku_id VARCHAR(255), is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS pre_so_return_log (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    channel_code VARCHAR(255), out_order_code VARCHAR(255), out_refund_id VARCHAR(255),
    refund_type VARCHAR(255), refund_status INT, is_deal INT
);
CREATE TABLE IF NOT EXISTS product (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS so (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    order_code VARCHAR(255), parent_order_code VARCHAR(255), is_leaf INT, out_order_code VARCHAR(255),
    sys_source VARCHAR(255), order_status INT, order_payment_type INT, order_payment_status INT,
    order_create_time DATETIME, order_payment_confirm_date DATETIME, order_receive_date DATETIME,
    order_delivery_method_id VARCHAR(255), user_id BIGINT, user_name VARCHAR(255), user_mobile VARCHAR(255),
    third_user_id VARCHAR(255), merchant_id BIGINT, store_id BIGINT, store_name VARCHAR(255),
    order_amount DECIMAL(18,4), product_amount DECIMAL(18,4), order_delivery_fee DECIMAL(18,4),
    order_before_delivery_fee DECIMAL(18,4), discount_delivery_fee DECIMAL(18,4), order_cancel_reason_id INT,
    order_cs_cancel_reason VARCHAR(255), order_cance_operate_type INT, order_remark_user VARCHAR(255),
    order_remark_merchant2user VARCHAR(255), good_receiver_name VARCHAR(255),
    good_receiver_mobile VARCHAR(255), good_receiver_address VARCHAR(255),
    good_receiver_province VARCHAR(255), good_receiver_city VARCHAR(255), good_receiver_area VARCHAR(255),
    good_receiver_area_code VARCHAR(255), good_receiver_county VARCHAR(255),
    good_receiver_street_name VARCHAR(255), good_receiver_lat VARCHAR(255), good_receiver_lng VARCHAR(255),
    ser_biz_no VARCHAR(255), ser_prod_no VARCHAR(255), is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS so_ants_task_schedule (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    order_code VARCHAR(255), channel_code VARCHAR(255), task_action_type INT, task_status VARCHAR(255),
    is_success INT, retry_count INT, filter_record TEXT
);
CREATE TABLE IF NOT EXISTS so_auto_config (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    order_source VARCHAR(255), app_channels VARCHAR(255), payment_type INT, type INT,
    trigger_after_minutes VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS so_info (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    order_code VARCHAR(255), plan_code VARCHAR(255), plan_name VARCHAR(255), prod_code VARCHAR(255),
    prod_name VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS so_item (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    order_code VARCHAR(255), parent_order_code VARCHAR(255), user_id BIGINT, merchant_id BIGINT,
    store_id BIGINT, product_id BIGINT, mp_id BIGINT, store_mp_id BIGINT, relation_mp_id BIGINT,
    out_mp_cus_sku_id VARCHAR(255), third_merchant_product_code VARCHAR(255), item_status INT,
    warehouse_id BIGINT, warehouse_name VARCHAR(255), product_item_amount DECIMAL(18,4),
    product_item_before_amount DECIMAL(18,4), product_price_sale DECIMAL(18,4),
    product_price_original DECIMAL(18,4), product_price_market DECIMAL(18,4),
    product_price_before_final DECIMAL(18,4), product_tax_amount DECIMAL(18,4),
    product_gross_weight DECIMAL(18,4), product_item_num DECIMAL(18,4), un_delivery_num DECIMAL(18,4),
    product_cname VARCHAR(255), product_pic_path VARCHAR(1024), product_sale_type INT, code VARCHAR(255),
    unit VARCHAR(255), place_of_origin VARCHAR(255), ext_info TEXT, standard VARCHAR(255), comment_status INT,
    brand_id BIGINT, brand_name VARCHAR(255), category_id BIGINT, category_name VARCHAR(255), type INT,
    bar_code VARCHAR(255), line_num INT, setmeal_code VARCHAR(255), setmeal_name VARCHAR(255),
    is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS so_item_ingredient (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    order_code VARCHAR(255), mp_id BIGINT, store_mp_id BIGINT, warehouse_id BIGINT, store_id BIGINT,
    product_cname VARCHAR(255), product_item_amount DECIMAL(18,4), product_item_num DECIMAL(18,4),
    product_price_sale DECIMAL(18,4), so_item_id BIGINT, type INT, is_available INT, ext_info TEXT
);
CREATE TABLE IF NOT EXISTS so_order_rx (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    order_code VARCHAR(255), rx_order_code VARCHAR(255), prescription_id VARCHAR(255),
    prescription_codes TEXT, is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS so_package (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    package_code VARCHAR(255), order_code VARCHAR(255), out_order_code VARCHAR(255), store_id BIGINT,
    warehouse_id BIGINT, delivery_company_id VARCHAR(255), delivery_company_name VARCHAR(255),
    delivery_express_nbr VARCHAR(255), good_receiver_mobile VARCHAR(255), order_logistics_time DATETIME,
    channel_sync_flag INT, is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS so_package_item (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    package_code VARCHAR(255), order_code VARCHAR(255), parent_order_code VARCHAR(255),
    do_code VARCHAR(255), user_id BIGINT, merchant_id BIGINT, product_id BIGINT, mp_id BIGINT,
    warehouse_id BIGINT, product_item_amount DECIMAL(18,4), product_price_sale DECIMAL(18,4),
    product_item_num DECIMAL(18,4), product_item_out_num DECIMAL(18,4), product_cname VARCHAR(255),
    product_pic_path VARCHAR(1024), product_sale_type INT, product_gross_weight DECIMAL(18,4),
    code VARCHAR(255), unit VARCHAR(255), place_of_origin VARCHAR(255), ext_info TEXT, is_available INT,
    version_no INT, so_item_id BIGINT, third_merchant_product_code VARCHAR(255), brand_name VARCHAR(255),
    brand_id BIGINT, bar_code VARCHAR(255), standard VARCHAR(255), warehouse_name VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS so_return (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    parent_order_code VARCHAR(255), order_code VARCHAR(255), user_id BIGINT, merchant_id BIGINT,
    customer_id BIGINT, return_status INT, refund_status INT, actual_return_amount DECIMAL(18,4),
    apply_return_amount DECIMAL(18,4), return_remark VARCHAR(255), apply_time DATETIME,
    return_reason VARCHAR(255), refund_time DATETIME, courier_number VARCHAR(255),
    logistics_company VARCHAR(255), logistics_company_id VARCHAR(255), audit_reason VARCHAR(255),
    freight DECIMAL(18,4), is_available INT, audit_time DATETIME, type INT, return_code VARCHAR(255),
    source VARCHAR(255), goods_return_type INT, out_order_code VARCHAR(255), out_return_code VARCHAR(255),
    merchant_name VARCHAR(255), store_id BIGINT, store_name VARCHAR(255), sys_source VARCHAR(255),
    completion_time DATETIME, user_name VARCHAR(255), order_refuse_reason VARCHAR(255),
    is_deleted INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS so_return_config (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    return_days INT, return_type INT, channel_code VARCHAR(255), is_default INT
);
CREATE TABLE IF NOT EXISTS so_return_item (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    return_id BIGINT, order_code VARCHAR(255), merchant_id BIGINT, mp_id BIGINT,
    product_item_num DECIMAL(18,4), piecework_unit VARCHAR(255), product_total_amount DECIMAL(18,4),
    return_product_item_num DECIMAL(18,4), product_cname VARCHAR(255), is_available INT,
    product_pic_path VARCHAR(1024), so_item_id BIGINT, product_price_sale DECIMAL(18,4),
    code VARCHAR(255), ext_info TEXT, brand_name VARCHAR(255), brand_id BIGINT,
    apply_return_amount DECIMAL(18,4), actual_return_amount DECIMAL(18,4),
    third_merchant_product_code VARCHAR(255), type INT, setmeal_code VARCHAR(255),
    setmeal_name VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS so_return_pic (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    return_id BIGINT, order_code VARCHAR(255), pic_url VARCHAR(1024), type INT, is_available INT
);

-- Common: the tables of com.calvatro.odts.common.mapper (columns: the PO properties in snake_case).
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
    price_auto_push_status INT, stock_auto_push_status INT, price_push_error_remark VARCHAR(1024), stock_push_error_remark VARCHAR(1024),
    UNIQUE KEY uk_channel_item (application_auth_id, item_id)
);
CREATE TABLE IF NOT EXISTS channel_sku (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, is_deleted BIGINT DEFAULT 0, application_auth_id BIGINT,
    create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64),
    merchant_id BIGINT, store_id BIGINT, channel_code VARCHAR(64), auth_code VARCHAR(255), channel_item_id BIGINT,
    item_id VARCHAR(64), sku_id VARCHAR(64), sku_name VARCHAR(255), outer_id VARCHAR(64), properties_name VARCHAR(512),
    product_code VARCHAR(64), product_cname VARCHAR(255), mp_id BIGINT, store_mp_id BIGINT, modified DATETIME, ext_info TEXT,
    UNIQUE KEY uk_channel_sku (application_auth_id, item_id, sku_id)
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
    type_of_product INT, sub_num INT, is_deleted INT DEFAULT 0,
    sale_price_with_tax DECIMAL(18,4), can_sale INT, bar_code VARCHAR(64), approval_number VARCHAR(64),
    specification VARCHAR(255), category_id BIGINT
);
CREATE TABLE IF NOT EXISTS im_virtual_channel_stock (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, store_id BIGINT, item_id BIGINT, code VARCHAR(64), virtual_available_stock_num DECIMAL(18,4)
);
CREATE TABLE IF NOT EXISTS store (
    id BIGINT NOT NULL PRIMARY KEY,
    store_code VARCHAR(64), store_type INT, channel_code VARCHAR(64), third_store_code VARCHAR(64)
);
-- POP product sync (channel/pop, job/pop): the pictures of a store product of the product centre copies.
CREATE TABLE IF NOT EXISTS merchant_product_picture (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    merchant_product_id BIGINT, picture_url VARCHAR(512)
);

-- Meituan (third/meituan): items and SKUs pulled from Meituan, their logs, the stock changes waiting to be pushed.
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

-- Attributes (third/attribute): the tables of com.calvatro.odts.third.attribute.mapper (columns: the PO
-- properties in snake_case; the first ten are those of ProjectBasePO).
CREATE TABLE IF NOT EXISTS attribute (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64), is_available INT, version_no INT,
    name VARCHAR(255), name_lan2 VARCHAR(255), code VARCHAR(255), att_type INT, is_must INT, input_type INT,
    enable_add INT, level INT, mp_id BIGINT, remark VARCHAR(255), item_values TEXT
);
CREATE TABLE IF NOT EXISTS third_attribute (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64), is_available INT, version_no INT,
    channel_code VARCHAR(64), channel_name VARCHAR(255), third_att_code VARCHAR(255), third_att_name VARCHAR(255),
    att_type INT, item_values TEXT, is_must INT, is_mapping INT
);
CREATE TABLE IF NOT EXISTS third_attribute_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64), is_available INT, version_no INT,
    third_att_id BIGINT, att_id BIGINT, att_name VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS third_attribute_value_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT, create_time DATETIME, create_userid BIGINT, create_username VARCHAR(64),
    update_time DATETIME, update_userid BIGINT, update_username VARCHAR(64), is_available INT, version_no INT,
    att_id BIGINT, third_att_id BIGINT, att_value_code VARCHAR(255), third_att_value_code VARCHAR(255),
    is_deleted INT DEFAULT 0, create_user_ip VARCHAR(64), create_user_mac VARCHAR(64), create_time_db DATETIME,
    update_user_ip VARCHAR(64), update_user_mac VARCHAR(64), update_time_db DATETIME, server_ip VARCHAR(64),
    client_versionno VARCHAR(64)
);
