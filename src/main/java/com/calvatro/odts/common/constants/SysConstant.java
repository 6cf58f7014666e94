/*
 * Platform-wide defaults cover flags, audit states, paging limits, sentinel ids and decimal
 * constants. ZERO_DECIMAL and ONE_DECIMAL have scale 0, and BigDecimal.equals compares scale, so
 * 0.00 does not equal ZERO_DECIMAL; use compareTo.
 */
package com.calvatro.odts.common.constants;

import java.math.BigDecimal;

public class SysConstant {

    private SysConstant() {}

    /**
     * 可用
     */
    public static final int ENABLE = 1;
    /**
     * 不可用
     */
    public static final int UNABLE = 0;
    /**
     * 整数0
     */
    public static final BigDecimal ZERO_DECIMAL =  new BigDecimal(0);

    public static final String PRODUCT_POOL_NAME="odts";

    /**
     * dubbo接口状态码成功
     */
    public static final String SUCCESS_CODE = "0";

    public static final int DEFAULT_CURRENT_PAGE = 1; //查询条件中默认的当前页值

    public static final String UUID_ERROR = "uuid_error";




    /**
     * Effect states are boxed Long 1 to 3: in effect, not begun and expired.
     */
    public static final Long IN_EFFECT = 1L;//in_effect:有效
    public static final Long NOT_BEGIN = 2L;//in_effect:未开始
    public static final Long EXPIRED = 3L;//in_effect:已过期

    public static final long IS_DELETE_0 = 0L;
    /**
     * -1 is the default id and default code, as a long and as a String. MERCHANT_ID uses the same
     * -1, boxed as Long, for the platform merchant.
     */
    public static final long DEFAULT_ID = -1;
    public static final String DEFAULT_CODE = "-1";

    /**
     * Audit uses 0 for pending, 1 for passed and 2 for rejected, while ENABLE and UNABLE use 1 and
     * 0 for availability.
     */
    public static final int UN_AUDIT = 0; //默认未审核
    public static final int IS_AUDIT = 1; //审核通过
    public static final int IS_NOT_AUDIT = 2; //审核不通过

    public static final int IS_MP_AUDIT=1;   //是商家审核
    public static final int MP_AUDIT=2;     //商品渠道审核
    public static final int SOURCE_TYPE=0;     //默认新增数据source_type
    public static final Long MERCHANT_ID = -1L;//默认平台商家id
    //删除标志符
    public static final int IS_NOT_DELETED = 0;

    //启用标志符
    public static final int IS_AVAILABLE = 1;

    //上下架操作类型：新增
    public static final int ADD_TYPE = 0;
    public static final int UPDATE_TYPE = 1;
    public static final int DELETE_TYPE = 2;

    //保留小数点位数
    public static final int DEFAULT_SCALE = 2;
    //生成文件的路径
    public static final String FILE_PATH = "/tmp/";
    //最大每页显示数
    public static final int MAX_ITEMS_PRE_PAGE = 100;
    //每页默认显示数
    public static final int DEFAULT_ITEMS_PRE_PAGE = 10;

    /**
     * Open API pages allow up to 1000 rows, ten times MAX_ITEMS_PRE_PAGE.
     */
    public static final int OPENAPI_MAX_ITEMS_PRE_PAGE = 1000;
    //采购单
    public static final String PURCHASE_CODE = "1";
    //销售单
    public static final String SALE_CODE = "2";

    public static final int IS_ZERO = 0;
    public static final int IS_SIZE = 1;

    // 整数1
    public static final BigDecimal ONE_DECIMAL =  new BigDecimal(1);
}
