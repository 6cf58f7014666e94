/*
 * Static helper that makes each new return-order code from the decimal text of a sequence-service
 * id.
 */
package com.calvatro.odts.order.oms.util;

import com.calvatro.architecture.oseq.client.SEQUtil;

/**
 * 单据编号生成
 */
public final class CodeUtils {

    private CodeUtils() {
    }

    /**
     * 新售后单号
     */
    public static String generateSoReturnCode() {
        return String.valueOf(SEQUtil.getUUID());
    }
}
