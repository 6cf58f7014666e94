/*
 * Describes a gift activity tied to a main product, including how many main items must be bought,
 * how many gifts are given, limits, dates and the gift's price and status. It mixes Lombok with
 * hand-written accessors.
 */
package com.calvatro.odts.third.meituan.model;

import lombok.Data;

@Data
public class MeituanGiftOutputDTO {

    /**
     * 主购买商品名
     */
    private String item_name;
    /**
     * 主购买商品APP_food_code
     */
    private String app_food_code;
    /**
     * 赠品每日限量
     */
    private Integer gifts_day_limit;
    /**
     * 活动起始日期
     */
    private Integer start_time;
    /**
     * 活动结束日期
     */
    private Integer end_time;
    /**
     * 赠品类型
     */
    private Integer gifts_type;
    /**
     * 赠品APP方SKU_ID
     */
    private String gifts_name;
    /**
     * 主购买商品数量
     */
    private Integer buy_num;
    /**
     * 赠品数量
     */
    private Integer gifts_num;
    /**
     * 赠品名称
     */
    private String name;
    /**
     * 赠品当前售卖价格
     */
    private String charge;
    /**
     * 赠品的item_id
     */
    private Integer item_id;
    /**
     * 赠品状态
     */
    private Integer status;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getApp_food_code() {
        return app_food_code;
    }

    public void setApp_food_code(String app_food_code) {
        this.app_food_code = app_food_code;
    }

    public Integer getGifts_day_limit() {
        return gifts_day_limit;
    }

    public void setGifts_day_limit(Integer gifts_day_limit) {
        this.gifts_day_limit = gifts_day_limit;
    }

    /**
     * Stored as Integer, not a date type, so any conversion to a date is up to the caller, and it
     * stays null when not set.
     */
    public Integer getStart_time() {
        return start_time;
    }

    public void setStart_time(Integer start_time) {
        this.start_time = start_time;
    }

    /**
     * Same Integer form as start_time; nothing here checks that it comes after the start.
     */
    public Integer getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Integer end_time) {
        this.end_time = end_time;
    }

    public Integer getGifts_type() {
        return gifts_type;
    }

    public void setGifts_type(Integer gifts_type) {
        this.gifts_type = gifts_type;
    }

    public String getGifts_name() {
        return gifts_name;
    }

    public void setGifts_name(String gifts_name) {
        this.gifts_name = gifts_name;
    }

    public Integer getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(Integer buy_num) {
        this.buy_num = buy_num;
    }

    /**
     * Together with buy_num this sets the ratio. For example, buy_num 2 and gifts_num 1 means one
     * gift for each two main items bought.
     */
    public Integer getGifts_num() {
        return gifts_num;
    }

    public void setGifts_num(Integer gifts_num) {
        this.gifts_num = gifts_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Kept as a String, so callers must parse it before doing any arithmetic on the price.
     */
    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public Integer getItem_id() {
        return item_id;
    }

    public void setItem_id(Integer item_id) {
        this.item_id = item_id;
    }

    /**
     * Integer, so a missing status stays null; no range of codes is checked here.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
