/*
 * Groups default paging values in a nested interface whose fields are implicitly public static
 * final, read as ConstantMerchant.defaultPageParam.CURRENT_PAGE.
 */
package com.calvatro.odts.common.constants;

public class ConstantMerchant {
    public interface defaultPageParam {
        /**
         * 默认初始当前页
         */
        int CURRENT_PAGE = 1;
        /**
         * 默认每页显示记录数
         */
        int ITEMS_PER_PAGE_10 = 10;
        /**
         * 默认每页显示记录数
         */
        int ITEMS_PER_PAGE_500 = 500;
        /**
         * 默认每页显示记录数
         */
        int ITEMS_PER_PAGE = 1000;
        /**
         * 每页显示记录数
         */
        int ITEMS_PER_PAGE_MAX = 1000;
    }
}
