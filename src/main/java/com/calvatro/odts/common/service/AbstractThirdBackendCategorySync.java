package com.calvatro.odts.common.service;

/**
 * 同步第三方商品后台类目的基类，子类需实现其中的抽象方法
 */
public abstract class AbstractThirdBackendCategorySync {

    /**
     * 通过传入的第三方类目信息保存第三方类目
     * @param categoryCode 第三方类目编号
     * @param categoryName 第三方类目名称
     */
    protected abstract void saveThirdCategoryWithTx(String categoryCode, String categoryName);
}
