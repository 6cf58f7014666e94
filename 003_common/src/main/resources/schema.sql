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
