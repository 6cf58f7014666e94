/*
 * Error keys for product mapping and merchant authorization checks. Each constant stores its
 * message text and returns it from getKey, so the I18nCodeKeyInterface consumer gets that text as
 * the lookup key.
 */
package com.calvatro.odts.common.enums;

import com.calvatro.odts.exception.I18nCodeKeyInterface;

public enum ProductI18nCodeKeyEnum implements I18nCodeKeyInterface {
    /**
     * 该登录用户无商家权限
     */
    NO_MERCHANT_PRIVILEGES("该登录用户无商家权限"),
    /**
     * 该登录用户无授权信息
     */
    NO_AUTHORIZED_INFORMATION("该登录用户无授权信息"),
    /**
     * 输入的参数为空！
     */
    PARAMETER_IS_EMPTY("输入的参数为空！"),
    /**
     * 渠道code不能为空！
     */
    CHANNEL_CODE_CANNOT_EMPTY("渠道code不能为空！"),
    /**
     * 授权id不能为空！
     */
    AUTHORIZED_ID_CANNOT_EMPTY("授权id不能为空！"),
    /**
     * 商品尚未映射！
     */
    PRODUCT_NOT_MAPPED("商品尚未映射！"),
    /**
     * 子品尚未映射！
     */
    SUBPRODUCTS_NOT_MAPPED("子品尚未映射！"),
    /**
     * 此商品已经映射
     */
    COMMODITY_HAS_MAPPED("此商品已经映射")
    ;

    /**
     * Set once by the constructor; the message text also serves as the key.
     */
    private String errorCode;

    @Override
    public String getKey() {
        return errorCode;
    }

    ProductI18nCodeKeyEnum(String errorCode) {
        this.errorCode = errorCode;
    }
}
