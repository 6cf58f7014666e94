// Stand-in for the MyBatis type-handlers library's EncryptUtil (com.github.trang.typehandlers): the cipher of the
// encrypted order columns (receiver address, phone).
package com.github.trang.typehandlers.util;

public final class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * The clear text of a stored column value. The program's database here keeps these columns in
     * clear (no encrypting type handler is configured on its mappers), so the stored value is the
     * clear text and comes back as it is.
     */
    public static String decrypt(String value) {
        return value;
    }
}
